/*
 * Shows a list of videos for one channel, with an activity banner above it, and loads it page by
 * page from the server. The first load waits until the fragment first becomes visible. Pull-down
 * refresh reloads from page 1, and pull-up loads the next page. Every load goes through
 * getVideoData, which shares page, isPullRefresh and mVideoList with the refresh listener. Those
 * three values decide whether a reply replaces the list or adds to it. The matching EventBus
 * message, when the list is hidden, re-arms the first-visible load.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.VideoDetailActivity;
import dorvatra.xinchang.activity.page1.WebViewDetailActivity;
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
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.VideoActivityModel;
import dorvatra.xinchang.model.VideoListModel;
import dorvatra.xinchang.model.VideoTopActivityModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 视频直播
 */
public class VideoFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.fragment_news_list)
    ListViewMeasure videoList;
    @Bind(R.id.refresh_view)
    XRefreshView xRefreshView;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.bannerView)
    BannerView bannerTitle;
    /**
     * Replaced by the activity list from each reply that has one. Banner clicks use this list to
     * find the chosen item.
     */
    private List<VideoTopActivityModel> mRecommendList;
    private CommonAdapter<VideoListModel> adapter;
    /**
     * Backs the list adapter. A refresh reply clears it and each successful reply adds to it. Item
     * clicks read it by position.
     */
    private List<VideoListModel> mVideoList;
    private VideoActivityModel model;
    /**
     * Page number of the last page loaded or asked for. It is reset to 1 on pull refresh, increased
     * before each load-more request and stepped back when that request fails.
     */
    private int page = 1;
    /**
     * Sent as text in the request. It is also parsed as a number to tell whether a reply filled a
     * whole page.
     */
    private String pageSize = "20";
    private List<String> videoId;
    List<BannerData> titleList;
    /**
     * Holds only the latest request, so onDestroyView can cancel that one.
     */
    Call<JsonResultBase<VideoActivityModel>> call;
    private boolean isFirst = true;//只加载一次数据
    private boolean isPullRefresh = false;//下拉刷新
    private String classId;//频道ID
    /**
     * Records the last value given to setUserVisibleHint. onEventBusMessage reads it to choose
     * between refreshing now and waiting.
     */
    private boolean misVisibleToUser;

    @Override
    protected View initView(LayoutInflater inflater) {
        // The lists are created here, before any request is made, because the network callbacks
        // and the adapter use them. This method registers with EventBus, and onDestroyView
        // unregisters.
        View view = inflater.inflate(R.layout.fragment_news, null);
        mRecommendList = new ArrayList<>();
        mVideoList = new ArrayList<>();
        videoId = new ArrayList<>();
        titleList = new ArrayList<>();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initValues() {
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setDampingRatio(2.0f);// 阻尼比，控制下拉速度
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(mContext));
        // The fragment must be created with an arguments Bundle. A null classId is allowed,
        // because getVideoData then sends null.
        classId = getArguments().getString("classId");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        misVisibleToUser = isVisibleToUser;
        // The first load is lazy. The first visible call loads page 1 as a refresh, so the reply
        // replaces any existing list, and clearing isFirst stops later visible calls from loading
        // again.
        if (isFirst && isVisibleToUser) {
            isPullRefresh = true;
            page = 1;
            classId = getArguments().getString("classId");
            getVideoData(classId, page + "", pageSize);
            isFirst = false;
        }
    }

    @Override
    protected void initListener() {
        videoList.setOnItemClickListener(this);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSlience) {
                // The page number is raised before the request. onFailure steps it back, so a
                // failed request for page 3 leaves page at 2 and the next pull asks for page 3
                // again.
                page++;
                getVideoData(classId, page + "", pageSize);
            }

            @Override
            public void onRefresh() {
                // A short page in an earlier reply turned loading-more off, so a refresh turns it
                // back on first.
                if (NotNull.isNotNull(xRefreshView)) {
                    xRefreshView.setPullLoadEnable(true);
                }
                isPullRefresh = true;
                page = 1;
                getVideoData(classId, page + "", pageSize);
            }
        });
    }

    private void getVideoData(String classId, String page, final String pageSize) {//请求视频
        // When NotNull rejects classId, the request goes out with a null channel.
        if (NotNull.isNotNull(classId)) {
            call = ServiceFactory.createServiceFrom(
                    RequestApiService.class).getNewVideoList(classId, page, pageSize);
        } else {
            call = ServiceFactory.createServiceFrom(
                    RequestApiService.class).getNewVideoList(null, page, pageSize);
        }
        call.enqueue(new MyCallBack<JsonResultBase<VideoActivityModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<VideoActivityModel> result) {
                // The reply can arrive after the activity has finished or after the views were
                // unbound. In that case the reply is dropped without touching any view.
                if (getActivity() != null && !getActivity().isFinishing() && NotNull.isNotNull(xRefreshView)) {
                    // A refresh clears the old items only once its reply arrives, so they stay on
                    // screen while the request runs.
                    if (isPullRefresh) {
                        mVideoList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        isPullRefresh = false;
                    }
                    if (result.getCode() == 200) {
                        loadingLayout.setVisibility(View.GONE);
                        model = result.getData();
                        // Content is shown if either list is present. Without an activity list the
                        // banner is hidden while the videos still show.
                        if (NotNull.isNotNull(model.getVideoList()) || NotNull.isNotNull(model.getActivityList())) {
                            empty_layout.setVisibility(View.GONE);
                            bannerTitle.setVisibility(View.VISIBLE);
                            if (NotNull.isNotNull(model.getActivityList())) {
                                mRecommendList = model.getActivityList();
                                setRecommendList();
                            }else{
                                bannerTitle.setVisibility(View.GONE);
                            }
                            if (NotNull.isNotNull(model.getVideoList())) {
                                mVideoList.addAll(model.getVideoList());
                            }
                            // 本页不足一页时不再加载更多
                            if (!NotNull.isNotNull(model.getVideoList()) || model.getVideoList().size() < Integer.parseInt(pageSize)) {
                                // With pageSize "20", a reply of 13 videos turns pull-up loading
                                // off. A full reply of 20 leaves it on for the next page.
                                xRefreshView.setPullLoadEnable(false);
                            }
                            setListAdapter();
                        } else {
                            // Neither list was present, so the empty layout is shown in place of
                            // the content.
                            loadingLayout.setVisibility(View.GONE);
                            empty_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadingLayout.setVisibility(View.GONE);
                        // A code other than 200 gives this fixed message. If the request was a
                        // refresh, the list was already cleared above.
                        ToastUtil.showShortToast(mContext, "网络不给力,请检查您的网络连接");
                    }
                    if (NotNull.isNotNull(xRefreshView)) {
                        // Both indicators are stopped because the same path serves both refresh
                        // and load-more.
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore(true);
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                // A failed refresh only clears the flag: page stays at 1 and the old items are
                // kept, since clearing happens only on success. A failed load-more takes back the
                // page increase.
                if (isPullRefresh) {
                    isPullRefresh = false;
                } else if (VideoFragment.this.page > 1) {
                    VideoFragment.this.page--;
                }
                // The toast and the indicator stops are skipped only when a host activity exists
                // and is finishing.
                if (!(getActivity() != null && getActivity().isFinishing())) {
                    ToastUtil.showShortToast(mContext, info);
                    if (NotNull.isNotNull(xRefreshView)) {
                        xRefreshView.stopLoadMore();
                        xRefreshView.stopRefresh();
                    }
                }
            }
        });
    }

    private void setRecommendList() {
        // The banner entries are rebuilt from mRecommendList each time. This keeps titleList
        // indexes the same as mRecommendList indexes, which the click handler relies on.
        titleList.clear();
        for (int i = 0; i < mRecommendList.size(); i++) {
            // Each image path is appended to Config.API_URL to form the banner image address.
            BannerData mBannerData = new BannerData(Config.API_URL + mRecommendList.get(i).getActivityImage(), mRecommendList.get(i).getActivityTitle());
            titleList.add(mBannerData);
            videoId.add(mRecommendList.get(i).getId());
        }
        bannerTitle.setBannerData(titleList);
        bannerTitle.setOnPagerSelectListener(new OnBannerViewListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mContext, WebViewDetailActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("title", mRecommendList.get(position).getActivityTitle()
                        .toString());
                intent.putExtra("id", mRecommendList.get(position).getId()
                        .toString());
                startActivity(intent);
            }
        });
    }


    private void setListAdapter() {
        // The adapter is created once, over mVideoList. Later calls only call
        // notifyDataSetChanged, after mVideoList has been changed in place.
        if (adapter == null) {
            adapter = new CommonAdapter<VideoListModel>(mContext,
                    mVideoList, R.layout.fragment_video_list) {
                @Override
                public void convert(ViewHolder helper, VideoListModel item) {
                    helper.setText(R.id.text_video, item.getLiveTitle());
                    // Rows without an image URL keep their layout's default image size.
                    if (NotNull.isNotNull(item.getLiveImage())) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        int width = DisplayUtil.getScreenWidthPx(mContext);
                        // The height keeps a 142:345 ratio to the screen width. For example, a
                        // width of 1080 gives 142 × 1080 / 345 = 444 after integer division.
                        int height = 142 * width / 345;
                        layoutParams.height = height;
                        layoutParams.width = width;
                        helper.getView(R.id.image_video).setLayoutParams(layoutParams);
                        helper.getView(R.id.image_video).setMinimumWidth(width);
                        ((ImageView) helper.getView(R.id.image_video)).setMaxWidth(width);
                        helper.getView(R.id.image_video).setMinimumHeight(height);
                        ((ImageView) helper.getView(R.id.image_video)).setMaxHeight(height);
                        helper.setBigImageFormUrl(R.id.image_video, item.getLiveImage());
                    }
                }
            };
            videoList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        // The clicked position is used as the index into mVideoList. Its live id and SN are sent
        // to the detail screen.
        intent.putExtra("pLvd", mVideoList.get(position).getLiveId());
        intent.putExtra("SN", mVideoList.get(position).getLiveSN());
        startActivity(intent);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves the message unhandled.
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding is done on the root view returned by the base class. It is undone by
        // ButterKnife.unbind in onDestroyView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets every bound view to null, which is why callbacks that arrive late check
        // xRefreshView for null.
        ButterKnife.unbind(this);
        // This is the counterpart of the register call in initView.
        EventBus.getDefault().unregister(this);
        if (call != null) {
            // Only the latest request is cancelled, because call is overwritten by each load.
            call.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventMessage message) {
        // Only VIDEO_BACK_REFRESH triggers a reload. A visible page refreshes at once, and a hidden
        // one defers until it is shown.
        if (message.getType() == EventMessage.VIDEO_BACK_REFRESH) {
            if (misVisibleToUser) {
                // startRefresh goes down the same pull-refresh path, which loads page 1 and
                // replaces the list.
                xRefreshView.startRefresh();
            } else {
                // Resetting isFirst makes the next setUserVisibleHint(true) run the first-visible
                // load again.
                isFirst = true;
            }
        }
    }
}
