/*
 * Shows a travel detail screen: a WebView page sits as a list header above a paged list of
 * two-level comments, with posting, replying, deleting, liking, collecting and sharing. initView
 * builds the two list headers and the emoji panel, initValues loads the page and the first comment
 * page, and initListeners wires refresh, paging and the scroll switch into a comment-only mode.
 * Sends from the input box go through addComment, which relies on the reply state (flag,
 * itemPosition, itemParentPosition and travelModel's pid) that the reply clicks set beforehand. On
 * success it either reloads page one or swaps in the children of the replied-to parent. The page's
 * JavaScript calls back through JSInterfaceForTravel to supply share data, open a map or open the
 * dialer.
 */
package dorvatra.xinchang.activity.page1;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import com.mylhyl.acp.AcpListener;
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
import dorvatra.xinchang.map.BaiDuMapActivity;
import dorvatra.xinchang.model.ScenicCommentDataModel;
import dorvatra.xinchang.model.ScenicCommentModel;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.AnimatorUtils;
import dorvatra.xinchang.utils.CommentTextView;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PermissionUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * @Intro: 旅游详情界面
 */
public class TravelDetailScrollActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.text_send)
    TextView textSend;
    @Bind(R.id.list_comment)
    ListView listComment;
    @Bind(R.id.x_refresh_view)
    XRefreshView xRefreshView;
    @Bind(R.id.nonetwork_layout)
    LinearLayout noNetWorkLayout;
    @Bind(R.id.ib_back)
    ImageButton ib_back;    //返回键
    @Bind(R.id.btn_right)
    Button btn_right;       //更多
    @Bind(R.id.tv_title)
    TextView tv_title;      //标题
    @Bind(R.id.layout_error_layout)
    RelativeLayout layoutErrorLayout;    //错误页面布局
    @Bind(R.id.tv_error_hint)
    TextView tvErrorHint;
    @Bind(R.id.vp_bottom_face)
    ViewPager vp_bottom_face;  //表情viewpager
    @Bind(R.id.layout_panelroot)
    KPSwitchPanelRelativeLayout layout_panelroot;
    @Bind(R.id.main_activity_emoji)
    ImageButton mIb_Face;//表情按钮
    @Bind(R.id.bottom_face_radiogroup)
    RadioGroup bottom_face_radiogroup;  //表情索引指示点

    /**
     * Read from the "ravelId" extra; used as the page id in the WebView URL, the comment request,
     * collecting, sharing and liking.
     */
    private String ravelId;                 //获取传递过来的详情id
    /**
     * Stays null until the page calls jsAppShareVal; collecting uses it as the title.
     */
    private String shardTitle;              //分享文章标题
    /**
     * Row index of the parent comment being replied to, or -1 when there is none; addComment
     * recomputes it from itemParentPosition on success.
     */
    private int itemPosition;               //集合中data的位置
    /**
     * Id (not index) of the parent comment a reply belongs to; null means the next send is a
     * top-level comment.
     */
    private String itemParentPosition;      //回复父评论Id

    private TextView text_comment;          //评论文字
    private WebView detailWebView;
    private ShardManager shardManager;      //分享管理器
    private WebSettings mWebSettings;
    /**
     * One request object reused for every send; reply clicks set its pid and top-level sends reset
     * it to "0", so it carries the last reply target until then.
     */
    private ScenicCommentDataModel travelModel;  //addComment 上传数据请求对象
    private Intent intent;

    private View headerView;                  //详情网页布局
    private View shareCommentHeaderView;      //分享及评论头部布局
    private ShardModel shard;

    private CommonAdapter<ScenicCommentModel> mParentAdapter;     //一级评论列表适配器(父)
    private List<ScenicCommentModel> mDataCommentP;               //一级集合数据
    private CommonAdapter<ScenicCommentModel.CommentTravelBean> mSonAdapter;  //二级评论列表适配器（子）
    /**
     * Reassigned for each parent row while rendering and again at delete time, so it points at the
     * child list last touched.
     */
    private List<ScenicCommentModel.CommentTravelBean> mDataCommentC;         //二级集合数据

    /**
     * Popup menu entries; their order fixes position 0 as collect and position 1 as share in
     * setShareCollection.
     */
    private List<String> mDataList;

    /**
     * Set after a top-level send so the next comment response replaces the list instead of
     * appending to it.
     */
    private boolean isComment;
    private List<View> bottom_face_lsit = new ArrayList<>();   //底部表情list
    private ArrayList<RadioButton> rbList = new ArrayList<>();          //表情索引集合

    /**
     * 0 is a top-level comment, 1 a reply to a parent comment, 2 a reply to a child comment; it is
     * reset to 0 after each send.
     */
    private int flag = 0;           //判断是否是回复评论
    /**
     * Never changed here, so every send carries type "0".
     */
    private int type = 0;           //评论类型

    private int page = 1;            //当前页数
    /**
     * Sent as the page size; the list code separately treats fewer than 20 accumulated items as
     * the last page.
     */
    private String pageSize = "20";  //每页加载集合的数量
    /**
     * True while the screen is in comment-only mode, with the web header hidden and the title
     * switched.
     */
    private Boolean isCommentLayout = false;
    /**
     * Blocks re-entering comment-only mode while the list scrolls back up after leaving it;
     * cleared once the first row is visible again.
     */
    private Boolean isBackPress = true;
    /**
     * Marks a top-level send so setParentAdapter scrolls back to the comment header on the next
     * list update.
     */
    private Boolean isParentComment = false;  //判断是否是一级评论
    /**
     * Makes the next successful list response replace the list instead of appending to it.
     */
    private boolean isRefresh = false;        //判断是否是刷新

    @Override
    protected int getContentViewId() {
        return R.layout.activity_comment_scroll;
    }

    @Override
    protected void initView() {
        ravelId = getIntent().getStringExtra("ravelId");   //获取传递过来的详情id
        travelModel = new ScenicCommentDataModel();
        mDataCommentP = new ArrayList<>();
        shard = new ShardModel();
        mDataList = new ArrayList<>();
        noNetWorkLayout.setVisibility(View.GONE);

        // Order matters: the header views must exist before addHeaderView. Headers are added here,
        // before setParentAdapter sets the adapter, as older ListView implementations require.
        // Header 0 is the web page and header 1 the share/comment bar, and the scroll listener's
        // index checks rely on that.
        initFace();
        initHeaderView();
        listComment.addHeaderView(headerView);
        listComment.addHeaderView(shareCommentHeaderView);
    }

    private void initHeaderView() {
        // Inflated with listComment as the parent but not attached, so list layout params apply
        // once it is added as a header.
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_travel_webview_detail, listComment, false);
        detailWebView = (WebView) headerView.findViewById(R.id.web_view_detail);

        shareCommentHeaderView = LayoutInflater.from(context).inflate(R.layout.activity_comment_shard, listComment, false);
        text_comment = (TextView) shareCommentHeaderView.findViewById(R.id.text_comment);
        shardManager = (ShardManager) shareCommentHeaderView.findViewById(R.id.shard_manager);
        // The settings are applied right after the WebView exists and before initValues loads a
        // URL.
        mWebSettings = detailWebView.getSettings();
        getWebSetting();  //得到detailWebView配置
    }

    /**
     * 初始化表情
     */
    private void initFace() {
        // Keyboard visibility drives the toggle icon: the face icon while the keyboard is up, the
        // text icon otherwise.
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

        // KPSwitchConflictUtil switches between the keyboard and the emoji panel when mIb_Face is
        // tapped. Focus leaves the input when the panel opens and is requested back when returning
        // to the keyboard.
        KPSwitchConflictUtil.attach(layout_panelroot, etComment, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                if (switchToPanel) {
                    etComment.clearFocus();
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                } else {
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_face);
                    etComment.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(vp_bottom_face, mIb_Face));

        // 初始化列表
        for (int i = 0; i < FaceView.getInstance().getPagerCount(); i++) {
            // One emoji page and one 40px-wide indicator button are added per pager page in the
            // same loop, so page index and indicator index match.
            bottom_face_lsit.add(FaceView.getInstance().faceViewPagerItem(i, etComment));
            RadioButton btn = new RadioButton(this);
            btn.setLayoutParams(new ViewGroup.LayoutParams(40, ViewGroup.LayoutParams.WRAP_CONTENT));
            btn.setButtonDrawable(R.drawable.xml_rb_hints);
            bottom_face_radiogroup.addView(btn);
            rbList.add(btn);
        }
        // Guards the case of zero emoji pages, where there is no first indicator to check.
        if (rbList.size() > 0) {
            rbList.get(0).setChecked(true);
        }

        FaceVPAdapter vpAdapter = new FaceVPAdapter(bottom_face_lsit);
        vp_bottom_face.setAdapter(vpAdapter);
        vp_bottom_face.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float pos, int position) {
            }

            // 滑动结束后显示对应的点
            @Override
            public void onPageSelected(int position) {
                if (rbList.get(position) != null) {
                    rbList.get(position).setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void initValues() {
        mDataList.add("收藏");
        mDataList.add("分享");

        // Offline, only the no-network layout is shown: the page is not loaded, no comments are
        // requested and the more button keeps its default background.
        if (Tools.CheckNetworkState(context)) {
            // The page is fetched from API_URL with the detail id as pSd and number=5.
            detailWebView.loadUrl(Config.API_URL + "/share/scenic/scenicInfo.jsp?pSd=" + ravelId + "&number=5");
            detailWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true for every URL means links never load in the WebView. Only
                    // URLs containing "share/reward" do anything: a like when logged in, the login
                    // screen otherwise.
                    if (url.contains("share/reward")) {
                        if (UserManager.getInstance().isLogin()) {
                            addGreatNum(ravelId);
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The share bar is revealed 500 ms after the page finishes loading, posted on
                    // the base class handler.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shardManager.setVisibility(View.VISIBLE);
                        }
                    },500);
                    super.onPageFinished(view, url);
                }
            });

            // Requests the field page, which starts at 1.
            requestCommentList(ravelId, page, pageSize);
            noNetWorkLayout.setVisibility(View.GONE);
            btn_right.setBackgroundResource(R.mipmap.morepoint);
        } else {
            noNetWorkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        ib_back.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        textSend.setOnClickListener(this);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh re-enables loading more, which a short page may have turned off. It
                // resets to page 1 with isRefresh set so the response replaces the list.
                xRefreshView.setPullLoadEnable(true);
                page = 1;
                isRefresh = true;
                requestCommentList(ravelId, 1, pageSize);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more advances the page and appends; for example, after page 1 the next
                // request asks for page 2.
                page = page + 1;
                isRefresh = false;
                requestCommentList(ravelId, page, pageSize);
            }
        });

        xRefreshView.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reaching the top row re-arms the switch that leaving comment mode disabled.
                if (firstVisibleItem == 0) {
                    isBackPress = false;
                }

                // firstVisibleItem > 1 means both headers (indices 0 and 1) are scrolled off. The
                // title then animates and changes to "全部评论" after 300 ms, the web parts are
                // hidden, and the flag stops this from repeating.
                if (!isBackPress && firstVisibleItem > 1 && !isCommentLayout) {
                    AnimatorUtils.playWithAfter(tv_title);
                    tv_title.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_title.setText("全部评论");
                        }
                    }, 300);

                    setViewGone();
                    headerView.setVisibility(View.GONE);
                    isCommentLayout = true;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_back: {
                // In comment-only mode, back restores the detail view instead of finishing. The
                // delayed setSelection(0) after the 500 ms smooth scroll forces the top if the
                // scroll stopped short. Setting isBackPress keeps the scroll listener from
                // flipping back into comment mode on the way up.
                if (isCommentLayout) {
                    setViewVisible();
                    AnimatorUtils.playWithAfter2(tv_title);
                    tv_title.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_title.setText("详细信息");
                        }
                    }, 300);
                    listComment.smoothScrollToPositionFromTop(0, 0, 500);
                    listComment.postDelayed(new Runnable() {
                        @Override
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
            }
            break;
            case R.id.btn_right: {
                setShareCollection();
            }
            break;
            case R.id.text_send:
                if (UserManager.getInstance().isLogin()) {
                    // Emptiness is checked on the untrimmed text, while the text that is sent is
                    // trimmed.
                    if (NotNull.isNotNull(etComment.getText().toString())) {
                        showProgressDialog(context, "正在发表评论……");

                        String commentStr = etComment.getText().toString().trim();

                        // When replying (flag != 0), text up to and including the first full-width colon is dropped as a
                        // reply prefix, e.g. "name：hello" is sent as "hello". Without that colon
                        // the send is always treated as a top-level comment, whatever was clicked
                        // before.
                        if (flag != 0 && commentStr.contains("：")) {
                            commentStr = commentStr.substring(commentStr.indexOf("：") + 1, commentStr.length());
                        } else {
                            flag = 0;
                            itemParentPosition = null;
                        }

                        // Only flag 0 needs setup here; for replies, pid and positions were
                        // already set by the reply click.
                        switch (flag) {
                            case 0:
                                travelModel.setPid("0");
                                // itemPosition -1 together with the null itemParentPosition makes
                                // addComment reload page 1 after a top-level send.
                                itemPosition = -1;
                                isParentComment = true;
                                break;
                            case 1:
                                break;
                            default:
                                break;
                        }

                        travelModel.setType(String.valueOf(type));
                        travelModel.setUserId(DemoHelper.getInstance().getCurrentUsernName());
                        // Emoji markup is filtered through TextTools.filerFace with a limit of
                        // 1000 before sending.
                        travelModel.setContent(TextTools.filerFace(1000, commentStr));
                        travelModel.setScenicAreaId(ravelId);

                        addComment(travelModel, itemPosition);
                        // The keyboard and emoji panel close right after the request is queued,
                        // not after it returns.
                        InputTools.hideKeyboardComment(etComment);
                        if (layout_panelroot.getVisibility() == View.VISIBLE) {
                            layout_panelroot.setVisibility(View.GONE);
                        }
                        flag = 0;
                    } else {
                        ToastUtil.showShortToast(context, "评论数据不能为空");
                    }
                } else {
                    // Logged-out users are sent to login instead of posting.
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 收藏及其分享
     */
    public void setShareCollection() {

        PopupShardImp mPopupShardImp = new PopupShardImp(this, mDataList, btn_right);

        mPopupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {
            @Override
            public void selected(View view, String item, int position) {
                // Position 0 collects as type 11 with the detail id and page title. Position 1
                // opens the share popup with the shard model filled by the page's JavaScript. Only
                // collecting requires login.
                switch (position) {
                    case 0: {
                        if (UserManager.getInstance().isLogin()) {
                            CollectManager manager = new CollectManager(context);
                            manager.setLogoId(ravelId);
                            manager.setTitle(shardTitle);
                            manager.setType(11);
                            manager.collectMethod();
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                    case 1:
                        new ShardPopupWindowImp(context, btn_right, shard, ShardManager.ZX_SHARETYPE_TRAVEL,ravelId); //分享数据
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 得到detailWebView配置
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void getWebSetting() {
        // JavaScript must be on for the page to call the interface registered below under the name
        // "jsObject".
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSaveFormData(false);        //不保存表单数据
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        detailWebView.addJavascriptInterface(new JSInterfaceForTravel(), "jsObject");
        // The refresh view is configured here too: no auto refresh, the header stays 1000 ms after
        // completion, and the custom header is used.
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(1000);     //刷新完成后头部停留时间
        xRefreshView.setPullLoadEnable(true);//设置是否可以上拉加载
        xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(this));//设置自定义头部
    }

    /**
     * 获取评论列表
     *
     * @param pSd      详情Id
     * @param page     当前页数
     * @param pageSize 每页加载集合的数量
     */
    private void requestCommentList(String pSd, int page, String pageSize) {
        // userId stays null when logged out and is passed that way to the request.
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = UserManager.getInstance().getUserId() + "";
        }

        Call<JsonResultBase<List<ScenicCommentModel>>> callCommentList = ServiceFactory.createServiceFrom(RequestApiService.class).getScenicComment(pSd, page, pageSize, userId);
        callCommentList.enqueue(new MyCallBack<JsonResultBase<List<ScenicCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ScenicCommentModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);

                if (listJsonResultBase.getCode() == 200) {
                    // A refresh or a post-send reload clears the list before appending and
                    // consumes both flags, so only one response replaces the list.
                    if (isRefresh || isComment) {
                        mDataCommentP.clear();
                        isComment = false;
                        isRefresh = false;
                    }

                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mDataCommentP.addAll(listJsonResultBase.getData());
                        // The check uses the accumulated list: with 15 items after page 1,
                        // load-more is disabled; with 20 it stays enabled.
                        if (mDataCommentP.size() < 20) {
                            xRefreshView.setPullLoadEnable(false);
                        }

                        if (NotNull.isNotNull(mDataCommentP) && mDataCommentP.size() != 0) {
                            // The comments label is hidden in comment-only mode and when the list
                            // is empty.
                            if (isCommentLayout) {
                                text_comment.setVisibility(View.GONE);
                            } else {
                                text_comment.setVisibility(View.VISIBLE);
                            }
                        } else {
                            text_comment.setVisibility(View.GONE);
                        }
                    } else {
                        // A data payload rejected by NotNull also ends paging.
                        xRefreshView.setPullLoadEnable(false);
                    }
                    // Runs even when no data arrived, so a cleared list updates on screen.
                    setParentAdapter(mDataCommentP);
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                }

                // The progress dialog and both refresh animations stop on success and on a server
                // error code, as the failure branch does too.
                dismissProgressDialog();
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
                dismissProgressDialog();
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();
            }
        });
    }

    /**
     * 给一级列表填充数据
     *
     * @param mDataCommentP 评论数据
     */
    private void setParentAdapter(List<ScenicCommentModel> mDataCommentP) {

        if (NotNull.isNotNull(mParentAdapter)) {
            //发表一级评论后滚动回列表顶部
            if (isParentComment) {
                // Scrolls to index 1, the share/comment header. After 500 ms it forces index 0 if
                // the list is not at the top.
                listComment.smoothScrollToPositionFromTop(1, 0, 500);
                listComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listComment.getFirstVisiblePosition() != 0) {
                            listComment.setSelection(0);
                        }
                    }
                }, 500);
                xRefreshView.setPullLoadEnable(true);
            }
            mParentAdapter.notifyDataSetChanged();
        } else {
            // The first call creates the adapter over the field's list object; later updates
            // mutate that same list in place and then call notifyDataSetChanged.
            mParentAdapter = new CommonAdapter<ScenicCommentModel>(context,
                    mDataCommentP, R.layout.listitem_friend_circle_comment) {
                @Override
                public void convert(ViewHolder helper, final ScenicCommentModel commentP) {
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait, commentP.getUserImage(), true);
                    helper.setText(R.id.friend_circle_text_user_name, commentP.getNickName());
                    helper.setText(R.id.friend_circle_text_time, commentP.getPublishTime());
                    helper.setText(R.id.friend_circle_text_content, commentP.getContent());

                    helper.getView(R.id.friend_circle_text_user_level).setVisibility(View.GONE);  //用户等级隐藏

                    //评论回复或删除
                    final TextView replyToDelete = helper.getView(R.id.text_state_comment);
                    // Ownership is decided by comparing the comment's userId with DemoHelper's
                    // current user name. Own comments get a delete action, others a reply action.
                    if (commentP.getUserId().equals(DemoHelper.getInstance().getCurrentUsernName())) {
                        replyToDelete.setText("删除");
                        replyToDelete.setTextColor(0xffff0000);
                    } else {
                        replyToDelete.setText("回复");
                        replyToDelete.setTextColor(Color.parseColor("#464646"));
                    }
                    replyToDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The action is chosen from the label text set just above, so the two
                            // must stay in sync.
                            if (replyToDelete.getText().toString().equals("删除")) {
                                deleteCommentData(commentP.getId(), helper.getPosition(), false, 0);
                            } else {
                                // Reply state: flag 1, the parent's id and row index, and pid set
                                // to this comment's id; the next send uses all of it.
                                flag = 1;
                                itemParentPosition = commentP.getId();
                                itemPosition = helper.getPosition();
                                travelModel.setPid(commentP.getId());
                                //显示软键盘
                                InputTools.showKeyboardComment(etComment, commentP.getNickName());
                            }
                        }
                    });

                    ListViewMeasure commentList = helper.getView(R.id.layout_comment_list);
                    // Each row builds a child adapter from its own child list and hands it to the
                    // nested list. Rows without children get a null adapter, so recycled rows show
                    // no stale replies.
                    mDataCommentC = commentP.getChildCommentVos();
                    if (NotNull.isNotNull(mDataCommentC)) {
                        setCommentChildData(mDataCommentC, helper, commentP);
                        commentList.setAdapter(mSonAdapter);
                    } else {
                        commentList.setAdapter(null);
                    }
                }
            };
            listComment.setAdapter(mParentAdapter);
        }
        isParentComment = false;
    }

    /**
     * 评论二级列表
     */
    private void setCommentChildData(final List<ScenicCommentModel.CommentTravelBean> mDataCommentC,
                                     final ViewHolder helper, final ScenicCommentModel commentP) {

        // Built fresh for each parent row; the caller installs it on that row's nested list right
        // after this returns.
        mSonAdapter = new CommonAdapter<ScenicCommentModel.CommentTravelBean>(context,
                mDataCommentC, R.layout.activity_comment_text) {
            @Override
            public void convert(final ViewHolder holder, final ScenicCommentModel.CommentTravelBean sonData) {
                TextView commentText = holder.getView(R.id.text_comment_msg);
                CommentTextView.with(commentText)
                        .setUserA(sonData.getNickName())
                        .setUserB(sonData.getPnickName())
                        .setCommentText(sonData.getContent())
                        .show(new CommentTextView.CommentClickListener() {
                            @Override
                            public void onUserAClick(String userA) {
                                // Own child comments, matched by UserManager's user id, open the
                                // delete dialog with the parent and child row positions. Otherwise
                                // flag 2 reply state is set, with pid as this child's id and
                                // itemParentPosition as the parent's id so addComment can find the
                                // parent row.
                                if ((String.valueOf(UserManager.getInstance().getUserId())).equals(sonData.getUserId())) {
                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                } else {
                                    flag = 2;
                                    travelModel.setPid(sonData.getId());
                                    itemPosition = helper.getPosition();
                                    itemParentPosition = commentP.getId();
                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                }
                            }

                            @Override
                            public void onUserBClick(String userB) {
                                if ((String.valueOf(UserManager.getInstance().getUserId())).equals(sonData.getUserId())) {
                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                } else {
                                    flag = 2;
                                    itemPosition = helper.getPosition();
                                    travelModel.setPid(sonData.getId());
                                    itemParentPosition = commentP.getId();
                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                }
                            }

                            @Override
                            public void onCommentClick(String comment) {
                                // Tapping the text behaves the same as tapping either name.
                                if ((String.valueOf(UserManager.getInstance().getUserId())).equals(sonData.getUserId())) {
                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                } else {
                                    flag = 2;
                                    itemPosition = helper.getPosition();
                                    travelModel.setPid(sonData.getId());
                                    itemParentPosition = commentP.getId();
                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                }
                            }
                        });
            }
        };

    }

    /**
     * 发表评论
     *
     * @param travelModel 上传数据model
     * @param position    集合中data的位置
     */
    private void addComment(ScenicCommentDataModel travelModel, final int position) {
        // Without a network the progress dialog shown by the caller is closed.
        if (!Tools.CheckNetworkState(this)) {
            dismissProgressDialog();
            ToastUtil.showShortToast(context, "无网络连接，请检查您的网络连接");
        } else {
            // The model is sent as a Gson JSON string.
            Call<JsonResultBase<List<ScenicCommentModel.CommentTravelBean>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).addScenicComment(new Gson().toJson(travelModel));
            call.enqueue(new MyCallBack<JsonResultBase<List<ScenicCommentModel.CommentTravelBean>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<ScenicCommentModel.CommentTravelBean>> listJsonResultBase) {
                    super.onSuccessful(listJsonResultBase);

                    if (listJsonResultBase.getCode() == 200) {
                        ToastUtil.showShortToast(context, "发表成功");

                        // The parent row is looked up by id rather than by the stored index. For
                        // example, a parent id found at index 3 sets itemPosition 3, and no match
                        // leaves -1.
                        if (NotNull.isNotNull(itemParentPosition)) {
                            int length = mDataCommentP.size();
                            for (int i = 0; i < length; i++) {
                                if (mDataCommentP.get(i).getId().equals(itemParentPosition)) {
                                    itemPosition = i;
                                    break;
                                }
                                itemPosition = -1;
                            }
                        } else {
                            itemPosition = -1;
                        }

                        // -1 means a top-level comment or a parent not found in the list: page 1
                        // is reloaded and replaces the list.
                        if (itemPosition == -1) {
                            isComment = true;
                            page = 1;
                            requestCommentList(ravelId, 1, pageSize);
                        } else {
                            // Otherwise the response's list becomes that parent's children, and
                            // only the adapter is refreshed.
                            List<ScenicCommentModel.CommentTravelBean> mList = listJsonResultBase.getData();
                            if (NotNull.isNotNull(mList)) {
                                mDataCommentP.get(itemPosition).setChildCommentVos(mList);
                            }
                            mParentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                    }

                    // Reply state is cleared on every response, so the next send starts fresh.
                    itemPosition = -1;
                    itemParentPosition = null;
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(String info) {
                    super.onFailure(info);
                    dismissProgressDialog();
                    itemPosition = -1;
                    itemParentPosition = null;
                    ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                }
            });
        }
    }

    /**
     * 删除评论确认对话框
     *
     * @param dcId        评论Id
     * @param position    删除评论项
     * @param isChild     是否是二级
     * @param positionChild 二级位置
     */
    private void deleteCommentData(final String dcId, final int position, final boolean isChild, final int positionChild) {
        CustomAlertDialog.showDialog(context, "确定删除该条评论吗？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // -1 and -2 are DialogInterface's BUTTON_POSITIVE and BUTTON_NEGATIVE values.
                // Positive shows a loading dialog and deletes, negative only dismisses the
                // progress dialog. The custom dialog is closed in every case.
                switch (which) {
                    case -2:
                        dismissProgressDialog();
                        break;
                    case -1:
                        ProgressDialogUtil.createLoadingDialog(context, "正在删除评论……");
                        deleteComment(dcId, position, isChild, positionChild);
                        break;
                    default:
                        break;
                }
                CustomAlertDialog.dismissDialog();
            }
        });
    }

    /**
     * 删除评论
     *
     * @param dcId        评论Id
     * @param position    删除评论项
     * @param isChild     是否是二级
     * @param positionChild 二级位置
     */
    private void deleteComment(String dcId, final int position, final boolean isChild, final int positionChild) {
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteScenicComment(dcId);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);

                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "删除成功！");
                    // A child delete removes by index inside the parent's child list; a parent
                    // delete removes the whole row with its children. For example, position 2 with
                    // positionChild 0 removes the first reply of the third parent.
                    if (isChild) {
                        mDataCommentC = mDataCommentP.get(position).getChildCommentVos();
                        mDataCommentC.remove(positionChild);
                    } else {
                        mDataCommentP.remove(position);
                    }
                    // Hides the label once the last top-level comment is removed.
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
     * 添加点赞
     *
     * @param ravelId 详情Id
     */
    private void addGreatNum(String ravelId) {
        // The like is sent with the user id as a string and the detail id.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).addGreatNum(String.valueOf(UserManager.getInstance().getUserId()), ravelId);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // 200 reloads the page so it can show the new state; 1003 and 1022 get fixed
                // messages, and any other code shows the server's message.
                switch (jsonResultBase.getCode()) {
                    case 200:
                        ToastUtil.showShortToast(TravelDetailScrollActivity.this, "点赞成功！");
                        detailWebView.reload();
                        break;
                    case 1003:
                        ToastUtil.showShortToast(TravelDetailScrollActivity.this, "对不起，点赞失败！");
                        break;
                    case 1022:
                        ToastUtil.showShortToast(TravelDetailScrollActivity.this, "您已经点过赞了！");
                        break;
                    default:
                        ToastUtil.showShortToast(TravelDetailScrollActivity.this, jsonResultBase.getMessage());
                        break;
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(TravelDetailScrollActivity.this, info);
            }
        });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back first closes an open emoji panel and consumes the key, so that press neither leaves
        // the screen nor leaves comment mode.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (layout_panelroot.getVisibility() == View.VISIBLE) {
                layout_panelroot.setVisibility(View.GONE);
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Keeps a progress dialog from staying up over the paused screen.
        dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailWebView.onResume();
    }

    /**
     * 隐藏游记列表及评论
     */
    private void setViewGone() {
        headerView.setVisibility(View.GONE);
        text_comment.setVisibility(View.GONE);
        detailWebView.setVisibility(View.GONE);
        shardManager.setVisibility(View.GONE);
    }

    /**
     * 显示游记列表及评论
     */
    private void setViewVisible() {
        // Restores what setViewGone hid; text_comment is then corrected by whether any comment is
        // loaded.
        headerView.setVisibility(View.VISIBLE);
        text_comment.setVisibility(View.VISIBLE);
        detailWebView.setVisibility(View.VISIBLE);
        shardManager.setVisibility(View.VISIBLE);

        //判断是否显示全部评论
        if (mDataCommentP!=null && mDataCommentP.size() != 0) {
            text_comment.setVisibility(View.VISIBLE);
        } else {
            text_comment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back-button branch in onClick.
        if (isCommentLayout) {
            setViewVisible();
            AnimatorUtils.playWithAfter2(tv_title);
            tv_title.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_title.setText("详细信息");
                }
            }, 300);

            listComment.smoothScrollToPositionFromTop(0, 0, 500);
            listComment.postDelayed(new Runnable() {
                @Override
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so share flows started from this screen get their
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registered as "jsObject"; its methods are called from the page's JavaScript on a WebView
     * thread, not the UI thread.
     */
    class JSInterfaceForTravel {
        @JavascriptInterface
        public void jsAppShareVal(String title, String introduction, String photoImage, String shardUrl) {
            // The same share data feeds the share popup and the share bar; the image is kept only
            // when photoImage passes NotNull.
            shardTitle = title;
            shard.setTitle(title);
            shard.setTextContent(introduction);
            shard.setTargetUrl(shardUrl);
            if (NotNull.isNotNull(photoImage)) {
                shard.setImageUrl(photoImage);
            }
            shardManager.setShardModel(shard,ShardManager.ZX_SHARETYPE_TRAVEL,ravelId); //传递分享内容给分享组件
        }

        @JavascriptInterface
        public void jsAppShareVal(String title, String introduction, String photoImage, String shardUrl, final String contentState) {
            shardTitle = title;
            shard.setTitle(title);
            shard.setTextContent(introduction);
            shard.setTargetUrl(shardUrl);
            if (NotNull.isNotNull(photoImage)) {
                shard.setImageUrl(photoImage);
            }
            shardManager.setShardModel(shard,ShardManager.ZX_SHARETYPE_TRAVEL,ravelId); //传递分享内容给分享组件

            // View changes are posted to the UI thread because this call arrives on the JavaScript
            // bridge thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_title.setText(shardTitle);

                    // contentState "0" shows the missing-content error and removes the more
                    // button's listener. Any other value, null included, hides the error and
                    // restores the listener.
                    if("0".equals(contentState)){
                        layoutErrorLayout.setVisibility(View.VISIBLE);
                        tvErrorHint.setText("内容不存在或已删除");
                        btn_right.setBackgroundResource(R.mipmap.morepoint);   //不让点击更多
                        btn_right.setOnClickListener(null);
                    }else{
                        layoutErrorLayout.setVisibility(View.GONE);
                        btn_right.setOnClickListener(TravelDetailScrollActivity.this);
                    }
                }
            });
        }

        @JavascriptInterface
        public void jsAppMapVal(final String latitude, final String Longitude, final String shardTitle) {
            Log.e("TAG = ", "latitude = " + latitude + "   Longitude = " + Longitude);

            // The map opens only after location permission is granted, with the latitude as "la",
            // the longitude as "lo" and the title as "Position".
            PermissionUtils.onCheckLocationPermission(TravelDetailScrollActivity.this.context, new AcpListener() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(context, BaiDuMapActivity.class);
                    // Coordinates must parse as numbers; a null or non-numeric one opens no map.
                    try {
                        intent.putExtra("la", Double.parseDouble(latitude.trim()));
                        intent.putExtra("lo", Double.parseDouble(Longitude.trim()));
                    } catch (RuntimeException e) {
                        return;
                    }
                    intent.putExtra("Position", shardTitle);
                    startActivity(intent);
                }

                @Override
                public void onDenied(List<String> permissions) {
                    ToastUtil.showLong(context, "用户禁止位置权限");
                }
            });
        }

        @JavascriptInterface
        public void jsAppTelphoneVal(String phoneNumber) {
            // A value equal to the text "undefined" is ignored; any other value opens the dialer
            // with it, without placing a call.
            if (!"undefined".equals(phoneNumber)) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                startActivity(intent);
            }
        }
    }
}
