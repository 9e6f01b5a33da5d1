/*
 * Shows one circle post: it loads the post's details and its comments in two independent network
 * calls, then lets the user praise, comment, reply, delete, reward, collect and share. Both loads
 * are started together from initValues, from pull-to-refresh and from onRestart. The comment-list
 * callback is the one that closes the loading dialog and stops the refresh header. The detail
 * callback stores the post in model, and the click handlers read it later for owner id, title and
 * praise state. The fields flag and dataModel record which post or comment the next sent text
 * replies to; the reply links and the send button write them, and the send button reads them. A
 * second strand keeps the emoji pager, its page indicator and the soft keyboard in step, using the
 * keyboard/panel switching utilities.
 */
package dorvatra.xinchang.activity.page3;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.activity.page1.CompleteCommentActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.RecyclerViewAdapter;
import dorvatra.xinchang.base.RecyclerViewHolder;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.StatusBarUtil;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.face.FaceVPAdapter;
import dorvatra.xinchang.customview.face.FaceView;
import dorvatra.xinchang.customview.face.TextTools;
import dorvatra.xinchang.customview.like.LikeButton;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.interfaces.RecyclerViewOnItemClickListener;
import dorvatra.xinchang.manage.CollectManager;
import dorvatra.xinchang.manage.CustomGridView;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CirCleDetailModel;
import dorvatra.xinchang.model.CircleCommentDataModel;
import dorvatra.xinchang.model.CircleCommentModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.ReWordModel;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.CommentTextView;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 圈子详情
 */
