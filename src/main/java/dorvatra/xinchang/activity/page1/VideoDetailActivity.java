/*
 * Shows a video detail page drawn by a WebView, with a native comment bar, an emoji panel, a
 * share/live menu and a full-screen toggle. initView reads the intent extras and sets up the
 * WebView and its JavaScript bridge. initValues builds the emoji panel; when an id was passed it
 * first fetches the video record, which replaces pLvd and SN, and then loadUrl opens the page. The
 * page calls back into JSInterface on a WebView thread, filling the share data and state and
 * switching UI through runOnUiThread. Native code calls page functions with javascript: URLs.
 * onResume rebuilds the menu labels through videoIsExist, and islandport tracks orientation for
 * the toggle and the back key.
 */
package dorvatra.xinchang.activity.page1;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page3.FriendCircleReWordActivity;
import dorvatra.xinchang.activity.page3.GratuityActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.face.FaceVPAdapter;
import dorvatra.xinchang.customview.face.FaceView;
import dorvatra.xinchang.customview.face.TextTools;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.model.VideoIsExist;
import dorvatra.xinchang.model.VideoListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * context, used unqualified throughout, is not declared here, so it comes from BaseActivity along
 * with the layout and init hooks. The class listens for clicks on textSend and videolandport.
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title)
    TitleView titleView;
    @Bind(R.id.common_web_view)
    WebView commonWebView;
    @Bind(R.id.detail_bottom_layout)
    LinearLayout detailBottomLayout;
    @Bind(R.id.nonetwork_layout)
    LinearLayout no_network_layout;
    @Bind(R.id.video_land_port)
    TextView videolandport;
    @Bind(R.id.progress_bar)
    ProgressBar progress_bar;
    @Bind(R.id.vp_bottom_face)
    ViewPager vp_bottom_face;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.text_send)
    TextView textSend;
    @Bind(R.id.layout_panelroot)
    KPSwitchPanelRelativeLayout layout_panelroot;
    @Bind(R.id.main_activity_emoji)
    ImageButton mIb_Face;
    @Bind(R.id.bottom_face_radiogroup)
    RadioGroup bottom_face_radiogroup;
    /**
     * One emoji page view per FaceView page, built in initFace. Index i here matches index i in
     * rbList.
     */
    private List<View> bottom_face_lsit = new ArrayList<>();
    /**
     * Page indicator buttons, one per emoji page and in page order, so onPageSelected can index
     * this list by page number.
     */
    private ArrayList<RadioButton> rbList = new ArrayList<>();
    /**
     * Live id from the intent. A fetched record overwrites it. It is sent in the page URL and as
     * the keyId/dId extras when the page opens the reward screens.
     */
    private String pLvd;
    /**
     * Filled by jsAppShareVal and handed to ShardPopupWindowImp when the user picks share.
     */
    private ShardModel shard;
    /**
     * Shared by every screen launch here, including launches from the JavaScript thread; it holds
     * only the last Intent built.
     */
    private Intent intent;
    private String title;
    private String SN;
    private String id;
    /**
     * Title sent by the page. It is shown in the title bar and as the landscape back-button text,
     * and stays null until the page reports it.
     */
    private String titleText;
    /**
     * Share state sent by the page. Only "1" allows sharing, so while it is still null the share
     * item shows the can't-share toast.
     */
    private String state;
    /**
     * Written only by videoIsExist on a 200 response and sent as the videoState extra; a failed
     * request leaves the previous value.
     */
    private int videoState = 0;//当前用户是否存在视频0 不存在 1 存在
    /**
     * Video record from getVideoDetail; only its live id and SN are read.
     */
    VideoListModel model;
    private Call<JsonResultBase<VideoListModel>> callVideoList;
    private WebSettings webSettings;
    private JSInterface jsInterface;
    //设置横竖屏
    private Boolean islandport = true;
    /**
     * Menu labels for PopupShardImp. Position 0 is share and position 1 is the live entry,
     * matching the switch in setShardData. onResume clears it and videoIsExist refills it
     * asynchronously.
     */
    private List<String> mDataList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_detail;
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void initView() {
        // Needed for eventUpdate to receive events. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // id may be absent. initValues then skips the fetch and loads the page with the pLvd and
        // SN taken from the intent.
        id = getIntent().getStringExtra("id");
        pLvd = getIntent().getStringExtra("pLvd");
        SN = getIntent().getStringExtra("SN");
        title = getIntent().getStringExtra("title");
        titleView.setTitleText("视频详情");
        mDataList = new ArrayList<>();
        jsInterface = new JSInterface();
        shard = new ShardModel();
        // webSettings must be assigned before initWebSettings, which only works through this
        // field.
        webSettings = commonWebView.getSettings();
        initWebSettings();
        // The page reaches the methods of JSInterface under the global name jsObject. They are
        // only callable because of the @JavascriptInterface marks.
        commonWebView.addJavascriptInterface(jsInterface, "jsObject");
        // Drives progress_bar from page load progress.
        commonWebView.setWebChromeClient(new DefaultWebChromeClient());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setSaveFormData(false); // 不保存表单数据
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        //此处两个跟本地存储的setDomStorageEnabled 方法 setDatabaseEnabled是一个作用设置打开数据库等功能
        webSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        webSettings.setDatabaseEnabled(true);//开启 database storage API 功能
        commonWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // Shows the right-hand "more" icon only after a page has finished loading. That
                // icon's button opens setShardData, set in initListeners.
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleView.setRightImageResource(R.mipmap.morepoint);
                    }
                });
            }
        });
    }

    @Override
    protected void initValues() {
        initFace();
        boolean isNetWord = Tools.CheckNetworkState(context);
        // Without a network it only shows the no-network layout; nothing here retries the load
        // later.
        if (!isNetWord) {
            no_network_layout.setVisibility(View.VISIBLE);
            ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
        } else {
            if (NotNull.isNotNull(id)) {
                // Asynchronous Retrofit call. The result comes back through MyCallBack, and the
                // page load waits for it.
                callVideoList = ServiceFactory.createServiceFrom(RequestApiService.class).getVideoDetail(id);
                callVideoList.enqueue(new MyCallBack<JsonResultBase<VideoListModel>>() {
                    @Override
                    public void onSuccessful(JsonResultBase<VideoListModel> videoListModelJsonResultBase) {
                        super.onSuccessful(videoListModelJsonResultBase);
                        // Any code other than 200, and onFailure, leave the page unloaded with no
                        // message shown here.
                        if (videoListModelJsonResultBase.getCode() == 200) {
                            model = videoListModelJsonResultBase.getData();
                            // With no record data the comment bar is hidden, but the page still
                            // loads with the pLvd and SN from the intent.
                            if (NotNull.isNotNull(model)) {
                                pLvd = model.getLiveId();
                                SN = model.getLiveSN();
                            } else {
                                detailBottomLayout.setVisibility(View.GONE);
                            }
                            loadUrl();
                        }
                    }

                    @Override
                    public void onFailure(String info) {
                        super.onFailure(info);
                    }
                });
            } else {
                // No id was passed, so the page loads straight from the intent values.
                loadUrl();
            }
        }
    }

    /**
     * Checks the network again because it also runs later, from the async callback. The values go
     * into the query unencoded, and a null field turns into the text "null". Example: pLvd "12",
     * SN "ab" and logged-in user id 7 give API_URL +
     * "/share/video/videoInfov2.jsp?pLvd=12&sn=ab&pUi=7". When logged out, pUi is -1.
     */
    private void loadUrl() {
        boolean isNetWord = Tools.CheckNetworkState(context);
        if (isNetWord) {
            no_network_layout.setVisibility(View.GONE);
            if (UserManager.getInstance().isLogin()) {
                commonWebView.loadUrl(Config.API_URL + "/share/video/videoInfov2.jsp?pLvd=" + pLvd + "&sn=" + SN +
                        "&pUi=" + UserManager.getInstance().getUserId());
            } else {
                commonWebView.loadUrl(Config.API_URL + "/share/video/videoInfov2.jsp?pLvd=" + pLvd + "&sn=" + SN +
                        "&pUi=-1");
            }
        } else {
            no_network_layout.setVisibility(View.VISIBLE);
        }
    }

    private void initFace() {
        // Watches keyboard visibility to swap the emoji button icon.
        KeyboardUtil.attach(this, layout_panelroot,
                new KeyboardUtil.OnKeyboardShowingListener() {
                    @Override
                    public void onKeyboardShowing(boolean isShowing) {
                        if (isShowing) {
                            mIb_Face.setImageResource(R.mipmap.chat_bottom_face);
                        } else {
                            mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                        }
                    }
                });
        // Links the panel, the edit text and the trigger mIb_Face, so tapping the button switches
        // between the keyboard and the vp_bottom_face panel. The callback moves focus to match the
        // switch.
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
        // Adds one pager page and one indicator button per face page. With zero pages both lists
        // stay empty and the pager has no pages.
        for (int i = 0; i < FaceView.getInstance().getPagerCount(); i++) {
            bottom_face_lsit.add(FaceView.getInstance().faceViewPagerItem(i, etComment));
            RadioButton radioSubject = new RadioButton(this);
            // The width of 40 is in raw pixels; LayoutParams are not scaled by density.
            radioSubject.setLayoutParams(new ViewGroup.LayoutParams(40, ViewGroup.LayoutParams.WRAP_CONTENT));
            radioSubject.setButtonDrawable(R.drawable.xml_rb_hints);
            bottom_face_radiogroup.addView(radioSubject);
            rbList.add(radioSubject);
        }
        // Guards the zero-page case before checking the first indicator.
        if (rbList.size() > 0) {
            rbList.get(0).setChecked(true);
        }
        FaceVPAdapter vpAdapter = new FaceVPAdapter(bottom_face_lsit);
        vp_bottom_face.setAdapter(vpAdapter);
        vp_bottom_face.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int postion) {
                // Keeps the indicator in step with the pager. Selecting page 2 checks
                // rbList.get(2), and the RadioGroup unchecks its other buttons.
                if (rbList.get(postion) != null)
                    rbList.get(postion).setChecked(true);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListeners() {
        textSend.setOnClickListener(this);
        videolandport.setOnClickListener(this);
        titleView.setRightButtonListener(new View.OnClickListener() {//右侧按钮监听
            @Override
            public void onClick(View v) {
                setShardData();
            }
        });
    }

    private void setShardData() {
        // The popup reads mDataList as it stands when the user taps. Until videoIsExist answers
        // after a resume, the list may be empty or partly filled.
        PopupShardImp popupShardImp = new PopupShardImp(context, mDataList, titleView);
        popupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {  //调用接口
            @Override
            public void selected(View view, String resultData, int position) {
                switch (position) {
                    case 0://分享
                        if ("1".equals(state)) {
                            // Reached only when the page has sent state "1" through jsAppShareVal,
                            // so shard has been filled by then.
                            new ShardPopupWindowImp(context, titleView, shard, 6, pLvd);
                        } else {
                            ToastUtil.showShortToast(context, "直播内容不存在，无法分享");
                        }
                        break;
                    case 1://我要直播
                        // Logged-out users go to the login screen instead; videoState, from
                        // videoIsExist, tells the edit screen whether a video already exists.
                        if (UserManager.getInstance().isLogin()) {
                            intent = new Intent(context, VideoEditActivity.class);
                            intent.putExtra("videoState", videoState);
                            startActivity(intent);
                        } else {
                            intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    private class DefaultWebChromeClient extends WebChromeClient {
        /**
         * The bar stays visible while progress is below 100 and hides at exactly 100.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progress_bar.setProgress(newProgress);
            if (newProgress == 100) {
                progress_bar.setVisibility(View.GONE);
            } else {
                progress_bar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Runs the base handler first, then handles this screen's two buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.video_land_port://横竖屏按钮
                // In portrait (islandport true) the button switches to landscape full screen;
                // otherwise it restores portrait. islandport itself changes only when the
                // configuration change arrives.
                if (islandport) {
                    clearTextMargin();
                } else {
                    setTextMargin();
                }
                break;
            case R.id.text_send: //发送评论
                // Checks the network again at send time, since the page load may have happened
                // while online.
                boolean isNetWord = Tools.CheckNetworkState(context);
                if (!isNetWord) {
                    ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                } else {
                    String str = TextTools.filerFace(200, etComment.getText().toString().trim());
                    // An empty result from filerFace shows the empty-comment toast and sends
                    // nothing.
                    if (NotNull.isNotNull(str)) {
                        // 转义后放入 js 字符串字面量
                        String jsStr = str.replace("\\", "\\\\").replace("'", "\\'")
                                .replace("\n", "\\n").replace("\r", "\\r");
                        // Backslashes are doubled first, so the backslashes added for quotes and
                        // line breaks are not doubled again. Example: input a'b becomes a\'b, and
                        // the call is javascript: app_jsSubmitComment('a\'b').
                        commonWebView.loadUrl("javascript: app_jsSubmitComment('" + jsStr + "')");
                        // Hides the keyboard and the emoji panel after submitting. The edit text
                        // is not cleared here; the page reports the result through
                        // jsAppVideoCommentResult.
                        InputTools.hideKeyboardComment(etComment);
                        if (layout_panelroot.getVisibility() == View.VISIBLE) {
                            layout_panelroot.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showShortToast(context, "评论内容不能为空");
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdate(EventMessage event) {
        switch (event.getType()) {
            case EventMessage.VIDEO_REWARD://打赏数据回调
                commonWebView.loadUrl("javascript: appJsVideoReward()");
                break;
        }
    }

    /**
     * 判断当前用户是否存在视频
     */
    private void videoIsExist() {
        // Appends the two menu labels asynchronously. It relies on onResume clearing mDataList
        // first, or each call would add two more. Example: a 200 reply with isExist 1 sets
        // videoState to 1 and gives the list share, 直播管理. A non-200 reply or a failure gives
        // share, 我要直播.
        Call<JsonResultBase<VideoIsExist>> call = ServiceFactory.createServiceFrom(RequestApiService.class).videoIsExist(UserManager.getInstance().getUserId());
        call.enqueue(new MyCallBack<JsonResultBase<VideoIsExist>>() {
            @Override
            public void onSuccessful(JsonResultBase<VideoIsExist> videoIsExistJsonResultBase) {
                super.onSuccessful(videoIsExistJsonResultBase);
                if (videoIsExistJsonResultBase.getCode() == 200) {
                    // On a 200 reply, getData() is read without a null check.
                    videoState = videoIsExistJsonResultBase.getData().getIsExist();
                    mDataList.add("分享");
                    if (videoState == 0) {
                        mDataList.add("我要直播");
                    } else {
                        mDataList.add("直播管理");
                    }
                } else {
                    mDataList.add("分享");
                    mDataList.add("我要直播");
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                mDataList.add("分享");
                mDataList.add("我要直播");
            }
        });
    }

    /**
     * The WebView calls these methods on its own background thread, not the main thread. Field
     * writes such as titleText, shard, state and intent happen on that thread, and view changes
     * are posted with runOnUiThread.
     */
    class JSInterface {
        /**
         * 分享数据回调
         */
        @JavascriptInterface
        public void jsAppShareVal(String title, String introduction, String photoImage, String shardUrl, final String shardStata) {
            // titleText is also read by clearTextMargin for the landscape button label.
            titleText = title;
            shard.setTitle(title);
            shard.setTextContent(introduction);
            shard.setTargetUrl(shardUrl);
            if (NotNull.isNotNull(photoImage)) {
                // An empty image keeps whatever image URL shard already held.
                shard.setImageUrl(photoImage);
            }
            state = shardStata;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setTitleText(titleText);
                    // "0" hides the comment bar; any other value, including null, shows it.
                    if ("0".equals(shardStata)) {
                        detailBottomLayout.setVisibility(View.GONE);
                    } else {
                        detailBottomLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        /**
         * 打赏数据回调
         */
        @JavascriptInterface
        public void jsAppRewradVal(String nickName, String userImage) {
            // Opens the gratuity screen for this live id with type 3.
            intent = new Intent(VideoDetailActivity.this, GratuityActivity.class);
            intent.putExtra("headPic", userImage);
            intent.putExtra("userName", nickName);
            intent.putExtra("keyId", pLvd);
            intent.putExtra("type", 3);
            startActivity(intent);
        }

        /**
         * 打赏列表回调
         */
        @JavascriptInterface
        public void jsAppRewradList() {
            // Opens the reward list for this live id; type is sent as the String "0", not an int.
            intent = new Intent(VideoDetailActivity.this, FriendCircleReWordActivity.class);
            intent.putExtra("dId", pLvd);
            intent.putExtra("type", String.valueOf(0));
            startActivity(intent);
        }

        /**
         * 用户点击头像 进入详情
         */
        @JavascriptInterface
        public void jsAppVideoUseVal(String pAd) {
            // Opens the profile of the user whose avatar was tapped, keyed by pAd.
            intent = new Intent(VideoDetailActivity.this, UserInfoDetailActivityNew.class);
            intent.putExtra("pAd", pAd);
            startActivity(intent);
        }

        /**
         * 发送评论结果成功与失败
         */
        @JavascriptInterface
        public void jsAppVideoCommentResult(final String flagNum, final String errorMsg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // "0" shows errorMsg as a toast and "1" shows a one-button dialog. "2" asks
                    // for confirmation, and confirming calls the page's SubmitCommentDelete. Any
                    // other value does nothing.
                    switch (flagNum) {
                        case "0":
                            ToastUtil.showShortToast(context, errorMsg);
                            break;
                        case "1":
                            CustomAlertDialog.showDialog(context, errorMsg, "我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CustomAlertDialog.dismissDialog();
                                }
                            });
                            break;
                        case "2":
                            CustomAlertDialog.showDialog(context, errorMsg, "确定", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_NEGATIVE://取消按钮
                                            CustomAlertDialog.dismissDialog();
                                            break;
                                        case DialogInterface.BUTTON_POSITIVE://确定按钮
                                            commonWebView.loadUrl("javascript: SubmitCommentDelete()");
                                            CustomAlertDialog.dismissDialog();
                                            break;
                                    }
                                }
                            });
                            break;
                    }
                }
            });
        }

        /**
         * 根据评论状态显示或隐藏键盘
         */
        @JavascriptInterface
        public void jsAppCommentVal(final String nickNameState, final String nickName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // "0" opens the keyboard for a reply to nickName; any other value hides it.
                    if ("0".equals(nickNameState)) {
                        InputTools.showKeyboardForVideo(etComment, nickName);
                    } else {
                        InputTools.hideKeyboardComment(etComment);
                    }
                }
            });
        }

        /**
         * 根据输入状态显示或隐藏评论框
         */
        @JavascriptInterface
        public void jsAppReplayInput(final String nickNameState) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides the comment bar while the page takes input itself ("0") and shows it
                    // otherwise.
                    if ("0".equals(nickNameState)) {
                        detailBottomLayout.setVisibility(View.GONE);
                    } else {
                        detailBottomLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (commonWebView != null) {
            commonWebView.onPause();
            commonWebView.destroy();
        }
    }

    @Override
    protected void onPause() {
        if (commonWebView != null) {
            commonWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mDataList != null) {
            mDataList.clear();
        }
        commonWebView.onResume();
        videoIsExist();
        commonWebView.loadUrl("javascript: appJsVideoReward()");
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            islandport = false;
            detailBottomLayout.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            islandport = true;
            detailBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean b;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (layout_panelroot.getVisibility() == View.VISIBLE) {
                layout_panelroot.setVisibility(View.GONE);
                b = true;
            } else {
                b = super.dispatchKeyEvent(event);
            }
        } else {
            b = super.dispatchKeyEvent(event);
        }
        return b;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //回调，操作分享
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(17)
    private void setTextMargin() {
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_full_screen);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        videolandport.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);//文本在控件中的位置
        videolandport.setCompoundDrawablePadding(0);
        videolandport.setCompoundDrawables(null, null, drawable, null);
        videolandport.setText(null);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videolandport.getLayoutParams();
        params.setMargins(0, DisplayUtil.dip2px(VideoDetailActivity.this, 44.0F), 0, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // removeRule exists only from API 17; before that, addRule with anchor 0 clears the left
        // alignment instead.
        if (Build.VERSION.SDK_INT >= 17) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        }
        videolandport.setLayoutParams(params);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        titleView.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @TargetApi(17)
    private void clearTextMargin() {
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_back);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        videolandport.setGravity(Gravity.LEFT);//文本在控件中的位置
        videolandport.setCompoundDrawables(drawable, null, null, null);
        videolandport.setCompoundDrawablePadding(15);
        videolandport.setText(titleText);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videolandport.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Same API 17 split as setTextMargin, here clearing the right alignment so only the left
        // rule stays.
        if (Build.VERSION.SDK_INT >= 17) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        }
        videolandport.setLayoutParams(params);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        titleView.setVisibility(View.GONE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onBackPressed() {
        if (!islandport) {
            setTextMargin();
        } else {
            commonWebView.loadUrl("about:blank");
            finish();
        }
    }
}
