/*
 * Detail screen for a specialty (type 0) or a person (type 1), built as one ListView: a WebView
 * page is header 0, a share and comment-count row is header 1, and paged comments with nested
 * replies follow. initView builds the headers and the emoji panel, initValues loads the page and
 * the first comment page, and initListeners wires refresh, load-more and the scroll switch into a
 * comments-only mode. Requests go out through RequestApiService, and their MyCallBack callbacks
 * update the shared fields mParentData, page, flag, itemPosition and itemParentPosition. The page
 * calls back through the JavaScript object "jsObject" to supply share data, open a map or start
 * dialing.
 */
package dorvatra.xinchang.activity.page1;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.ImageView;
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
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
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
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.CollectManager;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.ShardManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.map.BaiDuMapActivity;
import dorvatra.xinchang.model.AddCommentModel;
import dorvatra.xinchang.model.CountryCommentModel;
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

public class CountryNaturalDetailScrollActivity extends BaseActivity {

    @Bind(R.id.et_comment)
    EditText etComment;                   //评论输入框
    @Bind(R.id.text_send)
    TextView textSend;                    //发送按钮
    @Bind(R.id.list_comment)
    ListView listComment;
    @Bind(R.id.x_refresh_view)
    XRefreshView xRefreshView;            //刷新控件
    /**
     * Header 0 of listComment, inflated in initHeaderView; it holds countryWebView and is hidden
     * in comments-only mode.
     */
    private View headerView;
    @Bind(R.id.nonetwork_layout)
    LinearLayout no_network_layout ;
    @Bind(R.id.ib_back)
    ImageButton ib_back;

