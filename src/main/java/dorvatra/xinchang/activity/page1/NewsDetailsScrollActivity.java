/*
 * Shows one news article, or one notice when a countryType extra is present, with its comments
 * below. The page loads in a WebView that forms the first header of a ListView. The second header
 * holds the share bar and the comment label, and paged comments follow. initView reads the intent
 * extras and builds both headers, and initValues then needs those fields to load the page and the
 * first comment page. Refresh, load-more and each post feed requestNewsComment, which merges pages
 * into mDataCommentP for setParentAdapter. Tapping a comment stores the reply target in flag,
 * itemParentPosition and the shared model, and the send button posts it. The page's script calls
 * jsAppShareVal to supply the title, the share data and the content state.
 */
package dorvatra.xinchang.activity.page1;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.face.FaceVPAdapter;
import dorvatra.xinchang.customview.face.FaceView;
import dorvatra.xinchang.customview.face.TextTools;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.CollectManager;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.ShardManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.NewsCommentDataModel;
import dorvatra.xinchang.model.NewsCommentModel;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.AnimatorUtils;
import dorvatra.xinchang.utils.CommentTextView;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class NewsDetailsScrollActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts as the NewsTitle extra and is replaced by the title the page script passes in. The
     * ib_back restore and the collect action show or send the current value.
     */
    private String newsTitle;
    /**
     * 评论输入、发送和评论列表
     */
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.text_send)
    TextView textSend;
    @Bind(R.id.list_comment)
    ListView listComment;
    @Bind(R.id.x_refresh_view)
    XRefreshView xRefreshView;
    /**
     * 无网络的页面布局
     */
    @Bind(R.id.nonetwork_layout)
    LinearLayout no_network_layout;
    /**
     * 返回、标题、编辑
     */
    @Bind(R.id.ib_back)
    ImageButton ib_back;
    @Bind(R.id.btn_right)
    Button btn_right;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_error_hint)
    TextView tvErrorHint;
    @Bind(R.id.layout_error_layout)
    RelativeLayout layoutErrorLayout;

    /**
     * Share bar inside shareCommentHeaderView, found in initHeaderView. It is made visible once
     * the page finishes loading.
     */
    private ShardManager mShardManager;

    /**
     * 展示表情键盘
     */
    @Bind(R.id.vp_bottom_face)
    ViewPager vp_bottom_face;
    @Bind(R.id.layout_panelroot)
    KPSwitchPanelRelativeLayout layout_panelroot;
    @Bind(R.id.main_activity_emoji)
    ImageButton mIb_Face;
    @Bind(R.id.bottom_face_radiogroup)
    RadioGroup bottom_face_radiogroup;
    /**
     * One pager view per emoji page, filled in initFace in the same order as rbList.
     */
    private List<View> bottom_face_lsit = new ArrayList<>();
    /**
     * Page indicator buttons. Index i matches pager page i, so onPageSelected can check the button
     * by page number.
     */
    private ArrayList<RadioButton> rbList = new ArrayList<>();
    /**
     * 0:评论，1：父级评论，2：子级评论
     */
    private int flag = 0;
    /**
     * Index in mDataCommentP of the top-level comment being replied to, with -1 for none. The post
     * callback recomputes it from itemParentPosition before using it.
     */
    private int itemPosition;
    /**
     * Holds the id of the top-level comment under which a reply goes, not a position. After a post
     * it is used to find that comment's current index, and it is cleared when the post finishes
     * either way.
     */
    private String itemParentPosition;
    /**
     * Id of the news item or notice. initView overwrites this initial value with the NewsId extra,
     * which can leave it null, and then initValues loads nothing.
     */
    private String pNd = "363";
    /**
     * Sent as the page size. The end-of-data check in requestNewsComment compares against the
     * literal 20, not against this field.
     */
    private String pageSize = "20";
    /**
     * 1-based page number. Load-more increments it, refresh and a top-level post reset it to 1,
     * and a failed request above page 1 steps it back.
     */
    private int page = 1;
    /**
     * Only ever read here, so every post is sent with type "0".
     */
    private int type = 0;
    /**
     * True while the screen is collapsed to the comment-only view with the page and share bar
     * hidden.
     */
    private Boolean isCommentLayout = false;
    /**
     * Starts true, so the list cannot collapse until onScroll has once reported item 0 as first
     * visible.
     */
    private Boolean isBackPress = true;
    /**
     * Top-level comments from every loaded page. The same instance backs mParentAdapter, so clear,
     * addAll and remove show up after notifyDataSetChanged.
     */
    private List<NewsCommentModel> mDataCommentP;
    /**
     * Scratch reference to one parent's reply list. Every parent row bind and every reply deletion
     * overwrites it.
     */
    private List<NewsCommentModel.CommentNewsBean> mDataCommentC;
    private CommonAdapter<NewsCommentModel> mParentAdapter;
    /**
     * Adapter from the most recent setCommentChildData call. Each parent row with replies builds a
     * new one and installs it straight away.
     */
    private CommonAdapter<NewsCommentModel.CommentNewsBean> mSonAdapter;
    /**
     * Header at list position 0 that holds the WebView.
     */
    private View headerView;
    /**
     * Header at list position 1 that holds the share bar and the comment label.
     */
    private View shareCommentHeaderView;
    /**
     * Label above the comments. It is shown only when comments exist and the screen is not
     * collapsed.
     */
    private TextView text_comment;
    /**
     * 发表评论后重新加载时清空列表
     */
    private boolean isComment;
    /**
     * 上下拉刷新,加载更多数据
     * true刷新false加载更多
     */
    private boolean isRefresh;
    /**
     * The one request body reused for every post. Reply taps fill in pid, and hid for notices, and
     * a top-level send resets pid to "0".
     */
    private NewsCommentDataModel model;

    /**
     * Exposed to the page as "jsObject" in getWebSetting.
     */
    private JSInterfaceForNews jsInterface;
    /**
     * WebView、分享布局
     */
    private WebView webNewsContent;
    /**
     * WebView设置的配置类
     */
    private WebSettings mWebSettings;
    /**
     * 分享导航的数据
     */
    private List<String> mDataList;
    /**
     * Share data that the page script fills through jsAppShareVal and that the share popups read.
     */
    private ShardModel shard;
    /**
     * Set for a top-level post, so the next adapter update scrolls the list back up.
     * setParentAdapter clears it on every call.
     */
    private Boolean isParentComment = false;
    /**
     * countryType extra. Null selects the news URLs and endpoints with pNd as a news id; any other
     * value selects the notice ones.
     */
    private String countryType;
    private Intent intent;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callComment != null) {
            callComment.cancel();
        }
        if (callCommentList != null) {
            callCommentList.cancel();
        }
        if (callDeleteComment != null) {
            callDeleteComment.cancel();
        }
        webNewsContent.destroy();
        InputTools.hideKeyboardComment(etComment);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_comment_scroll;
    }

    @Override
    protected void initView() {
        mDataCommentP = new ArrayList<>();
        model = new NewsCommentDataModel();
        // The NewsId extra is the id for both modes. countryType decides whether it is sent as a
        // news id or a notice id.
        pNd = getIntent().getStringExtra("NewsId");
        newsTitle = getIntent().getStringExtra("NewsTitle");
        countryType = getIntent().getStringExtra("countryType");
        jsInterface = new JSInterfaceForNews();
        shard = new ShardModel();
        /**分享数据*/
        mDataList = new ArrayList<>();
        initFace();
        // Must run before the addHeaderView calls below, because it creates both header views.
        initHeaderView();
        // Headers are added before any adapter is set, and in this order: headerView (the WebView)
        // is list position 0 and shareCommentHeaderView (share bar and comment label) is position 1. onScroll
        // and setParentAdapter depend on both indices.
        listComment.addHeaderView(headerView);
        listComment.addHeaderView(shareCommentHeaderView);
    }

    @Override
    protected void initValues() {
        // Order matters: index 0 is collect and index 1 is share. setShardData maps popup
        // positions by index, and the five-argument jsAppShareVal removes index 0 for notices.
        mDataList.add("收藏");
        mDataList.add("分享");

        // Without a network connection this method loads neither the page nor the comments. It
        // only shows the no-network layout.
        if (Tools.CheckNetworkState(context)) {
            // News pages use newsInfo.jsp with pNd and number=5. Notices use
            // countryAfficheInfoApp.jsp with the same id passed as pAd.
            if (countryType == null) {
                if (NotNull.isNotNull(pNd)) {
                    ProgressDialogUtil.createLoadingDialog(context, "正在加载数据");
                    webNewsContent.loadUrl(Config.API_URL + Config.path + "share/news/newsInfo.jsp?pNd=" + pNd + "&number=5");
                    webNewsContent.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Returning false makes the WebView load every link itself instead of
                            // handing it to another app.
                            return false;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // Shows the share bar only after the page has finished loading, so it
                            // never appears above an empty header. The comment request callbacks
                            // call dismissProgressDialog; this callback does not.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShardManager.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                    });
                }
            } else {
                if (NotNull.isNotNull(pNd)) {
                    ProgressDialogUtil.createLoadingDialog(context, "正在加载数据");
                    webNewsContent.loadUrl(Config.API_URL + Config.path + "share/country/countryAfficheInfoApp.jsp?pAd=" + pNd);
                    webNewsContent.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return false;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShardManager.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                }
            }
            // The first request runs with page 1 and isRefresh false. The list is still empty, so
            // the results are simply appended.
            requestNewsComment(pNd, page, pageSize);
            // Only sets the icon. btn_right gets its click listener from the five-argument
            // jsAppShareVal alone, and only when the content state is neither "0" nor "2".
            btn_right.setBackgroundResource(R.mipmap.morepoint);
            no_network_layout.setVisibility(View.GONE);
        } else {
            no_network_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        ib_back.setOnClickListener(this);
        textSend.setOnClickListener(this);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns load-more back on, because a short page may have switched it off.
                xRefreshView.setPullLoadEnable(true);
                page = 1;
                // Tells the response handler to clear the old list before adding page 1.
                isRefresh = true;
                requestNewsComment(pNd, page, pageSize);

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                isRefresh = false;
                // Incremented before the request is sent. onFailure steps it back, so a failed
                // load-more retries the same page.
                page++;
                requestNewsComment(pNd, page, pageSize);
            }
        });
        xRefreshView.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    isBackPress = false;
                }
                // With headerView at 0 and shareCommentHeaderView at 1, firstVisibleItem > 1 means both
                // headers have scrolled away, so the page collapses to the comment view.
                // isBackPress blocks this until the list has shown item 0 once. That stops the
                // smooth scroll back to the top from collapsing the page again while it passes
                // items above 1.
                if (!isBackPress && firstVisibleItem > 1) {
                    // The guard makes the title animation and the hiding run once per collapse and
                    // not on every scroll event past item 1.
                    if (!isCommentLayout) {
                        AnimatorUtils.playWithAfter(tv_title);
                        // The text changes 300 ms after the title animation starts.
                        tv_title.postDelayed(new Runnable() {
                            public void run() {
                                tv_title.setText("全部评论");
                            }
                        }, 300);
                        setViewGone();
                        headerView.setVisibility(View.GONE);
                        isCommentLayout = true;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_back:
                // Same restore as onBackPressed, except the title goes back to newsTitle rather
                // than a fixed text.
                if (isCommentLayout) {
                    setViewVisible();
                    AnimatorUtils.playWithAfter2(tv_title);
                    tv_title.postDelayed(new Runnable() {
                        public void run() {
                            tv_title.setText(newsTitle);
                        }
                    }, 300);
                    // The smooth scroll may stop short of the top, so after its 500 ms the list
                    // jumps to item 0 if it is not there yet.
                    listComment.smoothScrollToPositionFromTop(0, 0, 500);
                    listComment.postDelayed(new Runnable() {
                        public void run() {
                            if (listComment.getFirstVisiblePosition() != 0) {
                                listComment.setSelection(0);
                            }
                        }
                    }, 500);
                    isCommentLayout = false;
                    isBackPress = true;
                } else {
                    finish();
                }
                break;
            case R.id.tv_comment_more:
                Intent intent = new Intent(context, CompleteCommentActivity.class);
                intent.putExtra("CommentType", 3);
                intent.putExtra("newsId", pNd);
                startActivity(intent);
                break;
            case R.id.btn_right:
                setShardData();
                break;
            case R.id.text_send:
                // Logged-out users are sent to LoginActivity, and the typed text stays in the box.
                if (UserManager.getInstance().isLogin()) {
                    if (!Tools.CheckNetworkState(context)) {
                        ToastUtil.showShortToast(context, "网络连接失败,请检查您的网络连接");
                    } else {
                        // Reply mode is detected by flag != 0 and a full-width colon "：" in the input.
                        // Everything up to and including the first one is dropped, so "abc：hello"
                        // is posted as "hello". With no such colon the post becomes top-level even
                        // if a reply target was picked, because flag and the parent id are reset
                        // here.
                        if (NotNull.isNotNull(etComment.getText().toString().trim())) {
                            // The addCommentList callbacks, or its no-network branch, close this
                            // dialog.
                            ProgressDialogUtil.createLoadingDialog(context, "正在发表评论…", false);
                            String commentStr = etComment.getText().toString().trim();
                            if (flag != 0 && commentStr.contains("：")) {
                                commentStr = commentStr.substring(commentStr.indexOf("：") + 1, commentStr.length());
                            } else {
                                flag = 0;
                                itemParentPosition = null;
                            }
                            // Only a top-level post changes the model here. For replies, the
                            // tapped row's listener has already set pid, and hid for notices.
                            // Setting itemPosition to -1 and isParentComment to true makes the
                            // post callback reload page 1 and scroll up.
                            switch (flag) {
                                case 0:
                                    model.setPid("0");
                                    if (countryType != null) {
                                        model.setHid(null);
                                    }
                                    itemPosition = -1;
                                    isParentComment = true;
                                    break;
                                default:
                                    break;
                            }
                            model.setType(String.valueOf(type));
                            model.setUserId(String.valueOf(UserManager.getInstance().getUserId()));
                            model.setComment(TextTools.filerFace(1000, commentStr));
                            // News comments carry the id as newsId and notice comments carry it as
                            // afficheId.
                            if (countryType == null) {
                                model.setNewsId(pNd);
                            } else {
                                model.setAfficheId(pNd);
                            }
                            addCommentList(model);
                            InputTools.hideKeyboardComment(etComment);
                            if (layout_panelroot.getVisibility() == View.VISIBLE) {
                                layout_panelroot.setVisibility(View.GONE);
                            }
                            // flag resets as soon as the post is sent. itemParentPosition stays
                            // set until the post callback has used it to find the parent.
                            flag = 0;
                        } else {
                            ToastUtil.showShortToast(context, "请输入你要评论的内容");
                            etComment.requestFocus();
                        }
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Builds a new popup menu over btn_right from mDataList on each tap. For notices, position 0
     * shares, because jsAppShareVal removed the collect entry. For news, 0 collects (login
     * required) and 1 shares.
     */
    private void setShardData() {
        PopupShardImp mPopupShardImp = new PopupShardImp(context, mDataList, btn_right);
        mPopupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {
            @Override
            public void selected(View view, String item, int position) {
                if (NotNull.isNotNull(countryType)) {
                    switch (position) {
                        case 0:
                            new ShardPopupWindowImp(context, btn_right, shard, ShardManager.ZX_SHARETYPE_NOTICE, "" + pNd);
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            if (UserManager.getInstance().isLogin()) {
                                CollectManager manager = new CollectManager(context);
                                manager.setLogoId(pNd);
                                manager.setTitle(newsTitle);
                                manager.setType(7);
                                manager.collectMethod();
                            } else {
                                intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case 1:
                            new ShardPopupWindowImp(context, btn_right, shard, ShardManager.ZX_SHARETYPE_NEWS, "" + pNd);
                            break;
                    }
                }

            }
        });
    }

    /**
     * 新闻的评论
     */
    private Call<JsonResultBase<List<NewsCommentModel>>> callComment;

    /**
     * The parameters shadow the fields of the same names, so onFailure steps back the field
     * through NewsDetailsScrollActivity.this.page. userId stays null for logged-out users.
     */
    private void requestNewsComment(String pNd, int page, String pageSize) {
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = "" + UserManager.getInstance().getUserId();
        }
        if (countryType == null) {
            callComment = ServiceFactory.createServiceFrom(RequestApiService.class).getNewsComment(pNd, page, pageSize, userId);
        } else {
            callComment = ServiceFactory.createServiceFrom(RequestApiService.class).getCountryNoticeComment(pNd, page, pageSize, userId);
        }
        callComment.enqueue(new MyCallBack<JsonResultBase<List<NewsCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<NewsCommentModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (200 == listJsonResultBase.getCode()) {
                    // A refresh or a finished post replaces the list. Both flags are cleared here,
                    // so later pages append.
                    if (isRefresh || isComment) {
                        mDataCommentP.clear();
                        isComment = false;
                        isRefresh = false;
                    }
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mDataCommentP.addAll(listJsonResultBase.getData());
                        // Compares the total loaded, not the size of this page. A first page of 7
                        // gives 7 and turns load-more off. After pages of 20 and 5 the total is
                        // 25, so it stays on.
                        if (mDataCommentP.size() < 20) {
                            xRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        xRefreshView.setPullLoadEnable(false);
                    }
                    // The label is hidden in the collapsed view even when comments exist, matching
                    // setViewGone.
                    if (NotNull.isNotNull(mDataCommentP) && mDataCommentP.size() != 0) {
                        if (isCommentLayout) {
                            text_comment.setVisibility(View.GONE);
                        } else {
                            text_comment.setVisibility(View.VISIBLE);
                        }
                    } else {
                        text_comment.setVisibility(View.GONE);
                    }
                    setParentAdapter(mDataCommentP);
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                }
                // Both indicators stop whatever the response code, since the same request serves
                // refresh and load-more.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
                // Page 1 is never stepped back, so a failed first load leaves page at 1.
                if (page > 1) {
                    NewsDetailsScrollActivity.this.page--;
                }
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                dismissProgressDialog();
            }
        });
    }


    /**
     * The first call creates the adapter on the already-headed list. Later calls only notify,
     * because the adapter keeps the same list instance that the callers change.
     */
    private void setParentAdapter(List<NewsCommentModel> mDataCommentP) {
        if (mParentAdapter == null) {
            mParentAdapter = new CommonAdapter<NewsCommentModel>(context, mDataCommentP, R.layout.listitem_friend_circle_comment) {
                @Override
                public void convert(final ViewHolder helper, final NewsCommentModel commentP) {
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait, commentP.getUserImage(), true);
                    helper.setText(R.id.friend_circle_text_user_name, commentP.getNickName());
                    helper.setText(R.id.friend_circle_text_time, Tools.paseTimeList(commentP.getCommentTime()));
                    helper.setText(R.id.friend_circle_text_content, commentP.getComment());
                    helper.getView(R.id.friend_circle_text_user_level).setVisibility(View.GONE);
                    final TextView replyOrDelete = helper.getView(R.id.text_state_comment);
                    // A top-level row offers delete when its user id equals DemoHelper's current
                    // user name. Reply rows compare with UserManager's user id instead.
                    if (commentP.getUserId().equals(DemoHelper.getInstance().getCurrentUsernName())) {
                        replyOrDelete.setText(getResources().getString(R.string.delete));
                        replyOrDelete.setTextColor(0xffff0000);
                    } else {
                        replyOrDelete.setText(getResources().getString(R.string.comment));
                        replyOrDelete.setTextColor(ContextCompat.getColor(mContext, R.color.second_level_text_color));
                    }

                    replyOrDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Chooses the action by the label text set above, so delete and reply
                            // follow whatever the row shows.
                            if (replyOrDelete.getText().toString().equals(getResources().getString(R.string.delete))) {
                                deleteCommentData(commentP.getId(), helper.getPosition(), false, 0);
                            } else {
                                // flag 1 marks a reply to a top-level comment. For news, pid is
                                // that comment's id. For notices, pid is copied from the comment
                                // and hid is its id.
                                flag = 1;
                                itemPosition = helper.getPosition();
                                itemParentPosition = commentP.getId();
                                if (countryType == null) {
                                    model.setPid(commentP.getId());
                                } else {
                                    model.setPid(commentP.getPid());
                                    model.setHid(commentP.getId());
                                }
                                InputTools.showKeyboardComment(etComment, commentP.getNickName());
                            }
                        }
                    });
                    // News comments keep their replies in childCommentVos and notice comments in
                    // sonList.
                    if (countryType == null) {
                        mDataCommentC = commentP.getChildCommentVos();
                    } else {
                        mDataCommentC = commentP.getSonList();
                    }
                    // Each row's nested list gets the adapter just built for this comment, or no
                    // adapter when it has no replies, so a recycled row never keeps another
                    // comment's replies.
                    ListViewMeasure replyList = helper.getView(R.id.layout_comment_list);
                    if (NotNull.isNotNull(mDataCommentC)) {
                        setCommentChildData(mDataCommentC, helper, commentP);
                        replyList.setAdapter(mSonAdapter);
                    } else {
                        replyList.setAdapter(null);
                    }
                }
            };
            listComment.setAdapter(mParentAdapter);
        } else {
            if (isParentComment) {
                // With two headers this targets position 1, the share and label header. If the
                // list is not at position 0 after 500 ms, setSelection(0) moves it to the very
                // top.
                listComment.smoothScrollToPositionFromTop((listComment.getHeaderViewsCount() - 1), 0, 500);
                listComment.postDelayed(new Runnable() {
                    public void run() {
                        if (listComment.getFirstVisiblePosition() != 0) {
                            listComment.setSelection(0);
                        }
                    }
                }, 500);
                xRefreshView.setPullLoadEnable(true);
            }
            mParentAdapter.notifyDataSetChanged();
        }
        // Cleared on every call, so only the update that directly follows a top-level post scrolls
        // the list.
        isParentComment = false;
    }

    /**
     * Builds the adapter for one parent's replies. Each reply line has three clickable parts: the
     * author, the replied-to name and the text. All three act the same way: the user's own reply
     * asks for deletion and any other reply starts a reply to it.
     */
    private void setCommentChildData(final List<NewsCommentModel.CommentNewsBean> mDataCommentC, final ViewHolder helper, final NewsCommentModel commentP) {
        mSonAdapter = new CommonAdapter<NewsCommentModel.CommentNewsBean>(context, mDataCommentC, R.layout.activity_comment_text) {
            @Override
            public void convert(final ViewHolder holder, final NewsCommentModel.CommentNewsBean sonData) {
                TextView commentText = holder.getView(R.id.text_comment_msg);
                CommentTextView.with(commentText).setUserA(sonData.getNickName())
                        .setUserB(sonData.getPnickName())
                        .setCommentText(sonData.getComment()).show(new CommentTextView.CommentClickListener() {
                    @Override
                    public void onUserAClick(String userA) {
                        // Deleting needs both indexes: helper's position finds the parent in
                        // mDataCommentP and holder's position finds the reply in that parent's
                        // list.
                        if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())) {
                            deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                        } else {
                            // flag 2 marks a reply to a reply. itemParentPosition still names the
                            // top-level comment, so the post callback can swap in that parent's
                            // refreshed reply list.
                            flag = 2;
                            itemParentPosition = commentP.getId();
                            if (countryType == null) {
                                model.setPid(sonData.getId());
                            } else {
                                model.setPid(sonData.getPid());
                                model.setHid(sonData.getId());
                            }
                            InputTools.showKeyboardComment(etComment, sonData.getNickName());
                        }
                    }

                    @Override
                    public void onUserBClick(String userB) {
                        if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())) {
                            deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                        } else {
                            flag = 2;
                            itemParentPosition = commentP.getId();
                            if (countryType == null) {
                                model.setPid(sonData.getId());
                            } else {
                                model.setPid(sonData.getPid());
                                model.setHid(sonData.getId());
                            }
                            InputTools.showKeyboardComment(etComment, sonData.getNickName());
                        }
                    }

                    @Override
                    public void onCommentClick(String comment) {
                        if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())) {
                            deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                        } else {
                            flag = 2;
                            itemParentPosition = commentP.getId();
                            if (countryType == null) {
                                model.setPid(sonData.getId());
                            } else {
                                model.setPid(sonData.getPid());
                                model.setHid(sonData.getId());
                            }
                            InputTools.showKeyboardComment(etComment, sonData.getNickName());
                        }
                    }
                });
            }
        };
    }

    /**
     * The success data of this call is the parent's full updated reply list, which replaces the
     * one held for that parent.
     */
    private Call<JsonResultBase<List<NewsCommentModel.CommentNewsBean>>> callCommentList;

    /**
     * 发表评论
     *
     * @param model
     */
    private void addCommentList(NewsCommentDataModel model) {
        if (!Tools.CheckNetworkState(this)) {
            ToastUtil.showShortToast(context, "无网络连接，请检查您的网络连接");
            dismissProgressDialog();
        } else {
            if (countryType == null) {
                callCommentList = ServiceFactory.createServiceFrom(RequestApiService.class).addNewsComment(new Gson().toJson(model));
            } else {
                callCommentList = ServiceFactory.createServiceFrom(RequestApiService.class).addCountryNoticeComment(new Gson().toJson(model));
            }
            callCommentList.enqueue(new MyCallBack<JsonResultBase<List<NewsCommentModel.CommentNewsBean>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<NewsCommentModel.CommentNewsBean>> listJsonResultBase) {
                    super.onSuccessful(listJsonResultBase);
                    if (200 == listJsonResultBase.getCode()) {
                        ToastUtil.showShortToast(context, "发表成功");
                        // Finds the parent's current index by id. Each mismatch sets -1 and a
                        // match stops the loop. With ids [a, b, c] and parent b, i=0 sets -1 and
                        // i=1 sets 1 and breaks.
                        if (NotNull.isNotNull(itemParentPosition)) {
                            int length = mDataCommentP.size();
                            for (int i = 0; i < length; i++) {
                                if (mDataCommentP.get(i).getId().equals(itemParentPosition)) {
                                    itemPosition = i;
                                    break;
                                } else {
                                    itemPosition = -1;
                                }
                            }
                        } else {
                            itemPosition = -1;
                        }
                        // -1 covers top-level posts and parents that are no longer in the loaded
                        // list. Both reload page 1, and isComment makes the callback clear the
                        // list first.
                        if (itemPosition == -1) {
                            isComment = true;
                            page = 1;
                            requestNewsComment(pNd, page, pageSize);
                        } else {
                            // Null data leaves the parent's replies as they were, but the list is
                            // still redrawn.
                            List<NewsCommentModel.CommentNewsBean> mList = listJsonResultBase.getData();
                            if (NotNull.isNotNull(mList)) {
                                if (countryType == null) {
                                    mDataCommentP.get(itemPosition).setChildCommentVos(mList);
                                } else {
                                    mDataCommentP.get(itemPosition).setSonList(mList);
                                }
                            }
                            mParentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                    }
                    dismissProgressDialog();
                    // The reply target is cleared on success and on error, so the next send starts
                    // from a clean state.
                    itemParentPosition = null;
                    itemPosition = -1;
                }

                @Override
                public void onFailure(String info) {
                    super.onFailure(info);
                    ToastUtil.showShortToast(context, info);
                    dismissProgressDialog();
                    itemParentPosition = null;
                    itemPosition = -1;
                }
            });
        }
    }

    private Call<JsonResultBase> callDeleteComment;

    /**
     * 删除评论
     *
     * @param dcId
     * @param position
     */
    private void deleteComment(String dcId, final int position, final boolean isChild, final int positionChild) {
        if (countryType == null) {
            callDeleteComment = ServiceFactory.createServiceFrom(RequestApiService.class).deleteNewsComment(dcId);
        } else {
            callDeleteComment = ServiceFactory.createServiceFrom(RequestApiService.class).deleteCountryNoticeComment(dcId);
        }
        callDeleteComment.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (200 == jsonResultBase.getCode()) {
                    ToastUtil.showShortToast(context, "删除成功！");
                    if (isChild) {
                        if (countryType == null) {
                            mDataCommentC = mDataCommentP.get(position).getChildCommentVos();
                        } else {
                            mDataCommentC = mDataCommentP.get(position).getSonList();
                        }
                        // Removes from the parent's own list, because mDataCommentC was just
                        // pointed at it.
                        mDataCommentC.remove(positionChild);
                    } else {
                        mDataCommentP.remove(position);
                    }
                    // Hides the label once the last top-level comment is gone.
                    if (mDataCommentP == null || mDataCommentP.size() == 0) {
                        text_comment.setVisibility(View.GONE);
                    }
                    mParentAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Asks for confirmation first. Only the positive button sends the delete, and the dialog is
     * dismissed after either button.
     */
    private void deleteCommentData(final String dcId, final int position, final boolean isChild, final int positionChild) {
        CustomAlertDialog.showDialog(context, "确定删除该条评论吗？", "确定", "取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dismissProgressDialog();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        ProgressDialogUtil.createLoadingDialog(context, "正在删除评论……");
                        deleteComment(dcId, position, isChild, positionChild);
                        break;
                }
                CustomAlertDialog.dismissDialog();
            }
        });
    }


    /**
     * 加载表情
     */
    private void initFace() {
        // The emoji button shows the face icon while the keyboard is up and the keyboard icon
        // while it is down.
        KeyboardUtil.attach(this, layout_panelroot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShow) {
                if (isShow) {
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_face);
                } else {
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                }
            }
        });
        /**
         * 解决点击edit后键盘与点击表情图标菜单之间的冲突
         * 1、点击edit键盘显示，表情图标为笑脸
         * 2、主动点击笑脸图标，切换为键盘图标键盘显示
         * 3、点击键盘图标，切回笑脸键盘切换
         */
        KPSwitchConflictUtil.attach(layout_panelroot, etComment, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                if (switchToPanel) {
                    etComment.clearFocus();
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                } else {
                    etComment.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(vp_bottom_face, mIb_Face));


        // Adds one emoji page and one indicator button, 40 pixels wide, per FaceView page, so both
        // lists have the same count and index.
        for (int i = 0; i < FaceView.getInstance().getPagerCount(); i++) {
            bottom_face_lsit.add(FaceView.getInstance().faceViewPagerItem(i, etComment));
            RadioButton button = new RadioButton(this);
            button.setLayoutParams(new ViewGroup.LayoutParams(40, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setButtonDrawable(R.drawable.xml_rb_hints);
            bottom_face_radiogroup.addView(button);
            rbList.add(button);
        }
        // Guarded, so an emoji set with no pages leaves the group empty without error.
        if (rbList.size() > 0) {
            rbList.get(0).setChecked(true);
        }
        FaceVPAdapter vpAdapter = new FaceVPAdapter(bottom_face_lsit);
        vp_bottom_face.setAdapter(vpAdapter);


        vp_bottom_face.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                if (rbList.get(arg0) != null) {
                    rbList.get(arg0).setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 加载WebView和展示评论布局
     */
    private void initHeaderView() {
        // Inflated against listComment without attaching, so each header gets layout params from
        // the list and can be added with addHeaderView afterwards.
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_travel_webview_detail, listComment, false);
        webNewsContent = (WebView) headerView.findViewById(R.id.web_view_detail);
        shareCommentHeaderView = LayoutInflater.from(context).inflate(R.layout.activity_comment_shard, listComment, false);
        text_comment = (TextView) shareCommentHeaderView.findViewById(R.id.text_comment);
        mShardManager = (ShardManager) shareCommentHeaderView.findViewById(R.id.shard_manager);
        mWebSettings = webNewsContent.getSettings();
        // Also configures xRefreshView, so it needs the bound views.
        getWebSetting();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void getWebSetting() {
        // JavaScript must be on for the page to call the jsObject bridge that delivers the share
        // data and title.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSaveFormData(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        webNewsContent.addJavascriptInterface(jsInterface, "jsObject");
        // No automatic refresh on start, since initValues already requests page 1. Load-more
        // starts on, and the custom header replaces the default one.
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Passes the activity's lifecycle to the WebView.
        webNewsContent.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webNewsContent.onPause();
        // Closes any loading dialog when the screen leaves the foreground.
        dismissProgressDialog();
    }


    private void setViewGone() {
        headerView.setVisibility(View.GONE);
        text_comment.setVisibility(View.GONE);
        webNewsContent.setVisibility(View.GONE);
        mShardManager.setVisibility(View.GONE);
    }

    /**
     * The label is first shown and then hidden again if there are no comments, so it only appears
     * above existing comments.
     */
    private void setViewVisible() {
        headerView.setVisibility(View.VISIBLE);
        text_comment.setVisibility(View.VISIBLE);
        webNewsContent.setVisibility(View.VISIBLE);
        mShardManager.setVisibility(View.VISIBLE);
        if (mDataCommentP != null && mDataCommentP.size() != 0) {
            text_comment.setVisibility(View.VISIBLE);
        } else {
            text_comment.setVisibility(View.GONE);
        }
    }

    /**
     * 拦截返回首页
     */
    @Override
    public void onBackPressed() {
        // Restores the full page the same way ib_back does, but sets a fixed title instead of
        // newsTitle.
        if (isCommentLayout) {
            setViewVisible();
            AnimatorUtils.playWithAfter2(tv_title);
            tv_title.postDelayed(new Runnable() {
                public void run() {
                    tv_title.setText("详细信息");
                }
            }, 300);
            listComment.smoothScrollToPositionFromTop(0, 0, 500);
            listComment.postDelayed(new Runnable() {
                public void run() {
                    if (listComment.getFirstVisiblePosition() != 0) {
                        listComment.setSelection(0);
                    }
                }
            }, 500);
            isCommentLayout = false;
            isBackPress = true;
        } else {
            finish();
            dismissProgressDialog();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // An open emoji panel takes the back key first: back hides it and consumes the event, and
        // only the next back reaches onBackPressed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (layout_panelroot.getVisibility() == View.VISIBLE) {
                layout_panelroot.setVisibility(View.GONE);
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Called by the page's script as jsObject. Android runs these methods off the UI thread, so
     * the view changes are posted with runOnUiThread. Android picks the method that matches the
     * number of arguments in the call.
     */
    class JSInterfaceForNews {
        /**
         * 分享，n新闻
         *
         * @param shardUrl
         */
        @JavascriptInterface
        public void jsAppShareVal(final String title, String introduction, String photoImage, final String shardUrl) {
            // Replaces the intent title with the page's title for later restores and for
            // collecting.
            newsTitle = title;
            shard.setTitle(title);
            shard.setTextContent(introduction);
            shard.setTargetUrl(shardUrl);
            if (NotNull.isNotNull(photoImage)) {
                shard.setImageUrl(photoImage);
            }
            // The share bar gets the model only when the title is not empty.
            if (NotNull.isNotNull(newsTitle)) {
                mShardManager.setShardModel(shard, ShardManager.ZX_SHARETYPE_NEWS, pNd);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_title.setText(newsTitle);
                }
            });
        }

        /**
         * @param title         分享标题
         * @param introduction  描述
         * @param photoImage    图片路径
         * @param shardUrl      分享的URL
         * @param contentState， 内容是否有效
         */
        @JavascriptInterface
        public void jsAppShareVal(final String title, String introduction, String photoImage, final String shardUrl, final String contentState) {
            newsTitle = title;
            shard.setTitle(title);
            shard.setTextContent(introduction);
            shard.setTargetUrl(shardUrl);
            if (NotNull.isNotNull(photoImage)) {
                shard.setImageUrl(photoImage);
            }
            // For notices, removes index 0 of the popup items, which initValues filled with the
            // collect entry, and shares as a notice.
            if (NotNull.isNotNull(countryType)) {
                /**取消收藏功能*/
                mDataList.remove(0);
                mShardManager.setShardModel(shard, ShardManager.ZX_SHARETYPE_NOTICE, pNd);
            } else {
                if (NotNull.isNotNull(newsTitle)) {
                    mShardManager.setShardModel(shard, ShardManager.ZX_SHARETYPE_NEWS, pNd);
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_title.setText(newsTitle);
                    // Content state "0" shows the error layout and leaves the menu without a
                    // listener. "2" hides the menu button and the share bar. Any other value hides
                    // the error and enables the menu. This is the only place btn_right gets a
                    // listener.
                    if ("0".equals(contentState)) {
                        layoutErrorLayout.setVisibility(View.VISIBLE);
                        tvErrorHint.setText("内容不存在或已删除");
                        btn_right.setBackgroundResource(R.mipmap.morepoint);
                        btn_right.setOnClickListener(null);
                    } else if ("2".equals(contentState)) {
                        btn_right.setVisibility(View.GONE);
                        mShardManager.setVisibility(View.GONE);
                    } else {
                        layoutErrorLayout.setVisibility(View.GONE);
                        btn_right.setOnClickListener(NewsDetailsScrollActivity.this);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to UMShareAPI, so share flows started from the share popups
        // receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
