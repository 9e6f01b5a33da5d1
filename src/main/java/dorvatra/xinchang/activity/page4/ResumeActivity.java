/*
 * Opens the resume detail screen by placing one MyResumeDetailFragment into layout_resume_content,
 * passing it only the "resumeId" extra.
 */
package dorvatra.xinchang.activity.page4;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.fragment.MyResumeDetailFragment;

/**
 * 简历详情
 * 按 "resumeId" 显示一份简历，内容和修改、公开、删除都由 MyResumeDetailFragment 完成。
 */
public class ResumeActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_resume;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initValues() {
        MyResumeDetailFragment fragment = new MyResumeDetailFragment();
        Bundle bundle = new Bundle();
        // The id is forwarded unchanged from the intent; if it is missing, the fragment receives
        // null.
        bundle.putString("resumeId", getIntent().getStringExtra("resumeId"));
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Everything shown on screen belongs to the fragment, which is why initView and
        // initListeners are empty.
        transaction.add(R.id.layout_resume_content, fragment);
        transaction.commit();
    }

    @Override
    protected void initListeners() {
    }
}
