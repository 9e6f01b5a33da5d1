/*
 * Shows a paged list of rewards paid on a video or a circle post, identified by the "dId" and
 * "type" extras. initView reads the extras, initValues sets up pull-to-refresh and fetches page 1,
 * and the refresh listener fetches page 1 again or the next page through getReWordData. Each
 * response is appended to modelList, or replaces it on refresh, and the adapter shares that list.
 * setAdapter creates the adapter once and afterwards only tells it the list changed. Only the
 * latest request is held in callReWord, and onDestroy cancels it.
 */
package dorvatra.xinchang.activity.page3;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.ReWordModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class FriendCircleReWordActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleView titleBar;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.list_circle_msg)
    ListView listCircleMsg;
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;


    /**
     * Target id from the "dId" extra; initValues fetches at startup only when it passes
     * NotNull.isNotNull.
     */
    private String dId;
    private CommonAdapter<ReWordModel> mAdapter;
    /**
     * Latest request; each fetch overwrites it, so onDestroy cancels only the most recent call.
     */
    private Call<JsonResultBase<List<ReWordModel>>> callReWord;
    /**
     * 1-based page number; onRefresh resets it to 1 and onLoadMore increments it before fetching.
     */
    private int page = 1;
    /**
     * Page size sent to the server; the full-page test in the callback uses a literal 20 that
     * matches it.
     */
    private String pageSize = "20";
    /**
     * Backing list handed to the adapter, so it is changed in place rather than replaced for
     * notifyDataSetChanged to show the updates.
     */
    private List<ReWordModel> modelList = new ArrayList<>();
    /**
     * Tells the callback whether to clear modelList before appending the fetched page.
     */
    private boolean isRefresh = false;
    /**
     * Picks the endpoint in getReWordData, "0" or "1".
     */
    private String type;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request so the fetch stops when the screen closes.
        if (callReWord != null) {
            callReWord.cancel();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_attention_layout;
    }

    @Override
    protected void initView() {
        titleBar.setTitleText("打赏列表");
        dId = getIntent().getStringExtra("dId");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initValues() {
        // Listener setup comes first so the refresh view is configured before the first page
        // loads.
        initXRefreshView();
        if (NotNull.isNotNull(dId)) {
            getReWordData(dId, page);
        }
    }

    @Override
    protected void initListeners() {

    }

    private void initXRefreshView() {
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPullRefreshEnable(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(this));
        // Pull-down restarts at page 1 and turns load-more back on, since the callback may have
        // turned it off once fewer than 20 items were loaded.
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the refresh is just ended so the header does not stay
                // spinning.
                if (Tools.CheckNetworkState(FriendCircleReWordActivity.this)) {
                    mXRefreshView.setPullLoadEnable(true);
                    isRefresh = true;
                    page = 1;
                    getReWordData(dId, page);
                } else {
                    mXRefreshView.stopRefresh();
                }
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // Advances the page before fetching; after page 1, loading more requests page 2
                // and appends its items.
                page++;
                isRefresh = false;
                getReWordData(dId, page);
            }
        });
    }

    /**
     * Builds the request for the current type with the given page, the fixed page size and the
     * user id when logged in, null otherwise, then enqueues it; the callback merges the result
     * into modelList and settles the refresh view.
     */
    private void getReWordData(String dId, int page) {
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            // Concatenating with an empty string turns the id into the string form the API takes.
            userId = UserManager.getInstance().getUserId() + "";
        }

        // "0" lists rewards of a video, "1" rewards of a circle post
        switch (type) {
            case "0":
                callReWord = ServiceFactory.createServiceFrom(RequestApiService.class).getVideoReWord(dId, page, pageSize, userId);
                break;
            case "1":
                callReWord = ServiceFactory.createServiceFrom(RequestApiService.class).getCircleReWord(dId, page, pageSize, userId);
                break;
        }

        // Skips the call when no request was built.
        if (NotNull.isNotNull(callReWord)) {
            callReWord.enqueue(new MyCallBack<JsonResultBase<List<ReWordModel>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<ReWordModel>> listJsonResultBase) {
                    super.onSuccessful(listJsonResultBase);
                    // Only a body code of 200 changes the list; any other code shows the server
                    // message as a toast.
                    if (listJsonResultBase.getCode() == 200) {
                        if (isRefresh) {
                            modelList.clear();
                        }
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            modelList.addAll(listJsonResultBase.getData());
                            // Load-more is switched off while the list holds fewer than 20 items;
                            // a first page of 12 items leaves 12 and disables it, while 20 keeps
                            // it on.
                            if (modelList.size() < 20) {
                                mXRefreshView.setPullLoadEnable(false);
                            }
                        } else {
                            // A response with no data ends paging, and the empty layout is shown
                            // only when modelList fails the not-null check.
                            mXRefreshView.setPullLoadEnable(false);
                            if (NotNull.isNotNull(modelList)) {
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        setAdapter();
                    } else {
                        ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                    }
                    // Success and failure both hide the loading layout and stop both refresh
                    // animations, whichever one was running.
                    loadingLayout.setVisibility(View.GONE);
                    mXRefreshView.stopLoadMore();
                    mXRefreshView.stopRefresh();
                }

                @Override
                public void onFailure(String info) {
                    super.onFailure(info);
                    loadingLayout.setVisibility(View.GONE);
                    mXRefreshView.stopLoadMore();
                    mXRefreshView.stopRefresh();
                    ToastUtil.showShortToast(context, info);
                }
            });
        }
    }

    /**
     * Creates the adapter over modelList on the first result and afterwards only notifies it,
     * since later pages change that same list.
     */
    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<ReWordModel>(context, modelList, R.layout.activity_citycle_reword) {
                @Override
                public void convert(ViewHolder helper, final ReWordModel item) {
                    // Each row shows the payer's avatar, name, pay time and amount followed by the
                    // "元" unit.
                    helper.setImageFormUrl(R.id.image_photo, item.getHeadImage(), true);
                    helper.setText(R.id.user_name, item.getNickName());
                    helper.setText(R.id.user_time, item.getPayTime());
                    helper.setText(R.id.user_price, item.getPaymentPrice() + "元");
                    ImageView image = helper.getView(R.id.image_photo);
                    // Tapping the avatar opens that payer's profile, passing the user id as the
                    // "pAd" extra; item is final, so the listener keeps this row's model.
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(FriendCircleReWordActivity.this, UserInfoDetailActivityNew.class);
                            intent.putExtra("pAd", item.getUserId());
                            startActivity(intent);
                        }
                    });
                }
            };
            listCircleMsg.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

}
