/*
 * Lists the promotion options passed in as the serializable "obj" extra, one row per option
 * showing its duration in days and price in yuan. Tapping a row returns that option's "time",
 * "price" and "topId" with RESULT_OK and closes the screen.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.model.TopInfoVo;

/**
 * 选择推广时长: 列出 "obj" 带来的推广档位, 选中的时长、价格和档位id带回
 */
public class HouseSpreadTimeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listSpreadTime;

    private List<TopInfoVo> mTopInfoVos;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_spread_time;
    }

    @Override
    protected void initView() {
        listSpreadTime = (ListView) findViewById(R.id.list_spread_time);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initValues() {
        // The cast is unchecked, so a list holding another element type fails only when a row
        // reads an item. A missing extra gives null, which goes to the adapter as the data list.
        mTopInfoVos = (List<TopInfoVo>) getIntent().getSerializableExtra("obj");
        listSpreadTime.setAdapter(new CommonAdapter<TopInfoVo>(context, mTopInfoVos, R.layout.listitem_spread_time) {
            @Override
            public void convert(ViewHolder helper, TopInfoVo item) {
                // A topTime of 7 and topFees of 30 show as "7天" and "30元".
                helper.setText(R.id.tv_spread_time, item.getTopTime() + "天");
                helper.setText(R.id.tv_spread_price, item.getTopFees() + "元");
            }
        });
    }

    @Override
    protected void initListeners() {
        listSpreadTime.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mTopInfoVos directly, which lines up with the rows because no
        // header views are added to the list.
        TopInfoVo topInfo = mTopInfoVos.get(position);
        Intent intent = new Intent();
        // Each extra keeps the type its getter returns, so the caller has to read it back with the
        // matching getter on the result intent.
        intent.putExtra("time", topInfo.getTopTime());
        intent.putExtra("price", topInfo.getTopFees());
        intent.putExtra("topId", topInfo.getTopId());
        setResult(RESULT_OK, intent);
        finish();
    }
}
