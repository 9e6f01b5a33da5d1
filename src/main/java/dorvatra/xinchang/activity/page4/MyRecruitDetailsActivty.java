/*
 * Shows one job posting, identified by the "recruitId" extra, as two tabs: its details and the
 * applications it has received. The status extras are read in initView and copied into the
 * fragments' arguments, and they also decide whether the title bar's right button appears and what
 * it says. updateJob flips isShow before sending it, keeps the new value on success and restores
 * the previous value on any failure. A successful toggle marks the details fragment as edited, and
 * onDestroy uses that mark to post an update event on EventBus.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.adapter.SimpleFragmentPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.fragment.ReceiveResumeListFragment;
import dorvatra.xinchang.fragment.RecruitDetailsFragment;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

/***
 * 显示企业招聘信息
 */
public class MyRecruitDetailsActivty extends BaseActivity {


    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.indicator_tablayout)
    TabLayout indicatorTablayout;
    @Bind(R.id.tv_recruit_name)
    TitleView tv_recruit_name;
    private RecruitDetailsFragment detailsFragment;


    /**
     * Each of these four fields is -1 when its extra is missing.
     */
    private int state;
    private int isTop;
    private int isShow;
    /**
     * Shown in the second tab's title when positive.
     */
    private int count;
    private String mRecruitId;//岗位Id

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recruitdetails_layout;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mRecruitId = intent.getStringExtra("recruitId");
        state = intent.getIntExtra("state", -1);
        isTop = intent.getIntExtra("isTop", -1);
        isShow = intent.getIntExtra("isShow", -1);
        count = intent.getIntExtra("count", -1);
        // Must run after the extras above are read, because it copies them into the fragments'
        // arguments.
        initFragment();
        String title = intent.getStringExtra("title");
        if (NotNull.isNotNull(title)) {
            tv_recruit_name.setTitleText(title);
        }
        // Only state 1 keeps the button. A missing extra (-1) or any other value removes it.
        if (state != 1) {
            hideRightBtn();
        } else {
            // The label names the action that would switch the status: with isShow 1 it offers the
            // option to set it to 0.
            tv_recruit_name.setRightButtonText(isShow == 1 ? "下架" : "上架");
        }
    }

    public void hideRightBtn() {
        tv_recruit_name.removeRightBtn();
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // The details tab is index 0 and the applications tab is index 1. mTitle lists the titles
        // in the same order.
        ArrayList<Fragment> mFragment = new ArrayList<Fragment>();
        detailsFragment = new RecruitDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("recruitId", mRecruitId);
        bundle.putInt("state", state);
        bundle.putInt("isTop", isTop);
        bundle.putInt("isShow", isShow);
        detailsFragment.setArguments(bundle);
        ReceiveResumeListFragment resumeListFragment = new ReceiveResumeListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("recruitId", mRecruitId);
        resumeListFragment.setArguments(bundle2);
        mFragment.add(detailsFragment);
        mFragment.add(resumeListFragment);
        ArrayList<String> mTitle = new ArrayList<>();
        mTitle.add("职位详情");
        // For example, count 3 gives the title "应聘简历(3)", while 0 or -1 leaves the title without a
        // number.
        if (count > 0) {
            mTitle.add("应聘简历(" + count + ")");
        } else {
            mTitle.add("应聘简历");
        }
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setmFragment(mFragment);
        pagerAdapter.setmData(mTitle);
        viewpager.setAdapter(pagerAdapter);
        // Called after the adapter is set so the tabs take their titles from it.
        indicatorTablayout.setupWithViewPager(viewpager);


    }


    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {
        tv_recruit_name.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateJob();
            }
        });
    }


    /**
     * 上下架职位
     */
    private void updateJob() {
        // Without a recruit id, tapping the button does nothing and no dialog is shown.
        if (NotNull.isNotNull(mRecruitId)) {
            ProgressDialogUtil.createLoadingDialog(this, "加载中...");
            // Kept so that any failure path can undo the flip below.
            final int previousIsShow = isShow;
            // The value is flipped before the request so the new status is the one sent; for
            // example, 1 becomes 0.
            isShow = isShow == 0 ? 1 : 0; //0:下架 1:上架
            Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).updateJob(mRecruitId, isShow);
            call.enqueue(new Callback<JsonResultBase>() {
                @Override
                public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
                    ProgressDialogUtil.dismissProgressDialog();
                    // Checks the HTTP status first and then the code in the body. Both must be 200
                    // to keep the new value.
                    if (response.code() == 200) {
                        if (response.body().getCode() == 200) {
                            tv_recruit_name.setRightButtonText(isShow == 1 ? "下架" : "上架");
                            ToastUtil.showLong(context, isShow == 0 ? "下架成功" : "上架成功");
                            //是否修改了数据 在关闭的时候通知其它界面刷新
                            detailsFragment.setEditor(true);
                            // Passes true when the posting is now at 0.
                            detailsFragment.setShelveShow(isShow == 0);
                        } else {
                            isShow = previousIsShow;
                            ToastUtil.showShortToast(context, response.body().getMessage());
                        }
                    } else {
                        isShow = previousIsShow;
                        ToastUtil.showShortToast(context, "加载数据失败，请稍后重试~");
                    }
                }

                @Override
                public void onFailure(Call<JsonResultBase> call, Throwable t) {
                    // A network failure closes the dialog, restores the previous value and shows no message.
                    ProgressDialogUtil.dismissProgressDialog();
                    isShow = previousIsShow;
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the update only when the details fragment carries the edited mark that a
        // successful toggle sets.
        if (detailsFragment != null && detailsFragment.isEditor()) {
            EventMessage message = new EventMessage();
            message.setType(EventMessage.MY_OLDRELEASE_LIST_UPDATE);
            EventBus.getDefault().post(message);
        }
    }

    /**
     * Finishes this activity, after which onDestroy may post the update event.
     */
    public void activiyFinish() {
        finish();
    }


}
