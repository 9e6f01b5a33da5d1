/*
 * Shows a three-column grid of placeholder entries. initView creates the data list and the grid
 * layout manager, and initValues fills the list before setting the adapter, so the adapter
 * receives a filled list. type selects which item layout the adapter inflates. Item binding and
 * both click handlers are empty, so items show only what their layout declares and taps do
 * nothing.
 */
package dorvatra.xinchang.activity.page1;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.RecyclerViewAdapter;
import dorvatra.xinchang.base.RecyclerViewHolder;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.RecyclerViewOnItemClickListener;

/**
 * 美丽乡村
 */
public class BeautifulCountryActivity extends BaseActivity {

    @Bind(R.id.recy_beautiful_country)
    RecyclerView recy_copuntry;

    @Bind(R.id.country_titleView)
    TitleView titleView;

    /**
     * 0 selects the grid item layout; any other value selects the list item layout.
     */
    private int type = 0;

    private RecyclerViewAdapter recyclerViewAdapter;

    private List<String> mDatas;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_beautiful_country_recy;
    }

    @Override
    protected void initView() {
        mDatas = new ArrayList<>();
        // Three spans per row, so the entries fill the grid three across.
        recy_copuntry.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void initValues() {
        // Appends one single-character string per code from 65 through 121, giving 57 entries.
        // Because convert binds nothing, they only fix the item count.
        for (int i = 65; i < 122; i++) {
            mDatas.add("" + (char) i);
        }
        setCountryAdapter();
    }

    @Override
    protected void initListeners() {
    }

    private void setCountryAdapter() {
        if (type == 0) {
            // convert leaves every holder untouched, so each cell shows its layout's default
            // content.
            recyclerViewAdapter = new RecyclerViewAdapter(context, mDatas, R.layout.activity_beautiful_country_gv_item) {
                @Override
                public void convert(RecyclerViewHolder holder, Object item) {
                }
            };
            // Both callbacks are empty, so neither a tap nor a long press on a cell has any
            // effect.
            recyclerViewAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                @Override
                public void OnRecycleItemClick(View view, int position) {

                }

                @Override
                public void onRecycleItemLongClick(View view, int position) {

                }
            });
        } else {
            // Same empty binding as above, but each item is inflated from the list-style layout.
            recyclerViewAdapter = new RecyclerViewAdapter(context, mDatas, R.layout.activity_beautiful_country_lv_item) {
                @Override
                public void convert(RecyclerViewHolder holder, Object item) {

                }
            };
            recyclerViewAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                @Override
                public void OnRecycleItemClick(View view, int position) {

                }

                @Override
                public void onRecycleItemLongClick(View view, int position) {

                }
            });
        }
        // Runs after both branches, so the adapter is always attached, whichever layout type
        // chose.
        recy_copuntry.setAdapter(recyclerViewAdapter);
    }
}
