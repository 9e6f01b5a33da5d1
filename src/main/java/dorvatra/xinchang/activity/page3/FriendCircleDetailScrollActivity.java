/*
 * Shows one city-circle post, identified by the "DID" intent extra, above a paged list of its
 * comments. The post body and the reward strip are two header views of the comment ListView.
 * getCircleDetail fills the headers into the shared model, and getCircleCommentList appends pages
 * into mDataCommentP, which the parent adapter displays. Choosing reply on a parent or child
 * comment stores a target in flag, itemParentPosition, itemPosition and dataModel, and the send
 * button reads that target back. addCommentList then either reloads page one or replaces one
 * parent's replies. Scrolling past the headers switches to a comment-only mode, which the back
 * button undoes before it finishes the activity. An emoji panel shares the input bar with the soft
 * keyboard.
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
import android.text.Layout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.activity.page1.CompleteCommentActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.base.RecyclerViewAdapter;
import dorvatra.xinchang.base.RecyclerViewHolder;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.StatusBarUtil;
import dorvatra.xinchang.customview.face.FaceVPAdapter;
import dorvatra.xinchang.customview.face.FaceView;
import dorvatra.xinchang.customview.face.TextTools;
import dorvatra.xinchang.customview.like.LikeButton;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewFooter;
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
import dorvatra.xinchang.utils.AnimatorUtils;
import dorvatra.xinchang.utils.CommentTextView;
import dorvatra.xinchang.utils.CopyPastePopupWindow;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;
import dorvatra.xinchang.video.VideoViewPlayActivity;

public class FriendCircleDetailScrollActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.x_refresh_view)
    XRefreshView xRefreshView;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.nonetwork_layout)
    LinearLayout no_network_Layout;
    @Bind(R.id.detail_bottom_layout)
    LinearLayout detailBottomLayout;
    @Bind(R.id.btn_right)
    Button btn_right;
    @Bind(R.id.ib_back)
    ImageButton ib_back;
    @Bind(R.id.thumb_button)
    LikeButton likeButton;
    @Bind(R.id.list_circle_comment)
    ListView listCircleComment;
    @Bind(R.id.layout_panelroot)
    KPSwitchPanelRelativeLayout layout_panelroot;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.bottom_face_radiogroup)
    RadioGroup bottom_face_radiogroup;
    @Bind(R.id.vp_bottom_face)
    ViewPager vp_bottom_face;
    @Bind(R.id.text_send)
    TextView textSend;
    @Bind(R.id.main_activity_emoji)
    ImageButton mIb_Face;


    /**
     * Views inside headerView, looked up by initHeaderView; they stay null until it runs.
     */
    private ImageView friendCircleImgPortrait;
    private TextView friendCirclePraiseNums, friendCircleTextAttentionNums, friendCircleTextCommentNums, friendCircleTextUserName,
            friendCircleTextTabType, friendCircleTextContent, friendCircleTime;
    private ImageView friendCircleVideoImage;
    private RelativeLayout friendCircleTopLayout, friendCircleVideoLayout;
    private CustomGridView friendCircleGridView;
    private View headerView = null, headerView1 = null;

    /**
     * Emoji pages and their indicator buttons are added in pairs, so index i in both lists refers
     * to the same page of vp_bottom_face.
     */
    private List<View> bottom_face_lsit = new ArrayList<>();
    private ArrayList<RadioButton> rbList = new ArrayList<>();

    private RelativeLayout layoutReward;
    private Button btnReward;
    private RecyclerView recycleView;
    private RecyclerViewAdapter<ReWordModel> recycleAdapter;
    private TextView textParticipantsNums, text_comment;
    private List<String> urlList;
    private ImageView img_participants_more;
    /**
     * Row index of the parent comment a reply targets, with -1 meaning the list must be reloaded.
     * addCommentList recomputes it from itemParentPosition when the server answers.
     */
    private int itemPosition = -1;
    /**
     * Id of the parent comment being replied to; null for a top-level comment on the post.
     */
    private String itemParentPosition = null;
    private List<ReWordModel> headImageList = new ArrayList<>();

    /**
     * Sent as the page size. The comment-list callback treats a page shorter than 20 as the last
     * page, so the two values must change together.
     */
    private String pageSize = "20";
    /**
     * One-based comment page; 1 means first load or refresh.
     */
    private int page = 1;
    /**
     * Reply target kind: 0 is a comment on the post, 1 a reply to a parent comment, 2 a reply to a
     * child comment.
     */
    private int flag = 0;
    private int type = 0;

    /**
     * Read from the intent; only the value "0" makes a successful praise post a CITYCIRCLE_PRAISE
     * event.
     */
    private String click_type = "1";

    /**
     * Set after a top-level comment is added so the next comment-list response replaces the list
     * instead of appending to it.
     */
    private boolean isComment = false;
    /**
     * True while the screen is in comment-only mode (top header hidden, title changed).
     */
    private boolean isCommentLayout = false;
    private boolean isRefresh = false;
    /**
     * Makes the next setCommentParentData call scroll the list back to the top after a new
     * top-level comment.
     */
    private boolean isParentComment = false;
    /**
     * Set when leaving comment-only mode. It blocks the scroll listener from re-entering that mode
     * until the list has reached row 0 again.
     */
    private boolean isBackPress = false;

    private CommonAdapter<CircleCommentModel> mParentAdapter;
    private CommonAdapter<CircleCommentModel.CommentCircleBean> mSonAdapter;
    private CirCleDetailModel model;
    /**
     * Id of the first comment in the most recently received page; passed with every request for
     * page 2 and later.
     */
    private String dId, firstId = null;
    private Intent intent;
    private CircleCommentDataModel dataModel;

    private ImageView iconPraise, iconComment, iconBrowse;
    private List<String> mDataList;
    /**
     * Reused for every detail request; getCircleDetail overwrites its keys each time.
     */
    private HashMap<String, String> params;
    private List<CircleCommentModel> mDataCommentP;
    /**
     * Overwritten while each parent row binds and in deleteComment, so it only ever holds the most
     * recently touched child list.
     */
    private List<CircleCommentModel.CommentCircleBean> mDataCommentS;
    private List<PhotoVo> photoList;

    private Call<JsonResultBase<List<CircleCommentModel.CommentCircleBean>>> callAddComment;
    private Call<JsonResultBase<CirCleDetailModel>> callCircleDetail;
    private Call<JsonResultBase<List<CircleCommentModel>>> callCircleCommentList;

    /**
     * Expand state of long comments keyed by list row position: 0 collapsed, 1 expanded. Rows are
     * recycled, so binding reapplies the stored state.
     */
    private HashMap<Integer, Integer> hashMap = new HashMap<>();

    @Override
    protected void onRestart() {
        // Only the post detail is fetched again here; the comment list keeps its current pages.
        super.onRestart();
        // 重新获取详情
        getCircleDetail(dId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputTools.HideKeyboard(etComment);
    }

    @Override
    protected void onDestroy() {
        // Only the three calls kept in fields are cancelled; each field holds just the latest
        // request of its kind.
        super.onDestroy();
        if (callCircleDetail != null) {
            callCircleDetail.cancel();
        }
        if (callAddComment != null) {
            callAddComment.cancel();
        }
        if (callCircleCommentList != null) {
            callCircleCommentList.cancel();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_friend_circle_detail_scroll;
    }

    @Override
    protected void initView() {
        // The header views are inflated here, and initListeners dereferences their fields
        // (btnReward, iconPraise and others), so these header setups must have run before
        // listeners are attached.
        mDataCommentP = new ArrayList<>();
        params = new HashMap<>();
        dId = getIntent().getStringExtra("DID");
        dataModel = new CircleCommentDataModel();
        click_type = getIntent().getStringExtra("click_type");
        urlList = new ArrayList<>();
        mDataList = new ArrayList<>();
        // The order matters: setShareCollection maps popup position 0 to collect and 1 to share.
        mDataList.add("收藏");
        mDataList.add("分享");
        initHeaderView();
        initHeaderView1();
        listCircleComment.addHeaderView(headerView);
        listCircleComment.addHeaderView(headerView1);
        // A null adapter lets the two headers show with no comment rows; setCommentParentData
        // attaches the real adapter once the first page arrives.
        listCircleComment.setAdapter(null);
    }

    @Override
    protected void initValues() {
        // Offline, only the no-network layout is shown: the emoji panel, the refresh view and both
        // requests are all skipped.
        if (Tools.CheckNetworkState(context)) {
            initFace();
            btn_right.setBackgroundResource(R.mipmap.morepoint);
            no_network_Layout.setVisibility(View.GONE);
            xRefreshView.setAutoRefresh(false);
            xRefreshView.setPinnedTime(1000);
            xRefreshView.setPullLoadEnable(true);
            xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(this));
            xRefreshView.setCustomFooterView(new XctRefreshViewFooter(this));
            // 初始化网络请求圈子详情
            ProgressDialogUtil.createLoadingDialog(context, "正在加载数据");
            getCircleDetail(dId);
            getCircleCommentList(dId, page, pageSize);
        } else {
            no_network_Layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        ib_back.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        textSend.setOnClickListener(this);
        btnReward.setOnClickListener(this);
        textSend.setOnClickListener(this);
        iconPraise.setOnClickListener(this);
        img_participants_more.setOnClickListener(this);
        friendCircleGridView.setOnItemClickListener(this);
        friendCircleTextCommentNums.setOnClickListener(this);
        friendCircleImgPortrait.setOnClickListener(this);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                // page is incremented before the request, so the request asks for the next page
                // using the stored firstId.
                page++;
                ProgressDialogUtil.createLoadingDialog(context, "正在加载数据");
                getCircleCommentList(dId, page, pageSize);
            }

            @Override
            public void onRefresh() {
                page = 1;
                // isRefresh makes the next comment-list response clear the old rows; load-more is
                // re-enabled because the previous last page may have disabled it.
                isRefresh = true;
                xRefreshView.setPullLoadEnable(true);
                ProgressDialogUtil.createLoadingDialog(context, "正在加载数据");
                getCircleDetail(dId);
                getCircleCommentList(dId, page, pageSize);
            }
        });

        xRefreshView.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Positions count the two headers: 0 is the post header, 1 the reward header, and
                // anything above 1 means a comment row is at the top.
                if (firstVisibleItem == 0) {
                    isBackPress = false;
                }
                if (!isBackPress) {
                    if (firstVisibleItem > 1) {
                        // The guard makes the switch to comment-only mode happen once, not on
                        // every scroll event.
                        if (!isCommentLayout) {
                            AnimatorUtils.playWithAfter(tv_title);
                            // The 300 ms delay lets the title animation run before the text
                            // changes.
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
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friend_circle_img_portrait:
                intent = new Intent(this, UserInfoDetailActivityNew.class);
                // Opens the post author's profile, passing the author's user id as "pAd".
                intent.putExtra("pAd", model.getUserId());
                startActivity(intent);
                break;
            case R.id.icon_praise://直接点赞
                if (UserManager.getInstance().isLogin()) {
                    // Ignored while a pull-to-refresh is running. Otherwise the praise runs 200 ms
                    // later, and the animation plays only if the post is not yet praised. The
                    // request is sent either way, and a repeat praise is reported by the server as
                    // code 1022.
                    if (!xRefreshView.mPullRefreshing) {
                        // 点赞赞动画处理倒计时处理
                        xRefreshView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 未点赞才做动画
                                if ("0".equals(model.getFlag())) {
                                    startAnimation(iconPraise);
                                }
                                // 点赞方法
                                requestPraise(String.valueOf(UserManager.getInstance().getUserId()), dId);
                            }
                        }, 200);
                    }
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.friend_circle_text_comment_nums:
                // Tapping the comment count only reveals the bottom input bar.
                detailBottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_back:
                // Same two-way behaviour as onBackPressed. It leaves comment-only mode with a 500
                // ms smooth scroll, then jumps to row 0 if the scroll stopped short; otherwise it
                // publishes the counts and closes.
                if (isCommentLayout) {
                    setViewVisible();
                    AnimatorUtils.playWithAfter2(tv_title);
                    tv_title.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_title.setText("同城圈");
                        }
                    }, 300);
                    listCircleComment.smoothScrollToPositionFromTop(0, 0, 500);
                    listCircleComment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listCircleComment.getFirstVisiblePosition() != 0) {
                                listCircleComment.setSelection(0);
                            }
                        }
                    }, 500);
                    isCommentLayout = false;
                    isBackPress = true;
                } else {
                    EventMessage message = new EventMessage();
                    message.setType(EventMessage.CITYCIRCLE_COMMENT_BROWSER);
                    // The event object is "commentCount,viewCount", taken from the header texts as
                    // currently shown.
                    message.setObject(friendCircleTextCommentNums.getText().toString().trim() + "," + friendCircleTextAttentionNums.getText().toString().trim());
                    EventBus.getDefault().post(message);
                    finish();
                }
                break;
            case R.id.tv_comment_more:
                intent = new Intent(this, CompleteCommentActivity.class);
                intent.putExtra("CommentType", 4);
                intent.putExtra("cityCircleId", dId);
                intent.putExtra("pUserId", "" + model.getUserId());
                startActivity(intent);
                break;
            case R.id.btn_right:
                setShareCollection();
                break;
            case R.id.text_send://文本内容
                // Nothing happens until the post detail has loaded into model.
                if (NotNull.isNotNull(model)) {
                    if (UserManager.getInstance().isLogin()) {
                        if (NotNull.isNotNull(etComment.getText().toString().trim())) {
                            String commentStr = etComment.getText().toString().trim();
                            // 判断点击条目位置
                            if (commentStr.contains("：") && flag != 0) {
                                commentStr = commentStr.substring(commentStr.indexOf("：") + 1, commentStr.length());
                            } else {
                                flag = 0;
                                itemParentPosition = null;
                            }
                            // Only the top-level case fills dataModel here, with pid "0" and the
                            // post author as puserId; replies already set pid and puserId when the
                            // reply was chosen. If the author id is missing, nothing is sent.
                            switch (flag) {
                                case 0:
                                    if (NotNull.isNotNull(model.getUserId())) {
                                        dataModel.setPuserId(model.getUserId());
                                        dataModel.setPid(String.valueOf(0));
                                        itemPosition = -1;
                                        isParentComment = true;
                                    } else {
                                        return;
                                    }
                                    break;
                            }
                            // 文本数据直接提交评论
                            dataModel.setType(String.valueOf(type));
                            dataModel.setUserId(String.valueOf(UserManager.getInstance().getUserId()));
                            dataModel.setContent(TextTools.filerFace(1000, commentStr));
                            dataModel.setDynamicId(dId);
                            // addCommentList works out the target row itself from
                            // itemParentPosition, so this itemPosition only reflects the state at
                            // send time.
                            addCommentList(dataModel, itemPosition);
                            // 隐藏软键盘
                            InputTools.hideKeyboardComment(etComment);
                            if (layout_panelroot.getVisibility() == View.VISIBLE) {
                                layout_panelroot.setVisibility(View.GONE);
                            }
                            // Resets the target so the next send is top-level unless a reply is
                            // chosen again.
                            flag = 0;
                        } else {
                            ToastUtil.showShortToast(this, "评论内容不能为空");
                        }
                    } else {
                        intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_reward:
                // 打赏
                if (model != null) {
                    if (UserManager.getInstance().isLogin()) {
                        // A user cannot reward their own post; others open GratuityActivity with
                        // the post's author image, name, id and type 1.
                        if (model.getUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                            ToastUtil.showLong(this, "自己不能打赏自己哦");
                        } else {
                            intent = new Intent(this, GratuityActivity.class);
                            intent.putExtra("headPic", model.getUserImage());
                            intent.putExtra("userName", model.getLoginName());
                            intent.putExtra("keyId", model.getId());
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    } else {
                        intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.img_participants_headport://打赏
                // Tapping the reward-participants image opens the full reward list for this post
                // with type "1".
                intent = new Intent(this, FriendCircleReWordActivity.class);
                intent.putExtra("dId", dId);
                intent.putExtra("type", String.valueOf(1));
                startActivity(intent);
                break;
        }
    }

    public void setShareCollection() {
        // Does nothing until the post detail has loaded, since both popup actions read model.
        if (NotNull.isNotNull(model)) {
            PopupShardImp mPopupShardImp = new PopupShardImp(this, mDataList, btn_right);
            mPopupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {
                @Override
                public void selected(View view, String item, int position) {
                    switch (position) {
                        case 0://收藏
                            if (UserManager.getInstance().isLogin()) {
                                CollectManager manager = new CollectManager(FriendCircleDetailScrollActivity.this);
                                manager.setLogoId(dId);
                                manager.setTitle(model.getTitle());
                                manager.setType(16);
                                manager.collectMethod();
                            } else {
                                Intent intent = new Intent(FriendCircleDetailScrollActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case 1://分享
                            ShardModel shard = new ShardModel();
                            // The share title is set only when the author name exists. The text
                            // falls back from the post title to a video or image label, and the
                            // image is the first photo's thumbnail when photos exist.
                            if (NotNull.isNotNull(model.getLoginName())) {
                                shard.setTitle("分享了" + model.getLoginName() + "的圈子");
                            }
                            if (NotNull.isNotNull(model.getTitle())) {
                                shard.setTextContent(model.getTitle());
                            } else {
                                if (NotNull.isNotNull(model.getVideoPath())) {
                                    shard.setTextContent("分享视频");
                                } else {
                                    shard.setTextContent("分享图片");
                                }
                            }
                            if (NotNull.isNotNull(photoList)) {
                                shard.setImageUrl(photoList.get(0).getThumbImg());
                            }
                            // The shared link points at the server's share page for this post id.
                            shard.setTargetUrl(Config.API_URL + Config.path + "share/dynamic/dynamic.jsp?dId=" + dId);
                            new ShardPopupWindowImp(context, btn_right, shard, 7, String.valueOf(dId));
                            break;
                    }
                }
            });
        }
    }

    private void initFace() {
        //绑定表情盘与编辑框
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
        // Lets the emoji button toggle between the soft keyboard and the emoji pager inside
        // layout_panelroot. Focus is cleared when the panel opens and requested when typing
        // resumes.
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
        //添加表情页和对应的指示点
        for (int i = 0; i < FaceView.getInstance().getPagerCount(); i++) {
            bottom_face_lsit.add(FaceView.getInstance().faceViewPagerItem(i, etComment));
            RadioButton rb = new RadioButton(this);
            rb.setLayoutParams(new ViewGroup.LayoutParams(40, ViewGroup.LayoutParams.WRAP_CONTENT));
            rb.setButtonDrawable(R.drawable.xml_rb_hints);
            bottom_face_radiogroup.addView(rb);
            rbList.add(rb);
        }
        if (rbList.size() > 0) {
            (rbList.get(0)).setChecked(true);
        }

        FaceVPAdapter vpAdapter = new FaceVPAdapter(bottom_face_lsit);
        vp_bottom_face.setAdapter(vpAdapter);
        vp_bottom_face.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Checks the indicator with the same index as the selected page, which relies on
                // the two lists being built in pairs.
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
     * 初始化列表的头部View
     */
    private void initHeaderView() {
        // Inflated with the ListView as parent but not attached, so it gets list-compatible layout
        // params; addHeaderView attaches it later.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_top, listCircleComment, false);
        friendCircleTopLayout = (RelativeLayout) headerView.findViewById(R.id.friend_circle_top_layout);
        friendCircleImgPortrait = (ImageView) headerView.findViewById(R.id.friend_circle_img_portrait);
        friendCircleTextUserName = (TextView) headerView.findViewById(R.id.friend_circle_text_user_name);
        friendCircleTextTabType = (TextView) headerView.findViewById(R.id.friend_circle_text_tab_type);
        friendCircleTextContent = (TextView) headerView.findViewById(R.id.friend_circle_text_content);
        friendCircleVideoLayout = (RelativeLayout) headerView.findViewById(R.id.layout_video);
        friendCircleVideoImage = (ImageView) headerView.findViewById(R.id.image_video);
        friendCircleGridView = (CustomGridView) headerView.findViewById(R.id.friend_circle_gridview);
        friendCircleTime = (TextView) headerView.findViewById(R.id.friend_circle_time);
        iconPraise = (ImageView) headerView.findViewById(R.id.icon_praise);
        iconComment = (ImageView) headerView.findViewById(R.id.icon_comment);
        iconBrowse = (ImageView) headerView.findViewById(R.id.icon_browse);
        friendCirclePraiseNums = (TextView) headerView.findViewById(R.id.friend_circle_text_praise_nums);
        friendCircleTextCommentNums = (TextView) headerView.findViewById(R.id.friend_circle_text_comment_nums);
        friendCircleTextAttentionNums = (TextView) headerView.findViewById(R.id.friend_circle_text_attention_nums);
    }

    private void initHeaderView1() {
        // Reward header: the comments label, the reward button, the participant count and a
        // horizontal strip of rewarder avatars.
        headerView1 = LayoutInflater.from(context).inflate(R.layout.layout_top_1, listCircleComment, false);
        text_comment = (TextView) headerView1.findViewById(R.id.text_comment);
        layoutReward = (RelativeLayout) headerView1.findViewById(R.id.layout_reward);
        btnReward = (Button) headerView1.findViewById(R.id.btn_reward);
        textParticipantsNums = (TextView) headerView1.findViewById(R.id.text_participants_nums);
        recycleView = (RecyclerView) headerView1.findViewById(R.id.recycle_view);
        img_participants_more = (ImageView) headerView1.findViewById(R.id.img_participants_headport);
    }

    private void getCircleDetail(String dId) {
        // 传递请求参数
        params.put("dId", dId);
        // The placeholder "0" is always replaced or removed, so the request carries userId only
        // for a logged-in user.
        params.put("userId", "0");
        if (UserManager.getInstance().isLogin()) {
            params.put("userId", "" + UserManager.getInstance().getUserId());
        } else {
            params.remove("userId");
        }
        // Replaces the stored call, so onDestroy can cancel only the latest detail request.
        callCircleDetail = ServiceFactory.createServiceFrom(RequestApiService.class).
                getCircleDetail(params);
        callCircleDetail.enqueue(new MyCallBack<JsonResultBase<CirCleDetailModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<CirCleDetailModel> cirCleDetailModelJsonResultBase) {
                super.onSuccessful(cirCleDetailModelJsonResultBase);
                if (cirCleDetailModelJsonResultBase.getCode() == 200) {
                    // The model is stored even while finishing, but the views are updated only
                    // when the activity is still alive.
                    model = cirCleDetailModelJsonResultBase.getData();
                    if (!isFinishing()) {
                        Glide.with(FriendCircleDetailScrollActivity.this)
                                .load(Config.IMAGE_API_URL + model.getUserImage())
                                .transform(new GlideCircleTransform(FriendCircleDetailScrollActivity.this))
                                .placeholder(R.mipmap.nophoto)
                                .error(R.mipmap.nophoto)
                                .into(friendCircleImgPortrait);
                        // A remark, when present, is shown in place of the login name.
                        if (NotNull.isNotNull(model.getRemark())) {
                            friendCircleTextUserName.setText(model.getRemark());
                        } else {
                            friendCircleTextUserName.setText(model.getLoginName());
                        }
                        friendCircleTextTabType.setVisibility(View.VISIBLE);
                        friendCircleTextTabType.setText(model.getCircleName());
                        if (NotNull.isNotNull(model.getTitle())) {
                            friendCircleTextContent.setClickable(true);
                            friendCircleTextContent.setText(model.getTitle());
                            friendCircleTextContent.setVisibility(View.VISIBLE);
                            // 长按复制
                            friendCircleTextContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    CopyPastePopupWindow window = new CopyPastePopupWindow(FriendCircleDetailScrollActivity.this,
                                            btn_right);
                                    window.setOnItemSelectedListener(new CopyPastePopupWindow.OnItemSelectedListener() {
                                        @Override
                                        public void selected() {
                                            Tools.copy(friendCircleTextContent.getText().toString(), FriendCircleDetailScrollActivity.this);

                                        }
                                    });
                                    return false;
                                }
                            });
                        } else {
                            friendCircleTextContent.setVisibility(View.GONE);
                        }
                        friendCircleTime.setText(Tools.paseTimeList(model.getPublishTime()));
                        iconPraise.setVisibility(View.VISIBLE);
                        // Flag "0" means not yet praised and "1" praised; any other value leaves
                        // the icon unchanged.
                        if ("0".equals(model.getFlag())) {
                            iconPraise.setImageResource(R.mipmap.icon_praise);
                        } else if ("1".equals(model.getFlag())) {
                            iconPraise.setImageResource(R.mipmap.icon_praise_color);
                        }
                        // A missing praise count shows "0", while missing comment or view counts
                        // keep whatever text the views already had.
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
                        photoList = model.getUserPhotoVos();
                        Tools.cityCircleState(context, photoList.size(), friendCircleGridView, photoList);
                        // 如果视频路径不为空，则展示视频
                        if (NotNull.isNotNull(model.getVideoPath())) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) friendCircleVideoLayout.getLayoutParams();
                            // 计算图片尺寸
                            if (NotNull.isNotNull(model.getVideoImgPath()) && model.getVideoImgPath().contains("size=")) {
                                String sizeText = model.getVideoImgPath().substring(model.getVideoImgPath().indexOf("=") + 1, model.getVideoImgPath().length());
                                String[] sp = sizeText.split("x");
                                try {
                                    int picWidth = Integer.parseInt(sp[0]);
                                    int picHeight = Integer.parseInt(sp[1]);
                                    // 设计视频尺寸
                                    params.width = 0;
                                    params.height = 0;
                                    // Landscape or square videos take three quarters of the screen
                                    // width minus 84 dp, with height scaled. For example, a 1080
                                    // px screen at density 3 gives (1080-252)*3/4 = 621 px wide,
                                    // and a 1280x720 video gets 621*720/1280 = 349 px high.
                                    // Portrait videos are a third of the screen height, with width
                                    // scaled.
                                    if (picWidth >= picHeight) {
                                        params.width = (DisplayUtil.getScreenWidthPx(context) - DisplayUtil.dip2px(context, 84)) * 3 / 4;
                                        params.height = params.width * picHeight / picWidth;
                                    } else {
                                        params.height = DisplayUtil.getScreenHightPx(context) / 3;
                                        params.width = params.height * picWidth / picHeight;
                                    }
                                } catch (Exception e) {
                                    Logger.e("数据转换异常，不能将转换成整形");
                                    params.height = DisplayUtil.getScreenHightPx(context) / 3;
                                    params.width = params.height * 9 / 16;
                                }
                            } else {
                                params.height = DisplayUtil.getScreenHightPx(context) / 3;
                                params.width = params.height * 9 / 16;
                            }

                            friendCircleVideoLayout.setLayoutParams(params);
                            friendCircleVideoLayout.setVisibility(View.VISIBLE);
                            friendCircleVideoImage.setVisibility(View.VISIBLE);
                            Glide.with(FriendCircleDetailScrollActivity.this)
                                    .load(Config.VIDEO_API_URL + model.getVideoImgPath())
                                    .placeholder(R.drawable.nophotobig)
                                    .error(R.drawable.nophotobig)
                                    .into(friendCircleVideoImage);
                            // OnClickEvent's OnOnlyOneClick handles the tap and starts video
                            // playback with the post's video path.
                            friendCircleVideoLayout.setOnClickListener(new OnClickEvent() {
                                @Override
                                public void OnOnlyOneClick(View v) {
                                    VideoViewPlayActivity.actionStart(FriendCircleDetailScrollActivity.this,
                                            model.getVideoPath());
                                }
                            });
                        } else {
                            friendCircleVideoLayout.setVisibility(View.GONE);
                            friendCircleVideoImage.setVisibility(View.GONE);
                        }
                        // 切换显示打赏
                        if (model.getUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                            btnReward.setVisibility(View.GONE);
                        } else {
                            btnReward.setVisibility(View.VISIBLE);
                        }
                        // 显示打赏人数
                        if (model.getGiveCount() != 0) {
                            textParticipantsNums.setVisibility(View.VISIBLE);
                            textParticipantsNums.setText(String.valueOf("参与人数" + model.getGiveCount() + "人"));
                        } else {
                            textParticipantsNums.setVisibility(View.GONE);
                            textParticipantsNums.setText(null);
                        }
                        // The server's rewarder list replaces the local one, and getAwardList
                        // rebuilds the strip around it.
                        headImageList = model.getGiveCost();
                        if (NotNull.isNotNull(headImageList)) {
                            recycleView.setVisibility(View.VISIBLE);
                            img_participants_more.setVisibility(View.VISIBLE);
                            getAwardList();
                        } else {
                            recycleView.setVisibility(View.GONE);
                            img_participants_more.setVisibility(View.GONE);
                        }
                        // 切换显示打赏和打赏参与人数
                        if ((btnReward.getVisibility() == View.GONE && textParticipantsNums.getVisibility() == View.GONE) || isCommentLayout) {
                            layoutReward.setVisibility(View.GONE);
                        } else {
                            layoutReward.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtil.showShortToast(FriendCircleDetailScrollActivity.this, cirCleDetailModelJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(FriendCircleDetailScrollActivity.this, info);
            }
        });
    }

    // 打赏人头像列表
    private void getAwardList() {
        // Builds a new horizontal layout manager and adapter on every detail load; each avatar is
        // loaded rounded from the rewarder's head image.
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
                public void OnRecycleItemClick(View view, int position) {//跳转到打赏的人
                    intent = new Intent(FriendCircleDetailScrollActivity.this, UserInfoDetailActivityNew.class);
                    // The click position indexes headImageList, which is the same list the adapter
                    // displays.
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
        // 评论列表
        String userId = null;
        // userId stays null for a guest and is passed that way to the request.
        if (UserManager.getInstance().isLogin()) {
            userId = "" + UserManager.getInstance().getUserId();
        }
        // The first page is requested without an anchor, and later pages also send firstId from
        // the previous response.
        if (page == 1) {
            callCircleCommentList = ServiceFactory.createServiceFrom(RequestApiService.class).
                    getDetailComment(dId, page, pageSize, userId);
        } else {
            callCircleCommentList = ServiceFactory.createServiceFrom(RequestApiService.class).
                    getDetailComment(dId, page, pageSize, firstId, userId);
        }
        callCircleCommentList.enqueue(new MyCallBack<JsonResultBase<List<CircleCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CircleCommentModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    // 清空数据
                    if (isRefresh || isComment) {
                        mDataCommentP.clear();
                        isComment = false;
                        isRefresh = false;
                    }

                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        // Remembers the first id of this page as the anchor for the next page
                        // request.
                        firstId = listJsonResultBase.getData().get(0).getId();
                        mDataCommentP.addAll(listJsonResultBase.getData());
                        // A page shorter than 20 rows, or an empty page, is taken as the end, and
                        // load-more is disabled.
                        if (listJsonResultBase.getData().size() < 20) {
                            xRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        xRefreshView.setPullLoadEnable(false);
                    }
                    // 存在数据
                    if (NotNull.isNotNull(mDataCommentP) && mDataCommentP.size() != 0) {
                        if (isCommentLayout) {
                            text_comment.setVisibility(View.GONE);
                        } else {
                            text_comment.setVisibility(View.VISIBLE);
                        }
                    } else {
                        text_comment.setVisibility(View.GONE);
                    }
                    setCommentParentData(mDataCommentP);
                } else {
                    ToastUtil.showShortToast(FriendCircleDetailScrollActivity.this, listJsonResultBase.getMessage());
                }
                // Dismisses the loading dialog and stops both refresh animations on every outcome,
                // success or failure.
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
                ToastUtil.showShortToast(FriendCircleDetailScrollActivity.this, info);
            }
        });
    }

    private void setCommentParentData(List<CircleCommentModel> mDataCommentP) {
        // The adapter is created once over the same list object as the field mDataCommentP. Later
        // clears and appends to that list appear through notifyDataSetChanged alone.
        if (mParentAdapter == null) {
            mParentAdapter = new CommonAdapter<CircleCommentModel>(this, mDataCommentP, R.layout.listitem_friend_circle_comment) {
                @Override
                public void convert(final ViewHolder helper, final CircleCommentModel commentP) {
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait, commentP.getUserImage(), true);
                    helper.setText(R.id.friend_circle_text_user_name, commentP.getNickName());
                    helper.setText(R.id.friend_circle_text_time, Tools.paseTimeList(commentP.getPublishTime()));
                    helper.getView(R.id.friend_circle_text_user_level).setVisibility(View.GONE);
                    final TextView replyToDelete = helper.getView(R.id.text_state_comment);
                    // A comment is the viewer's own when its userId equals DemoHelper's current
                    // user name. Own comments offer delete in red, and others offer reply.
                    if (commentP.getUserId().equals(DemoHelper.getInstance().getCurrentUsernName())) {
                        replyToDelete.setText(getResources().getString(R.string.delete));
                        replyToDelete.setTextColor(Color.RED);
                    } else {
                        replyToDelete.setText(getResources().getString(R.string.comment));
                        replyToDelete.setTextColor(ContextCompat.getColor(mContext, R.color.second_level_text_color));
                    }
                    replyToDelete.setOnClickListener(new OnClickEvent() {
                        @Override
                        public void OnOnlyOneClick(View v) {
                            // The action follows the label text set above, so label and action
                            // cannot disagree.
                            if (replyToDelete.getText().toString().equals(getResources().getString(R.string.delete))) {
                                deleteCommentData(commentP.getId(), helper.getPosition(), false, 0);
                            } else {
                                // Reply to a parent comment: pid is the parent's id, and the
                                // parent's author receives the reply.
                                flag = 1;
                                itemParentPosition = commentP.getId();
                                itemPosition = helper.getPosition();
                                dataModel.setPid(commentP.getId());
                                dataModel.setPuserId(commentP.getUserId());
                                InputTools.showKeyboardComment2(etComment, commentP.getNickName());
                            }
                        }
                    });

                    // 非二级显示
                    final TextView textContent = helper.getView(R.id.friend_circle_text_content);
                    // Comments start collapsed to three lines. The post defers the line check
                    // until after layout, when the line count is known.
                    textContent.setMaxLines(3);
                    textContent.setText(commentP.getContent().trim());
                    // 控制全文显示隐藏
                    final TextView textMore = helper.getView(R.id.friend_circle_text_more);
                    textMore.setText("全文");
                    // 计算显示的行数
                    textContent.post(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only text over two lines is considered. "全文" shows when the
                                    // last laid-out line has ellipsized characters. The stored
                                    // expand state for this row is then reapplied, or recorded as
                                    // collapsed the first time the row is seen.
                                    if (textContent.getLineCount() > 2) {
                                        Layout layout = textContent.getLayout();
                                        if (layout != null) {
                                            int lines = layout.getLineCount();
                                            if (lines > 0) {
                                                if (layout.getEllipsisCount(lines - 1) > 0) {
                                                    textMore.setVisibility(View.VISIBLE);
                                                } else {
                                                    textMore.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        if (hashMap.containsKey(helper.getPosition())) {
                                            if (hashMap.get(helper.getPosition()) == 0) {
                                                textContent.setMaxLines(3);
                                                textMore.setText("全文");
                                            } else {
                                                textContent.setMaxLines(Integer.MAX_VALUE);
                                                textMore.setText("收起");
                                            }
                                        } else {
                                            hashMap.put(helper.getPosition(), 0);
                                            textContent.setMaxLines(3);
                                            textMore.setText("全文");
                                        }
                                    } else {
                                        // Short text never needs the toggle, so its stored state
                                        // is dropped.
                                        textMore.setVisibility(View.GONE);
                                        hashMap.remove(helper.getPosition());
                                    }
                                }
                            });
                        }
                    });

                    textMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles between full text and three lines and records the choice
                            // under the row position so a recycled row restores it.
                            if ("全文".equals(textMore.getText().toString().trim())) {
                                textContent.setMaxLines(Integer.MAX_VALUE);
                                textMore.setText("收起");
                                hashMap.put(helper.getPosition(), 1);
                            } else {
                                textContent.setMaxLines(3);
                                textMore.setText("全文");
                                hashMap.put(helper.getPosition(), 0);
                            }
                        }
                    });

                    ImageView imageView = helper.getView(R.id.friend_circle_img_portrait);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            intent = new Intent(FriendCircleDetailScrollActivity.this, UserInfoDetailActivityNew.class);
                            intent.putExtra("pAd", commentP.getUserId());
                            startActivity(intent);
                        }
                    });

                    // 子条目
                    mDataCommentS = commentP.getChildCommentVos();
                    ListViewMeasure commentList = helper.getView(R.id.layout_comment_list);
                    // 存在数据
                    if (NotNull.isNotNull(mDataCommentS)) {
                        setCommentChildData(mDataCommentS, helper, commentP);
                        commentList.setAdapter(mSonAdapter);
                    } else {
                        commentList.setAdapter(null);
                    }
                }
            };
            listCircleComment.setAdapter(mParentAdapter);
        } else {
            if (isParentComment) {
                listCircleComment.smoothScrollToPositionFromTop(1, 0, 500);
                listCircleComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listCircleComment.getFirstVisiblePosition() != 0) {
                            listCircleComment.setSelection(0);
                        }
                    }
                }, 500);
                xRefreshView.setPullLoadEnable(true);
            }
            mParentAdapter.notifyDataSetChanged();
        }
        isParentComment = false;
    }

    private void setCommentChildData(final List<CircleCommentModel.CommentCircleBean> mDataCommentS, final ViewHolder helper, final CircleCommentModel commentP) {
        // Each reply line is shown as "replier → replied-to: text" via CommentTextView, with the
        // replier's nickname, the target's nickname and the trimmed content.
        mSonAdapter = new CommonAdapter<CircleCommentModel.CommentCircleBean>(this, mDataCommentS, R.layout.activity_comment_text) {
            @Override
            public void convert(final ViewHolder holder, final CircleCommentModel.CommentCircleBean sonData) {
                TextView commentText = holder.getView(R.id.text_comment_msg);
                commentText.setVisibility(View.VISIBLE);
                final CommentTextView.Builder commentTextView = CommentTextView.with(commentText);
                commentTextView.setUserA(sonData.getNickName())
                        .setUserB(sonData.getPnickName())
                        .setCommentText(sonData.getContent().trim());

                commentTextView.show(new CommentTextView.CommentClickListener() {
                    @Override
                    public void onUserAClick(String userA) {
                        // All three click targets behave the same. On the viewer's own reply
                        // (matched against UserManager's id), a click deletes it using the parent
                        // row position and the reply's position. On any other reply it sets up a
                        // flag 2 reply.
                        if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())) {
                            deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                        } else {
                            // Reply to a child: pid is the child's id, but puserId is the parent
                            // comment's author. itemParentPosition lets addCommentList update that
                            // parent's replies.
                            flag = 2;
                            itemParentPosition = commentP.getId();
                            itemPosition = helper.getPosition();
                            dataModel.setPid(sonData.getId());
                            dataModel.setPuserId(commentP.getUserId());
                            InputTools.showKeyboardComment2(etComment, sonData.getNickName());
                        }
                    }

                    @Override
                    public void onUserBClick(String userB) {
                        if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())) {
                            deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                        } else {
                            flag = 2;
                            itemParentPosition = commentP.getId();
                            itemPosition = helper.getPosition();
                            dataModel.setPid(sonData.getId());
                            dataModel.setPuserId(commentP.getUserId());
                            InputTools.showKeyboardComment2(etComment, sonData.getNickName());
                        }
                    }

                    @Override
                    public void onCommentClick(String comment) {
                        if (String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())) {
                            deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                        } else {
                            flag = 2;
                            itemParentPosition = commentP.getId();
                            itemPosition = helper.getPosition();
                            dataModel.setPuserId(commentP.getUserId());
                            dataModel.setPid(sonData.getId());
                            InputTools.showKeyboardComment2(etComment, sonData.getNickName());
                        }
                    }
                });
            }
        };
    }

    /**
     * 添加评论
     */
    private void addCommentList(CircleCommentDataModel model, final int position) {
        // Offline, nothing is sent and the reply target stays set for the next try.
        if (!Tools.CheckNetworkState(this)) {
            ToastUtil.showShortToast(context, "无网络连接，请检查您的网络连接");
        } else {
            ProgressDialogUtil.showProgressDialog(this,
                    context.getResources().getString(R.string.commenting_on), true);
            // The request body is dataModel serialized to JSON by Gson.
            callAddComment = ServiceFactory.createServiceFrom(RequestApiService.class).
                    addCirclrComment(new Gson().toJson(model));
            callAddComment.enqueue(new MyCallBack<JsonResultBase<List<CircleCommentModel.CommentCircleBean>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<CircleCommentModel.CommentCircleBean>> listJsonResultBase) {
                    super.onSuccessful(listJsonResultBase);
                    if (listJsonResultBase.getCode() == 200) {
                        // Finds the row whose id matches the reply target. Each non-matching row
                        // resets itemPosition to -1 and a match breaks out, so the result is the
                        // matching index or -1. For example, ids [a,b,c] with target b gives 1.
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
                        // A top-level comment, or a target no longer in the list, reloads page one
                        // and clears the old rows. A found target instead takes the server's
                        // returned reply list as its new children.
                        if (itemPosition == -1) {
                            isComment = true;
                            page = 1;
                            getCircleCommentList(dId, page, pageSize);
                        } else {
                            List<CircleCommentModel.CommentCircleBean> mList = listJsonResultBase.getData();
                            if (NotNull.isNotNull(mList)) {
                                mDataCommentP.get(itemPosition).setChildCommentVos(mList);
                            }
                            mParentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                    }
                    // The reply target is cleared after every answer, success or failure, so the
                    // next send starts as top-level.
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
                }
            });
        }
    }

    private void deleteCommentData(final String dcId, final int position, final boolean isChild, final int positionChild) {
        // Asks for confirmation first; only the positive button starts the delete request, and the
        // dialog is dismissed after either button.
        if (!Tools.CheckNetworkState(context)) {
            ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
        } else {
            CustomAlertDialog.showDialog(context, "确定删除该条评论吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE://取消
                            dismissProgressDialog();
                            break;
                        case DialogInterface.BUTTON_POSITIVE://确定
                            ProgressDialogUtil.createLoadingDialog(context, "正在删除评论……");
                            deleteComment(dcId, position, isChild, positionChild);
                            break;
                    }
                    CustomAlertDialog.dismissDialog();
                }
            });
        }
    }

    private void deleteComment(String dcId, final int position, final boolean isChild, final int positionChild) {
        // This call is not stored, so onDestroy does not cancel it.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).
                deleteCircleComment(dcId);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "删除成功！");
                    // 本地数据处理
                    if (isChild) {
                        mDataCommentS = mDataCommentP.get(position).getChildCommentVos();
                        mDataCommentS.remove(positionChild);
                    } else {
                        mDataCommentP.remove(position);
                    }
                    // Once the last comment is gone, the label is hidden and the current page is
                    // requested again.
                    if (mDataCommentP == null || mDataCommentP.size() == 0) {
                        text_comment.setVisibility(View.GONE);
                        getCircleCommentList(dId, page, pageSize);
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

    // 点赞动画
    private void startAnimation(ImageView img) {
        int[] location = new int[2];
        img.getLocationOnScreen(location);
        int x = location[0];
        // The status bar height is subtracted from the icon's screen y before positioning. The
        // like overlay is then centred on the icon with a 10 dp offset.
        int y = (location[1] - StatusBarUtil.getStatusBarHeight(this));
        likeButton.setX(x - likeButton.getWidth() / 2 + DisplayUtil.dip2px(this, 10));
        likeButton.setY(y - likeButton.getHeight() / 2 + DisplayUtil.dip2px(this, 10));
        // Pull-to-refresh is disabled until the overlay animation ends. The icon turns coloured at
        // once, and requestPraise restores it if the praise fails.
        xRefreshView.setEnabled(false);
        img.setImageResource(R.mipmap.icon_praise_color);
        likeButton.onStart(new LikeButton.onAnimationEndListener() {
            @Override
            public void onEndAnimation() {//动画结束处理图片
                xRefreshView.setEnabled(true);
                likeButton.setVisibility(View.INVISIBLE);
            }
        });

        // The icon scales from 0 to 1.3 and back to 1 over 1000 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.3f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.3f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(img, scaleX, scaleY);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1000).start();
    }

    /**
     * 点赞后请求接口处理
     */
    private void requestPraise(String pUi, String dId) {
        Call<JsonResultBase> callPraise = ServiceFactory.createServiceFrom(RequestApiService.class).addPraise(pUi, dId);
        callPraise.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // Codes 200, 1003 and 1022 are handled separately; any other code only restores
                // the icon.
                switch (jsonResultBase.getCode()) {
                    case 200://点赞成功
                        // On success the shown count is the model's count plus one (for example
                        // "5" shows "6"), and the flag becomes "1". All of this happens only when
                        // the model has a praise count.
                        if (NotNull.isNotNull(model.getCountPraise())) {
                            friendCirclePraiseNums.setText(String.valueOf(Integer.parseInt(model.getCountPraise()) + 1));
                            model.setFlag("1");
                            ToastUtil.showShortToast(FriendCircleDetailScrollActivity.this, "点赞成功");
                            // Only screens opened with click_type "0" receive the new count
                            // through EventBus.
                            if ("0".equals(click_type)) {
                                EventMessage message = new EventMessage();
                                message.setType(EventMessage.CITYCIRCLE_PRAISE);
                                message.setObject(friendCirclePraiseNums.getText().toString());
                                EventBus.getDefault().post(message);
                            }
                        }
                        break;
                    case 1003://点赞失败
                        // 点赞失败恢复原状
                        if ("0".equals(model.getFlag())) {
                            iconPraise.setImageResource(R.mipmap.icon_praise);
                        }
                        ToastUtil.showShortToast(FriendCircleDetailScrollActivity.this, "对不起，操作失败，请稍后重试！");
                        break;
                    case 1022://已经点赞过
                        ToastUtil.showShortToast(FriendCircleDetailScrollActivity.this, "您已经点过赞了！");
                        break;
                    default:
                        // 点赞失败恢复原状
                        if ("0".equals(model.getFlag())) {
                            iconPraise.setImageResource(R.mipmap.icon_praise);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // Restores the icon and shows the error only if the activity is not finishing.
                if (!isFinishing()) {
                    // 点赞失败恢复原状
                    if ("0".equals(model.getFlag())) {
                        iconPraise.setImageResource(R.mipmap.icon_praise);
                    }
                    ToastUtil.showShortToast(FriendCircleDetailScrollActivity.this, info);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isDealt = false;
        // With the emoji or keyboard panel open, back only closes the panel and is consumed, so
        // onBackPressed does not run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 返回键先收起表情盘和键盘
            if (layout_panelroot.getVisibility() == View.VISIBLE) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(layout_panelroot);
                isDealt = true;
            }
        }
        return isDealt || super.dispatchKeyEvent(event);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Rebuilds the list of full-size image URLs from photoList on each tap and opens the pager
        // at the tapped position.
        urlList.clear();
        for (int i = 0; i < photoList.size(); i++) {
            urlList.add(photoList.get(i).getSourceImg());
        }
        intent = new Intent(this, PhotoViewPagerActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("urls", (ArrayList<String>) urlList);
        startActivity(intent);
    }

    /**
     * Hides the post body, the comment label and the reward section; callers hide headerView
     * itself separately.
     */
    private void setViewGone() {
        text_comment.setVisibility(View.GONE);
        friendCircleTopLayout.setVisibility(View.GONE);
        layoutReward.setVisibility(View.GONE);
    }

    private void setViewVisible() {
        headerView.setVisibility(View.VISIBLE);
        text_comment.setVisibility(View.VISIBLE);
        friendCircleTopLayout.setVisibility(View.VISIBLE);
        layoutReward.setVisibility(View.VISIBLE);
        // The comment label set visible just above is corrected here: it stays visible only when
        // there are comments.
        if (mDataCommentP != null && mDataCommentP.size() != 0) {
            text_comment.setVisibility(View.VISIBLE);
        } else {
            text_comment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // First back press in comment-only mode restores the headers and title and scrolls to the
        // top. isBackPress stops the scroll listener from switching straight back into that mode.
        if (isCommentLayout) {
            setViewVisible();
            AnimatorUtils.playWithAfter2(tv_title);
            tv_title.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_title.setText("同城圈");
                }
            }, 300);
            listCircleComment.smoothScrollToPositionFromTop(0, 0, 500);
            listCircleComment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listCircleComment.getFirstVisiblePosition() != 0) {
                        listCircleComment.setSelection(0);
                    }
                }
            }, 500);
            isCommentLayout = false;
            isBackPress = true;
        } else {
            // Leaving publishes the current comment and view counts, in "comments,views" form,
            // before finishing.
            EventMessage message = new EventMessage();
            message.setType(EventMessage.CITYCIRCLE_COMMENT_BROWSER);
            message.setObject(friendCircleTextCommentNums.getText().toString().trim() + "," + friendCircleTextAttentionNums.getText().toString().trim());
            EventBus.getDefault().post(message);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the Umeng share flow started from the share popup can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
