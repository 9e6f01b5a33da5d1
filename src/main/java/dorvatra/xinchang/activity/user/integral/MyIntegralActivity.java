/*
 * Shows a paged history of point changes, with the point total in a list header. The activity is
 * the view side of IntegralPresenter: it asks for a page, and the presenter calls back with data,
 * an end-of-data signal or an error. Pull-to-refresh is off, so only load-more at the bottom
 * fetches the next page. The load-more listener and the error callbacks share the page counter.
 * The callbacks use it to choose between a full-screen status layout for the first page and a
 * toast with rollback for later pages.
 */
package dorvatra.xinchang.activity.user.integral;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.WebViewDetailActivity;
import dorvatra.xinchang.activity.user.integral.presenter.IntegralPresenter;
import dorvatra.xinchang.activity.user.integral.view.IntegralView;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.DividerViewDivider;
import dorvatra.xinchang.model.MyIntegralModel;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class MyIntegralActivity extends BaseActivity implements IntegralView {

    @Bind(R.id.recycle_integral)
    RecyclerView recycleView_integral;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;      //正在加载页面
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;      //网络异常页面
    @Bind(R.id.layout_error_layout)
    RelativeLayout layout_error_layout; //加载失败的页面
    /**
     * The adapter is handed this same list instance, so new rows appear by appending here and
     * calling notifyDataSetChanged.
     */
    private List<MyIntegralModel.IntegralBean> mIntegralBeen;
    private MyIntegralAdapter mIntegralAdapter;
    /**
     * One-based number of the last requested page. It is raised before each load-more and lowered
     * again if that load fails.
     */
    private int page = 1;
    private IntegralPresenter mIntegralPresenter;
    private View mHeadView;
    private TextView tv_total_integral;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_integral_layout;
    }

    @Override
    protected void initView() {
        mIntegralBeen = new ArrayList<>();
        Tools.setXRefreshViewAttribute(this, xrefreshview);
        recycleView_integral.setHasFixedSize(true);
        recycleView_integral.setLayoutManager(getLayoutManager());
        xrefreshview.setPullRefreshEnable(false);
        mIntegralAdapter = new MyIntegralAdapter(mIntegralBeen);
        mIntegralAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        // The header holds the total-points label, which is looked up once here and filled in by
        // setData.
        mHeadView = mIntegralAdapter.setHeaderView(R.layout.headview_integral_layout, recycleView_integral);
        tv_total_integral = (TextView) mHeadView.findViewById(R.id.tv_total_integral);
        recycleView_integral.setAdapter(mIntegralAdapter);
        DividerViewDivider recycleViewDivider = new DividerViewDivider(this, 1, 2, getResources().getColor(R.color.list_divider_line));
        recycleViewDivider.setHideFirstDrivider(true);
        recycleView_integral.addItemDecoration(recycleViewDivider);

    }

    @Override
    protected void initValues() {
        mIntegralPresenter = new IntegralPresenter(this);
        mIntegralPresenter.getIntegralData(page);
    }

    @Override
    protected void initListeners() {
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Increment first so the request asks for the next page, for example moving from 1
                // to 2 on the first load-more.
                page++;
                mIntegralPresenter.getIntegralData(page);
            }

            @Override
            public void onHeaderMove(double offset, int offsetY) {
                super.onHeaderMove(offset, offsetY);
                Log.v("test","offset:"+offset);
                Log.v("test","offsetY:"+offsetY);
            }
        });
    }


    private LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void showNoNetWorkLayout() {
        if (!isFinishing()) {
            // A failure on the first page has no rows to keep, so the whole no-network layout
            // covers the list.
            if (page == 1) {
                nonetwork_layout.setVisibility(View.VISIBLE);
            } else {
                // Roll back the failed page so the next load-more asks for it again. A failure on
                // page 3 leaves page at 2, and the next pull requests 3 again.
                page--;
                ToastUtil.showShortToast(this, getResources().getString(R.string.app_no_network_hint));
                xrefreshview.stopLoadMore();
            }

        }
    }

    @Override
    public void showErrorLayout(String info) {
        if (!isFinishing()) {
            if (page == 1) {
                layout_error_layout.setVisibility(View.VISIBLE);
            } else {
                // Same rollback as for a network failure, but the toast shows the presenter's
                // message instead of the fixed hint.
                page--;
                ToastUtil.showShortToast(this, info);
                xrefreshview.stopLoadMore();
            }
        }

    }

    @Override
    public void showEmptyLayout() {

    }

    @Override
    public void hideLoadingLayout() {
        if (!isFinishing()) {
            loading_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(MyIntegralModel model) {
        if (!isFinishing()) {
            // Rows are only appended, never replaced, because there is no refresh. A null list
            // leaves the existing rows as they are.
            if (NotNull.isNotNull(model.getList())) {
                mIntegralBeen.addAll(model.getList());
                mIntegralAdapter.notifyDataSetChanged();
            }

            if (NotNull.isNotNull(model.getTotalIntegral())) {
                tv_total_integral.setText(model.getTotalIntegral());
            }
            // Ends the load-more footer's loading state whether or not the page carried rows.
            xrefreshview.stopLoadMore();
        }

    }

    @Override
    public void oMoreData() {
        if (!isFinishing()) {
            // Turns load-more off. No other method here turns it back on, so no further pages are
            // requested.
            xrefreshview.setPullLoadEnable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter to cancel once the screen is destroyed; the callbacks above also
        // check isFinishing before touching views.
        mIntegralPresenter.cancel();
    }

    @Override
    @OnClick({R.id.ib_back, R.id.btn_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_right:
                Intent intent = new Intent(this, WebViewDetailActivity.class);
                intent.putExtra("type","8");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
