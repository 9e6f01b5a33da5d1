/*
 * Shows a news article from the server in a WebView, with a short list of its comments below it
 * and a bottom bar for writing comments with a keyboard or emoji panel. Once the page finishes
 * loading, the comment request runs. Each response rebuilds the list adapters, and posting or
 * deleting a comment sends a request and then reloads or patches that list. The page script calls
 * back through a JavaScript bridge to supply the title and share data, which the title bar, the
 * share bar and the share popup then use. The news id, the reply target in flag and model, and the
 * three pending calls are activity state shared by these steps.
 */
package dorvatra.xinchang.activity.page1;

import android.content.ActivityNotFoundException;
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
import dorvatra.xinchang.customview.TitleView;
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
import dorvatra.xinchang.utils.CommentTextView;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 新闻详情
 */

@Deprecated
public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are package-private because the generated binder assigns them directly, and
     * they stay null until binding has run.
     */
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.text_send)
    TextView textSend;
    @Bind(R.id.web_news_content)
    WebView webNewsContent;
    @Bind(R.id.comment_listview)
    ListViewMeasure commentListView;
    @Bind(R.id.layout_circle_comment)
    LinearLayout layoutCircleComment;
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.tv_comment_more)
    TextView tvCommentMore;
    @Bind(R.id.XRefreshView)
    XRefreshView xRefreshView;
    @Bind(R.id.nonetwork_layout)
    LinearLayout no_network_layout;
    @Bind(R.id.shard_manager)
    ShardManager mShardManager;
    @Bind(R.id.vp_bottom_face)
    ViewPager vp_bottom_face;           //底部表情界面
    @Bind(R.id.layout_panelroot)
    KPSwitchPanelRelativeLayout layout_panelroot;
    @Bind(R.id.main_activity_emoji)
    ImageButton mIb_Face;               //表情按钮
    @Bind(R.id.bottom_face_radiogroup)
    RadioGroup bottom_face_radiogroup;  //表情图标组

    /**
     * A single request body reused for every post. Its pid is set when a reply target is tapped
     * and is read on the next send.
     */
    private NewsCommentDataModel model;
    private JSInterfaceForNews jsInterface; //接收H5传递过来参数的接口
    /**
     * Filled by jsAppShareVal from the page script and handed to the share popup. Any field the
     * script never sent stays unset.
     */
    private ShardModel shard;

    /**
     * The order of entries must match the positions handled in setShardData: 0 is collect and 1 is
     * share.
     */
    private List<String> mDataList;
    /**
     * Holds the parent comments currently shown, at most five, and backs mParentAdapter.
     */
    private List<NewsCommentModel> mDataCommentP;
    /**
     * Overwritten by every parent row's convert and again in deleteComment, so it only refers to
     * the list touched last.
     */
    private List<NewsCommentModel.CommentNewsBean> mDataCommentC;
    private CommonAdapter<NewsCommentModel> mParentAdapter;
    private CommonAdapter<NewsCommentModel.CommentNewsBean> mSonAdapter;
    private Intent intent;
    private String newsTitle;//从H5中获取

    private List<View> bottom_face_lsit = new ArrayList<>();    //底部表情界面对应的list
    private ArrayList<RadioButton> rbList = new ArrayList<>();  //记录小圆点的List

    //先监听 cancel
    private Call<JsonResultBase<List<NewsCommentModel>>> callComment;
    /**
     * The latest call of each kind is kept so onDestroy can cancel it. A newer request replaces
     * the older reference.
     */
    private Call<JsonResultBase<List<NewsCommentModel.CommentNewsBean>>> callCommentList;
    private Call<JsonResultBase> callDeleteComment;
    
    /*****
     * 0->针对文章
     * 1->针对一级评论
     * 2->针对二级评论
     *****/
    private int flag = 0;

    /**
     * The initial value is always replaced in initView, by null when the intent has no NewsId
     * extra.
     */
    private String pNd = "363";
    private String pageSize = "10";
    /**
     * Reset to 1 on pull-to-refresh. requestNewsComment takes the page as a parameter, and other
     * callers pass 1 directly.
     */
    private int page = 1;
    /**
     * Never reassigned in this class, so every post sends type "0".
     */
    private int type = 0;

    /**
     * Cancels whichever of the three requests has been created; each field stays null until its
     * request is first made.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callComment != null)
            callComment.cancel();
        if (callCommentList != null)
            callCommentList.cancel();
        if (callDeleteComment != null)
            callDeleteComment.cancel();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void initView() {
        mDataCommentP = new ArrayList<>();
        model = new NewsCommentDataModel();
        // The news id and title come from the launching intent. The title may later be replaced by
        // the one the page script sends.
        pNd = getIntent().getStringExtra("NewsId");
        newsTitle = getIntent().getStringExtra("NewsTitle");

        jsInterface = new JSInterfaceForNews();
        shard = new ShardModel();

        WebSettings ws = webNewsContent.getSettings();

        // 网页内容的设置
        ws.setJavaScriptEnabled(true);// Webview支持js
        ws.setBuiltInZoomControls(true);// 支持内置缩放页面功能；
        ws.setSaveFormData(false);// 不保存表单数据
        ws.setDefaultTextEncodingName("utf-8"); // 设置编码格式
        // The page script reaches jsAppShareVal through the name jsObject, so that name must match
        // what the page calls.
        webNewsContent.addJavascriptInterface(jsInterface, "jsObject");
        //数据列表
        mDataList = new ArrayList<>();
        // The popup shows these labels in this order, and setShardData dispatches on their
        // positions.
        mDataList.add("收藏");
        mDataList.add("分享");
    }

    @Override
    protected void initValues() {
        // When offline, the face panel, the refresh header and the page are all skipped, and only
        // the no-network layout is shown.
        if (Tools.CheckNetworkState(context)) {

            initFace();
            //设置 Head
            xRefreshView.setAutoRefresh(false);//自动刷新
            xRefreshView.setPinnedTime(1000);
            xRefreshView.setPullLoadEnable(false);
            xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));

            // Without a usable id no page loads, no comments are requested and no loading dialog
            // is opened.
            if (NotNull.isNotNull(pNd)) {
                // This dialog is closed by the comment request callbacks or by onPause.
                ProgressDialogUtil.createLoadingDialog(context, "正在加载数据");
                webNewsContent.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // URLs under the API host stay in this WebView. Any other URL is handed to
                        // the system with ACTION_VIEW, and if no app can open it the exception is
                        // only logged.
                        if (url != null && url.startsWith(Config.API_URL)) {
                            view.loadUrl(url);
                        } else if (url != null) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        // Returning true for every URL means the WebView never navigates on its
                        // own; each load goes through the branches above.
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Comments and the share bar appear only after the article has loaded, and
                        // every finished page load issues another comment request.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mShardManager.setVisibility(View.VISIBLE);
                                requestNewsComment(pNd, page, pageSize);
                            }
                        });
                    }
                });
                // The article page is built from the API host, the configured path and the news id
                // as the pNd query parameter.
                webNewsContent.loadUrl(Config.API_URL + Config.path + "share/news/newsInfo.jsp?pNd=" + pNd);
            }
            no_network_layout.setVisibility(View.GONE);
        } else {
            no_network_layout.setVisibility(View.VISIBLE);
        }
    }

    private void initFace() {
        // The emoji button icon tracks the keyboard: the face icon while typing, the text icon
        // once the keyboard hides.
        KeyboardUtil.attach(this, layout_panelroot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                if (isShowing) {
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_face);
                } else {
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                }
            }
        });
        KPSwitchConflictUtil.attach(layout_panelroot, etComment, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                // Switching to the panel drops focus from the input and shows the text icon.
                // Switching back focuses the input so the keyboard can return.
                if (switchToPanel) {
                    etComment.clearFocus();
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                } else {
                    etComment.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(vp_bottom_face, mIb_Face));

        //设置表情
        for (int i = 0; i < FaceView.getInstance().getPagerCount(); i++) {
            // Each face page gets one pager view wired to the comment input and one dot at the
            // same index, which lets onPageSelected map a pager position straight to its dot.
            bottom_face_lsit.add(FaceView.getInstance().faceViewPagerItem(i, etComment));
            //设置小圆点
            RadioButton rb = new RadioButton(this);
            // The width of 40 is in pixels, because layout params take raw pixel sizes.
            rb.setLayoutParams(new ViewGroup.LayoutParams(40, ViewGroup.LayoutParams.WRAP_CONTENT));//设置小圆点的大小
            rb.setButtonDrawable(R.drawable.xml_rb_hints);
            bottom_face_radiogroup.addView(rb);
            rbList.add(rb);
        }
        // Guards against a face set with zero pages, where no dot exists to check.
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
                if (rbList.get(position) != null) {
                    // Checking a button inside the RadioGroup unchecks the previously selected
                    // dot.
                    rbList.get(position).setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initListeners() {
        textSend.setOnClickListener(this);
        titleView.setRightImageResource(R.mipmap.morepoint);
        tvCommentMore.setOnClickListener(this);
        //刷新
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh empties the shown comments first, so the list is blank until page 1
                // comes back. Load-more stays disabled.
                xRefreshView.setPullLoadEnable(false);
                mDataCommentP.clear();
                if (mParentAdapter != null)
                    mParentAdapter.notifyDataSetChanged();
                page = 1;
                requestNewsComment(pNd, page, pageSize);
            }
        });
        // The right title button opens the collect/share popup built fresh on each tap.
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShardData();
            }
        });
    }

    private void setShardData() {
        // The popup is anchored on the title bar and lists the entries from mDataList.
        PopupShardImp mPopupShardImp = new PopupShardImp(context, mDataList, titleView);
        mPopupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {
            @Override
            public void selected(View view, String item, int position) {
                switch (position) {
                    case 0://收藏
                        // Collecting requires a login. Logged-out users are sent to the login
                        // screen, and nothing is collected.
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
                    case 1://分享
                        // Shares with whatever share data the page script last supplied.
                        new ShardPopupWindowImp(context, titleView, shard, ShardManager.ZX_SHARETYPE_NEWS, pNd + "");
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the full comment list for this news id. The CommentType value is passed
            // through as given.
            case R.id.tv_comment_more://查看更多
                Intent intent = new Intent(context, CompleteCommentActivity.class);
                intent.putExtra("CommentType", 3);
                intent.putExtra("newsId", pNd);
                startActivity(intent);
                break;
            case R.id.text_send:
                // A send is only attempted when the user is logged in, the network is up and the
                // trimmed input is not blank. Each failed check shows its own response.
                if (UserManager.getInstance().isLogin()) {
                    if (Tools.CheckNetworkState(context)) {
                        if (NotNull.isNotNull(etComment.getText().toString().trim())) {
                            ProgressDialogUtil.createLoadingDialog(context,
                                    "正在发表评论…", false);
                            // Only a plain article comment resets pid. For flag 1 or 2, pid
                            // already holds the id set when the reply target was tapped. Example:
                            // tapping reply on a parent with id 42 sets flag 1 and pid 42, so this
                            // send posts pid 42. The flag is then reset to 0, so the next plain
                            // send posts pid 0.
                            switch (flag) {
                                case 0://针对文章
                                    model.setPid("0");
                                    break;
                            }
                            model.setType(String.valueOf(type));
                            model.setUserId(String.valueOf(UserManager.getInstance().getUserId()));
                            model.setComment(TextTools.filerFace(200, etComment.getText().toString()));
                            model.setNewsId(pNd);
                            // The request goes out before the keyboard and face panel are closed.
                            // Its result arrives later through addCommentList's callback.
                            addCommentList(model);
                            InputTools.hideKeyboardComment(etComment);
                            if (layout_panelroot.getVisibility() == View.VISIBLE)
                                layout_panelroot.setVisibility(View.GONE);
                            // Resetting here means a reply target applies to one send only.
                            flag = 0;
                        } else {
                            ToastUtil.showShortToast(context, "请输入你要评论的内容");
                            etComment.requestFocus();
                        }
                    } else {
                        ToastUtil.showShortToast(context, "网络连接失败,请检查您的网络连接");
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * The page parameter shadows the field. The user id is sent only when logged in and is null
     * otherwise.
     */
    private void requestNewsComment(String pnd, int page, String pageSize) {
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = UserManager.getInstance().getUserId() + "";
        }
        callComment = ServiceFactory
                .createServiceFrom(RequestApiService.class)
                .getNewsComment(pnd, page, pageSize, userId);
        callComment.enqueue(new MyCallBack<JsonResultBase<List<NewsCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<NewsCommentModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Only code 200 counts as success. Any other code shows the server's message and
                // leaves the current list in place.
                if (listJsonResultBase.getCode() == 200) {

                    List<NewsCommentModel> mList = listJsonResultBase.getData();

                    if (NotNull.isNotNull(mList)) {
                        mDataCommentP.clear();
                        layoutCircleComment.setVisibility(View.VISIBLE);

                        // At most five comments are shown. For example, 8 results show the first 5
                        // and reveal "more", while 3 results show all 3 and hide it.
                        if (mList.size() > 5) {
                            tvCommentMore.setVisibility(View.VISIBLE);
                            for (int i = 0; i < 5; i++) {
                                mDataCommentP.add(mList.get(i));
                            }
                        } else {
                            tvCommentMore.setVisibility(View.GONE);
                            mDataCommentP.addAll(mList);
                        }

                        // A new adapter is built for every response rather than updating the old
                        // one.
                        mParentAdapter = new CommonAdapter<NewsCommentModel>(context,
                                mDataCommentP, R.layout.listitem_friend_circle_comment) {
                            @Override
                            public void convert(final ViewHolder helper, final NewsCommentModel commentP) {

                                helper.setImageFormUrl(R.id.friend_circle_img_portrait,
                                        commentP.getUserImage(), true);
                                helper.setText(R.id.friend_circle_text_user_name, commentP.getNickName());
                                helper.setText(R.id.friend_circle_text_time, Tools.paseTimeList(commentP.getCommentTime()));
                                helper.setText(R.id.friend_circle_text_content, commentP.getComment());
                                helper.getView(R.id.friend_circle_text_user_level).setVisibility(View.GONE);

                                final TextView replyOrDelete = helper.getView(R.id.text_state_comment);

                                // The current user's own comments are labelled delete and drawn in
                                // red. All others are labelled as a reply action.
                                if (commentP.getUserId().equals(DemoHelper.getInstance().getCurrentUsernName())) {
                                    replyOrDelete.setText(NewsDetailsActivity.this.getResources().getString(R.string.delete));
                                    replyOrDelete.setTextColor(Color.RED);
                                } else {
                                    replyOrDelete.setText(NewsDetailsActivity.this.getResources().getString(R.string.comment));
                                    replyOrDelete.setTextColor(ContextCompat.getColor(mContext,R.color.second_level_text_color));
                                }

                                replyOrDelete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The click branch is chosen by comparing the label text,
                                        // so it must stay in step with the labels set above.
                                        if (replyOrDelete.getText().toString().equals(
                                                NewsDetailsActivity.this.getResources().getString(R.string.delete))) {
                                            // The row position is read at click time, and
                                            // deleteComment uses it to find the parent in
                                            // mDataCommentP.
                                            deleteCommentData(commentP.getId(), helper.getPosition(), false, 0);
                                        } else {
                                            // Records this parent as the reply target for the next
                                            // send and opens the keyboard with its nickname.
                                            flag = 1;
                                            model.setPid(commentP.getId());
                                            InputTools.showKeyboardComment(etComment, commentP.getNickName());
                                        }
                                    }
                                });


                                // Each parent row gets its own child adapter over that comment's
                                // replies.
                                mDataCommentC = commentP.getChildCommentVos();

                                final ListViewMeasure replyList = helper.getView(R.id.layout_comment_list);

                                if (NotNull.isNotNull(mDataCommentC)) {
                                    mSonAdapter = new CommonAdapter<NewsCommentModel.CommentNewsBean>(
                                            context, mDataCommentC, R.layout.activity_comment_text) {
                                        @Override
                                        public void convert(final ViewHolder holder, final NewsCommentModel.CommentNewsBean sonData) {
                                            final TextView commentText = (TextView
                                                    ) holder.getView(R.id.text_comment_msg);

                                            CommentTextView.with(commentText).setUserA(sonData
                                                    .getNickName()).setUserB
                                                    (sonData.getPnickName()).setCommentText(
                                                    sonData.getComment()).show(new CommentTextView
                                                    .CommentClickListener() {
                                                @Override
                                                public void onUserAClick(String userA) {
                                                    // All three tap targets behave the same way. Tapping
                                                    // the user's own reply asks to delete it by parent
                                                    // and child position, and any other reply becomes
                                                    // the flag 2 target.
                                                    if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())) {
                                                        deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                    } else {
                                                        flag = 2;
                                                        model.setPid(sonData.getId());
                                                        InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                    }
                                                }

                                                @Override
                                                public void onUserBClick(String userB) {
                                                    if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())) {
                                                        deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                    } else {
                                                        flag = 2;
                                                        model.setPid(sonData.getId());
                                                        InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                    }
                                                }

                                                @Override
                                                public void onCommentClick(String comment) {
                                                    if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())) {
                                                        deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                    } else {
                                                        flag = 2;
                                                        model.setPid(sonData.getId());
                                                        InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                    }
                                                }
                                            });
                                        }
                                    };
                                    replyList.setAdapter(mSonAdapter);
                                } else {
                                    // A row without replies gets a null adapter, so a recycled row
                                    // view doesn't keep the replies of the comment it showed
                                    // before.
                                    replyList.setAdapter(null);
                                }
                            }
                        };
                        commentListView.setAdapter(mParentAdapter);
                    } else {
                        // A success with no usable list hides the whole comment section.
                        commentListView.setAdapter(null);
                        layoutCircleComment.setVisibility(View.GONE);
                    }

                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                }
                // Both outcomes end the refresh animation and close the loading dialog.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // On failure the comment section is hidden, and the server's info is shown.
                layoutCircleComment.setVisibility(View.GONE);
                ToastUtil.showShortToast(context, info);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                dismissProgressDialog();
            }
        });
    }

    /**
     * The whole reused model is serialized to JSON with Gson and sent as one string.
     */
    private void addCommentList(NewsCommentDataModel model) {
        callCommentList = ServiceFactory
                .createServiceFrom(RequestApiService.class)
                .addNewsComment(new Gson().toJson(model));
        callCommentList.enqueue(new MyCallBack<JsonResultBase<List<NewsCommentModel.CommentNewsBean>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<NewsCommentModel.CommentNewsBean>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    // After a post, the first page is reloaded so the new comment appears.
                    requestNewsComment(pNd, 1, pageSize);//更新数据
                    ToastUtil.showShortToast(context, "发表成功");
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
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
     * A child deletion is applied locally. It takes the parent at position, removes the reply at
     * positionChild, and redraws the parent list, whose convert rebuilds that row's child adapter.
     * For example, position 2 with child 0 removes the first reply of the third shown comment. A
     * parent deletion reloads page 1 from the server instead.
     */
    private void deleteComment(String dcId, final int position, final boolean isChild, final int positionChild) {
        callDeleteComment = ServiceFactory.createServiceFrom(RequestApiService.class)
                .deleteNewsComment(dcId);
        callDeleteComment.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "删除成功！");
                    if (isChild) {
                        mDataCommentC = mDataCommentP.get(position).getChildCommentVos();
                        mDataCommentC.remove(positionChild);
                        mParentAdapter.notifyDataSetChanged();
                    } else {
                        requestNewsComment(pNd, 1, pageSize);
                    }
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // On failure the loading dialog is closed, and no message is shown.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Nothing is deleted until the positive button is pressed.
     */
    private void deleteCommentData(final String dcId, final int position, final boolean isChild, final int positionChild) {
        CustomAlertDialog.showDialog(context, "确定删除该条评论吗？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        // The negative button closes any loading dialog.
                        dismissProgressDialog();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        // The loading dialog opened here is closed by deleteComment's callbacks.
                        ProgressDialogUtil.createLoadingDialog(context, "正在删除评论……");
                        deleteComment(dcId, position, isChild, positionChild);
                        break;
                }
                // The confirmation dialog closes whichever button was pressed.
                CustomAlertDialog.dismissDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's resume to the WebView.
        webNewsContent.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the loading dialog here keeps it from staying up after the user leaves the
        // screen.
        webNewsContent.onPause();
        dismissProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismissProgressDialog();
                finish();
                break;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                //隐藏表情项
                if (layout_panelroot.getVisibility() == View.VISIBLE) {
                    layout_panelroot.setVisibility(View.GONE);
                    handled = true;
                }
                break;
            default:
                break;
        }
        return handled ? true : super.dispatchKeyEvent(event);
    }

    /**
     * activity中的onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        // Passes the result on to the share library so it can finish any flow it started in
        // another activity.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An inner class, so the bridge writes directly into this activity's title, share data and
     * share bar.
     */
    class JSInterfaceForNews {
        @JavascriptInterface//只需要在需要暴露的方法前加上它
        public void jsAppShareVal(String title, String introduction, String photoImage, String shardUrl) {
            newsTitle = title;

            shard.setTitle(title);
            shard.setTextContent(introduction);
            shard.setTargetUrl(shardUrl);

            // The image URL is set only when the script supplies one, so a missing image leaves
            // any earlier value in place.
            if (NotNull.isNotNull(photoImage))
                shard.setImageUrl(photoImage);

            // The share bar gets the same share data, tagged with the news share type and this
            // news id.
            mShardManager.setShardModel(shard, ShardManager.ZX_SHARETYPE_NEWS, pNd);

            NewsDetailsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setTitleText(newsTitle);
                }
            });

        }
    }

}
