/*
 * Shows a fixed two-entry recruitment menu built from parallel name and icon arrays, and opens the
 * posted-jobs screen or the saved-resumes screen by row position.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.model.ListModel;

/**
 * 我的招聘: 我发布的职位、我收藏的简历
 */
public class MyRecruitActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TitleView title;
    private ListView listView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_release;
    }

    @Override
    protected void initView() {
        title = (TitleView) findViewById(R.id.title_text);
        listView = (ListView) findViewById(R.id.release_listView);
    }

    @Override
    protected void initValues() {
        title.setTitleText("我的招聘");

        List<ListModel> list = new ArrayList<>();
        // 名称与图标按下标对应, 顺序即 onItemClick 的 position
        String stringsName[] = new String[]{"我发布的职位", "我收藏的简历"};
        // This array must hold at least as many entries as stringsName, since the loop reads
        // resId[i] for every name; a shorter array throws ArrayIndexOutOfBoundsException.
        int[] resId = {R.mipmap.icon_job, R.mipmap.icon_user_center_recruitment};
        for (int i = 0; i < stringsName.length; i++) {
            ListModel listModel = new ListModel();
            listModel.setName(stringsName[i]);
            // Stores the drawable resource id that convert later passes to the icon view.
            listModel.setRouserId(resId[i]);
            list.add(listModel);
        }
        listView.setAdapter(new CommonAdapter<ListModel>(this, list, R.layout.listitem_text1) {
            @Override
            public void convert(ViewHolder helper, ListModel item) {
                helper.setImageResource(R.id.img_list_icon, item.getRouserId());
                helper.setText(R.id.text_list_name, item.getName());
            }
        });
    }

    @Override
    protected void initListeners() {
        // The activity itself implements the item listener, so taps arrive in onItemClick below.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the array order: 0 is the posted jobs and 1 the saved resumes. A new
        // entry needs its own case here, or tapping it does nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(this, MyRecruitReleaseActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, MyRecruitCollectionRresumeActivity.class));
                break;
        }
    }
}
