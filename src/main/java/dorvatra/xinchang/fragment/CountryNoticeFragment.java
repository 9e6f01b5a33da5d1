/*
 * Shows a paged list of notices for the town and country codes passed in the fragment arguments,
 * plus a top banner that cycles through notice titles. initValues fires the first list request,
 * starts the banner timer and the title request, then wires the pull-to-refresh view, whose
 * refresh and load-more callbacks feed back into the same two request methods. List and title
 * replies land in mData and mTitleData, which the adapter and the timer handler read; the flags
 * isPullRefresh and isRefresh tell a reply to clear old data first. onDestroy stops the timer loop
 * and drops queued ticks.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CountryNoticeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.AutoVerticalScrollTextView;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.JumpHelp;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class CountryNoticeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;
    @Bind(R.id.list_country_notice)
    ListView list_country_notice;
    @Bind(R.id.state_layout)
    MultiStateLayout state_layout;
    @Bind(R.id.textview_auto_roll)
    AutoVerticalScrollTextView textview_auto_roll;
    @Bind(R.id.ib_close)
    ImageButton ib_close;
    @Bind(R.id.rel_layout_top)
    RelativeLayout rel_layout_top;
    private Call<JsonResultBase<List<CountryNoticeModel>>> call;
    private Call<JsonResultBase<List<CountryNoticeModel>>> callTitle;
    /**
     * Backing list of the adapter: the adapter is built once over this same list, so rows change
     * only by editing it in place and calling notifyDataSetChanged.
     */
    private List<CountryNoticeModel> mData;
    private List<CountryNoticeModel> mTitleData;
    private CommonAdapter<CountryNoticeModel> mAdapter;
    /**
     * Set by a pull refresh so that the next list reply clears mData before appending; isRefresh
     * does the same for the title data and the banner index.
     */
    private boolean isPullRefresh = false;
    private boolean isRefresh = false;
    /**
     * One-based page number sent with each list request; load-more increments it before the call
     * and a failed call steps it back.
     */
    private int page = 1;
    private String pageSize = "20";
    private String userId;
    private String townCode;
    private String countryCode;
    private HashMap<String, String> map;
    /**
     * Loop flag for the banner timer thread; onDestroy sets it false so the thread leaves its loop
     * at the next check.
     */
    private boolean isRunning = true;
    /**
     * Index into mTitleData of the title on the banner; the banner click opens this entry.
     */
    private int number = 0;
    /**
     * Set once the user closes the banner, so later title replies keep it hidden.
     */
    private boolean isShowTitle = false;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_beautiful_country, null);
        mData = new ArrayList<>();
        mTitleData = new ArrayList<>();
        map = new HashMap<>();
        return view;
    }

    @Override
    protected void initValues() {
        // A null countryCode is allowed here and only skips the first title request.
        countryCode = getArguments().getString("countryCode");
        townCode = getArguments().getString("townCode");
        //获取当前登录用户的id
        if (UserManager.getInstance().isLogin()) {
            userId = UserManager.getInstance().getUserId() + "";
        } else {
            // Guest users are sent as "-1" for the list request's user id.
            userId = "-1";
        }
        if (Tools.CheckNetworkState(getActivity())) {
            getNoticeList(page, pageSize, userId, townCode, countryCode);
            VerticalScroll();
            if (NotNull.isNotNull(countryCode)) {
                getNoticeTitle();
            }
        } else {
            state_layout.showNoNetWorkLayout();
        }
        // Refresh listeners are installed even with no network, so a later pull can still load the
        // list.
        initXRefreshView();
    }

    /**
     * 获取乡情公告列表信息
     */
    private void getNoticeList(int pages, String pageSizes, String pUi, String townCodes, String countryCodes) {
        // Each call replaces the stored Call; every callback branch that touches views first
        // checks that the activity is still alive and not finishing.
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getCountryNoticeList(pages, pageSizes, pUi, townCodes, countryCodes);
        call.enqueue(new MyCallBack<JsonResultBase<List<CountryNoticeModel>>>() {

            @Override
            public void onSuccessful(JsonResultBase<List<CountryNoticeModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Clearing happens when the new page arrives, not when the pull starts, so old
                    // rows stay visible until the reply; notifying at once keeps the adapter in
                    // step with the emptied list.
                    if (isPullRefresh) {
                        mData.clear();
                        isPullRefresh = false;
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            mData.addAll(listJsonResultBase.getData());
                            // Compares the total loaded so far, not this page's size, with the
                            // page size of 20: a first page of 15 items gives 15 < 20 and turns
                            // off load-more, while a first page of 20 leaves it on.
                            if (mData.size() < Integer.valueOf(pageSize)) {
                                mXRefreshView.setPullLoadEnable(false);
                            }
                            setAdapter();

                            state_layout.onComplete();
                        } else {
                            // A 200 reply with no data means the end: with nothing loaded the
                            // empty state is shown and both gestures are disabled, otherwise the
                            // footer is marked complete.
                            if (mData.size() == 0) {
                                state_layout.showEmptyLayout();
                                mXRefreshView.setPullLoadEnable(false);
                                mXRefreshView.setPullRefreshEnable(false);
                            } else {
                                mXRefreshView.setLoadComplete(true);
                                ToastUtil.showLong(mContext, "数据全部加载完毕!");
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(mContext, listJsonResultBase.getMessage());
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    // Both indicators are stopped on every live reply, whichever gesture started
                    // it.
                    mXRefreshView.stopRefresh();
                    mXRefreshView.stopLoadMore(true);
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Undoing the increment made by onLoadMore lets the next pull-up ask for the
                    // same page again: a failed page 3 returns page to 2, and the next load-more
                    // requests 3.
                    if (page > 1) {
                        page--;
                    }
                    // With no rows the error layout replaces the list; otherwise the loaded rows
                    // stay and only the footer stops.
                    if (mData.size() == 0) {
                        mXRefreshView.setPullLoadEnable(false);
                        state_layout.showErrorLayout(info);
                    } else {
                        mXRefreshView.stopLoadMore(true);
                    }
                    mXRefreshView.stopRefresh();
                }
            }
        });
    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<CountryNoticeModel>(mContext, mData, R.layout.fragment_notice_item1) {
                @Override
                public void convert(ViewHolder helper, CountryNoticeModel item) {
                    helper.setText(R.id.tv_notice_item1_time, Tools.paseTime(item.getCreateOn()));
                    helper.setText(R.id.tv_notice_item1_title, "【" + item.getTypeName() + "】" + item.getTitle());
                    ImageView imageView = helper.getView(R.id.iv_notice_item1);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Width is the screen width less 40dp and height keeps a 649:364 ratio with
                    // integer division; on a 1080px screen at density 3 that is 1080 - 120 = 960
                    // wide and 960 * 364 / 649 = 538 high.
                    params.width = DisplayUtil.getScreenWidthPx(mContext) - DisplayUtil.dip2px(getActivity(), 40);
                    params.height = params.width * 364 / 649;
                    imageView.setLayoutParams(params);
                    helper.setLongImageFormUrl(R.id.iv_notice_item1, item.getTitleImg());
                }
            };
            // The adapter is attached only on the first data; later pages reach the screen through
            // notifyDataSetChanged on the shared mData.
            list_country_notice.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取音板信息标题
     */
    private void getNoticeTitle() {
        // The request map is a field reused across calls, so each call overwrites pCc and pTc; pUi
        // is put only when a user is logged in.
        map.put("pCc", countryCode);
        map.put("pTc", townCode);
        if (UserManager.getInstance().isLogin()) {
            map.put("pUi", UserManager.getInstance().getUserId() + "");
        }
        callTitle = ServiceFactory.createServiceFrom(RequestApiService.class).getCountryNoticeTitle(map);
        callTitle.enqueue(new MyCallBack<JsonResultBase<List<CountryNoticeModel>>>() {

            @Override
            public void onSuccessful(JsonResultBase<List<CountryNoticeModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // A refresh drops the old titles and restarts the banner at index 0 before the
                    // new list is appended.
                    if (isRefresh) {
                        mTitleData.clear();
                        number = 0;
                        isRefresh = false;
                    }
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            rel_layout_top.setVisibility(View.VISIBLE);
                            mTitleData.addAll(listJsonResultBase.getData());
                            // The first title shows at once; the timer moves on from it.
                            textview_auto_roll.setText(mTitleData.get(0).getTitle());
                        } else {
                            rel_layout_top.setVisibility(View.GONE);
                        }
                    }
                    // Checked last so that a banner the user closed stays hidden even after a
                    // fresh successful load.
                    if (isShowTitle) {
                        rel_layout_top.setVisibility(View.GONE);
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
     * 头部循环滚动
     */
    private void VerticalScroll() {
        // The background thread only sleeps and posts message 200 every 3000 ms; the text change
        // happens in the handler on its looper thread, since views must not be touched from this
        // thread.
        new Thread() {
            @Override
            public void run() {
                while (isRunning) {
                    SystemClock.sleep(3000);
                    handler.sendEmptyMessage(200);
                }
            }
        }.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() != null) {
                // Cycles only with at least two titles; with three titles number goes 0, 1, 2,
                // then wraps to 0 on the next tick.
                if (msg.what == 200 && NotNull.isNotNull(mTitleData) && mTitleData.size() > 1) {
                    textview_auto_roll.next();
                    number++;
                    if (number >= mTitleData.size()) {
                        number = 0;
                    }
                    textview_auto_roll.setText(mTitleData.get(number).getTitle());
                }
            }
        }
    };

    private void initXRefreshView() {
        // Auto load-more fetches the next page when the list scrolls to its end; the custom header
        // replaces the library's default pull header.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(mContext));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSlience) {
                // A load-more appends, so the clear-on-reply flag is reset before requesting page
                // + 1.
                isPullRefresh = false;
                page++;
                getNoticeList(page, pageSize, userId, townCode, countryCode);
            }

            @Override
            public void onRefresh() {
                if (Tools.CheckNetworkState(getActivity())) {
                    // Re-enables load-more and clears the complete state an earlier end-of-data
                    // reply set, resets to page 1 and reloads both list and titles; this title
                    // reload runs even when countryCode is null.
                    mXRefreshView.setPullLoadEnable(true);
                    mXRefreshView.setLoadComplete(false);
                    isPullRefresh = true;
                    isRefresh = true;
                    page = 1;
                    getNoticeList(page, pageSize, userId, townCode, countryCode);
                    getNoticeTitle();
                } else {
                    mXRefreshView.stopRefresh();
                    ToastUtil.showShortToast(getActivity(), "请检查网络连接!");
                }
            }
        });
    }

    @Override
    protected void initListener() {
        list_country_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guests are sent to the login screen; logged-in users jump by the row's type id,
                // and rows without one do nothing.
                if (UserManager.getInstance().isLogin()) {
                    if (NotNull.isNotNull(mData.get(position).getTypeId())) {
                        //根据消息类型跳转
                        JumpHelp.onNoticeTypeJump(mContext, mData.get(position).getTypeId(), mData.get(position).getId(), mData.get(position).getTitle(), mData.get(position).getAnswerCount(), mData.get(position).getReanswerFlag());
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        textview_auto_roll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    if (NotNull.isNotNull(mTitleData.get(number).getTypeId())) {
                        //根据消息类型跳转
                        JumpHelp.onNoticeTypeJump(mContext, mTitleData.get(number).getTypeId(), mTitleData.get(number).getId(), mTitleData.get(number).getTitle(), mTitleData.get(number).getAnswerCount(), mTitleData.get(number).getReanswerFlag());
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner and sets isShowTitle so later title replies do not show it
                // again.
                rel_layout_top.setVisibility(View.GONE);
                isShowTitle = true;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the timer loop at its next check and removes ticks already queued for the handler.
        isRunning = false;
        handler.removeMessages(200);
    }
}
