/*
 * Shows a menu of the kinds of posts the current user has published and opens the matching list
 * screen on tap. For user class ids 1, 2 and 3 the list gets three rows (second-hand, housing,
 * jobs) with icons. Any other class id leaves the list empty, so nothing can be tapped.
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
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.ListModel;

/**
 * 我发布的信息
 *
 */
public class MyReleaseActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private ListView mListView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_release;
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.release_listView);
    }

    @Override
    protected void initValues() {

        // stringsName2 and resId2 are parallel arrays: index i pairs a row name with its icon, so
        // both must keep the same length and order.
        List<ListModel> list = new ArrayList<>();
        String stringsName2[] = new String[]{"二手版块", "房产版块", "工作版块"};
        int resId2[] =new  int[]{ R.mipmap.icon_old_type,R.mipmap.icon_house_list, R.mipmap.icon_job};
        // Class ids 1 to 3 share the same fill through case fall-through. There is no default
        // case, so other ids add no rows.
        switch (UserManager.getInstance().getUserClassId()) {
            case 1:
            case 2:
            case 3:

                for (int i = 0; i < stringsName2.length; i++) {
                    ListModel listModel = new ListModel();
                    listModel.setName(stringsName2[i]);
                    listModel.setRouserId(resId2[i]);//图标
                    list.add(listModel);
                }
                break;

        }

        mListView.setAdapter(new CommonAdapter<ListModel>(this, list, R.layout.listitem_text1) {
            @Override
            public void convert(ViewHolder helper, ListModel item) {
                helper.setImageResource(R.id.img_list_icon,item.getRouserId());
                helper.setText(R.id.text_list_name, item.getName());
            }
        });
    }

    @Override
    protected void initListeners() {
        mListView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // The row position follows the array order: 0 second-hand, 1 housing, 2 jobs. Reordering
        // the arrays means updating this switch to match.
        switch (position) {
            case 0:
                intent = new Intent(this, MyReleaseOldActivity.class);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(this, MyReleaseHouseActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(this, MyReleaseResumeActivity.class);
                startActivity(intent);
                break;



        }
    }
}