@Deprecated
public class FriendCircleDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    @Bind(R.id.friend_circle_top_layout)
    RelativeLayout relativeLayoutTopLayout;
    @Bind(R.id.friend_circle_img_portrait)
    ImageView friendCircleImgPortrait;
    @Bind(R.id.friend_circle_text_user_name)
    TextView friendCircleTextUserName;
    @Bind(R.id.friend_circle_text_content)
    TextView friendCircleTextContent;
    @Bind(R.id.friend_circle_text_attention_nums)
    TextView friendCircleTextAttentionNums;
    @Bind(R.id.friend_circle_text_comment_nums)
    TextView friendCircleTextCommentNums;
    @Bind(R.id.btn_reward)
    Button btnReward;
    @Bind(R.id.recycle_view)
    RecyclerView recycleView;
    /**
     * Holds at most five top-level comments. Each row contains its own nested list for that
     * comment's replies.
     */
    @Bind(R.id.comment_listview)
    ListViewMeasure commentListview;
    @Bind(R.id.detail_bottom_layout)
    LinearLayout detailBottomLayout;
    @Bind(R.id.friend_circle_time)
    TextView friendCircleTime;
    @Bind(R.id.layout_circle_comment)
    LinearLayout layoutCircleComment;
    @Bind(R.id.friend_circle_text_tab_type)
    TextView friendCircleTextTabType;
    @Bind(R.id.friend_circle_gridview)
    CustomGridView friendCircleGridview;
    @Bind(R.id.text_participants_nums)
    TextView textParticipantsNums;
    @Bind(R.id.text_comment_nums)
    TextView textCommentNums;
    @Bind(R.id.friend_circle_text_praise_nums)
    TextView friendCirclePraiseNums;
    @Bind(R.id.text_send)
    TextView textSend;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.circle_titleView)
    TitleView circleTitleView;
    @Bind(R.id.tv_comment_more)
    TextView tvCommentMore;
    @Bind(R.id.icon_praise)
    ImageView iconPraise;
    @Bind(R.id.icon_browse)
    ImageView iconBrowse;
    @Bind(R.id.icon_comment)
    ImageView iconComment;
    @Bind(R.id.XRefreshView)
    XRefreshView xRefreshView;
    @Bind(R.id.layout_reward)
    RelativeLayout layoutReward;
    /**
     * Clicks on this image reach onClick under R.id.img_participants_headport, the id it is bound
     * from. The field name does not match that id.
     */
    @Bind(R.id.img_participants_headport)
    ImageView img_participants_more;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetworkLayout;
    @Bind(R.id.scrollview)
    XScrollView scrollview;
    /**
     * An overlay that startAnimation moves to sit over iconPraise while the praise animation
     * plays. The end listener hides it again.
     */
    @Bind(R.id.thumb_button)
    LikeButton likeButton;
    @Bind(R.id.vp_bottom_face)
    ViewPager vp_bottom_face;
    /**
     * Hosts the emoji pager. The send button and dispatchKeyEvent both check whether it is visible
     * so they can close it.
     */
    @Bind(R.id.layout_panelroot)
    KPSwitchPanelRelativeLayout layout_panelroot;
    //表情
    @Bind(R.id.main_activity_emoji)
    ImageButton mIb_Face;
    @Bind(R.id.bottom_face_radiogroup)
    RadioGroup bottom_face_radiogroup;

    /**
     * The post id, read from the extra "DID". It is sent as the detail and comment-list query key,
     * the dynamicId of a new comment, the collected item id and the share-link parameter.
     */
    private String dId;
    /**
     * One map is reused for every detail request. getCircleDetail resets its userId entry on each
     * call, so a value from a previous call does not carry over.
     */
    private HashMap<String, String> params;
    private Intent intent;
    private RecyclerViewAdapter<ReWordModel> recycleAdapter;
    /**
     * Null until the first successful detail response. The portrait, "more comments" and praise
     * handlers read it without a check, so they rely on that response having arrived.
     */
    private CirCleDetailModel model;
    private CommonAdapter<CircleCommentModel> mParentAdapter;
    /**
     * Replaced each time a parent row is bound. At any moment it is the adapter for whichever row
     * was bound last.
     */
    private CommonAdapter<CircleCommentModel.CommentCircleBean> mSonAdapter;
    /**
     * A single request body reused for every comment sent. pid and puserId are set when the user
     * picks a reply target (or, for the post itself, at send time); type, userId, content and
     * dynamicId are filled in just before sending.
     */
    private CircleCommentDataModel dataModel;
    private int itemPosition = 0;
    private List<PhotoVo> photoList;
    private List<String> urlList;
    /**
     * The top-level comments currently shown, at most five. On a short response it becomes the
     * server's list object itself rather than a copy of it.
     */
    private List<CircleCommentModel> mDataCommentP;
    private Call<JsonResultBase<CirCleDetailModel>> callCircleDetail;
    private Call<JsonResultBase<List<CircleCommentModel.CommentCircleBean>>> callAddComment;
    private Call<JsonResultBase<List<CircleCommentModel>>> callCircleCommentList;
    /**
     * Overwritten with each parent row's replies while rows are bound. deleteComment re-reads the
     * correct child list from mDataCommentP instead of trusting this field.
     */
    private List<CircleCommentModel.CommentCircleBean> mDataCommentS;
    private List<ReWordModel> headImageList = new ArrayList<>();
    private String pageSize = "10";
    /**
     * Only ever set to 1 in this class. Later pages are never requested; the full list opens in
     * CompleteCommentActivity.
     */
    private int page = 1;
    /**
     * Chooses the reply target on send. 0 means the post itself, 1 a top-level comment, 2 a child
     * comment. It goes back to 0 after each send.
     */
    private int flag = 0;
    /**
     * Never changed in this class, so every comment is sent with type "0".
     */
    private int type = 0;
    /**
     * Overwritten from the intent extra in initView. If the extra is missing, getStringExtra gives
     * null. Only the value "0" makes a successful praise broadcast its new count on EventBus.
     */
    private String click_type = "1";
    /**
     * Labels for the title-bar popup. Their order fixes the positions switched on in
     * setShareCollection: 0 is collect, 1 is share.
     */
    private List<String> mDataList;
    private boolean isComment = false;
    /**
     * One view per emoji page. rbList holds the matching indicator buttons; both lists are filled
     * in the same loop, so index i in one matches index i in the other.
     */
    private List<View> bottom_face_lsit = new ArrayList<View>();
    private ArrayList<RadioButton> rbList = new ArrayList<RadioButton>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_friend_circle_detail;
    }

    @Override
    protected void initView() {
        // Creates the collections and the request body that the later network callbacks and click
        // handlers write into.
        mDataCommentP = new ArrayList<>();
        params = new HashMap<>();
        dId = getIntent().getStringExtra("DID");
        dataModel = new CircleCommentDataModel();
        click_type = getIntent().getStringExtra("click_type");
        urlList = new ArrayList<>();
        mDataList = new ArrayList<>();
        // Collect must stay first and share second, because the popup's item positions are mapped
        // to actions by number.
        mDataList.add("收藏");
        mDataList.add("分享");
    }

    @Override
    protected void initValues() {
        // With no network at startup the screen only shows the no-network layout. The emoji panel
        // is not set up and no request is made, so each stored Call stays null.
        if (Tools.CheckNetworkState(context)) {
            initFace();
            circleTitleView.setRightImageResource(R.mipmap.morepoint);
            nonetworkLayout.setVisibility(View.GONE);
            // Auto-refresh stays off, so loads happen only when this code calls them. The header
            // stays pinned for 1000 ms after finishing. Load-more is disabled because only the
            // first page of comments is ever fetched.
            xRefreshView.setAutoRefresh(false);
            //设置刷新完成以后，headerview固定的时间
            xRefreshView.setPinnedTime(1000);
            //关闭上拉加载更多
            xRefreshView.setPullLoadEnable(false);
            xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(this));
            //初始化下拉刷新和上拉加载更多
            xRefreshView.setAutoRefresh(false);
            xRefreshView.setPinnedTime(1000);
            xRefreshView.setPullLoadEnable(false);
            xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(this));
            // This dialog is dismissed by the comment-list callback, success or failure, not by
            // the detail callback.
            ProgressDialogUtil.createLoadingDialog(context, "正在加载数据");
            // The two requests are independent and may finish in either order. Each one updates
            // only its own part of the screen.
            getCircleDetail(dId);
            getCircleCommentList(dId, page, pageSize);
        } else {
            nonetworkLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the emoji pager with one page per FaceView page, plus a matching row of indicator
     * buttons. It also ties the toggle button, the panel and the keyboard together so that only
     * one of the panel and the keyboard is shown at a time.
     */
    private void initFace() {
        // 监听软键盘显示状态的变化
        KeyboardUtil.attach(FriendCircleDetailActivity.this, layout_panelroot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                // When the keyboard is up, the toggle shows the face icon, meaning a tap opens the
                // panel. When it is down, the toggle shows the text icon, meaning a tap goes back
                // to typing.
                if (isShowing) {
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_face);
                } else {
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                }
            }
        });
        //点击按钮时在表情面板和键盘之间切换
        KPSwitchConflictUtil.attach(layout_panelroot, etComment, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                // Switching to the panel clears focus from the comment box. Switching back
                // requests focus so the keyboard can return to the same field.
                if (switchToPanel) {
                    etComment.clearFocus();
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                } else {
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_face);
                    etComment.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(vp_bottom_face, mIb_Face));
        // Each page is built for etComment, so picking an emoji on any page goes into the comment
        // box. The indicator width of 40 is in pixels, because LayoutParams sizes are pixel
        // values.
        for (int i = 0; i < FaceView.getInstance().getPagerCount(); i++) {
            bottom_face_lsit.add(FaceView.getInstance().faceViewPagerItem(i, etComment));
            RadioButton button = new RadioButton(this);
            button.setLayoutParams(new ViewGroup.LayoutParams(40, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setButtonDrawable(R.drawable.xml_rb_hints);
            bottom_face_radiogroup.addView(button);
            rbList.add(button);
        }
        // Guards the case of zero emoji pages, where there is no first button to check.
        if (rbList.size() > 0) {
            rbList.get(0).setChecked(true);
        }
        FaceVPAdapter vpAdapter = new FaceVPAdapter(bottom_face_lsit);
        vp_bottom_face.setAdapter(vpAdapter);
        vp_bottom_face.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Checks the indicator with the same index as the selected page. This lines up because
            // pages and buttons were added in the same loop.
            @Override
            public void onPageSelected(int R) {
                if (rbList.get(R) != null) {
                    rbList.get(R).setChecked(true);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // All plain taps go to the single onClick below, which tells them apart by view id. Taps
        // on grid photos go to onItemClick instead.
        tvCommentMore.setOnClickListener(this);
        btnReward.setOnClickListener(this);
        textSend.setOnClickListener(this);
        iconPraise.setOnClickListener(this);
        img_participants_more.setOnClickListener(this);
        friendCircleGridview.setOnItemClickListener(this);
        friendCircleTextCommentNums.setOnClickListener(this);
        friendCircleImgPortrait.setOnClickListener(this);
        //刷新加载
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
            }

            // A pull-down clears the shown comments, resets page to 1 and reloads both the post
            // and its comments. The comment-list callback then stops the refresh.
            @Override
            public void onRefresh() {
                mDataCommentP.clear();
                page = 1;
                ProgressDialogUtil.createLoadingDialog(context, "正在加载数据");
                getCircleDetail(dId);
                getCircleCommentList(dId, page, pageSize);
            }
        });
        // The title bar's right icon opens the collect/share popup.
        circleTitleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShareCollection();
            }
        });
    }

    /**
     * 收藏、分享
     */
    public void setShareCollection() {
        // The popup is anchored to the title bar. The item position, not the label, decides the
        // action, so it must match the order in which mDataList was filled.
        PopupShardImp mPopupShardImp = new PopupShardImp(this, mDataList, circleTitleView);
        mPopupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {
            @Override
            public void selected(View view, String item, int position) {
                switch (position) {
                    case 0:
                        //收藏
                        if (UserManager.getInstance().isLogin()) {
                            if (model == null) {
                                break;
                            }
                            CollectManager manager = new CollectManager(FriendCircleDetailActivity.this);
                            manager.setLogoId(dId);
                            manager.setTitle(model.getTitle());
                            manager.setType(16);
                            manager.collectMethod();
                        } else {
                            Intent intent = new Intent(FriendCircleDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        //分享
                        if (model == null) {
                            break;
                        }
                        // The share title is set only when the owner's name is known. The text
                        // falls back to a fixed phrase when the post has no title. The image is
                        // the first photo's thumbnail when a photo list is present.
                        ShardModel shard = new ShardModel();
                        if (NotNull.isNotNull(model.getLoginName())) {
                            shard.setTitle("分享了" + model.getLoginName() + "的圈子");
                        }
                        if (NotNull.isNotNull(model.getTitle())) {
                            shard.setTextContent(model.getTitle());
                        } else {
                            shard.setTextContent("分享图片");
                        }
                        if (NotNull.isNotNull(photoList)) {
                            shard.setImageUrl(photoList.get(0).getThumbImg());
                        }
                        // The link is the configured API base, plus the configured path, plus the
                        // share page, with this post's id as the dId query value.
                        shard.setTargetUrl(Config.API_URL + Config.path + "share/dynamic/dynamic.jsp?dId=" + dId);
                        new ShardPopupWindowImp(context, circleTitleView, shard, 7, dId + "");
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friend_circle_img_portrait:
                // Opens the post owner's profile, passing the owner id as "pAd".
                intent = new Intent(this, UserInfoDetailActivityNew.class);
                intent.putExtra("pAd", model.getUserId());
                startActivity(intent);
                break;
            case R.id.icon_praise:
                if (UserManager.getInstance().isLogin()) {
                    // Praise taps are ignored while a pull refresh is running. Otherwise the work
                    // runs after 200 ms. The animation plays only when model says not yet praised
                    // ("0"), but the request is sent either way; the server's 1022 reply handles a
                    // repeat praise.
                    if (xRefreshView.mPullRefreshing == false) {
                        xRefreshView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if ("0".equals(model.getFlag())) {
                                    startAnimation(iconPraise);
                                }
                                requestPraise("" + UserManager.getInstance().getUserId(), dId);
                            }
                        }, 200);
                    }
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.friend_circle_text_comment_nums:
                // Tapping the comment count reveals the bottom input bar.
                detailBottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_comment_more:
                // Opens the full comment list for this post (CommentType 4), passing the post id
                // and the owner id.
                intent = new Intent(this, CompleteCommentActivity.class);
                intent.putExtra("CommentType", 4);
                intent.putExtra("cityCircleId", dId);
                intent.putExtra("pUserId", "" + model.getUserId());
                startActivity(intent);
                break;
            case R.id.text_send:
                if (UserManager.getInstance().isLogin()) {
                    // Sending needs a signed-in user and text that is not blank after trimming.
                    // Otherwise the user sees a toast or the login screen.
                    if (NotNull.isNotNull(etComment.getText().toString().trim())) {
                        switch (flag) {
                            case 0:
                                // A reply to the post itself needs the owner id from the loaded
                                // detail. Without it the method returns early: nothing is sent,
                                // the keyboard stays open and flag is left unchanged.
                                if (model != null && NotNull.isNotNull(model.getUserId())) {
                                    dataModel.setPuserId(model.getUserId());
                                    dataModel.setPid("0");//评论帖子为0
                                    dataModel.setType(type + "");
                                } else {
                                    return;
                                }
                                break;
                            // For flags 1 and 2, pid and puserId were already set when the user
                            // tapped a reply link, so only type is set here.
                            case 1:
                                dataModel.setType(type + "");
                                break;
                            case 2:
                                dataModel.setType(type + "");
                                break;
                        }
                        dataModel.setUserId("" + UserManager.getInstance().getUserId());
                        // The trimmed text is passed through TextTools.filerFace before it becomes
                        // the content.
                        dataModel.setContent(TextTools.filerFace(200, etComment.getText().toString().trim()));
                        dataModel.setDynamicId(dId);
                        addCommentList(dataModel);
                        // After the request is queued, the keyboard and emoji panel close. flag
                        // returns to 0, so the next send goes to the post unless the user picks
                        // another reply target.
                        InputTools.hideKeyboardComment(etComment);
                        if (layout_panelroot.getVisibility() == View.VISIBLE) {
                            layout_panelroot.setVisibility(View.GONE);
                        }
                        flag = 0;
                    } else {
                        ToastUtil.showShortToast(this, "评论内容不能为空");
                    }
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_reward:
                // Does nothing until the detail has loaded. Signed-in users cannot reward their
                // own post: the owner id is compared with the current user id as strings.
                if (model != null) {
                    if (UserManager.getInstance().isLogin()) {
                        if (!(model.getUserId().equals(String.valueOf(UserManager.getInstance().getUserId())))) {
                            intent = new Intent(this, GratuityActivity.class);
                            intent.putExtra("headPic", model.getUserImage());
                            intent.putExtra("userName", model.getLoginName());
                            intent.putExtra("keyId", model.getId());
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else {
                            ToastUtil.showLong(this, "自己不能打赏自己哦");
                        }
                    } else {
                        intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.img_participants_headport:
                // Opens the list of reward givers for this post. The type is passed as the string
                // "1".
                intent = new Intent(this, FriendCircleReWordActivity.class);
                intent.putExtra("dId", dId);
                intent.putExtra("type", String.valueOf(1));
                startActivity(intent);
                break;
        }
    }


    private void getCircleDetail(String dId) {
        // userId is first set to "0" and then either replaced with the real id or removed. As a
        // result only signed-in users send userId, and the server uses it to report this user's
        // praise state in flag.
        params.put("dId", dId);
        params.put("userId", "0");
        // 当登录过后
        if (UserManager.getInstance().isLogin()) {
            // userId	Int	用户id(查看该贴子是否点过赞)
            params.put("userId", "" + UserManager.getInstance().getUserId());
        } else {
            params.remove("userId");
        }
        // Stored so that onDestroy can cancel it if the screen closes before the response arrives.
        callCircleDetail = ServiceFactory.createServiceFrom(RequestApiService.class).getCircleDetail(params);
        callCircleDetail.enqueue(new MyCallBack<JsonResultBase<CirCleDetailModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<CirCleDetailModel> cirCleDetailModelJsonResultBase) {
                super.onSuccessful(cirCleDetailModelJsonResultBase);
                // 200 here is the result code inside the response body, separate from the HTTP
                // status.
                if (cirCleDetailModelJsonResultBase.getCode() == 200) {
                    model = cirCleDetailModelJsonResultBase.getData();
                    // Skips every view update once the activity is finishing, though model is
                    // still stored.
                    if (!isFinishing()) {
                        //圈主头像处理
                        Glide.with(FriendCircleDetailActivity.this)
                                .load(Config.IMAGE_API_URL + model.getUserImage())
                                .transform(new GlideCircleTransform(FriendCircleDetailActivity.this))
                                .placeholder(R.mipmap.nophoto)
                                .error(R.mipmap.nophoto)
                                .into(friendCircleImgPortrait);
                        friendCircleTextUserName.setText(model.getLoginName());
                        friendCircleTextTabType.setVisibility(View.VISIBLE);
                        friendCircleTextTabType.setText(model.getCircleName());
                        if (NotNull.isNotNull(model.getTitle())) {
                            friendCircleTextContent.setTextIsSelectable(true);// 开启文字可长按复制
                            friendCircleTextContent.setClickable(true);
                            friendCircleTextContent.setText(model.getTitle());
                        } else {
                            friendCircleTextContent.setVisibility(View.GONE);
                        }
                        friendCircleTime.setText(Tools.paseTimeList(model.getPublishTime()));
                        //圈子详情会显示点赞同
                        iconPraise.setVisibility(View.VISIBLE);
                        // "0" shows the plain icon and "1" the coloured one. Any other value
                        // leaves the icon as it was.
                        if ("0".equals(model.getFlag())) {
                            iconPraise.setImageResource(R.mipmap.icon_praise);
                        } else if ("1".equals(model.getFlag())) {
                            iconPraise.setImageResource(R.mipmap.icon_praise_color);
                        }
                        // A missing praise count shows "0". Missing comment and view counts leave
                        // whatever text those views already had.
                        if (NotNull.isNotNull(model.getCountPraise())) {
                            friendCirclePraiseNums.setText(model.getCountPraise());
                        } else {
                            friendCirclePraiseNums.setText("0");
                        }
                        iconComment.setVisibility(View.VISIBLE);
                        if (NotNull.isNotNull(model.getCountComment())) {
                            friendCircleTextCommentNums.setText(model.getCountComment());
                        }
                        iconBrowse.setVisibility(View.VISIBLE);
                        if (NotNull.isNotNull(model.getLookNum())) {
                            friendCircleTextAttentionNums.setText(model.getLookNum());
                        }
                        //图片
                        photoList = model.getUserPhotoVos();
                        // The photo list is passed to the grid together with its size. onItemClick
                        // later builds the viewer's URL list from this same list.
                        Tools.cityCircleState(context, photoList.size(), friendCircleGridview, photoList);
                        //判断是否是自己的圈子
                        if (model.getUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                            btnReward.setVisibility(View.GONE);
                        } else {
                            btnReward.setVisibility(View.VISIBLE);
                        }
                        // A non-zero giver count shows text such as "参与人数3人" for 3. Zero hides the
                        // text and clears it.
                        if (model.getGiveCount() != 0) {
                            textParticipantsNums.setVisibility(View.VISIBLE);
                            textParticipantsNums.setText("参与人数" + String.valueOf(model.getGiveCount()) + "人");
                        } else {
                            textParticipantsNums.setVisibility(View.GONE);
                            textParticipantsNums.setText(null);
                        }
                        // The server's giver list replaces headImageList. The avatar strip and the
                        // "more" image appear only when that list is present.
                        headImageList = model.getGiveCost();
                        if (NotNull.isNotNull(headImageList)) {
                            recycleView.setVisibility(View.VISIBLE);
                            img_participants_more.setVisibility(View.VISIBLE);
                            getAwardList();
                        } else {
                            recycleView.setVisibility(View.GONE);
                            img_participants_more.setVisibility(View.GONE);
                        }
                        // The whole reward block is hidden only when both the button and the
                        // participant text are hidden, for example on the user's own post with no
                        // givers.
                        if (btnReward.getVisibility() == View.GONE && textParticipantsNums.getVisibility() == View.GONE) {
                            layoutReward.setVisibility(View.GONE);
                        } else {
                            layoutReward.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtil.showShortToast(FriendCircleDetailActivity.this, cirCleDetailModelJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(FriendCircleDetailActivity.this, info);
            }
        });
    }

    /**
     * Rebuilt on every successful detail load. Shows the givers' avatars in a horizontal row.
     * Tapping one opens that giver's profile, looked up by position in headImageList.
     */
    private void getAwardList() {
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleAdapter = new RecyclerViewAdapter<ReWordModel>(this, headImageList, R.layout.recyclerview_item_imageview) {
            @Override
            public void convert(RecyclerViewHolder holder, ReWordModel item) {
                holder.setImageFormUrlRoundImage(R.id.img_participants_headport, item.getHeadImage());
            }
        };
        if (NotNull.isNotNull(recycleView)) {
            recycleAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                @Override
                public void OnRecycleItemClick(View view, int position) {
                    intent = new Intent(FriendCircleDetailActivity.this, UserInfoDetailActivityNew.class);
                    intent.putExtra("pAd", headImageList.get(position).getUserId());
                    startActivity(intent);
                }

                @Override
                public void onRecycleItemLongClick(View view, int position) {

                }
            });
        }
        recycleView.setAdapter(recycleAdapter);
    }

    private void getCircleCommentList(String dId, int page, String pageSize) {
        // 用户id(查看该评论是否点过赞)
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = "" + UserManager.getInstance().getUserId();
        }
        callCircleCommentList = ServiceFactory.createServiceFrom(RequestApiService.class).getDetailComment(dId, page, pageSize, userId);
        callCircleCommentList.enqueue(new MyCallBack<JsonResultBase<List<CircleCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CircleCommentModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        layoutCircleComment.setVisibility(View.VISIBLE);
                        mDataCommentP.clear();
                        // When more than five comments come back, only the first five are copied
                        // in and the "more" link appears. For example, 8 returned gives 5 shown.
                        // Five or fewer makes the server list itself the shown list.
                        if (listJsonResultBase.getData().size() > 5) {
                            tvCommentMore.setVisibility(View.VISIBLE);
                            for (int i = 0; i < 5; i++) {
                                mDataCommentP.add(listJsonResultBase.getData().get(i));
                            }
                        } else {
                            tvCommentMore.setVisibility(View.GONE);
                            mDataCommentP = listJsonResultBase.getData();
                        }
                        // A new parent adapter is built for each response and then attached. Rows
                        // are therefore rebound from the fresh list.
                        setCommentParentData(mDataCommentP);
                        commentListview.setAdapter(mParentAdapter);
                    } else {
                        // When no comment list comes back, the section is hidden and the adapter
                        // detached, so old rows do not stay on screen.
                        layoutCircleComment.setVisibility(View.GONE);
                        commentListview.setAdapter(null);
                    }
                } else {
                    ToastUtil.showShortToast(FriendCircleDetailActivity.this, listJsonResultBase.getMessage());
                }
                // Runs after every response, whatever its result code. This ends the loading
                // started by initValues, onRefresh, onRestart, a sent comment or a deleted parent
                // comment.
                dismissProgressDialog();
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                dismissProgressDialog();
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                ToastUtil.showShortToast(FriendCircleDetailActivity.this, info);
            }
        });

    }

    /**
     * The parameter shadows the field of the same name. Callers pass that field, so the adapter
     * reads the same list that deleteComment later edits by position.
     */
    private void setCommentParentData(final List<CircleCommentModel> mDataCommentP) {
        //评论的头部
        mParentAdapter = new CommonAdapter<CircleCommentModel>(this, mDataCommentP, R.layout.listitem_friend_circle_comment) {
            @Override
            public void convert(final ViewHolder helper, final CircleCommentModel commentP) {
                helper.setImageFormUrl(R.id.friend_circle_img_portrait, commentP.getUserImage(), true);
                helper.setText(R.id.friend_circle_text_user_name, commentP.getNickName());
                helper.setText(R.id.friend_circle_text_time, Tools.paseTimeList(commentP.getPublishTime()));
                helper.setText(R.id.friend_circle_text_content, commentP.getContent().toString().trim());
                helper.getView(R.id.friend_circle_text_user_level).setVisibility(View.GONE);
                final TextView replyToDelete = helper.getView(R.id.text_state_comment);
                // A comment counts as the user's own when its userId equals DemoHelper's current
                // user name. Such rows get a red delete label; all others get the comment label.
                if (commentP.getUserId().equals(DemoHelper.getInstance().getCurrentUsernName())) {
                    replyToDelete.setText(getResources().getString(R.string.delete));
                    replyToDelete.setTextColor(Color.RED);
                } else {
                    replyToDelete.setText(getResources().getString(R.string.comment));
                    replyToDelete.setTextColor(ContextCompat.getColor(mContext, R.color.second_level_text_color));
                }
                replyToDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action depends on the label text shown, so the label set above is
                        // what decides between deleting and replying.
                        if (replyToDelete.getText().toString().equals(getResources().getString(R.string.delete))) {
                            // Deletes a top-level comment by its row position. isChild false makes
                            // deleteComment reload the list instead of editing it locally.
                            deleteCommentData(commentP.getId(), helper.getPosition(), false, 0);
                        } else {
                            //评论评论
                            flag = 1;
                            itemPosition = helper.getPosition();
                            dataModel.setPid(commentP.getId());
                            dataModel.setPuserId(commentP.getUserId());
                            InputTools.showKeyboardComment(etComment, commentP.getNickName());
                        }
                    }
                });
                //头像
                ImageView imageView = helper.getView(R.id.friend_circle_img_portrait);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(FriendCircleDetailActivity.this, UserInfoDetailActivityNew.class);
                        intent.putExtra("pAd", commentP.getUserId());
                        startActivity(intent);
                    }
                });
                //拿到二级评论数据
                mDataCommentS = commentP.getChildCommentVos();
                final ListViewMeasure commentList = helper.getView(R.id.layout_comment_list);
                if (NotNull.isNotNull(mDataCommentS)) {
                    setCommentChildData(mDataCommentS, helper, commentP);
                    commentList.setAdapter(mSonAdapter);
                } else {
                    commentList.setAdapter(null);
                }
            }
        };
    }

    /**
     * Renders each reply through CommentTextView using the reply author's nick name, the
     * replied-to nick name and the trimmed content. All three tap targets share the same rule: the
     * user's own reply is offered for deletion, and anyone else's becomes the reply target.
     */
    private void setCommentChildData(List<CircleCommentModel.CommentCircleBean> mDataCommentS, final ViewHolder helper, final CircleCommentModel commentP) {
        //评论的子项目布局
        mSonAdapter = new CommonAdapter<CircleCommentModel.CommentCircleBean>(this, mDataCommentS, R.layout.activity_comment_text) {
            @Override
            public void convert(final ViewHolder holder, final CircleCommentModel.CommentCircleBean sonData) {
                TextView commentText = holder.getView(R.id.text_comment_msg);
                commentText.setVisibility(View.VISIBLE);
                CommentTextView.with(commentText)
                        .setUserA(sonData.getNickName())
                        .setUserB(sonData.getPnickName())
                        .setCommentText(sonData.getContent().trim())
                        .show(new CommentTextView.CommentClickListener() {
                            @Override
                            public void onUserAClick(String userA) {
                                if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())) {
                                    // Passes both positions: the parent row from the outer holder
                                    // and the reply row from the inner holder. deleteComment needs
                                    // both to remove the reply locally.
                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                } else {
                                    //评论子评论
                                    flag = 2;
                                    itemPosition = helper.getPosition();
                                    dataModel.setPid(sonData.getId());
                                    // puserId is set to the top-level comment's author, not to the
                                    // author of the reply that was tapped. pid is the reply's own
                                    // id.
                                    dataModel.setPuserId(commentP.getUserId());
                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                }
                            }

                            @Override
                            public void onUserBClick(String userB) {
                                if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())) {
                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                } else {
                                    //评论子评论
                                    flag = 2;
                                    itemPosition = helper.getPosition();
                                    dataModel.setPid(sonData.getId());
                                    dataModel.setPuserId(commentP.getUserId());
                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                }
                            }

                            @Override
                            public void onCommentClick(String comment) {
                                if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())) {
                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                } else {
                                    //评论子评论
                                    flag = 2;
                                    itemPosition = helper.getPosition();
                                    // The same as the two handlers above, with the two setters
                                    // called in the other order; the result is identical.
                                    dataModel.setPuserId(commentP.getUserId());
                                    dataModel.setPid(sonData.getId());
                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                }
                            }
                        });
            }

        };
    }

    /**
     * Without network it only shows a toast and sends nothing. The caller has still reset flag and
     * hidden the keyboard by then.
     */
    private void addCommentList(CircleCommentDataModel model) {
        if (!Tools.CheckNetworkState(this)) {
            ToastUtil.showShortToast(context, "无网络连接，请检查您的网络连接");
        } else {
            //发表中
            ProgressDialogUtil.showProgressDialog(this, context.getResources().getString(R.string.commenting_on), true);
            // The whole reply body is serialised to one JSON string with Gson and sent as a single
            // argument.
            callAddComment = ServiceFactory.createServiceFrom(RequestApiService.class).addCirclrComment(new Gson().toJson(model));
            callAddComment.enqueue(new MyCallBack<JsonResultBase<List<CircleCommentModel.CommentCircleBean>>>() {

                @Override
                public void onSuccessful(JsonResultBase<List<CircleCommentModel.CommentCircleBean>> listJsonResultBase) {
                    super.onSuccessful(listJsonResultBase);
                    if (listJsonResultBase.getCode() == 200) {
                        // Both lists are cleared only when both exist. The code then reloads page
                        // 1, which replaces the shown comments and stops the loading state.
                        if (NotNull.isNotNull(mDataCommentP) && NotNull.isNotNull(mDataCommentS)) {
                            mDataCommentP.clear();
                            mDataCommentS.clear();
                        }
                        getCircleCommentList(dId, 1, pageSize);
                    } else {
                        ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                    }
                    // The progress dialog closes after every response. On failure it closes
                    // without any message.
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(String info) {
                    super.onFailure(info);
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Asks for confirmation first. Confirming shows a loading dialog and starts the delete;
     * cancelling closes any progress dialog. The confirmation dialog itself closes in both cases.
     */
    private void deleteCommentData(final String dcId, final int position, final boolean isChild, final int positionChild) {
        if (!Tools.CheckNetworkState(context)) {
            ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
        } else {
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
    }

    /**
     * Deletes one comment by id. The extra parameters only say how to update the screen
     * afterwards.
     */
    private void deleteComment(String dcId, final int position, final boolean isChild, final int positionChild) {
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteCircleComment(dcId);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "删除成功！");
                    // A reply is removed locally. Its parent's child list is re-read by row
                    // position, the item at positionChild is removed, and the parent adapter
                    // rebinds. For example, position 2 and positionChild 0 removes the first reply
                    // under the third comment shown.
                    if (isChild) {
                        mDataCommentS = mDataCommentP.get(position).getChildCommentVos();
                        mDataCommentS.remove(positionChild);
                        mParentAdapter.notifyDataSetChanged();
                    } else {
                        // Deleting a top-level comment reloads page 1 instead, which also
                        // recalculates the five-item limit and the "more" link.
                        getCircleCommentList(dId, 1, pageSize);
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
            }
        });
    }

    /**
     * 给帖子点赞
     */
    private void requestPraise(String pUi, String dId) {
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).addPraise(pUi, dId);
        call.enqueue(new Callback<JsonResultBase>() {
            @Override
            public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
                if (!isFinishing()) {
                    if (response.code() == 200) {
                        switch (response.body().getCode()) {
                            case 200:
                                // On success the shown count becomes model's count plus one (for
                                // example "12" becomes "13") and model is marked as praised. This
                                // happens only when model holds a count.
                                if (NotNull.isNotNull(model.getCountPraise())) {
                                    friendCirclePraiseNums.setText("" + ((Integer.parseInt(model.getCountPraise())) + 1));
                                    model.setFlag("1");
                                    ToastUtil.showShortToast(FriendCircleDetailActivity.this, "点赞成功");
                                    // When the screen was opened with click_type "0", the new
                                    // count text is posted on EventBus as a CITYCIRCLE_PRAISE
                                    // message.
                                    if ("0".equals(click_type)) {
                                        EventMessage message = new EventMessage();
                                        message.setType(EventMessage.CITYCIRCLE_PRAISE);
                                        message.setObject(friendCirclePraiseNums.getText().toString());
                                        EventBus.getDefault().post(message);
                                    }

                                }
                                break;
                            case 1003:
                                // startAnimation already coloured the icon before the request. On
                                // failure it is switched back to the plain icon as long as model
                                // still says not praised.
                                if ("0".equals(model.getFlag())) {
                                    iconPraise.setImageResource(R.mipmap.icon_praise);
                                }
                                ToastUtil.showShortToast(FriendCircleDetailActivity.this, "对不起，操作失败，请稍后重试！");
                                break;
                            case 1022:
                                ToastUtil.showShortToast(FriendCircleDetailActivity.this, "您已经点过赞了！");
                                break;
                        }
                    } else {
                        // Any HTTP status other than 200 reverts the icon the same way and shows a
                        // busy message.
                        if ("0".equals(model.getFlag())) {
                            iconPraise.setImageResource(R.mipmap.icon_praise);
                        }
                        ToastUtil.showShortToast(FriendCircleDetailActivity.this, "系统繁忙！");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase> call, Throwable t) {
                if (!isFinishing()) {
                    // A network failure reverts the icon as well.
                    if ("0".equals(model.getFlag())) {
                        iconPraise.setImageResource(R.mipmap.icon_praise);
                    }
                    //请检查您的网络连接
                    ToastUtil.showShortToast(FriendCircleDetailActivity.this, "网络不给力,请检查您的网络连接");
                }
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The URL list is rebuilt from the full-size image of every photo on each tap, and the
        // tapped position tells the viewer which one to open. The cast holds because initView
        // created urlList as an ArrayList.
        urlList.clear();
        for (int i = 0; i < photoList.size(); i++) {
            urlList.add(photoList.get(i).getSourceImg());
        }
        intent = new Intent(this, PhotoViewPagerActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("urls", (ArrayList<String>) urlList);
        startActivity(intent);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads both the post and its comments whenever the screen comes back into view, for
        // example after login, the full comment list or a reward screen.
        getCircleDetail(dId);
        getCircleCommentList(dId, page, pageSize);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard when the screen loses the foreground.
        InputTools.HideKeyboard(etComment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each Call is checked for null because a request is only made when the network was
        // available, and a Call that was never created cannot be cancelled.
        if (null != callCircleDetail) {
            callCircleDetail.cancel();
        }
        if (null != callAddComment) {
            callAddComment.cancel();
        }
        if (null != callCircleCommentList) {
            callCircleCommentList.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes any progress dialog and finishes the screen. The method returns false for
        // every key. dispatchKeyEvent sees back first, so this only runs when the emoji panel is
        // not showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissProgressDialog();
            finish();
        }
        return false;
    }

    /**
     * 圈子详情点赞动画
     */
    private void startAnimation(ImageView img) {
        int[] location = new int[2];
        img.getLocationOnScreen(location);
        // getLocationOnScreen includes the status bar, so its height is subtracted to get a y in
        // the content area where likeButton is placed.
        int y = location[1] - StatusBarUtil.getStatusBarHeight(this);
        //进行相应的偏移和缩放操作
        likeButton.setX(location[0] - likeButton.getWidth() / 2 + DisplayUtil.dip2px(this, 10));
        likeButton.setY(y - likeButton.getHeight() / 2 + DisplayUtil.dip2px(this, 10));
        //禁用局部刷新的事件
        xRefreshView.setEnabled(false);
        img.setImageResource(R.mipmap.icon_praise_color);
        likeButton.onStart(new LikeButton.onAnimationEndListener() {
            @Override
            public void onEndAnimation() {
                //初始化。恢复
                xRefreshView.setEnabled(true);
                likeButton.setVisibility(View.INVISIBLE);
            }
        });

        // The icon scales from 0 to 1.3 and back to 1 on both axes over 1000 ms, starting and
        // ending slowly.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.3f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.3f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(img, scaleX, scaleY);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setDuration(1000).start();
    }

    /**
     * 拦截返回事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the emoji panel is visible, back closes the panel and the keyboard and consumes
        // the event. The screen stays open.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (layout_panelroot.getVisibility() == View.VISIBLE) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(layout_panelroot);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share API so that a share started from this
        // screen can finish its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