    @Bind(R.id.btn_right)
    Button btn_right;
    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.vp_bottom_face)
    ViewPager vp_bottom_face;
    /**
     * Created on the first successful comment load; later loads only notify it, since it wraps the
     * same mParentData list.
     */
    private CommonAdapter<CountryCommentModel> mParentAdapter;
    /**
     * Top-level comments from every loaded page. A refresh or a new top-level comment clears it,
     * load-more appends to it, and deletes and replies edit it in place.
     */
    private List<CountryCommentModel> mParentData;
    private CommonAdapter<CountryCommentModel.CommentListBean> mSonAdapter;//评论回复适配器
    /**
     * Points at the reply list of the row most recently bound or deleted from; rows share this
     * field and do not own it.
     */
    private List<CountryCommentModel.CommentListBean> mSonData;
    private WebView countryWebView;
    private WebSettings mWebSettings;
    /**
     * Share payload filled by the jsAppShareVal calls from the page and handed to the share popup
     * and mShardManager.
     */
    private ShardModel shard;
    /**
     * One request body reused for every post. commentId is "0" for a top-level comment, or the id
     * of the comment being replied to.
     */
    private AddCommentModel model;
    private String specialtyId;
    private Intent intent;
    private View shareCommentHeaderView;
    private TextView text_comment;                //0评论
    private ShardManager mShardManager;
    private String mShardTitle;
    /**
     * Popup menu items; their order (collect at 0, share at 1) must match the positions that
     * setShardData switches on.
     */
    private List<String> mDataListShard;
    private List<View> bottom_face_lsit = new ArrayList<>();
    @Bind(R.id.bottom_face_radiogroup)
    RadioGroup bottom_face_radiogroup;
    private ArrayList<RadioButton> rbList = new ArrayList<>();
    /**
     * True while only comments show, after the list has scrolled past both headers; it chooses
     * between returning to the detail view and finishing.
     */
    private Boolean isCommentLayout = false;
    /**
     * Keeps the scroll back to the top from switching into comments-only mode again; onScroll
     * clears it once row 0 is visible.
     */
    private Boolean isBackPress = true;
    /**
     * initValues appends specialtyId to this URL to build the specialty page address.
     */
    private String SpecialURL = Config.API_URL+"/share/country/countrySpecialtyInfo.jsp?number="+100+"&pSd=";    //特产详情地址
    /**
     * initValues appends manId to this URL to build the person page address.
     */
    private String ManURL = Config.API_URL+"/share/country/countryManInfo.jsp?number="+100+"&pMd=";             //人物详情地址
    /**
     * Set from the "type" extra: 0 selects specialtyId, 1 selects manId. If the extra is missing
     * it stays -1, which matches no switch case, so no page and no comments load.
     */
    private int type = -1;
    private String pageSize = "20";                 ///评论列表一页加载数量
    /**
     * 1-based comment page. Refresh and a new top-level comment reset it to 1; load-more
     * increments it.
     */
    private int page = 1;
    private String manId;
    @Bind(R.id.layout_error_layout)
    RelativeLayout layoutErrorLayout;
    @Bind(R.id.tv_error_hint)
    TextView tvErrorHint;
    private Call<JsonResultBase<List<CountryCommentModel>>> callCommentList;
    private Call<JsonResultBase> callPraise;
    /**
     * Reply mode: 0 is a top-level comment, 1 a reply to a top-level comment, 2 a reply to a
     * reply. The list click handlers set it, and the send button reads it and resets it.
     */
    private int flag = 0;                   //父评论
    /**
     * Set when a top-level comment is sent, so the next list update scrolls back to the comment
     * area; setCommentParentData clears it each time it runs.
     */
    private boolean isParentComment = false;
    /**
     * Tells the next successful load to replace mParentData instead of appending to it.
     */
    private boolean isRefresh;
    /**
     * Set after a new top-level comment so the reload replaces the list, as a refresh does.
     */
    private boolean isComment;              //判断是否是评论回调界面
    /**
     * Index in mParentData of the parent of a posted reply; -1 sends addCommentList down the
     * full-reload path.
     */
    private int itemPosition;              //子回复item索引
    @Bind(R.id.layout_panelroot)
    KPSwitchPanelRelativeLayout layout_panelroot;
    @Bind(R.id.main_activity_emoji)
    ImageButton mIb_Face;

    /**
     * Id, not index, of the top-level comment a reply belongs to; null for a top-level comment.
     * addCommentList searches mParentData for it after a post.
     */
    private String itemParentPosition = null;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_comment_scroll;
    }

    /**
     * initFace needs the bound panel views, and initHeaderView must inflate both headers before
     * addHeaderView. The headers then sit at list positions 0 and 1, which onScroll and
     * setCommentParentData count on. The adapter is only attached later, in setCommentParentData.
     */
    @Override
    protected void initView() {
        shard = new ShardModel();
        mParentData = new ArrayList<>();
        model = new AddCommentModel();
        mDataListShard = new ArrayList<>();
        type = getIntent().getIntExtra("type", -1);
        initFace();
        initHeaderView();              //初始化列表头部
        listComment.addHeaderView(headerView);
        listComment.addHeaderView(shareCommentHeaderView);
    }

    /**
     * Relies on countryWebView and mShardManager created in initHeaderView, so initView must have
     * run first.
     */
    @Override
    protected void initValues() {
        // These two entries give the positions 0 and 1 used by setShardData.
        mDataListShard.add("收藏");
        mDataListShard.add("分享");
        // Without a network only the no-network layout appears, and neither the page nor the
        // comments are requested.
        if (Tools.CheckNetworkState(context)){
            no_network_layout.setVisibility(View.GONE);
            btn_right.setBackgroundResource(R.mipmap.morepoint);
            ProgressDialogUtil.createLoadingDialog(context, "正在加载数据", false);
            switch (type){
                case 0:
                    specialtyId = getIntent().getStringExtra("specialtyId");
                    // For example, with specialtyId "12" this loads SpecialURL + "12", a URL
                    // ending in "&pSd=12".
                    countryWebView.loadUrl(SpecialURL + specialtyId);
                    break;
                case 1:
                    manId = getIntent().getStringExtra("manId");
                    countryWebView.loadUrl(ManURL + manId);
                    break;
            }
            // Returning true keeps every link tap inside this client, so the WebView never
            // navigates away. A URL containing "reward" becomes a praise request, or opens the
            // login screen when no one is logged in.
            countryWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url){
                    if (url.contains("reward")){
                        if (UserManager.getInstance().isLogin()){
                            requestPraise();;
                        }else {
                            Intent intent = new Intent(context,LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                    return true;
                }
                // The share row appears only once the page has finished loading.
                public void onPageFinished(WebView view, String url){
                    super.onPageFinished(view, url);
                    CountryNaturalDetailScrollActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShardManager.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
            countryWebView.reload();
            // The first comment page is loaded with the same id the page was built from.
            switch (type){
                case 0:
                    getCommentList(specialtyId, String.valueOf(type), page, pageSize);
                    break;
                case 1:
                    getCommentList(manId, String.valueOf(type), page, pageSize);
                    break;
            }
        }else {
            no_network_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        ib_back.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        textSend.setOnClickListener(this);
        // Refresh reloads page 1 and sets isRefresh so the callback replaces the rows. Pull-load
        // is switched back on because an earlier short page may have turned it off.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                ProgressDialogUtil.createLoadingDialog(context,"正在加载数据", false);
                xRefreshView.setPullLoadEnable(true);
                isRefresh = true;
                page = 1;
                switch (type){
                    case 0:
                        getCommentList(specialtyId, String.valueOf(type), page, pageSize);
                        break;
                    case 1:
                        getCommentList(manId, String.valueOf(type), page, pageSize);
                        break;
                }
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                isRefresh = false;
                page++;
                switch (type){
                    case 0:
                        getCommentList(specialtyId, String.valueOf(type), page, pageSize);
                        break;
                    case 1:
                        getCommentList(manId, String.valueOf(type), page, pageSize);
                        break;
                }
            }
        });
        xRefreshView.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem includes both headers: 0 is the WebView, 1 the count row, so a
                // value above 1 means a comment row is at the top. Reaching 0 clears isBackPress,
                // which re-enables the switch.
                if (firstVisibleItem == 0){
                    isBackPress = false;
                }if (!isBackPress&&firstVisibleItem > 1 && isCommentLayout == false){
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

    /**
     * 表情
     */
    private void initFace(){
        // Swaps the face button icon whenever the keyboard shows or hides.
        KeyboardUtil.attach(this, layout_panelroot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShow) {
                if (isShow){
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_face);
                }else {
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                }
            }
        });
        // Tapping mIb_Face toggles between the keyboard and the vp_bottom_face panel. Moving to
        // the panel clears focus from the input so the keyboard stays down.
        KPSwitchConflictUtil.attach(layout_panelroot, etComment, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                if (switchToPanel){
                    etComment.clearFocus();
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                }else {
                    etComment.requestFocus();
                }
            }
        },new KPSwitchConflictUtil.SubPanelAndTrigger(vp_bottom_face,mIb_Face));
        // Adds one pager page and one indicator RadioButton per face page in the same order, so
        // page i matches rbList.get(i); the 40 is a width in pixels.
        for (int i = 0; i < FaceView.getInstance().getPagerCount(); i++){
            bottom_face_lsit.add(FaceView.getInstance().faceViewPagerItem(i,etComment));
            RadioButton button = new RadioButton(this);
            button.setLayoutParams(new ViewGroup.LayoutParams(40,ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setButtonDrawable(R.drawable.xml_rb_hints);
            bottom_face_radiogroup.addView(button);
            rbList.add(button);
        }
        // Checks the first indicator only when there is at least one face page.
        if (rbList.size() > 0) {
            rbList.get(0).setChecked(true);
        }
        FaceVPAdapter vpAdapter = new FaceVPAdapter(bottom_face_lsit);
        vp_bottom_face.setAdapter(vpAdapter);
        vp_bottom_face.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Relies on rbList holding one button per pager page, built in the loop above.
                if (rbList.get(position) != null){
                    rbList.get(position).setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 初始化列表头部
     */
    private void initHeaderView() {
        // Inflated with listComment as parent but not attached, so list layout params apply.
        // initView then adds both views as headers.
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_travel_webview_detail, listComment, false);
        countryWebView = (WebView) headerView.findViewById(R.id.web_view_detail);
        shareCommentHeaderView = LayoutInflater.from(context).inflate(R.layout.activity_comment_shard, listComment, false);
        text_comment = (TextView)shareCommentHeaderView.findViewById(R.id.text_comment);    //评论数目
        // The share control sits in header 1 and stays hidden by this code until onPageFinished
        // shows it.
        mShardManager = (ShardManager) shareCommentHeaderView.findViewById(R.id.shard_manager);  //分享页面控件
        mWebSettings = countryWebView.getSettings();
        // mWebSettings is assigned just before, and getWebSetting depends on it.
        getWebSetting();
    }

    /**
     * Turns on JavaScript and exposes JSInterfaceForCountry to the page as "jsObject"; without
     * both, the page cannot send share data or ask for the map or dialer. It also sets up
     * xRefreshView: no auto refresh, pull-load on, and a custom header.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void getWebSetting() {
        mWebSettings.setJavaScriptEnabled(true); //支持js
        mWebSettings.setSaveFormData(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //将图片调整到适合webview的大小
        mWebSettings.setDefaultTextEncodingName("utf-8");                                     //设置编码格式
        countryWebView.addJavascriptInterface(new JSInterfaceForCountry(), "jsObject");      //设置Javascript交互
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // In comments-only mode, back returns to the detail view instead of finishing;
            // onBackPressed repeats the same steps.
            case R.id.ib_back:
                if (isCommentLayout){
                    setViewVisible();
                    AnimatorUtils.playWithAfter2(tv_title);
                    tv_title.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_title.setText("详细信息");
                        }
                    }, 300);
                    // The smooth scroll lasts 500 ms; the check after 500 ms jumps straight to row
                    // 0 if the scroll stopped short.
                    listComment.smoothScrollToPositionFromTop(0, 0, 500);
                    listComment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listComment.getFirstVisiblePosition() != 0){
                                listComment.setSelection(0);
                            }
                        }
                    }, 500);
                    isCommentLayout = false;
                    isBackPress = true;
                }else {
                    finish();
                }
                break;
            case R.id.btn_right:
                setShardData();
                break;
            case R.id.text_send:
                // Posting needs a login; logged-out users go to the login screen and nothing is
                // sent.
                if (!UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    if (NotNull.isNotNull(etComment.getText().toString())) {
                        showProgressDialog(context, "正在发表评论…");
                        String commentStr = etComment.getText().toString().trim();
                        // In reply mode, everything up to and including the first full-width colon
                        // "：" is dropped. For example, "Li：hello" sends "hello". If the colon has
                        // been erased, or flag is 0, the post becomes a top-level comment and the
                        // reply target is cleared.
                        if (flag != 0 && commentStr.contains("：")) {   //判断回复状态
                            commentStr = commentStr.substring(commentStr.indexOf("：") + 1, commentStr.length());
                        } else {
                            flag = 0;
                            itemParentPosition = null;
                        }
                        // Only flag 0 sets commentId here; for flags 1 and 2 the click handler
                        // that set the flag has already put the target id in model.
                        switch (flag) {
                            case 0:
                                model.setCommentId("0");
                                itemPosition = -1;
                                isParentComment = true;
                                break;
                        }
                        // Any type other than 0 uses manId as the key.
                        if (type == 0) {
                            model.setKeyId(specialtyId);
                        } else {
                            model.setKeyId(manId);
                        }
                        model.setCommentType(String.valueOf(type));
                        model.setUserId(String.valueOf(UserManager.getInstance().getUserId()));
                        model.setContent(TextTools.filerFace(1000, commentStr));
                        model.setType(String.valueOf(0));
                        addCommentList(model ,itemPosition);
                        InputTools.hideKeyboardComment(etComment);
                        if (layout_panelroot.getVisibility() == View.VISIBLE){
                            layout_panelroot.setVisibility(View.GONE);
                        }
                        // Reset straight away, so a later post is top-level unless a reply target
                        // is chosen again.
                        flag = 0;
                    } else {
                        ToastUtil.showShortToast(context, "评论数据不能为空");
                    }
                }
                break;
            case R.id.tv_comment_more:
                // Opens the full comment screen with the type and whichever id matches it.
                intent = new Intent(context, CompleteCommentActivity.class);
                intent.putExtra("CommentType", 1);
                intent.putExtra("type", type);
                if (type == 0) {
                    intent.putExtra("specialtyId", specialtyId);
                } else {
                    intent.putExtra("manId", manId);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 分享
     */
    private void setShardData(){
        // The popup is anchored on btn_right. Position 0 collects the item, which needs a login;
        // position 1 opens the share window.
        PopupShardImp mPopupShardImp = new PopupShardImp(context, mDataListShard,btn_right);
        mPopupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {
            @Override
            public void selected(View view, String item, int position) {
                switch (position) {
                    case 0:
                        if (UserManager.getInstance().isLogin()) {
                            CollectManager manager = new CollectManager(CountryNaturalDetailScrollActivity.this);
                            // The collect type is 4 for a specialty and 5 for a person.
                            if (type == 0) {
                                manager.setLogoId(specialtyId);
                                manager.setTitle(mShardTitle);
                                manager.setType(4);
                            } else {
                                manager.setLogoId(manId);
                                manager.setTitle(mShardTitle);
                                manager.setType(5);
                            }
                            manager.collectMethod();
                        } else {
                            Intent intent = new Intent(CountryNaturalDetailScrollActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        if (type == 0){
                            new ShardPopupWindowImp(context, btn_right, shard, ShardManager.ZX_SHARETYPE_COUNTRYSPECIALTY, ""+specialtyId);
                        }else {
                            new ShardPopupWindowImp(context, btn_right, shard, ShardManager.ZX_SHARETYPE_COUNTRYPERSON, ""+manId);
                        }
                        break;

                }
            }
        });
    }

    /**
     * 点赞
     */
    private void requestPraise() {
        // A specialty is praised with kind 2 and a person with kind 1. The id must be numeric,
        // since Integer.parseInt converts it.
        switch (type) {
            case 0:
                callPraise = ServiceFactory.createServiceFrom(RequestApiService.class)
                        .praiseNum(String.valueOf(UserManager.getInstance().getUserId()),Integer.parseInt(specialtyId), 2);
                break;
            case 1:
                callPraise = ServiceFactory.createServiceFrom(RequestApiService.class)
                        .praiseNum(String.valueOf(UserManager.getInstance().getUserId()),Integer.parseInt(manId), 1);
                break;
        }
        callPraise.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // 200 shows success and reloads the page; 1003 and 1022 get fixed messages; any
                // other code shows the server's message.
                switch (jsonResultBase.getCode()) {
                    case 200:
                        ToastUtil.showShortToast(context,"点赞成功");
                        countryWebView.reload();
                        break;
                    case 1003:
                        ToastUtil.showShortToast(context, "对不起，点赞失败");
                        break;
                    case 1022:
                        ToastUtil.showShortToast(context, "您已经点过赞了");
                        break;
                    default:
                        ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                        break;
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取评论列表
     */
    private void getCommentList(String id, String type, int page, String pageSize){
        // Stays null when no one is logged in, and the request is sent with a null user id.
        String userId = null;
        if (UserManager.getInstance().isLogin()){
            userId = ""+UserManager.getInstance().getUserId();
        }
        callCommentList = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getCountryCommentList(id,type,page,pageSize,userId);
        callCommentList.enqueue(new MyCallBack<JsonResultBase<List<CountryCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryCommentModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    // A refresh or a post-comment reload replaces the rows; otherwise the page is
                    // appended. Both flags are cleared so the next load-more appends.
                    if (isRefresh || isComment){
                        mParentData.clear();
                        isComment = false;
                        isRefresh = false;
                    }
                    if (NotNull.isNotNull(listJsonResultBase.getData())){
                        mParentData.addAll(listJsonResultBase.getData());
                        // The test counts all held comments, not this page alone. For example, 15
                        // comments after page 1 turn pull-load off, while 20 keep it on until a
                        // page with no data turns it off through the else branch.
                        if (mParentData.size() < 20){
                            xRefreshView.setPullLoadEnable(false);
                        }
                    }else {
                        xRefreshView.setPullLoadEnable(false);
                    }
                    // The count row hides when there are no comments, and also while comments-only
                    // mode is active.
                    if (!NotNull.isNotNull(mParentData) || mParentData.size() == 0){
                        text_comment.setVisibility(View.GONE);
                    }else {
                        if (isCommentLayout){
                            text_comment.setVisibility(View.GONE);
                        }else {
                            text_comment.setVisibility(View.VISIBLE);
                        }
                    }
                    setCommentParentData(mParentData);
                }else {
                    ToastUtil.showShortToast(context,listJsonResultBase.getMessage());
                }
                // On every outcome the dialog closes and both refresh indicators stop.
                dismissProgressDialog();
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();
            }
            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                dismissProgressDialog();
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();
            }
        });
    }


    /**
     * 评论主评论适配列表数据
     * @param mParentData
     */
    private void setCommentParentData(List<CountryCommentModel> mParentData){
        // The first call creates the adapter over the list passed in, which is mParentData itself,
        // so later calls only need to notify it.
        if (mParentAdapter == null){
            mParentAdapter = new CommonAdapter<CountryCommentModel>(context,
                    mParentData, R.layout.listitem_friend_circle_comment) {
                @Override
                public void convert(final ViewHolder helper, final CountryCommentModel commentP) {
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait, commentP.getUserImage(), true);
                    helper.setText(R.id.friend_circle_text_user_name, commentP.getNickName());
                    helper.setText(R.id.friend_circle_text_time, Tools.paseTimeList(commentP.getPublishTime()));
                    helper.setText(R.id.friend_circle_text_content, commentP.getContent());
                    helper.getView(R.id.friend_circle_text_user_level).setVisibility(View.GONE);
                    ImageView mImageView = helper.getView(R.id.friend_circle_img_portrait);
                    mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CountryNaturalDetailScrollActivity.this, UserInfoDetailActivityNew.class);
                            intent.putExtra("pAd", commentP.getUserId());
                            startActivity(intent);
                        }
                    });
                    final TextView replyOrDelete = helper.getView(R.id.text_state_comment);
                    // The author's own comment shows a red delete label; other comments show the
                    // reply label.
                    if (String.valueOf(UserManager.getInstance().getUserId()).equals(commentP.getUserId())) {
                        replyOrDelete.setText(getResources().getString(R.string.delete));
                        replyOrDelete.setTextColor(Color.RED);
                    } else {
                        replyOrDelete.setText(getResources().getString(R.string.comment));
                        replyOrDelete.setTextColor(ContextCompat.getColor(mContext,R.color.second_level_text_color));
                    }
                    replyOrDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The label's text decides the action, so the check must use the same
                            // R.string.delete set above.
                            if (replyOrDelete.getText().toString().equals(getResources().getString(R.string.delete))) {
                                deleteCommentData(commentP.getId(), helper.getPosition(),false,0);
                            } else {
                                // Reply to a top-level comment: commentId and itemParentPosition
                                // both take the parent's id.
                                flag = 1;
                                model.setCommentId(commentP.getId());
                                itemParentPosition = commentP.getId();
                                InputTools.showKeyboardComment(etComment, commentP.getNickName());
                            }
                        }
                    });
                    ListViewMeasure commentList = helper.getView(R.id.layout_comment_list);
                    // mSonData and mSonAdapter are shared fields that every bound row rewrites, so
                    // the adapter just built is attached at once and each row keeps its own.
                    mSonData = commentP.getChildCommentVos();
                    if (NotNull.isNotNull(mSonData)) {
                        setCommentChildData(mSonData,helper,commentP);
                        commentList.setAdapter(mSonAdapter);
                    } else {
                        commentList.setAdapter(null);
                    }
                }
            };
            listComment.setAdapter(mParentAdapter);
        }else {
            // After a top-level post the list smooth-scrolls to position 1, the count row. If the
            // row is not first after 500 ms, setSelectionFromTop puts its top 310 px above the
            // list's top.
            if (isParentComment){
                listComment.smoothScrollToPositionFromTop(1, 0, 500);
                listComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listComment.getFirstVisiblePosition() != 1){
                            listComment.setSelectionFromTop(1, -310);
                        }
                    }
                }, 500);
                xRefreshView.setPullLoadEnable(true);
            }
            mParentAdapter.notifyDataSetChanged();
        }
        // Cleared on both paths so only the first update after a post scrolls.
        isParentComment = false;
    }

    /**
     * 评论子列表数据
     * @param mSonData
     * @param helper
     * @param commentP
     */
    private void setCommentChildData(final List<CountryCommentModel.CommentListBean> mSonData, final ViewHolder helper, final CountryCommentModel commentP) {

        // Builds a new reply adapter for one parent into mSonAdapter, and the caller attaches it.
        // Tapping either name or the text does the same thing: the user's own reply is deleted,
        // and anyone else's starts a flag 2 reply. That reply uses the tapped reply's id as
        // commentId and the parent's id as itemParentPosition, so addCommentList can find the row.
        mSonAdapter = new CommonAdapter<CountryCommentModel.CommentListBean>(context, mSonData, R.layout.activity_comment_text) {
            @Override
            public void convert(final ViewHolder holder, final CountryCommentModel.CommentListBean sonData) {
                TextView commentText = holder.getView(R.id.text_comment_msg);
                CommentTextView.with(commentText)
                        .setUserA(sonData.getNickName())
                        .setUserB(sonData.getPnickName())
                        .setCommentText(sonData.getContent())
                        .show(new CommentTextView.CommentClickListener() {
                            @Override
                            public void onUserAClick(String userA) {
                                if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())){
                                    // helper belongs to the parent row and holder to the reply
                                    // row; their positions go to the delete as the parent and
                                    // child indexes.
                                    deleteCommentData(sonData.getId(), helper.getPosition(),true, holder.getPosition());
                                }else {
                                    flag = 2;
                                    itemParentPosition = commentP.getId();
                                    model.setCommentId(sonData.getId());
                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                }
                            }
                            @Override
                            public void onUserBClick(String userB) {
                                if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())){
                                    deleteCommentData(sonData.getId(), helper.getPosition(),true, holder.getPosition());
                                }else {
                                    flag = 2;
                                    itemParentPosition = commentP.getId();
                                    model.setCommentId(sonData.getId());
                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                }
                            }
                            @Override
                            public void onCommentClick(String comment) {
                                if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())){
                                    deleteCommentData(sonData.getId(), helper.getPosition(),true, holder.getPosition());
                                }else {
                                    flag = 2;
                                    itemParentPosition = commentP.getId();
                                    model.setCommentId(sonData.getId());
                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                }
                            }
                        });
            }
        };
    }

    /**
     * 添加评论
     */
    private void addCommentList(AddCommentModel model, final int position) {
        // With no network the dialog opened by the send button closes and nothing is posted.
        if (!Tools.CheckNetworkState(this)) {
            ToastUtil.showShortToast(context, "无网络连接，请检查您的网络连接");
            dismissProgressDialog();
        } else {
            final Call<JsonResultBase<List<CountryCommentModel.CommentListBean>>> callAddComment = ServiceFactory.createServiceFrom(RequestApiService.class)
                    .addCountryComment(new Gson().toJson(model));
            callAddComment.enqueue(new MyCallBack<JsonResultBase<List<CountryCommentModel.CommentListBean>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<CountryCommentModel.CommentListBean>> listJsonResultBase) {
                    super.onSuccessful(listJsonResultBase);
                    if (listJsonResultBase.getCode() == 200) {
                        ToastUtil.showShortToast(context, "发表成功");
                        // Searches mParentData for the parent id: a match leaves itemPosition at
                        // that index, and every miss sets it to -1. A top-level comment has no id
                        // and goes straight to -1.
                        if (NotNull.isNotNull(itemParentPosition)){
                            int length = mParentData.size();
                            for (int i = 0; i < length; i++){
                                if (mParentData.get(i).getId().equals(itemParentPosition)){
                                    itemPosition = i;
                                    break;
                                }else {
                                    itemPosition = -1;
                                }
                            }
                        }else {
                            itemPosition = -1;
                        }
                        // -1 means a top-level comment, or a parent no longer in the list. That
                        // case reloads page 1 with isComment set, which replaces the rows.
                        // Otherwise the returned list replaces that parent's replies in place.
                        if (itemPosition == -1){
                            isComment = true;
                            page = 1;
                            if (type == 0) {
                                getCommentList(specialtyId, String.valueOf(type), page, pageSize);
                            } else {
                                getCommentList(manId, String.valueOf(type), page, pageSize);
                            }
                        }else {
                            List<CountryCommentModel.CommentListBean> mList = listJsonResultBase.getData();
                            if (NotNull.isNotNull(mList)){
                                mParentData.get(itemPosition).setChildCommentVos(mList);
                            }
                            mParentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                    }
                    // Reply state is cleared on every outcome, so the next post starts clean.
                    dismissProgressDialog();
                    itemPosition = -1;
                    itemParentPosition = null;
                }
                @Override
                public void onFailure(String info) {
                    super.onFailure(info);
                    dismissProgressDialog();
                    ToastUtil.showShortToast(context, info);
                    itemPosition = -1;
                    itemParentPosition = null;
                }
            });
        }
    }

    /**
     * 删除评论
     * @param dcId
     */
    private void deleteComment(String dcId,final int position,final boolean isChild,final int positionChild) {
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .deleteCountryComment(dcId);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "删除成功！");
                    // The deleted row is removed from local data by index instead of reloading: a
                    // child leaves its parent's reply list, a parent leaves mParentData.
                    if (isChild){
                        mSonData = mParentData.get(position).getChildCommentVos();
                        mSonData.remove(positionChild);
                    }else {
                        mParentData.remove(position);
                    }
                    // When the last comment is gone, the count row hides and the list reloads
                    // using the current page value.
                    if (mParentData == null || mParentData.size() == 0) {
                        text_comment.setVisibility(View.GONE);
                        switch (type){
                            case 0:
                                getCommentList(specialtyId, String.valueOf(type), page, pageSize);
                                break;
                            case 1:
                                getCommentList(manId, String.valueOf(type), page, pageSize);
                                break;
                        }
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
     * 提示删除
     */
    private void deleteCommentData(final String dcId,final int position,final boolean isChild,final int positionChild) {
        // Asks for confirmation first. Confirm starts the delete; cancel only closes the dialogs.
        CustomAlertDialog.showDialog(context, "确定删除该条评论吗？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // The loading dialog is closed in deleteComment's callbacks.
                        ProgressDialogUtil.createLoadingDialog(context,"正在删除评论……");
                        deleteComment(dcId, position,isChild, positionChild);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dismissProgressDialog();
                        break;
                }
                // Runs for either button, so the confirmation dialog always closes.
                CustomAlertDialog.dismissDialog();
            }
        });
    }

    /**
     * Hides the keyboard, pauses the WebView and closes any loading dialog while the screen is not
     * in front; onResume resumes the WebView.
     */
    @Override
    protected void onPause() {
        super.onPause();
        InputTools.HideKeyboard(etComment);
        countryWebView.onPause();
        dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        countryWebView.onResume();
    }

    /**
     * 隐藏webView布局
     */
    private void setViewGone(){
        // Hides header 0 and the content of header 1, leaving only the comment rows.
        headerView.setVisibility(View.GONE);
        text_comment.setVisibility(View.GONE);
        countryWebView.setVisibility(View.GONE);
        mShardManager.setVisibility(View.GONE);
    }

    /**
     * 显示webView布局
     */
    private void setViewVisible(){
        headerView.setVisibility(View.VISIBLE);
        // The count row is turned back on here, and the check below hides it again when there are
        // no comments.
        text_comment.setVisibility(View.VISIBLE);
        countryWebView.setVisibility(View.VISIBLE);
        mShardManager.setVisibility(View.VISIBLE);
        if (!NotNull.isNotNull(mParentData) || mParentData.size() == 0){
            text_comment.setVisibility(View.GONE);
        }else {
            text_comment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors the ib_back handling: comments-only mode returns to the detail view, and otherwise
     * the screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (isCommentLayout){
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
                    if (listComment.getFirstVisiblePosition() != 0){
                        listComment.setSelection(0);
                    }
                }
            }, 500);
            isCommentLayout = false;
            isBackPress = true;
        }else {
            finish();
            dismissProgressDialog();
        }
    }

    /**
     * The first back press closes an open emoji panel and consumes the event; only a later press
     * reaches onBackPressed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (layout_panelroot.getVisibility() == View.VISIBLE){
                layout_panelroot.setVisibility(View.GONE);
                handled = true;
            }else {
                handled = super.dispatchKeyEvent(event);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }
    /**
     * Passes activity results on to UMShareAPI, which the Umeng share flow uses to report its
     * outcome.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    //供网页调用的分享、地图、电话接口
    class JSInterfaceForCountry {
        /**
         * Stores the page's share data and hands it to mShardManager under the share type that
         * matches type; a blank photoImage leaves any earlier image URL in place.
         */
        @JavascriptInterface
        public void jsAppShareVal(String title, String introduction, String photoImage, String shardUrl) {
            mShardTitle = title;
            //设置分享数据
            shard.setTitle(title);
            shard.setTextContent(introduction);
            shard.setTargetUrl(shardUrl);
            if (NotNull.isNotNull(photoImage)){
                shard.setImageUrl(photoImage);
            }
            switch (type) {
                case 0:
                    mShardManager.setShardModel(shard,ShardManager.ZX_SHARETYPE_COUNTRYSPECIALTY, specialtyId);
                    break;
                case 1:
                    mShardManager.setShardModel(shard,ShardManager.ZX_SHARETYPE_COUNTRYPERSON, manId);
                    break;
            }
        }
        /**
         * Does the same work as the four-argument form, and also updates the title and error state
         * on the UI thread. A contentState of "0" shows the not-found layout and detaches
         * btn_right's click listener; any other value hides it and restores the listener.
         */
        @JavascriptInterface
        public void jsAppShareVal(final String title, String introduction, String photoImage, String shardUrl, final String contentState){
            mShardTitle = title;
            //设置分享数据
            shard.setTitle(title);
            shard.setTextContent(introduction);
            shard.setTargetUrl(shardUrl);
            if (NotNull.isNotNull(photoImage)){
                shard.setImageUrl(photoImage);
            }
            switch (type) {
                case 0:
                    mShardManager.setShardModel(shard,ShardManager.ZX_SHARETYPE_COUNTRYSPECIALTY, specialtyId);
                    break;
                case 1:
                    mShardManager.setShardModel(shard,ShardManager.ZX_SHARETYPE_COUNTRYPERSON, manId);
                    break;
            }
            CountryNaturalDetailScrollActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_title.setText(mShardTitle);
                    if ("0".equals(contentState)) {
                        layoutErrorLayout.setVisibility(View.VISIBLE);
                        tvErrorHint.setText("内容不存在或已删除");
                        btn_right.setBackgroundResource(R.mipmap.morepoint);
                        btn_right.setOnClickListener(null);
                    }else {
                        layoutErrorLayout.setVisibility(View.GONE);
                        btn_right.setOnClickListener(CountryNaturalDetailScrollActivity.this);
                    }
                }
            });
        }

        @JavascriptInterface
        public void jsAppMapVal(final String latitude, final String Longitude, final String shardTitle) {
            // The map opens only after location permission is granted; a refusal shows a toast.
            PermissionUtils.onCheckLocationPermission(CountryNaturalDetailScrollActivity.this, new AcpListener() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(context, BaiDuMapActivity.class);
                    // A null or non-numeric coordinate opens no map. Latitude goes under "la" and
                    // longitude under "lo".
                    try {
                        intent.putExtra("la", Double.parseDouble(latitude.trim()));             //附加纬度坐标
                        intent.putExtra("lo", Double.parseDouble(Longitude.trim()));            //附加经度坐标
                    } catch (RuntimeException e) {
                        return;
                    }
                    intent.putExtra("Position", shardTitle);       //附加区域标题
                    startActivity(intent);
                }

                @Override
                public void onDenied(List<String> permissions) {
                    ToastUtil.showLong(CountryNaturalDetailScrollActivity.this, "用户禁止位置权限");
                }
            });
        }

        @JavascriptInterface
        public void jsAppTelphoneVal(String phoneNumber){
            // The literal string "undefined" means the page had no number to send.
            if ("undefined".equals(phoneNumber)){
                ToastUtil.showLong(CountryNaturalDetailScrollActivity.this, "无可拨打电话号码");
            }else {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent("android.intent.action.DIAL");
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                startActivity(intent);
            }
        }
    }

}
