/*
 * Shows either a topic page or a person page, chosen by the int "type" extra (0 or 1), in a
 * WebView. Below the page sit a server-loaded comment list, a reply box and an emoji panel.
 * initView and initValues prepare the WebView, the pull-to-refresh view and the collect/share
 * menu. onResume fetches the comments each time it runs, and sending or deleting a comment
 * refetches the list or patches it in place. The fields type, flag and model link the steps: a
 * click on a comment row picks the reply target, and the send button posts it. The page calls back
 * through the "jsObject" bridge to supply share data, open a map or dial a number. Links
 * containing "reward" trigger a praise request.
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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import dorvatra.xinchang.customview.TitleView;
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
import dorvatra.xinchang.utils.CommentTextView;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PermissionUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 专题 & 人物 Func: 自然 & 人文
 */
@Deprecated
public class CountryNaturalDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The generated ViewBinder fills these fields. They are null before binding and after
     * unbinding.
     */
    @Bind(R.id.title_natural)
    TitleView titleNatural;
    @Bind(R.id.country_detail_web_view)
    WebView countryWebView;
    @Bind(R.id.shard_manager)
    ShardManager shardManager;
    @Bind(R.id.listView)
    ListViewMeasure commentList;
    @Bind(R.id.tv_comment_more)
    TextView tvCommentMore;
    @Bind(R.id.layout_comment)
    LinearLayout layoutComment;
    @Bind(R.id.x_refresh_view)
    XRefreshView xRefreshView;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.text_send)
    TextView textSend;

    @Bind(R.id.no_net_work)
    LinearLayout noNetWork;

    // 底部表情
    @Bind(R.id.vp_bottom_face)
    ViewPager vp_bottom_face;
    /*父布局对键盘和表情进行联合管理*/
    @Bind(R.id.layout_panelroot)
    KPSwitchPanelRelativeLayout layout_panelroot;
    /*表情按钮*/
    @Bind(R.id.main_activity_emoji)
    ImageButton mIb_Face;
    @Bind(R.id.bottom_face_radiogroup)
    RadioGroup bottom_face_radiogroup;    //底部表情 容器

    /**
     * There is one view per emoji pager page in bottom_face_lsit and one indicator dot per page in
     * rbList, added in the same loop. Page index i therefore always matches rbList.get(i).
     */
    private List<View> bottom_face_lsit = new ArrayList<>();
    private ArrayList<RadioButton> rbList = new ArrayList<>();    //底部表情 容器,圆点

    /**
     * Reused each time the full comment list screen is opened.
     */
    private Intent intent;
    /**
     * specialtyId is set only for type 0 and manId only for type 1. Every request, share and
     * collect call picks between them by type.
     */
    private String specialtyId;
    private String manId;
    /**
     * The item id is appended directly after the query key. For example, specialtyId "12" loads
     * ".../countrySpecialtyInfo.jsp?pSd=12".
     */
    private String SpecialURL = Config.API_URL + "/share/country/countrySpecialtyInfo.jsp?pSd=";
    private String ManURL = Config.API_URL + "/share/country/countryManInfo.jsp?pMd=";
    private WebSettings webSettings;
    /**
     * Filled only when the page calls jsAppShareVal. Until then, share and collect use an empty
     * model and a null title.
     */
    private ShardModel shard;
    /**
     * Holds the top-level comments shown, at most five. See getCommentList for how it is filled.
     */
    private List<CountryCommentModel> mParentData;
    private List<CountryCommentModel.CommentListBean> mSonData;
    /**
     * Both adapters are rebuilt rather than updated. The parent adapter is rebuilt on each list
     * fetch, and the child adapter for each row as that row is drawn.
     */
    private CommonAdapter<CountryCommentModel> mParentAdapter;
    private CommonAdapter<CountryCommentModel.CommentListBean> mSonAdapter;
    /*评论请求模型*/
    private AddCommentModel model;
    /**
     * Stays -1 if the extra is missing. Then no switch on type loads a page, fetches comments or
     * sets share data, and any branch that tests type == 0 uses manId.
     */
    private int type = -1;
    private String pageSize = "10";
    private int page = 1;
    // 1 = 普通评论  2 = 二级评论  0 = 默认初始化
    private int flag = 0;
    // 标题
    private String mShardTitle;
    /**
     * Each new request overwrites these handles. The previous call is not kept.
     */
    private Call<JsonResultBase<List<CountryCommentModel>>> callCommentList;
    private Call<JsonResultBase> callPraise;
    private List<String> mDataListShard;


    //设置布局文件
    @Override
    protected int getContentViewId() {
        return R.layout.activity_natural_detail;
    }

    //初始化View
    @Override
    protected void initView() {
        // The listeners, initValues and the bridge use these objects without null checks.
        shard = new ShardModel();
        mParentData = new ArrayList<>();
        model = new AddCommentModel();
        mDataListShard = new ArrayList<>();

        // 0 selects the topic page and 1 the person page. Other values fall through the switches.
        type = getIntent().getIntExtra("type", -1);

        // 设置WebView
        setWebSetting();
        // Comments load from onResume, not through auto refresh. Load-more stays disabled because
        // only the first page is ever requested.
        xRefreshView.setAutoRefresh(false);                //第一次进入不开启自动刷新
        xRefreshView.setPinnedTime(1000);                //设置刷新回弹的时间
        xRefreshView.setPullLoadEnable(false);            // 是否可以加载更多
        xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
    }

    //初始化数据
    @Override
    protected void initValues() {
        // 添加分享选项数据
        mDataListShard.add("收藏");
        // The order matters: setShardData maps popup position 0 to collect and position 1 to
        // share.
        mDataListShard.add("分享");

        // When offline, the no-network layout is shown and the title's right button text is
        // cleared. The emoji panel, the page load and the web client are all skipped.
        if (Tools.CheckNetworkState(context)) {
            initFace();
            noNetWork.setVisibility(View.GONE);
            titleNatural.setRightImageResource(R.mipmap.morepoint);
            // This loading dialog closes when the comment fetch started in onResume completes, or
            // in onPause.
            ProgressDialogUtil.createLoadingDialog(context, "正在加载数据", false);
            switch (type) {
                case 0:        // 默认0 为专题页面
                    specialtyId = getIntent().getStringExtra("specialtyId");
                    // The id comes straight from the extra. It is used unchanged in the URL, the
                    // comment requests and the praise request.
                    countryWebView.loadUrl(SpecialURL + specialtyId);
                    break;
                case 1:        // 1 为人物页面
                    manId = getIntent().getStringExtra("manId");
                    countryWebView.loadUrl(ManURL + manId);
                    break;
            }
            countryWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    //页面加载完成后延迟显示分享栏
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Shown half a second after each page load finishes, through the
                            // inherited mHandler.
                            shardManager.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true blocks every navigation, so no link ever leaves the loaded
                    // page. Only URLs containing "reward" do anything. Logged-in users send a
                    // praise request; everyone else is sent to the login screen. For example,
                    // ".../reward?id=3" triggers requestPraise.
                    if (url.contains("reward")) {
                        if (UserManager.getInstance().isLogin()) { //如果登录，执行点赞请求
                            requestPraise();
                        } else {                            //没登录返回登录界面
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                    return true;
                }
            });
        } else {
            noNetWork.setVisibility(View.VISIBLE);
            titleNatural.setRightButtonText(null);
        }
    }

    /**
     * Builds the keyboard/emoji switching, then the emoji pages and their dots. It is called only
     * when the network check passes.
     */
    private void initFace() {
        // 键盘显示状态变化时切换表情按钮图标
        KeyboardUtil.attach(this, layout_panelroot,
                new KeyboardUtil.OnKeyboardShowingListener() {
                    @Override
                    public void onKeyboardShowing(boolean isShow) {
                        // The button shows the face icon while the keyboard is up, which invites
                        // switching to emoji. It shows the text icon while the keyboard is down,
                        // which invites switching back.
                        if (isShow) {
                            mIb_Face.setImageResource(R.mipmap.chat_bottom_face);    // 键盘弹起,底部editText 偶去焦点,mIb_Face 置 bottom_face
                        } else {
                            mIb_Face.setImageResource(R.mipmap.chat_bottom_text);    // 键盘关闭,底部mIb_Face 置 edit_text
                        }
                    }
                }
        );

        //当inputEdit点击时,关闭表情和功能面板,另外设置输入框默认焦点
        KPSwitchConflictUtil.attach(layout_panelroot, etComment, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                // Focus is taken off the input when switching to the emoji panel so the keyboard
                // stays closed. It is put back when switching to the keyboard.
                if (switchToPanel) {
                    etComment.clearFocus();
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_text);    // mIb_Face 置 edit_text
                } else {
                    etComment.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(vp_bottom_face, mIb_Face));

        /*表情数据*/
        for (int i = 0; i < FaceView.getInstance().getPagerCount(); i++) {
            //将表情添加位ViewPage
            bottom_face_lsit.add(FaceView.getInstance().faceViewPagerItem(i, etComment));
            //添加底部表情的 表情标识点
            RadioButton radioButton = new RadioButton(this);
            // The width of 40 is in pixels because plain LayoutParams take pixel sizes. The height
            // wraps the dot drawable.
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(40, ViewGroup.LayoutParams.WRAP_CONTENT));
            radioButton.setButtonDrawable(R.drawable.xml_rb_hints);

            // As children of the same RadioGroup, checking one dot unchecks the others.
            bottom_face_radiogroup.addView(radioButton);
            rbList.add(radioButton);
        }
        //初始设置 第一个rb 默认被选中状态
        if (rbList.size() > 0) {
            // With zero emoji pages no dot exists, so the guard above prevents an index error.
            rbList.get(0).setChecked(true);
        }

        /* 表情分页，翻页时同步底部圆点 */
        FaceVPAdapter facePageAdapter = new FaceVPAdapter(bottom_face_lsit);
        vp_bottom_face.setAdapter(facePageAdapter);
        vp_bottom_face.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Checks the dot at the newly selected page's index. For example, swiping to page
                // 2 checks rbList.get(2), and the group unchecks the dot that was checked before.
                if (null != rbList.get(arg0)) {   //设置 底部表情切换时，对一点的显示
                    ((RadioButton) rbList.get(arg0)).setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    //初始化监听
    @Override
    protected void initListeners() {
        // The activity itself handles these clicks. onClick dispatches on the view id.
        textSend.setOnClickListener(this);
        tvCommentMore.setOnClickListener(this);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh clears the shown comments, resets page to 1 and refetches for
                // the current type. The fetch callbacks close the dialog and stop the refresh
                // header.
                ProgressDialogUtil.createLoadingDialog(context, "正在加载数据", false);
                xRefreshView.setPullLoadEnable(false);                //下拉刷新数据期间，禁止加载更多
                //清空数据回到上部，准备刷新新的数据
                mParentData.clear();
                // page never grows past 1 in this class, so every fetch asks for the first
                // pageSize items.
                page = 1;
                switch (type) {
                    case 0:        // 默认0 为专题页面
                        getCommentList(specialtyId, String.valueOf(type), page, pageSize);
                        break;
                    case 1:        // 1 为人物页面
                        getCommentList(manId, String.valueOf(type), page, pageSize);
                        break;
                }
            }
        });
        //右上角按钮弹出收藏、分享选项
        titleNatural.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, using the current share title and ids.
                setShardData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs first, then the send and "more" cases below.
        super.onClick(v);
        switch (v.getId()) {
            //发表评论
            case R.id.text_send:
                // Sending needs a logged-in user. Logged-out users go to the login screen and no
                // request is made.
                if (!UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Empty input stops here with a toast, before any dialog or request.
                if (!NotNull.isNotNull(etComment.getText().toString())) {
                    ToastUtil.showShortToast(context, "评论数据不能为空");
                    return;
                }
                showProgressDialog(context, "正在发表评论…");
                // flag 0 means a top-level comment, so the parent id becomes "0". For flag 1 or 2,
                // the commentId already set by the reply click on a row is kept.
                switch (flag) {
                    case 0:                        //进入校验，区别是否为2级评论。默认1级评论，无leavel_id
                        model.setCommentId("0");
                        break;
                }
                // Any type other than 0 takes manId as the key.
                if (type == 0) {
                    model.setKeyId(specialtyId);
                } else {
                    model.setKeyId(manId);
                }
                model.setCommentType(String.valueOf(type));
                model.setUserId("" + UserManager.getInstance().getUserId());
                // The typed text passes through TextTools.filerFace before it goes into the
                // request.
                model.setContent(TextTools.filerFace(200, etComment.getText().toString()));
                model.setType("0");
                //请求评论
                addCommentList(model);
                //隐藏键盘
                InputTools.hideKeyboardComment(etComment);
                // The emoji panel is hidden along with the keyboard so the comment list is visible
                // again after sending.
                if (layout_panelroot.getVisibility() == View.VISIBLE){
                    layout_panelroot.setVisibility(View.GONE);
                }
                // addCommentList already serialized model to JSON, so resetting flag here only
                // affects the next send. That send sets commentId back to "0" unless a reply click
                // changes flag again.
                flag = 0;
                break;
            //跳转评论列表界面
            case R.id.tv_comment_more:
                // The full list screen gets CommentType 1, the same type and whichever id matches
                // that type.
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
     * 当点击右上角按钮时，弹出分享选项
     */
    private void setShardData() {
        // The popup is anchored to the title bar and lists mDataListShard, so its positions match
        // that list's order.
        PopupShardImp mPopupShardImp = new PopupShardImp(context, mDataListShard, titleNatural);
        mPopupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {
            @Override
            public void selected(View view, String item, int position) {
                // 0 means collect and 1 means share. Other positions do nothing.
                switch (position) {
                    case 0:
                        // Collecting needs login. A topic uses specialtyId with type code 4, and
                        // any other type uses manId with code 5. Both pass the title captured from
                        // the page script.
                        if (UserManager.getInstance().isLogin()) {
                            CollectManager manager = new CollectManager(CountryNaturalDetailActivity.this);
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
                            Intent intent = new Intent(CountryNaturalDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        if (type == 0) {
                            // The share window is only constructed here, and the instance is not
                            // kept. Its share type constant and id follow the same type split as
                            // the share bar.
                            new ShardPopupWindowImp(context, titleNatural, shard, ShardManager.ZX_SHARETYPE_COUNTRYSPECIALTY, "" + specialtyId);
                        } else {
                            new ShardPopupWindowImp(context, titleNatural, shard, ShardManager.ZX_SHARETYPE_COUNTRYPERSON, "" + manId);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 请求点赞的方法
     */
    private void requestPraise() {
        // The id string is parsed to an int. The last argument is 2 for a topic and 1 for a
        // person.
        switch (type) {
            case 0:        // 默认0 为专题页面
                callPraise = ServiceFactory.createServiceFrom(RequestApiService.class)
                        .praiseNum(String.valueOf(UserManager.getInstance().getUserId()), Integer.parseInt(specialtyId), 2);
                break;
            case 1:        // 1 为人物页面
                callPraise = ServiceFactory.createServiceFrom(RequestApiService.class)
                        .praiseNum(String.valueOf(UserManager.getInstance().getUserId()), Integer.parseInt(manId), 1);
                break;
        }
        callPraise.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // 200 means the praise was recorded, and the page reloads so it shows the new
                // count. 1003 and 1022 have their own messages, and any other code shows the
                // server's message.
                switch (jsonResultBase.getCode()) {
                    case 200:
                        ToastUtil.showShortToast(context, "点赞成功");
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

    //获取评论列表
    private void getCommentList(String id, String type, int page, String pageSize) {
        // userId stays null for a logged-out user and is passed to the request as null.
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = "" + UserManager.getInstance().getUserId();
        }
        callCommentList = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getCountryCommentList(id, type, page, pageSize, userId);
        callCommentList.enqueue(new MyCallBack<JsonResultBase<List<CountryCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryCommentModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // A non-empty result of more than five items shows only the first five and reveals
                // "more". Five or fewer are shown as they are, with "more" hidden. For example, 8
                // results show items 0 to 4 with "more" visible, and 3 results show all 3. An
                // empty or null result removes the adapter and hides the comment section.
                if (listJsonResultBase.getCode() == 200) {
                    List<CountryCommentModel> mListData = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mListData)) {
                        mParentData.clear();
                        if (mListData.size() > 5) {
                            tvCommentMore.setVisibility(View.VISIBLE);
                            for (int i = 0; i < 5; i++) {
                                mParentData.add(mListData.get(i));
                            }
                        } else {
                            tvCommentMore.setVisibility(View.GONE);
                            // From here mParentData is the response's own list object, so later
                            // clear(), get() and child removals act on it.
                            mParentData = mListData;
                        }
                        // A new parent adapter is built from the current list each time and then
                        // attached.
                        setCommentParentData(mParentData);
                        commentList.setAdapter(mParentAdapter);
                        layoutComment.setVisibility(View.VISIBLE);
                    } else {
                        commentList.setAdapter(null);
                        layoutComment.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                }
                // Both success and failure close the dialog and stop the refresh and load-more
                // states, so the header never stays spinning.
                dismissProgressDialog();
                xRefreshView.stopLoadMore();        //停止加载更多
                xRefreshView.stopRefresh();            //停止刷新
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                dismissProgressDialog();
                xRefreshView.stopLoadMore();        //停止加载更多
                xRefreshView.stopRefresh();            //停止刷新
            }
        });

    }

    //加载评论一级列表数据
    private void setCommentParentData(List<CountryCommentModel> mParentData) {
        // convert runs for each row drawn. It wires the avatar, the reply/delete label and the
        // nested replies for that row's comment.
        mParentAdapter = new CommonAdapter<CountryCommentModel>(context, mParentData, R.layout.listitem_friend_circle_comment) {
            @Override
            public void convert(final ViewHolder helper, final CountryCommentModel commentP) {
                helper.setImageFormUrl(R.id.friend_circle_img_portrait, commentP.getUserImage(), true);
                helper.setText(R.id.friend_circle_text_user_name, commentP.getNickName());
                helper.setText(R.id.friend_circle_text_time, Tools.paseTimeList(commentP.getPublishTime()));
                helper.setText(R.id.friend_circle_text_content, commentP.getContent());
                helper.getView(R.id.friend_circle_text_user_level).setVisibility(View.GONE);

                ImageView mImageView = helper.getView(R.id.friend_circle_img_portrait);
                //点击头像进入详细资料
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CountryNaturalDetailActivity.this, UserInfoDetailActivityNew.class);
                        intent.putExtra("pAd", commentP.getUserId());
                        startActivity(intent);
                    }
                });

                final TextView replyOrDelete = helper.getView(R.id.text_state_comment);
                // Ownership is decided by comparing the current user id, as a string, with the
                // comment's userId. The owner sees a red delete label, and everyone else sees a
                // reply label.
                if (String.valueOf(UserManager.getInstance().getUserId()).equals(commentP.getUserId())) {
                    replyOrDelete.setText(getResources().getString(R.string.delete));
                    replyOrDelete.setTextColor(Color.RED);
                } else {
                    replyOrDelete.setText(getResources().getString(R.string.comment));
                    replyOrDelete.setTextColor(ContextCompat.getColor(mContext, R.color.second_level_text_color));
                }
                replyOrDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The action is chosen by the label text. The label and the check must use
                        // the same string resource for delete to be recognized.
                        if (replyOrDelete.getText().toString().equals(getResources().getString(R.string.delete))) {
                            // A top-level delete passes isChild false, so success refetches the
                            // list instead of removing the row locally.
                            deleteCommentData(commentP.getId(), helper.getPosition(), false, 0);
                        } else {
                            // Starting a reply sets flag 1 and records this comment's id as the
                            // parent. The next send keeps that id instead of resetting it to "0".
                            flag = 1;
                            model.setCommentId(commentP.getId());
                            InputTools.showKeyboardComment(etComment, commentP.getNickName());
                        }
                    }
                });

                //加载评论二级列表数据
                ListViewMeasure commentList = helper.getView(R.id.layout_comment_list);
                // mSonData and mSonAdapter are shared fields, overwritten for each row. The new
                // adapter is attached at once, so each row's nested list keeps the adapter built
                // for it.
                mSonData = commentP.getChildCommentVos();
                if (NotNull.isNotNull(mSonData)) {
                    setCommentChildData(mSonData, helper, commentP);
                    commentList.setAdapter(mSonAdapter);
                } else {
                    commentList.setAdapter(null);
                }
            }
        };
    }

    //加载评论二级列表数据
    private void setCommentChildData(final List<CountryCommentModel.CommentListBean> mSonData, final ViewHolder helper, final CountryCommentModel commentP) {
        // The parent row's helper is captured so a child delete can report which top-level row it
        // belongs to.
        mSonAdapter = new CommonAdapter<CountryCommentModel.CommentListBean>(context, mSonData, R.layout.activity_comment_text) {
            @Override
            public void convert(final ViewHolder holder, final CountryCommentModel.CommentListBean sonData) {
                TextView commentText = holder.getView(R.id.text_comment_msg);
                CommentTextView.with(commentText).
                        setUserA(sonData.getNickName()).
                        setUserB(sonData.getPnickName()).
                        setCommentText(sonData.getContent()).
                        show(new CommentTextView.CommentClickListener() {
                            @Override
                            public void onUserAClick(String userA) {
                                // All three click targets act the same way. If the current user
                                // wrote this reply, it is deleted. Otherwise a reply to this reply
                                // starts with flag 2. Ownership is always checked against
                                // sonData's userId, even when the second name is clicked.
                                if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())) {
                                    // Positions are read at click time. The parent index comes
                                    // from the outer helper and the child index from this holder.
                                    // Both are needed for the local removal in deleteComment.
                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                } else {
                                    flag = 2;
                                    model.setCommentId(sonData.getId());
                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                }
                            }

                            @Override
                            public void onUserBClick(String userB) {
                                if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())) {
                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                } else {
                                    flag = 2;
                                    model.setCommentId(sonData.getId());
                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                }
                            }

                            @Override
                            public void onCommentClick(String comment) {
                                if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())) {
                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                } else {
                                    flag = 2;
                                    model.setCommentId(sonData.getId());
                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                }
                            }
                        });
            }
        };
    }

    //添加评论
    private void addCommentList(AddCommentModel model) {
        // The whole model is sent as a single Gson JSON string, serialized when this method is
        // called.
        Call<JsonResultBase<List<CountryCommentModel.CommentListBean>>> callAddComment =
                ServiceFactory.createServiceFrom(RequestApiService.class)
                        .addCountryComment(new Gson().toJson(model));
        callAddComment.enqueue(new MyCallBack<JsonResultBase<List<CountryCommentModel.CommentListBean>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryCommentModel.CommentListBean>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // On 200, the list is refetched from page 1 to show the new comment. The
                // response's own list is not used.
                if (listJsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "发表成功");
                    if (type == 0) {
                        getCommentList(specialtyId, String.valueOf(type), page, pageSize);
                    } else {
                        getCommentList(manId, String.valueOf(type), page, pageSize);
                    }
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
            }
        });

    }

    //删除评论
    private void deleteComment(String dcId, final int position, final boolean isChild, final int positionChild) {
        // Called only after the confirmation dialog's positive button.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .deleteCountryComment(dcId);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "删除成功！");
                    // A child delete is patched locally. It removes index positionChild from the
                    // child list of row position, then refreshes the parent adapter so nested
                    // adapters are rebuilt. For example, parent 2 and child 0 remove
                    // mParentData.get(2).getChildCommentVos().get(0). A top-level delete refetches
                    // instead.
                    if (isChild) {
                        mSonData = mParentData.get(position).getChildCommentVos();
                        mSonData.remove(positionChild);
                        mParentAdapter.notifyDataSetChanged();
                    } else {
                        if (type == 0) {
                            getCommentList(specialtyId, String.valueOf(type), page, pageSize);
                        } else {
                            getCommentList(manId, String.valueOf(type), page, pageSize);
                        }
                    }
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    //删除评论
    private void deleteCommentData(final String dcId, final int position, final boolean isChild, final int positionChild) {
        // The positive button opens a loading dialog and starts the delete. The negative button
        // only dismisses any progress dialog. The alert is closed in both cases.
        CustomAlertDialog.showDialog(context, "确定删除该条评论吗？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        ProgressDialogUtil.createLoadingDialog(context, "正在删除评论……");
                        deleteComment(dcId, position, isChild, positionChild);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dismissProgressDialog();
                        break;
                }
                CustomAlertDialog.dismissDialog();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebSetting() {
        // JavaScript must be on for the "jsObject" bridge below, which page scripts call as
        // jsObject.method(). Zoom controls are enabled, form data is not saved, layout is
        // single-column and the default text encoding is UTF-8.
        webSettings = countryWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSaveFormData(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("utf-8");

        //扩展Javascript交互，后面直接js文件调用即可---jsObject.method()
        countryWebView.addJavascriptInterface(new JSInterfaceForCountry(), "jsObject");
    }


    /**
     * 供页面 js 调用：分享信息、打开地图、拨打电话
     */
    class JSInterfaceForCountry {

        @JavascriptInterface
        public void jsAppShareVal(String title, String introduction, String photoImage, String shardUrl) {
            // The title is also kept for collecting. The image URL is set only when non-empty, so
            // an earlier image stays if a later call sends none.
            mShardTitle = title;
            shard.setTitle(title);
            shard.setTextContent(introduction);
            shard.setTargetUrl(shardUrl);
            if (NotNull.isNotNull(photoImage)) {
                shard.setImageUrl(photoImage);
            }
            // The share bar gets the topic share type and specialtyId for type 0, or the person
            // share type and manId for type 1. Other types leave it unset.
            switch (type) {
                case 0:
                    shardManager.setShardModel(shard, ShardManager.ZX_SHARETYPE_COUNTRYSPECIALTY, specialtyId);        //传值为 自然
                    break;
                case 1:
                    shardManager.setShardModel(shard, ShardManager.ZX_SHARETYPE_COUNTRYPERSON, manId);        //传值为 人文
                    break;
            }
        }

        @JavascriptInterface
        public void jsAppMapVal(final String latitude, final String Longitude, final String shardTitle) {
            // 判断是否获取定位权限
            PermissionUtils.onCheckLocationPermission(CountryNaturalDetailActivity.this, new AcpListener() {
                //拥有权限跳转到地图页面
                @Override
                public void onGranted() {
                    // 打开地图
                    Intent intent = new Intent(context, BaiDuMapActivity.class);
                    // Coordinates arrive as strings and are trimmed before parsing. A null or
                    // non-numeric one opens no map.
                    try {
                        intent.putExtra("la", Double.parseDouble(latitude.trim()));
                        intent.putExtra("lo", Double.parseDouble(Longitude.trim()));
                    } catch (RuntimeException e) {
                        return;
                    }
                    // The page's title is passed to the map screen as its "Position" label.
                    intent.putExtra("Position", shardTitle);
                    startActivity(intent);
                }

                //没有定位权限
                @Override
                public void onDenied(List<String> permissions) {
                    ToastUtil.showLong(CountryNaturalDetailActivity.this, "用户禁止位置权限");
                }
            });
        }

        @JavascriptInterface
        public void jsAppTelphoneVal(String phoneNumber) {
            // The page passes the text "undefined" when it has no number, and that case only shows
            // a toast.
            if ("undefined".equals(phoneNumber)) {
                ToastUtil.showLong(CountryNaturalDetailActivity.this, "无可拨打电话号码");
            } else {
                // ACTION_DIAL opens the dialer with the number filled in. The user still places
                // the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        // On pause, the keyboard is hidden, the WebView is paused and any progress dialog is
        // closed, so nothing outlives the visible screen.
        super.onPause();
        //首先先判断然后使用InputTools.HideKeyboard(View v) 对所有方式适配 关闭键盘
        InputTools.HideKeyboard(etComment);
        //如果用了ProgressDialog，需要使dialog状态及时更新，onPause方法里将dialog dismiss
        countryWebView.onPause();
        dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView resumes, and the comment list is fetched again on each resume while online.
        // This covers returning from login or from the full comment list.
        countryWebView.onResume();
        if (Tools.CheckNetworkState(context)) {
            //请求评论列表
            switch (type) {
                case 0:        // 默认0 为专题页面
                    getCommentList(specialtyId, String.valueOf(type), page, pageSize);
                    break;
                case 1:        // 1 为人物页面
                    getCommentList(manId, String.valueOf(type), page, pageSize);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog and finishes the activity. dispatchKeyEvent sees the key first,
        // so an open emoji panel is closed instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissProgressDialog();
            finish();
        }
        return false;
    }

    /**
     * 按返回键时若表情面板显示，则先收起面板
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed only to hide an open emoji panel. For example, with the panel open, the
        // first back hides it and the second reaches onKeyDown and finishes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && layout_panelroot.getVisibility() == View.VISIBLE) {
            layout_panelroot.setVisibility(View.GONE);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to UMShareAPI so share flows started from this page
        // receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
