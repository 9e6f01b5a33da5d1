/*
 * Shows a fixed two-row menu for the user's second-hand listings and opens the matching screen
 * when a row is tapped. initValues builds ListModel rows that pair each label with the icon at the
 * same index. onItemClick maps row position 0 to ReleaseListActivity and position 1 to
 * MyReleaseOldGoodsActivity, so both methods depend on the order of the two arrays.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.release.ReleaseListActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.model.ListModel;

/**
 * 我发布的二手
 */
public class MyReleaseOldActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.title_text)
    TitleView title;
    @Bind(R.id.release_listView)
    ListView listView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_release;
    }

    protected void initView() {
    }

    protected void initValues() {

        title.setTitleText("我的二手");

        List<ListModel> list = new ArrayList<>();
        // Both arrays are read with the same index i, so they must stay the same length and order.
        // Row 0 is second-hand cars and row 1 is second-hand goods.
        String stringsName[] = new String[]{"二手车", "二手物品"};
        int[] resId = {R.mipmap.icon_old_car, R.mipmap.icon_old_goods};
        for (int i = 0; i < stringsName.length; i++) {
            ListModel listModel = new ListModel();
            listModel.setName(stringsName[i]);
            listModel.setRouserId(resId[i]);
            list.add(listModel);
        }
        // The adapter is built once from the finished list; the menu never changes afterwards.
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
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the array order used in initValues, and any other position opens
        // nothing.
        switch (position) {
            case 0:
                Intent intent = new Intent(this, ReleaseListActivity.class);
                startActivity(intent);
                break;
            case 1:
                Intent intent1 = new Intent(this, MyReleaseOldGoodsActivity.class);
                startActivity(intent1);
                break;
        }
    }

}
