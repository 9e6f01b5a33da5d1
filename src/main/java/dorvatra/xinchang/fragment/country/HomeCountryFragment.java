/*
 * Builds a home page with a grid of hot villages, an advertisement banner and a paged list of
 * village news, each filled by its own Retrofit call started from initValues and again on
 * pull-to-refresh. Responses arrive in any order, so a pull refresh raises one flag per request
 * and resets page to 1. Each success callback clears only its own list when its flag is up, then
 * lowers the flag, so old rows stay visible until new data arrives. Loading more fetches only the
 * next news page, and the news callbacks decide whether loading and refreshing stay enabled. Grid
 * clicks open a village screen, and news clicks open the news target or the login screen.
 */
package dorvatra.xinchang.fragment.country;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CountryVillageActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.data.banner.BannerData;
import dorvatra.xinchang.data.banner.BannerView;
import dorvatra.xinchang.data.banner.OnBannerViewListener;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CountryHotModel;
import dorvatra.xinchang.model.CountryNoticeModel;
import dorvatra.xinchang.model.GroupAdvertiseModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.JumpHelp;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class HomeCountryFragment extends BaseFragment {

    /**
     * Fields bound by the generated view binder; they are null until binding and after unbinding.
     */
    @Bind(R.id.gv_country_hot)
    GridViewMeasure gv_hot_country;
    @Bind(R.id.lv_country_infomation)
    ListViewMeasure lv_country_infomation;
    @Bind(R.id.bannerView)
    BannerView bannerView;
    //乡村热搜的数据集合
    private List<CountryHotModel> mHotData;
    //乡村热搜Adapter
    private CommonAdapter<CountryHotModel> mHotAdapter;
    //首页广告banner的数据集合
    private List<GroupAdvertiseModel> mAdvertiseData;
    private List<CountryHotModel> mAllCountryData;
    //乡村资讯的集合数据
    private List<CountryNoticeModel> mCountryInfoData;
    //乡村资讯的Adapter
    private CommonAdapter<CountryNoticeModel> mCountryInfoAdapter;

    @Bind(R.id.x_refresh_country)
    XRefreshView mXRefreshView;
    @Bind(R.id.tv_hot)
    TextView tv_hot;
    @Bind(R.id.bannerViewBottom)
    View bannerViewBottom;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout state_layout;

    /**
     * page is the 1-based news page number. pageSize is a string because it is sent unchanged in
     * the request and parsed back to 20 for the short-page check.
     */
    private int page = 1;
    private String pageSize = "20";
    /**
     * Set together on pull refresh, one per request; each is lowered only by its own success
     * callback, so each list is emptied only when its new response arrives.
     */
    private boolean isPullRefresh = false;
    private boolean isRefresh = false;
    private boolean isBolRefresh = false;
    private String userId;

    /**
     * Hold the latest call of each kind; every new request overwrites its field.
     */
    Call<JsonResultBase<List<CountryHotModel>>> callHot;
    Call<JsonResultBase<List<GroupAdvertiseModel>>> callAdvertise;
    Call<JsonResultBase<List<CountryNoticeModel>>> callCountryInfo;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_home_country, null);
        // The lists are created once here, and the adapters keep references to mHotData and
        // mCountryInfoData, so those two lists are changed in place and never replaced.
        mHotData = new ArrayList<>();
        mAdvertiseData = new ArrayList<>();
        mCountryInfoData = new ArrayList<>();
        titleList = new ArrayList<>();
        return view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    @Override
    protected void initValues() {
        // userId is the logged-in id as a string, or null when logged out. It is read only here,
        // so refresh and load more keep sending the value captured when initValues ran.
        if (UserManager.getInstance().isLogin()){
            userId = UserManager.getInstance().getUserId()+"";
        }else{
            userId = null;
        }
        // With a network, the three requests start together; without one, the no-network layout is
        // shown and nothing is requested. The refresh view is set up in both cases.
        if (Tools.CheckNetworkState(getActivity())) {
            getCountryHotData();
            getCountryAdvertise();
            getCountryInfo(page, pageSize, userId);
            if (mHotData == null && mAdvertiseData == null
                    && mCountryInfoData == null) {
                state_layout.showEmptyLayout();
            }
        } else {
            state_layout.showNoNetWorkLayout();
        }
        initXRefreshView();
    }

    private void initXRefreshView() {
        // No refresh on open, load more starts automatically at the bottom, and the header stays
        // pinned for 1000 ms after a refresh.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(getActivity()));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-enables load more and clears the load-complete state that an exhausted list
                // left behind, raises all three clear flags, restarts at page 1 and refetches
                // everything.
                if (Tools.CheckNetworkState(getActivity())) {
                    mXRefreshView.setPullLoadEnable(true);
                    mXRefreshView.setLoadComplete(false);
                    isPullRefresh = true;
                    isRefresh = true;
                    isBolRefresh = true;
                    page = 1;
                    getCountryHotData();
                    getCountryAdvertise();
                    getCountryInfo(page, pageSize, userId);
                } else {
                    mXRefreshView.stopRefresh();
                    ToastUtil.showShortToast(getActivity(), "请检查网络连接!");
                }
            }


            @Override
            public void onLoadMore(boolean isSlience) {
                // Fetches only the next news page. On failure the callback steps page back, so a
                // retry asks for the same page: a failed page 3 leaves page at 2, and the next
                // load requests 3 again.
                page++;
                getCountryInfo(page, pageSize, userId);
            }
        });
    }

    private void getCountryHotData() {
        // The current time in milliseconds is passed as the request argument, so each call
        // differs.
        callHot = ServiceFactory.createServiceFrom(RequestApiService.class).getHotCity(System.currentTimeMillis());
        callHot.enqueue(new MyCallBack<JsonResultBase<List<CountryHotModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryHotModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Returns before touching any view when the activity is gone or finishing; the
                // refresh flag then stays up until a later success.
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (isPullRefresh) {
                    mHotData.clear();
                    isPullRefresh = false;
                }
                // With code 200, data that passes NotNull is appended and the grid is refreshed,
                // while rejected data hides the heading. Any other code only shows the server
                // message.
                if (listJsonResultBase.getCode() == 200) {
                    {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            tv_hot.setVisibility(View.VISIBLE);
                            mHotData.addAll(listJsonResultBase.getData());
                            setHotCountryAdapter();
                            state_layout.onComplete();
                        } else {
                            state_layout.onComplete();
                            tv_hot.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtil.showShortToast(getActivity(), listJsonResultBase.getMessage());
                }
                // Each success response from this request ends the refresh animation, whatever its
                // code.
                mXRefreshView.stopRefresh();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
            }
        });
    }

    /**
     * 乡村热搜数据的Adapter
     */
    private void setHotCountryAdapter() {
        // Creates the adapter once over mHotData; later calls only notify it, because the list was
        // changed in place.
        if (NotNull.isNotNull(mHotData)) {
            tv_hot.setVisibility(View.VISIBLE);
            gv_hot_country.setVisibility(View.VISIBLE);
            if (mHotAdapter == null) {
                mHotAdapter = new CommonAdapter<CountryHotModel>(mContext, mHotData, R.layout.hot_country_grid_item) {
                    @Override
                    public void convert(ViewHolder helper, CountryHotModel item) {
                        // Each cell shows the village name and an image loaded from the item's
                        // URL.
                        helper.setText(R.id.textShopAdvertise, item.getCountryName());
                        helper.setImageFormUrl(R.id.imageShopAdvertise, item.getCountryImage());

                    }
                };
                gv_hot_country.setAdapter(mHotAdapter);
            } else {
                mHotAdapter.notifyDataSetChanged();
            }
        } else {
            tv_hot.setVisibility(View.GONE);
            gv_hot_country.setVisibility(View.GONE);
        }
    }

    private void getCountryAdvertise() {
        callAdvertise = ServiceFactory.createServiceFrom(RequestApiService.class).getAllAdvertise(5, String.valueOf(XinchangApplication.lngt), String.valueOf(XinchangApplication.lat));
        callAdvertise.enqueue(new MyCallBack<JsonResultBase<List<GroupAdvertiseModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<GroupAdvertiseModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // The clear matters only for the branch that hides the banner, because a list with
                // data replaces mAdvertiseData below.
                if (isRefresh) {
                    mAdvertiseData.clear();
                    isRefresh = false;
                }
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        bannerViewBottom.setVisibility(View.VISIBLE);
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        // Replaces the list reference instead of appending, so the banner shows
                        // only the latest response.
                        mAdvertiseData = listJsonResultBase.getData();
                        setAdvertiseAdapter();
                    } else {
                        // With no ads, both the banner and its bottom view are hidden; a code
                        // other than 200 leaves them unchanged.
                        bannerViewBottom.setVisibility(View.GONE);
                        bannerView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
            }
        });
    }


    /**
     * Image entries for the banner, created in initView and rebuilt on every advertisement
     * response.
     */
    List<BannerData> titleList;

    /**
     * 广告数据Adapter展示
     */
    private void setAdvertiseAdapter() {
        // Cleared first so repeated responses do not pile up entries; each image path is prefixed
        // with Config.IMAGE_API_URL.
        titleList.clear();
        for (int i = 0; i < mAdvertiseData.size(); i++) {
            BannerData data = new BannerData(Config.IMAGE_API_URL + mAdvertiseData.get(i).getImagePath());
            titleList.add(data);
        }
        bannerView.setBannerData(titleList);
        //监听ViewPager按下事件
        bannerView.setOnPagerSelectListener(new OnBannerViewListener() {
            @Override
            public void onClick(int position) {
                String id;
                // Type "0" jumps with the ad's own id, and any other type with its logo id. The
                // type is also parsed with Integer.valueOf, which throws NumberFormatException on
                // a non-numeric value.
                if ("0".equals(mAdvertiseData.get(position).getType())) {
                    id = mAdvertiseData.get(position).getId();
                } else {
                    id = mAdvertiseData.get(position).getLogoId();
                }
                JumpHelp.advertisTypeJump(mContext, Integer.valueOf(mAdvertiseData.get(position).getType()), id, mAdvertiseData.get(position).getHref(), mAdvertiseData.get(position).getImagePath());
            }
        });
    }

    //首页获取乡村及资讯接口
    private void getCountryInfo(int pages, String pageSizes, String pUi) {
        // Sends the page number, the page size string and the user id, which is null when logged
        // out.
        callCountryInfo = ServiceFactory.createServiceFrom(RequestApiService.class).getHomeCountryInfoList(pages, pageSizes, pUi);
        callCountryInfo.enqueue(new MyCallBack<JsonResultBase<List<CountryNoticeModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryNoticeModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (getActivity() == null) return;
                // On refresh the old rows are dropped only now, just before the first page is
                // added.
                if (isBolRefresh) {
                    mCountryInfoData.clear();
                    isBolRefresh = false;
                }
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        lv_country_infomation.setVisibility(View.VISIBLE);
                        mCountryInfoData.addAll(listJsonResultBase.getData());
                        // Compares the accumulated count with 20, not this page's count. A first
                        // page of 12 rows disables load more, but after two full pages (40 rows)
                        // the test stays false, and the end is found through a response that
                        // NotNull rejects.
                        if (mCountryInfoData.size() < Integer.valueOf(pageSize)) {
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        setCountryInfoAdaptert();
                        state_layout.onComplete();
                    } else {
                        // With no rows at all, the list is hidden and both load more and pull
                        // refresh are switched off. Otherwise the data is marked complete and the
                        // user is told everything is loaded.
                        if (mCountryInfoData.size() == 0) {
                            lv_country_infomation.setVisibility(View.GONE);
                            mXRefreshView.setPullLoadEnable(false);
                            mXRefreshView.setPullRefreshEnable(false);
                        } else {
                            mXRefreshView.setLoadComplete(true);
                            ToastUtil.showLong(mContext, "数据全部加载完毕!");
                        }
                    }
                } else {
                    // Any code other than 200 shows the server message and stops further page
                    // loads.
                    ToastUtil.showShortToast(mContext, listJsonResultBase.getMessage());
                    mXRefreshView.setPullLoadEnable(false);
                }
                // Every success path ends both the refresh and the load-more indicators.
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore(true);

            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                if (getActivity() == null) return;
                // Undoes the page++ from onLoadMore, never going below 1.
                if (page > 1) {
                    page--;
                }
                // With nothing loaded, load more is disabled; otherwise only the load-more
                // indicator is stopped.
                if (mCountryInfoData.size() == 0) {
                    mXRefreshView.setPullLoadEnable(false);
                } else {
                    mXRefreshView.stopLoadMore(true);
                }
                mXRefreshView.stopRefresh();

            }
        });
    }


    /**
     * 乡村资讯Adapter
     */
    private void setCountryInfoAdaptert() {
        // Created once over mCountryInfoData; later calls only notify it, because rows are added
        // or cleared in place.
        if (mCountryInfoAdapter == null) {
            mCountryInfoAdapter = new CommonAdapter<CountryNoticeModel>(mContext, mCountryInfoData, R.layout.country_information_item) {
                @Override
                public void convert(ViewHolder helper, CountryNoticeModel item) {
                    TextView tv_country_info = helper.getView(R.id.tv_country_info);
                    // Only position 0 shows tv_country_info, as a heading above the first item.
                    // The else branch is needed because recycled rows would otherwise keep it
                    // visible.
                    if (helper.getPosition() == 0) {
                        tv_country_info.setVisibility(View.VISIBLE);
                    } else {
                        tv_country_info.setVisibility(View.GONE);
                    }
                    // The type name goes in brackets before the title: type "A" with title "B"
                    // shows "【A】B".
                    helper.setText(R.id.tv_country_info_title, "【" + item.getTypeName() + "】" + item.getTitle());
                    helper.setText(R.id.tv_country_info_content, item.getBiref());
                    if(NotNull.isNotNull(item.getTitleImg())){
                        helper.setImageFormUrl(R.id.iv_country_info, item.getTitleImg());
                    }

                }
            };
            lv_country_infomation.setAdapter(mCountryInfoAdapter);
        } else {
            mCountryInfoAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initListener() {

        // Without a network only a toast is shown; with one, five values of the clicked mHotData
        // item are passed as extras to CountryVillageActivity.
        gv_hot_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Tools.CheckNetworkState(getActivity())) {
                    Intent intent = new Intent(getActivity(), CountryVillageActivity.class);
                    intent.putExtra("countryId", mHotData.get(position).getId());
                    intent.putExtra("countryName", mHotData.get(position).getCountryName());
                    intent.putExtra("chatRoomId", mHotData.get(position).getChatRoomId());
                    intent.putExtra("countryCode", mHotData.get(position).getCountryCode());
                    intent.putExtra("townCode", mHotData.get(position).getTownCode());
                    startActivity(intent);
                } else {
                    ToastUtil.showShortToast(mContext, "网络不给力,请检查您的网络连接");
                }
            }
        });

        //首页乡村资讯页点击
        lv_country_infomation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logged-in users jump only when the item has a type id; logged-out users are sent
                // to the login screen instead.
                if (UserManager.getInstance().isLogin()) {
                    if (NotNull.isNotNull(mCountryInfoData.get(position).getTypeId())) {
                        JumpHelp.onNoticeTypeJump(mContext, mCountryInfoData.get(position).getTypeId(), mCountryInfoData.get(position).getId(), mCountryInfoData.get(position).getTitle(), mCountryInfoData.get(position).getAnswerCount(), mCountryInfoData.get(position).getReanswerFlag());
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

    }
}
