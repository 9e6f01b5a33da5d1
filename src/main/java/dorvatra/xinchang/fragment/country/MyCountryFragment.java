/*
 * Shows a logged-in user's followed villages in a grid, plus a paged news list and a paged list of
 * joined items under two radio tabs, all inside one XRefreshView with pull-to-refresh and
 * load-more. initValues checks the network and login state, then fires three Retrofit requests
 * whose callbacks fill the backing lists that the CommonAdapters were built on, so the adapters
 * pick up changes through notifyDataSetChanged. The page counters and the isPullRefresh, isRefresh
 * and isJoinRefresh flags are shared by refresh, tab clicks and callbacks: a refresh sets the
 * flags, and each callback clears its own list once and resets its flag. isNull recomputes the
 * empty state after each response, and EventBus events replay the refresh.
 */
package dorvatra.xinchang.fragment.country;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CountryVillageActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.country.per_information.edit_information.CountryPersonalInformationActivity;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.data.banner.BannerView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CountryAttentionModel;
import dorvatra.xinchang.model.CountryHotModel;
import dorvatra.xinchang.model.CountryNoticeModel;
import dorvatra.xinchang.model.CountryPersonalModels;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.UserInfoDetail;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.JumpHelp;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 描述：农村
 */
public class MyCountryFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Package-visible because the generated view binder assigns these fields directly; they are
     * only valid between bind and unbind.
     */
    @Bind(R.id.gv_country_hot)
    GridViewMeasure gv_hot_country;
    @Bind(R.id.lv_country_infomation)
    ListViewMeasure lv_country_infomation;
    @Bind(R.id.lv_country_join)
    ListViewMeasure lv_country_join;
    @Bind(R.id.bannerView)
    BannerView bannerView;
    @Bind(R.id.x_refresh_country)
    XRefreshView mXRefreshView;
    @Bind(R.id.tv_hot)
    TextView tv_hot;
    @Bind(R.id.linear_layout_more_country)
    LinearLayout linear_layout_more_country;
    @Bind(R.id.linear_layout_country_setting)
    RelativeLayout linear_layout_country_setting;
    @Bind(R.id.tv_setting_my_country)
    TextView tv_setting_my_country;
    @Bind(R.id.tv_no_setting_country)
    TextView tv_no_setting_country;
    @Bind(R.id.layout_bottom)
    RadioGroup layout_bottom;
    @Bind(R.id.rb_country_info)
    RadioButton rb_country_info;
    @Bind(R.id.rb_country_join)
    RadioButton rb_country_join;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout state_layout;
    @Bind(R.id.country_scrollview)
    XScrollView country_scrollview;

    /**
     * 1-based page of the news list, advanced by load-more, reset to 1 by refresh or a tab click,
     * and stepped back on failure so the next load-more asks for the same page again: page 3
     * failing leaves 2, and the retry requests 3.
     */
    private int page = 1;
    /**
     * Same rules as page, but for the joined-items list.
     */
    private int pageJoin = 1;
    /**
     * Kept as a string because it goes straight into the requests; Integer.valueOf parses it where
     * list sizes are compared against it.
     */
    private String pageSize = "20";
    /**
     * Set by onRefresh and consumed by the next attention response, which clears both attention
     * lists before refilling them.
     */
    private boolean isPullRefresh = false;
    /**
     * Set by onRefresh and consumed by the next news response, which clears the news list once.
     */
    private boolean isRefresh = false;
    /**
     * Set by onRefresh and consumed by the next joined-items response, which clears that list
     * once.
     */
    private boolean isJoinRefresh = false;
    /**
     * Becomes true once the more row is tapped; after that, attention responses append the whole
     * list instead of only the first six. Nothing in this class sets it back to false.
     */
    private boolean isLoadMore = false;
    /**
     * String form of the logged-in user's id, sent as-is to all three requests and parsed back
     * into an integer by noNotice. It stays null until initValues finds a login or an event of
     * type 4 arrives.
     */
    private String userId;
    private UserInfoDetail userInfoDetail;

    /**
     * These list instances are handed to the adapters, so callbacks must clear and refill them in
     * place; replacing a list would leave its adapter showing the old one.
     */
    private List<CountryNoticeModel> mCountryInfoData, mMyJoinData;
    /**
     * mAttentionData is what the grid shows, either the first six or all entries;
     * mAttentionAllData holds the full response only when it has more than six entries.
     */
    private List<CountryHotModel> mAttentionData, mAttentionAllData;

    private CommonAdapter<CountryHotModel> mAttentionAdapter;
    private CommonAdapter<CountryNoticeModel> mCountryInfoAdapter, mMyJoinAdapter;
    /**
     * Each fetch overwrites its reference with the newest Call.
     */
    Call<JsonResultBase<CountryAttentionModel>> callAttention;
    Call<JsonResultBase<List<CountryNoticeModel>>> callCountryInfo;
    Call<JsonResultBase<List<CountryNoticeModel>>> callMyJoin;
    /**
     * Status code from the last attention response; the setting button reads it together with
     * mCountryPersonInfo.
     */
    private String userSet;
    private CountryPersonalModels mCountryPersonInfo;


    @Override
    protected View initView(LayoutInflater inflater) {
        // The lists are created here, before any request or adapter can use them.
        View view = inflater.inflate(R.layout.fragment_home_country, null);
        mAttentionData = new ArrayList<>();
        mCountryInfoData = new ArrayList<>();
        mMyJoinData = new ArrayList<>();
        mAttentionAllData = new ArrayList<>();
        return view;
    }

    @Override
    protected void initValues() {
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        layout_bottom.setVisibility(View.VISIBLE);
        bannerView.setVisibility(View.GONE);
        tv_hot.setText("已关注乡村");
        Drawable drawable = getResources().getDrawable(R.mipmap.iv_my_attention);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_hot.setCompoundDrawables(drawable, null, null, null);
        // The three requests run only when the device is online and a user is logged in; otherwise
        // the state layout shows the login or no-network screen and the lists stay empty.
        if (Tools.CheckNetworkState(getActivity())) {
            if (UserManager.getInstance().isLogin()) {
                userId = UserManager.getInstance().getUserId() + "";
                getAttentionList();
                getCountryInfo(page, pageSize, userId);
                getMyJoinData(pageJoin, pageSize, userId);
            } else {
                state_layout.setUnLoginInfo("登录后进入我的乡村进入关注选择");
                state_layout.showLoginLayout();
            }
        } else {
            state_layout.showNoNetWorkLayout();
        }

        // Installed in every branch, so later pulls and the startRefresh calls from events still
        // reach onRefresh, which checks the network again.
        initXRefreshView();
    }

    /**
     * Runs on the main thread because it touches views. Setting and attention events only replay
     * pull-to-refresh. Type 4 also dismisses the state overlay and re-reads userId first, since
     * the refresh requests send userId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(EventMessage message) {
        if (message.getType() == EventMessage.COUNTRY_SETTING
                || message.getType() == EventMessage.COUNTRY_ATTENTION) {
            mXRefreshView.startRefresh();
        } else if (message.getType() == 4) {
            state_layout.onComplete();
            userId = UserManager.getInstance().getUserId() + "";
            mXRefreshView.startRefresh();

        }
    }

    /**
     * 数据为空时的处理
     */
    private void isNull() {
        // Three outcomes: with all three lists empty, the tabs are hidden and the empty layout is
        // shown; with only the two paged lists empty, the tabs are hidden but the grid stays;
        // otherwise the tabs are shown. Each response calls this, so the result depends on which
        // responses have arrived: news returning 5 items before the joined list answers already
        // shows the tabs.
        if (mCountryInfoData.size() == 0
                && mMyJoinData.size() == 0&&mAttentionData.size()==0) {
            layout_bottom.setVisibility(View.GONE);
            state_layout.showEmptyLayout();

        } else if (mCountryInfoData.size() == 0
                && mMyJoinData.size() == 0) {
            layout_bottom.setVisibility(View.GONE);
        } else {
            layout_bottom.setVisibility(View.VISIBLE);
        }
    }

    private void initXRefreshView() {
        // Automatic refresh is off because initValues already fetched the data; load-more fires by
        // itself at the bottom, and the header stays pinned for 1000 ms.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(getActivity()));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                // Only the checked tab's counter is advanced and its next page requested, so the
                // hidden tab keeps its own position.
                if (rb_country_info.isChecked()) {
                    page++;
                    getCountryInfo(page, pageSize, userId);
                }
                if (rb_country_join.isChecked()) {
                    pageJoin++;
                    getMyJoinData(pageJoin, pageSize, userId);
                }
            }

            @Override
            public void onRefresh() {
                // Resets both counters to 1, re-enables load-more and sets all three flags, so
                // each callback clears its list once before adding the fresh first page. When
                // offline, the spinner stops at once and a toast is shown.
                if (Tools.CheckNetworkState(getActivity())) {
                    mXRefreshView.setPullLoadEnable(true);
                    mXRefreshView.setLoadComplete(false);
                    isPullRefresh = true;
                    isRefresh = true;
                    isJoinRefresh = true;
                    page = 1;
                    pageJoin = 1;
                    getAttentionList();
                    getCountryInfo(page, pageSize, userId);
                    getMyJoinData(pageJoin, pageSize, userId);
                } else {
                    mXRefreshView.stopRefresh();
                    ToastUtil.showShortToast(getActivity(), "请检查网络连接!");
                }
            }
        });
    }

    /**
     * Fetches the followed villages and the user's setting status, which decides how the setting
     * row and the grid are shown.
     */
    private void getAttentionList() {
        callAttention = ServiceFactory.createServiceFrom(RequestApiService.class).getAttentionCity(userId);
        callAttention.enqueue(new MyCallBack<JsonResultBase<CountryAttentionModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<CountryAttentionModel> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // A callback can arrive after the activity is gone, so it returns before touching
                // any view.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The clearing happens before the code check, so a refresh answered with a non-200
                // code leaves both attention lists empty.
                if (isPullRefresh) {
                    mAttentionData.clear();
                    mAttentionAllData.clear();
                    isPullRefresh = false;
                }
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mCountryPersonInfo=listJsonResultBase.getData().getCountryVillager();
                        userSet=listJsonResultBase.getData().getUserSet();
                        // userSet "3" or "0" hides both the setting row and the no-setting link.
                        // "2" shows the row with the button disabled, and "4" shows it with the
                        // button enabled and a prompt text. Any other value, including null, shows
                        // both the row and the link.
                        if ("3".equals(listJsonResultBase.getData().getUserSet())
                                ||"0".equals(listJsonResultBase.getData().getUserSet())) {
                            linear_layout_country_setting.setVisibility(View.GONE);
                            tv_no_setting_country.setVisibility(View.GONE);
                        }else if("2".equals(listJsonResultBase.getData().getUserSet())){//审核中
                            tv_setting_my_country.setEnabled(false);
                            tv_setting_my_country.setText("乡村正在审核中");
                            linear_layout_country_setting.setVisibility(View.VISIBLE);
                            tv_no_setting_country.setVisibility(View.GONE);
                        }else if("4".equals(listJsonResultBase.getData().getUserSet())){//审核失败
                            tv_setting_my_country.setEnabled(true);
                            tv_setting_my_country.setText("乡村审核失败，请完善资料");
                            linear_layout_country_setting.setVisibility(View.VISIBLE);
                            tv_no_setting_country.setVisibility(View.GONE);
                        } else {
                            linear_layout_country_setting.setVisibility(View.VISIBLE);
                            tv_no_setting_country.setVisibility(View.VISIBLE);
                        }
                        // Example: 10 villages before expansion put all 10 into mAttentionAllData,
                        // indices 0 to 5 into mAttentionData, and show the more row, whose tap
                        // then copies all 10. Exactly 6 are shown directly with no more row. After
                        // expansion, entries are appended unless a pull-refresh cleared the list
                        // first.
                        if (isLoadMore) {
                            mAttentionData.addAll(listJsonResultBase.getData().getList());
                        } else {
                            if (listJsonResultBase.getData().getList().size() > 6) {
                                mAttentionAllData.addAll(listJsonResultBase.getData().getList());
                                linear_layout_more_country.setVisibility(View.VISIBLE);
                                for (int i = 0; i < 6; i++) {
                                    mAttentionData.add(listJsonResultBase.getData().getList().get(i));
                                }
                            } else {
                                mAttentionData.addAll(listJsonResultBase.getData().getList());
                                linear_layout_more_country.setVisibility(View.GONE);
                            }

                        }
                        setAttentionAdapter();
                        state_layout.onComplete();
                        isNull();
                    }
                } else {
                    ToastUtil.showShortToast(getActivity(), listJsonResultBase.getMessage());
                }
                // Reached by every response that passes the activity check, whatever its code, so
                // the refresh header always closes.
                mXRefreshView.stopRefresh();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A failure only closes the refresh header; the lists keep their contents.
                mXRefreshView.stopRefresh();
            }
        });
    }

    private void setAttentionAdapter() {
        // The adapter is built once over mAttentionData and later only notified, since it reads
        // that same list. When NotNull.isNotNull rejects the list, the header and the grid are
        // hidden.
        if (NotNull.isNotNull(mAttentionData)) {
            tv_hot.setVisibility(View.VISIBLE);
            gv_hot_country.setVisibility(View.VISIBLE);
            if (mAttentionAdapter == null) {
                mAttentionAdapter = new CommonAdapter<CountryHotModel>(getActivity(),
                        mAttentionData, R.layout.hot_country_grid_item) {
                    @Override
                    public void convert(ViewHolder helper, CountryHotModel item) {
                        helper.setText(R.id.textShopAdvertise, item.getCountryName());
                        helper.setImageFormUrl(R.id.imageShopAdvertise, item.getCountryImage());
                        ImageView iv_myCountry = helper.getView(R.id.iv_my_country);
                        // Type is compared as the string "1", which alone shows the marker icon on
                        // the cell.
                        if ("1".equals(item.getType())) {
                            iv_myCountry.setVisibility(View.VISIBLE);
                        } else {
                            iv_myCountry.setVisibility(View.GONE);
                        }
                    }
                };
                gv_hot_country.setAdapter(mAttentionAdapter);
            } else {
                mAttentionAdapter.notifyDataSetChanged();
            }
        } else {
            tv_hot.setVisibility(View.GONE);
            gv_hot_country.setVisibility(View.GONE);
        }
    }

    /**
     * 获取乡村资讯信息
     */
    private void getCountryInfo(int pages, String pageSizes, String pUi) {
        // Requests one page of news for the user. pages is the value captured at call time, not
        // the shared counter.
        callCountryInfo = ServiceFactory.createServiceFrom(
                RequestApiService.class).getCountryInfoList(pages, pageSizes, pUi + "");
        callCountryInfo.enqueue(new MyCallBack<JsonResultBase<List<CountryNoticeModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryNoticeModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A pull-refresh clears the list exactly once, no matter which tab is checked.
                if (isRefresh) {
                    mCountryInfoData.clear();
                    isRefresh = false;
                }
                // When the news tab is checked, a page-1 response also replaces the list instead
                // of appending to it. A tab click with 40 items loaded clears them and puts back
                // the first 20.
                if (rb_country_info.isChecked()) {
                    if (pages == 1) {
                        if (NotNull.isNotNull(mCountryInfoData)) {
                            mCountryInfoData.clear();
                        }
                        if (NotNull.isNotNull(mCountryInfoAdapter)) {
                            mCountryInfoAdapter.notifyDataSetChanged();
                        }
                    }
                }
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        if (rb_country_info.isChecked()) {
                            lv_country_infomation.setVisibility(View.VISIBLE);
                        }
                        mCountryInfoData.addAll(listJsonResultBase.getData());
                        // 小于一页
                        if (mCountryInfoData.size() < Integer.valueOf(pageSize)) {
                        }
                        setCountryInfoAdaptert();
                        state_layout.onComplete();
                    } else {
                        // No data with an empty list hides the news list; no data with items
                        // already loaded marks loading as complete, so the footer stops asking for
                        // more.
                        if (mCountryInfoData.size() == 0) {
                            lv_country_infomation.setVisibility(View.GONE);
                        } else {
                            mXRefreshView.setLoadComplete(true);
                        }
                    }
                    isNull();
                } else {
                    // A non-200 code shows the server message and turns load-more off until a
                    // refresh or tab click turns it back on.
                    ToastUtil.showShortToast(mContext, listJsonResultBase.getMessage());
                    mXRefreshView.setPullLoadEnable(false);
                }
                // Every response passing the activity check ends the load-more footer.
                mXRefreshView.stopLoadMore(true);
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The page is stepped back so the next load-more asks for the same page again;
                // page 1 is never lowered. With nothing loaded, load-more is turned off; otherwise
                // only the footer is stopped.
                if (page > 1)
                    page -= 1;
                if (mCountryInfoData.size() == 0) {
                    mXRefreshView.setPullLoadEnable(false);
                } else {
                    mXRefreshView.stopLoadMore(true);
                }
            }
        });
    }


    private void setCountryInfoAdaptert() {
        // Same pattern as the grid: the adapter is created once over mCountryInfoData and notified
        // afterwards.
        if (mCountryInfoAdapter == null) {
            mCountryInfoAdapter = new CommonAdapter<CountryNoticeModel>(mContext,
                    mCountryInfoData, R.layout.country_information_item) {
                @Override
                public void convert(ViewHolder helper, CountryNoticeModel item) {
                    ((TextView) helper.getView(R.id.tv_country_info)).setVisibility(View.GONE);
                    // The title is the type name in corner brackets followed by the title:
                    // typeName A and title B give 【A】B. The image is only set when titleImg passes
                    // NotNull.
                    helper.setText(R.id.tv_country_info_title, "【" + item.getTypeName() + "】" + item.getTitle());
                    helper.setText(R.id.tv_country_info_content, item.getBiref());
                    if (NotNull.isNotNull(item.getTitleImg())) {
                        helper.setImageFormUrl(R.id.iv_country_info,
                                item.getTitleImg());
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
        // All five views send their clicks to onClick below, which tells them apart by id.
        rb_country_info.setOnClickListener(this);
        rb_country_join.setOnClickListener(this);
        tv_setting_my_country.setOnClickListener(this);
        tv_no_setting_country.setOnClickListener(this);
        linear_layout_more_country.setOnClickListener(this);
        gv_hot_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match mAttentionData because the grid's adapter reads that list; the
                // network is checked before five of the item's fields are passed to
                // CountryVillageActivity.
                if (Tools.CheckNetworkState(getActivity())) {
                    Intent intent = new Intent(getActivity(), CountryVillageActivity.class);
                    intent.putExtra("countryId", mAttentionData.get(position).getCountryId());
                    intent.putExtra("countryName", mAttentionData.get(position).getCountryName());
                    intent.putExtra("chatRoomId", mAttentionData.get(position).getChatRoomId());
                    intent.putExtra("countryCode", mAttentionData.get(position).getCountryCode());
                    intent.putExtra("townCode", mAttentionData.get(position).getTownCode());
                    startActivity(intent);
                } else {
                    ToastUtil.showShortToast(mContext, "网络不给力,请检查您的网络连接");
                }
            }
        });

        lv_country_infomation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Opening a news item requires a login; otherwise the login screen opens. Items
                // whose typeId fails NotNull ignore the tap.
                if (UserManager.getInstance().isLogin()) {
                    if (NotNull.isNotNull(mCountryInfoData.get(position).getTypeId())) {
                        JumpHelp.onNoticeTypeJump(mContext
                                , mCountryInfoData.get(position).getTypeId()
                                , mCountryInfoData.get(position).getId()
                                , mCountryInfoData.get(position).getTitle(),mCountryInfoData.get(position).getAnswerCount(),mCountryInfoData.get(position).getReanswerFlag());
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        lv_country_join.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rules as the news list, reading from mMyJoinData.
                if (UserManager.getInstance().isLogin()) {
                    if (NotNull.isNotNull(mMyJoinData.get(position).getTypeId())) {

                        JumpHelp.onNoticeTypeJump(mContext
                                , mMyJoinData.get(position).getTypeId()
                                , mMyJoinData.get(position).getId()
                                , mMyJoinData.get(position).getTitle(),mMyJoinData.get(position).getAnswerCount(),mMyJoinData.get(position).getReanswerFlag());
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the switch only handles this fragment's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_setting_my_country:
                Intent intent;
                // A logged-in user opens the personal information screen. With status "4", the
                // villager info and type from the last attention response are attached. Without a
                // login, the login screen opens.
                if (UserManager.getInstance().isLogin()) {
                    intent = new Intent(mContext, CountryPersonalInformationActivity.class);
                    if("4".equals(userSet)){
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("mCountryPersonInfo",mCountryPersonInfo);
                        bundle.putString("mCountryPersonType", String.valueOf(userSet));
                        intent.putExtras(bundle);
                    }
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.tv_no_setting_country:
                // A logged-in user gets noNotice, which needs a numeric userId; otherwise the
                // login screen opens.
                if (UserManager.getInstance().isLogin()) {
                    noNotice();
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.linear_layout_more_country:
                // Expands the grid: it hides the more row, sets isLoadMore so later responses
                // append the full list, and swaps in every entry from mAttentionAllData.
                linear_layout_more_country.setVisibility(View.GONE);
                isLoadMore = true;
                mAttentionData.clear();
                mAttentionData.addAll(mAttentionAllData);
                mAttentionAdapter.notifyDataSetChanged();
                break;
            case R.id.rb_country_info:
                // Switching tabs shows that tab's list, hides the other one, re-enables load-more
                // and reloads page 1; the callback clears the list because the tab is checked and
                // pages is 1.
                lv_country_infomation.setVisibility(View.VISIBLE);
                lv_country_join.setVisibility(View.GONE);
                mXRefreshView.setPullLoadEnable(true);
                mXRefreshView.setLoadComplete(false);
                page = 1;
                getCountryInfo(page, pageSize, userId);
                break;
            case R.id.rb_country_join:
                lv_country_join.setVisibility(View.VISIBLE);
                lv_country_infomation.setVisibility(View.GONE);
                mXRefreshView.setPullLoadEnable(true);
                mXRefreshView.setLoadComplete(false);
                pageJoin = 1;
                getMyJoinData(pageJoin, pageSize, userId);
                break;
        }
    }


    /**
     * 获取参与条目信息
     */
    private void getMyJoinData(int pages, String pageSizes, String pUi) {
        // Mirrors getCountryInfo for the joined-items list, using pageJoin and isJoinRefresh.
        callMyJoin = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getMyJoinList(pages, pageSizes, pUi);
        callMyJoin.enqueue(new MyCallBack<JsonResultBase<List<CountryNoticeModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryNoticeModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A pull-refresh clears this list exactly once, no matter which tab is checked.
                if (isJoinRefresh) {
                    mMyJoinData.clear();
                    isJoinRefresh = false;
                }
                // When the joined tab is checked, a page-1 response replaces the list instead of
                // appending to it.
                if (rb_country_join.isChecked()) {
                    if (pages == 1) {
                        if (NotNull.isNotNull(mMyJoinData)) {
                            mMyJoinData.clear();
                        }
                        if (NotNull.isNotNull(mMyJoinAdapter)) {
                            mMyJoinAdapter.notifyDataSetChanged();
                        }
                    }
                }
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mMyJoinData.addAll(listJsonResultBase.getData());
                        // 小于一页
                        if (mMyJoinData.size() < Integer.valueOf(pageSize)) {
                        }
                        setCountryJoinAdaptert();
                        state_layout.onComplete();
                    } else {
                        // No data with an empty list hides the joined list; with items already
                        // loaded, loading is marked complete.
                        if (mMyJoinData.size() == 0) {
                            lv_country_join.setVisibility(View.GONE);
                        } else {
                            mXRefreshView.setLoadComplete(true);
                        }
                    }
                    isNull();
                } else {
                    // A non-200 code shows the server message and turns load-more off.
                    ToastUtil.showShortToast(mContext, listJsonResultBase.getMessage());
                    mXRefreshView.setPullLoadEnable(false);
                }
                mXRefreshView.stopLoadMore(true);
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The page is stepped back so the next load-more retries it. Unlike the news
                // failure path, this one only stops the footer and leaves load-more enabled.
                if (pageJoin > 1)
                    pageJoin -= 1;
                mXRefreshView.stopLoadMore(true);
            }
        });
    }

    private void setCountryJoinAdaptert() {
        // The adapter is created once over mMyJoinData and then only notified; its rows are filled
        // the same way as the news rows.
        if (mMyJoinAdapter == null) {
            mMyJoinAdapter = new CommonAdapter<CountryNoticeModel>(mContext,
                    mMyJoinData, R.layout.country_information_item) {
                @Override
                public void convert(ViewHolder helper, CountryNoticeModel item) {
                    ((TextView) helper.getView(R.id.tv_country_info)).setVisibility(View.GONE);
                    helper.setText(R.id.tv_country_info_title, "【" + item.getTypeName() + "】" + item.getTitle());
                    helper.setText(R.id.tv_country_info_content, item.getBiref());
                    if (NotNull.isNotNull(item.getTitleImg())) {
                        helper.setImageFormUrl(R.id.iv_country_info,
                                item.getTitleImg());
                    }
                }
            };
            lv_country_join.setAdapter(mMyJoinAdapter);
        } else {
            mMyJoinAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a user update setting userSet to "0" and hides the setting row when the server answers
     * 200; any other code or a failure shows a toast instead.
     */
    private void noNotice() {
        userInfoDetail=new UserInfoDetail();
        // Integer.valueOf throws NumberFormatException if userId is null or not numeric.
        userInfoDetail.setId(Integer.valueOf(userId));
        userInfoDetail.setUserSet("0");
        // Gson leaves out null fields by default, so the JSON body carries the id, userSet and any
        // non-null defaults of UserInfoDetail.
        Call<JsonResultBase<UserInfoDetail>> call = ServiceFactory.createServiceFrom(RequestApiService.class).updateUserInfo(new Gson().toJson(userInfoDetail));
        call.enqueue(new MyCallBack<JsonResultBase<UserInfoDetail>>() {
            @Override
            public void onSuccessful(JsonResultBase<UserInfoDetail> userInfoDetailJsonResultBase) {
                super.onSuccessful(userInfoDetailJsonResultBase);
                if (userInfoDetailJsonResultBase.getCode()==200) {
                    linear_layout_country_setting.setVisibility(View.GONE);
                }else{
                    ToastUtil.showShortToast(mContext,userInfoDetailJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(mContext,info);
            }
        });
    }

    private void isLoadMore() {
        // Turns load-more off only when both lists hold fewer than pageSize items: 12 and 7 with a
        // page size of 20 turn it off, while 25 and 7 leave it on.
        if (mCountryInfoData.size() < Integer.valueOf(pageSize) && mMyJoinData.size() < Integer.valueOf(pageSize)) {
            mXRefreshView.setPullLoadEnable(false);
        }
    }
    @Override
    public boolean handleMessage(Message msg) {
        // Returns false, so no message is treated as handled here.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown, matching the register call in initValues.
        EventBus.getDefault().unregister(this);
    }

}
