/*
 * Shows a paged news list for one news class, with a banner of recommended items above it and
 * pull-to-refresh and load-more from XRefreshView. The first time the fragment becomes visible, it
 * fetches the recommended items. That response, success or failure, then triggers the fetch of a
 * page of the regular list, so the two requests run in that order. Refresh repeats the pair from
 * page 1, while load-more fetches only the next regular page. The page, isRefresh, classId and
 * type fields are shared by these callbacks.
 */
package dorvatra.xinchang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.NewsDetailsScrollActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.data.banner.BannerData;
import dorvatra.xinchang.data.banner.BannerView;
import dorvatra.xinchang.data.banner.OnBannerViewListener;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.NewsListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * Also acts as the list's item click listener, opening the detail screen for the tapped regular
 * item.
 */
public class NewsFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    // data
    private Call<JsonResultBase<List<NewsListModel>>> callCommonNewsData;
    /**
     * Both calls are kept so onDestroyView can cancel them. Each new request overwrites the
     * previous reference.
     */
    private Call<JsonResultBase<List<NewsListModel>>> callRecommendNewsData;

    /**
     * Backing list of the adapter, which is created once. It is changed in place (cleared on
     * refresh, appended to otherwise) and never replaced, so the adapter keeps seeing it.
     */
    private List<NewsListModel> mCommonNewsData;
    List<BannerData> bannerList;
    /**
     * Replaced by each successful recommend response. Banner click positions index into it.
     */
    private List<NewsListModel> mRecommendNewsData;
    private CommonAdapter<NewsListModel> mNewsAdapter;
    private String classId;
    /**
     * 1-based. Load-more increments it before requesting, and refresh resets it to 1.
     */
    private int page = 1;
    private int pageSize = 20;
    private boolean isFirst = true;
    /**
     * Decides whether a regular-list response replaces or appends. It stays true after a refresh
     * until the next load-more.
     */
    private boolean isRefresh = false;
    /**
     * 2 when classId is "0", 3 otherwise. It is sent only with the regular list request.
     */
    private int type;
    private Intent intent;
    private List<String> newsId = null;
    // view 相关
    @Bind(R.id.fragment_news_list)
    ListViewMeasure newsList;
    @Bind(R.id.refresh_view)
    XRefreshView xRefreshView;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.bannerView)
    BannerView bannerTitle;

    @Override
    @SuppressLint("InflateParams")
    protected View initView(LayoutInflater inflater) {
        // Inflated with a null parent, which is what the InflateParams suppression covers. The
        // lists are created here so callbacks can clear and add without null checks.
        View view = inflater.inflate(R.layout.fragment_news, null);
        newsId = new ArrayList<>();
        mCommonNewsData = new ArrayList<>();
        mRecommendNewsData = new ArrayList<>();
        bannerList = new ArrayList();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Arguments must carry NewsClassId. With isFirst, the load runs once per fragment
        // instance, on the first visible hint.
        if (isVisibleToUser && isFirst) {
            classId = getArguments().getString("NewsClassId");
            if ("0".equals(classId)) {
                type = 2;
            } else {
                type = 3;
            }
            requestRecommendNewsData(classId);
            isFirst = false;
        }
    }

    @Override
    protected void initValues() {


        // Auto refresh is off, so the first load comes only from the visibility hint. Load-more
        // starts enabled and is switched off later when a page comes back short.
        xRefreshView.setAutoRefresh(false);
        // 设置刷新完成以后，headerview固定的时间
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setDampingRatio(2f);
        //设置可横向移动
        xRefreshView.setMoveForHorizontal(true);
        XctRefreshViewHeader header = new XctRefreshViewHeader(mContext);
        xRefreshView.setCustomHeaderView(header);

    }

    @Override
    protected void initListener() {
        newsList.setOnItemClickListener(this);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                // Moves to the next page before requesting; with isRefresh false the result is
                // appended.
                page++;
                isRefresh = false;
                requestCommonNewsData(classId, page, pageSize, type);
            }

            @Override
            public void onRefresh() {
                // Load-more is re-enabled because an earlier short page may have turned it off.
                // page goes back to 1 and isRefresh to true, so both lists are replaced.
                if (NotNull.isNotNull(xRefreshView)) {
                    xRefreshView.setPullLoadEnable(true);
                }
                page = 1;
                isRefresh = true;
                requestRecommendNewsData(classId);
            }
        });

        bannerTitle.setOnPagerSelectListener(new OnBannerViewListener() {
            @Override
            public void onClick(int position) {
                // Banner positions match mRecommendNewsData because the banner entries were built
                // from it in the same order.
                intent = new Intent(mContext, NewsDetailsScrollActivity.class);
                intent.putExtra("NewsId", mRecommendNewsData.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void requestRecommendNewsData(final String classId) {
        callRecommendNewsData = ServiceFactory.createServiceFrom(RequestApiService.class).getRecommendNewsList(classId);
        callRecommendNewsData.enqueue(new MyCallBack<JsonResultBase<List<NewsListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<NewsListModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    if (isRefresh && mRecommendNewsData != null) {
                        mRecommendNewsData.clear();
                    }
                    mRecommendNewsData = listJsonResultBase.getData();
                    // When the data passes the NotNull check, the banner is rebuilt with one entry
                    // per item: Config.IMAGE_API_URL plus the item's image path, and the title as
                    // caption. Otherwise the banner is hidden.
                    if (NotNull.isNotNull(mRecommendNewsData)) {
                        bannerTitle.setVisibility(View.VISIBLE);
                        bannerList.clear();
                        for (int i = 0; i < mRecommendNewsData.size(); i++) {
                            BannerData data = new BannerData(Config.IMAGE_API_URL+mRecommendNewsData.get(i).getNewsImage(), mRecommendNewsData.get(i).getTitle());
                            bannerList.add(data);
                            newsId.add("" + mRecommendNewsData.get(i).getId());
                        }
                        bannerTitle.setBannerData(bannerList);
                    } else {
                        bannerTitle.setVisibility(View.GONE);
                    }
                }

                // xRefreshView is nulled by unbind, so it is checked in case the callback arrives
                // after the view is gone.
                if (NotNull.isNotNull(xRefreshView)) {
                    xRefreshView.stopLoadMore();
                    xRefreshView.stopRefresh();
                }
                // Uses the current page field, which is 1 on the first load and after a refresh.
                requestCommonNewsData(classId, page, pageSize, type);
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                if (NotNull.isNotNull(xRefreshView)) {
                    xRefreshView.stopLoadMore();
                    xRefreshView.stopRefresh();
                }
                ToastUtil.showShortToast(mContext, info);
                // The regular list is still loaded, so a failed recommend request does not block
                // it.
                requestCommonNewsData(classId, page, pageSize, type);
            }
        });

    }

    /**
     * The parameters shadow the fields of the same names.
     */
    private void requestCommonNewsData(String classId, int page, int pageSize, int type) {
        // The dialog is shown only once loadingLayout is GONE. Every regular-list response hides
        // loadingLayout, so the first request relies on that inline layout and later ones on the
        // dialog.
        if (loadingLayout.getVisibility() == View.GONE) {
            ProgressDialogUtil.createLoadingDialog(mContext, "数据加载中…");
        }
        callCommonNewsData = ServiceFactory.createServiceFrom(RequestApiService.class).getCommomNewsList(classId, page, pageSize, type);
        callCommonNewsData.enqueue(new MyCallBack<JsonResultBase<List<NewsListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<NewsListModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {

                    if (isRefresh) {
                        mCommonNewsData.clear();
                    }
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mCommonNewsData.addAll(listJsonResultBase.getData());
                        empty_layout.setVisibility(View.GONE);
                        // The check uses the accumulated size. For example, a first page of 15
                        // items gives 15 < 20, so load-more is turned off. Two full pages give 40,
                        // so it stays on.
                        if (mCommonNewsData.size() < 20) {
                            xRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        // The empty layout shows only when neither list passes the NotNull check.
                        // A response without data always turns load-more off.
                        if (!NotNull.isNotNull(mCommonNewsData) && !NotNull.isNotNull(mRecommendNewsData)) {
                            empty_layout.setVisibility(View.VISIBLE);
                        } else {
                            empty_layout.setVisibility(View.GONE);
                        }
                        xRefreshView.setPullLoadEnable(false);
                    }
                    // Called whether or not new items arrived, so cleared data on refresh is also
                    // shown.
                    setAdapter(mCommonNewsData);
                } else {
                    ToastUtil.showShortToast(mContext, listJsonResultBase.getMessage());
                }
                //关闭加载提示框
                ProgressDialogUtil.dismissProgressDialog();
                loadingLayout.setVisibility(View.GONE);
                if (NotNull.isNotNull(xRefreshView)) {
                    xRefreshView.stopLoadMore();
                    xRefreshView.stopRefresh();
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(mContext, info);
                //关闭加载提示框
                ProgressDialogUtil.dismissProgressDialog();
                if (NotNull.isNotNull(xRefreshView)) {
                    xRefreshView.stopLoadMore();
                    xRefreshView.stopRefresh();
                }
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The first call creates the adapter over the given list and attaches it. Later calls ignore
     * the argument and only notify, which fits because mCommonNewsData, the same object, is passed
     * every time.
     */
    public void setAdapter(List<NewsListModel> mNewsListData) {

        if (mNewsAdapter == null) {
            mNewsAdapter = new CommonAdapter<NewsListModel>(mContext, mNewsListData, R.layout.fragment_news_item) {
                @Override
                public void convert(ViewHolder helper, NewsListModel item) {
                    ImageView imageView = helper.getView(R.id.shopList_iv);
                    Glide.with(mContext).load(Config.IMAGE_API_URL+item.getNewsImage())
                            .error(R.mipmap.nophoto_shop_list)
                            .placeholder(R.mipmap.nophoto_shop_list)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(imageView);
                    helper.setText(R.id.new_title, item.getTitle());
                    helper.setText(R.id.news_time, Tools.paseTimeList(item.getPublishTime()));

                    // For example, "12345" shows "9999+", "800" shows "800", and a missing count
                    // shows "0".
                    if (NotNull.isNotNull(item.getLookNum())) {
                        if (Integer.parseInt(item.getLookNum()) > 10000) {
                            helper.setText(R.id.news_number, "9999+");
                        } else {
                            helper.setText(R.id.news_number, item.getLookNum());
                        }
                    } else {
                        helper.setText(R.id.news_number, String.valueOf(0));
                    }
                }
            };
            // 设置adapter
            newsList.setAdapter(mNewsAdapter);
        } else {
            mNewsAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        intent = new Intent(mContext, NewsDetailsScrollActivity.class);

        // position indexes mCommonNewsData directly, the same list the adapter displays.
        intent.putExtra("NewsId", mCommonNewsData.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pending requests are cancelled when the view is destroyed.
        if (callCommonNewsData != null) {
            callCommonNewsData.cancel();
        }
        if (callRecommendNewsData != null) {
            callRecommendNewsData.cancel();
        }
    }
}
