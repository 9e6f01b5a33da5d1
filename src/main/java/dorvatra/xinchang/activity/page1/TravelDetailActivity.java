/*
 * Shows a scenic-spot detail screen: a WebView loads a server page for the id passed in the
 * intent, and a list below it shows up to five top-level comments with their replies, fetched from
 * the comment API. Script on that page calls back through the jsObject bridge to hand over share
 * data, open a map or dial a phone number, and a link containing share/reward sends a like
 * request. Clicks on rows choose the reply target by setting flag and the pid on travelModel,
 * which the send button then posts through addComment before the list is fetched again. initFace
 * wires the emoji panel to the keyboard, and onResume fetches the comments each time the screen
 * comes back.
 */
package dorvatra.xinchang.activity.page1;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import dorvatra.xinchang.map.BaiDuMapActivity;
import dorvatra.xinchang.model.ScenicCommentDataModel;
import dorvatra.xinchang.model.ScenicCommentModel;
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
 * 旧页面（不再被使用）
 *
 */
@Deprecated
public class TravelDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_natural)
    TitleView titleNatural;
    @Bind(R.id.country_detail_web_view)
    WebView countryDetailWebView;
    @Bind(R.id.shard_manager)
    ShardManager shardManager;
    @Bind(R.id.listView)
    ListViewMeasure listView;
    @Bind(R.id.tv_comment_more)
    TextView tvCommentMore;
    @Bind(R.id.layout_comment)
    LinearLayout layoutComment;
    @Bind(R.id.x_refresh_view)
    XRefreshView mXRefreshView;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.text_send)
    TextView textSend;
    @Bind(R.id.no_net_work)
    LinearLayout noNetWork;
    @Bind(R.id.vp_bottom_face)
    ViewPager vp_bottom_face;
    @Bind(R.id.layout_panelroot)
    KPSwitchPanelRelativeLayout layout_panelroot;
    @Bind(R.id.main_activity_emoji)
    ImageButton mIb_Face;
    @Bind(R.id.bottom_face_radiogroup)
    RadioGroup bottom_face_radiogroup;
    /**
     * Reused for every activity launched from onClick; it holds the last intent built there.
     */
    private Intent intent;
    /**
     * Id read from the "ravelId" extra; it goes into the web page URL, every comment request, the
     * collect request and the share data.
     */
    private String ravelId;
    /**
     * Reply mode for the next send: 0 posts a top-level comment, 1 replies to a top-level comment,
     * 2 replies to a child comment. Only mode 0 resets the pid at send time; modes 1 and 2 rely on
     * the pid set when the row was clicked.
     */
    private int flag = 0;
    /**
     * A single model reused for every post, so a pid set by a reply click stays on it until a send
     * with flag 0 resets it to "0".
     */
    private ScenicCommentDataModel travelModel;
    /**
     * Never changed here, so every post is sent with type "0".
     */
    private int type = 0;
    /**
     * Replaced by a new adapter on each successful fetch, not updated in place; deleteComment
     * notifies whichever instance is current.
     */
    private CommonAdapter<ScenicCommentModel> mParentAdapter;
    /**
     * Top-level comments shown, at most five; when the response has five or fewer it becomes the
     * response list itself.
     */
    private List<ScenicCommentModel> mDataCommentP;
    /**
     * Overwritten for every row the parent adapter converts, so it ends up holding the children of
     * the last row rendered.
     */
    private List<ScenicCommentModel.CommentTravelBean> mDataCommentC;
    /**
     * Reset to 1 on pull-to-refresh and never advanced here, so every fetch asks for the first
     * page.
     */
    private int page = 1;
    private String pageSize = "20";
    /**
     * Share content filled in by the page script through jsAppShareVal and handed to both share
     * entry points.
     */
    private ShardModel shard;
    private WebSettings webSettings;
    /**
     * One emoji page view per FaceView page; its indices match rbList.
     */
    private List<View> bottom_face_lsit = new ArrayList<>();
    /**
     * Indicator buttons, one per emoji page, so a pager position can be used directly as an index
     * here.
     */
    private ArrayList<RadioButton> rbList = new ArrayList<>();
    /**
     * Menu entries for the title popup; setShardData switches on the position, so 0 must stay
     * collect and 1 share.
     */
    private List<String> mDataList;
    /**
     * Title supplied by the page script; it stays null until the script calls jsAppShareVal, and
     * it is used as the collect title.
     */
    private String shardTitle;
    private CommonAdapter<ScenicCommentModel.CommentTravelBean> mSonAdapter;


    /**
     * The base class inflates this layout, so it must contain every id the view binder looks up.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_natural_detail;
    }

    /**
     * Reads the spot id, creates the empty models and lists, applies the WebView settings, and
     * sets the refresh view to manual pull only with no load-more, a custom header, and the header
     * held for 1000 ms after a refresh.
     */
    @Override
    protected void initView() {
        ravelId = getIntent().getStringExtra("ravelId");
        travelModel = new ScenicCommentDataModel();
        mDataCommentP = new ArrayList<>();
        shard = new ShardModel();
        mDataList = new ArrayList<>();
        mDataList.add("收藏");
        mDataList.add("分享");
        // The jsObject bridge is registered here; a page loaded before registration would not see
        // it.
        getWebSetting();
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setPullLoadEnable(false);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
    }

    /**
     * With a network connection, sets up the emoji panel, shows the more-options icon and a
     * loading dialog, then loads the detail page with the URL handler attached. Without one, it
     * shows the no-network view and clears the right title button text.
     */
    @Override
    protected void initValues() {

        if (Tools.CheckNetworkState(context)) {
            initFace();
            noNetWork.setVisibility(View.GONE);
            titleNatural.setRightImageResource(R.mipmap.morepoint);
            ProgressDialogUtil.createLoadingDialog(context, "正在加载数据", false);
            // The spot id is appended as the pSd query value; for id "12" the request is
            // Config.API_URL followed by /share/scenic/scenicInfo.jsp?pSd=12.
            countryDetailWebView.loadUrl(Config.API_URL + "/share/scenic/scenicInfo.jsp?pSd=" + ravelId);

            countryDetailWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true for every URL keeps the WebView on the loaded page. Only
                    // links containing share/reward do anything: a like request when the user is
                    // logged in, otherwise the login screen.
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
                    // The share bar is made visible 500 ms after each page load finishes, reload
                    // included.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shardManager.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    super.onPageFinished(view, url);
                }
            });

        } else {
            noNetWork.setVisibility(View.VISIBLE);
            titleNatural.setRightButtonText(null);
        }
    }

    @Override
    protected void initListeners() {

        // A pull-to-refresh shows the loading dialog, turns load-more off, empties the shown list
        // and fetches page 1 again; the fetch callbacks stop the refresh animation.
        tvCommentMore.setOnClickListener(this);
        textSend.setOnClickListener(this);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                ProgressDialogUtil.createLoadingDialog(context, "正在加载数据", false);
                mXRefreshView.setPullLoadEnable(false);
                mDataCommentP.clear();
                page = 1;
                requestCommentList(ravelId, page, pageSize);
            }
        });
        titleNatural.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title button opens the collect/share popup built in setShardData.
                setShardData();
            }
        });

    }

    /**
     * 收藏或分享的实现
     */
    private void setShardData() {
        // A new popup is built on every click. Position 0 collects the spot as type 11 with its id
        // and the page-supplied title, or opens the login screen when logged out; position 1 opens
        // the share window with the shard model.
        PopupShardImp popupShardImp = new PopupShardImp(TravelDetailActivity.this, mDataList, titleNatural);
        popupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {
            @Override
            public void selected(View view, String data, int posiotn) {
                switch (posiotn) {
                    case 0:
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
                        break;
                    case 1:
                        // The new share window instance is not kept in any field.
                        new ShardPopupWindowImp(context, titleNatural, shard, ShardManager.ZX_SHARETYPE_TRAVEL, "" + ravelId);
                        break;
                }
            }
        });
    }

    /**
     * tv_comment_more opens the full comment screen with CommentType 2 and the spot id. text_send
     * checks login through DemoHelper, rejects empty text with a toast, and otherwise posts the
     * comment.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_comment_more:
                intent = new Intent(context, CompleteCommentActivity.class);
                intent.putExtra("CommentType", 2);
                intent.putExtra("travelId", ravelId);
                startActivity(intent);
                break;
            case R.id.text_send:
                if (DemoHelper.getInstance().isLoggedIn()) {
                    if (NotNull.isNotNull(etComment.getText().toString())) {
                        showProgressDialog(context, "正在发表评论……");
                        // Only flag 0 writes pid "0" for a top-level comment; for 1 and 2 the pid
                        // set by the reply click is sent unchanged.
                        switch (flag) {
                            case 0:
                                travelModel.setPid("0");
                                break;

                        }
                        travelModel.setType(type + "");
                        travelModel.setUserId(DemoHelper.getInstance().getCurrentUsernName());
                        travelModel.setContent(TextTools.filerFace(200, etComment.getText().toString()));
                        travelModel.setScenicAreaId(ravelId);
                        // addComment is asynchronous, so the keyboard and emoji panel are closed
                        // and flag is reset right away, whether or not the post later succeeds.
                        addComment(travelModel);
                        InputTools.hideKeyboardComment(etComment);
                        if (layout_panelroot.getVisibility() == View.VISIBLE) {
                            layout_panelroot.setVisibility(View.GONE);
                        }
                        // Resetting flag makes the next send a top-level comment unless another
                        // reply target is clicked first.
                        flag = 0;
                    } else {
                        ToastUtil.showShortToast(context, "评论数据不能为空");
                    }
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * Sends the user id only when logged in, otherwise null. On code 200 it fills the shown list
     * and builds a new two-level adapter; on any other code it shows the server message. Both
     * callbacks close the progress dialog and stop the refresh and load-more animations.
     */
    private void requestCommentList(String pSd, int page, String pageSize) {
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = UserManager.getInstance().getUserId() + "";
        }
        Call<JsonResultBase<List<ScenicCommentModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getScenicComment(pSd, page, pageSize, userId);
        call.enqueue(new MyCallBack<JsonResultBase<List<ScenicCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ScenicCommentModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    mDataCommentP.clear();
                    List<ScenicCommentModel> mDataList = listJsonResultBase.getData();
                    // When no data comes back, the section is hidden and the adapter is told that
                    // its list is now empty.
                    if (!NotNull.isNotNull(mDataList)) {
                        layoutComment.setVisibility(View.GONE);
                        tvCommentMore.setVisibility(View.GONE);
                        if (mParentAdapter != null) {
                            mParentAdapter.notifyDataSetChanged();
                        }
                    }
                    if (NotNull.isNotNull(mDataList)) {
                        layoutComment.setVisibility(View.VISIBLE);
                        // With 8 comments the first 5 are copied in and the more link is shown;
                        // with 3, the response list is used as it is and the link is hidden.
                        if (mDataList.size() > 5) {
                            tvCommentMore.setVisibility(View.VISIBLE);
                            for (int i = 0; i < 5; i++) {
                                mDataCommentP.add(mDataList.get(i));
                            }
                        } else {
                            tvCommentMore.setVisibility(View.GONE);
                            // From here mDataCommentP is the same list object as the response
                            // data, so later clear calls act on that list.
                            mDataCommentP = mDataList;
                        }
                        mParentAdapter = new CommonAdapter<ScenicCommentModel>(context, mDataCommentP, R.layout.listitem_friend_circle_comment) {
                            @Override
                            public void convert(final ViewHolder helper, final ScenicCommentModel commentP) {
                                helper.setImageFormUrl(R.id.friend_circle_img_portrait, commentP.getUserImage(), true);
                                helper.setText(R.id.friend_circle_text_user_name, commentP.getNickName());
                                helper.setText(R.id.friend_circle_text_time, commentP.getPublishTime());
                                helper.setText(R.id.friend_circle_text_content, commentP.getContent());
                                helper.getView(R.id.friend_circle_text_user_level).setVisibility(View.GONE);
                                final TextView replyToDelete = helper.getView(R.id.text_state_comment);
                                // The label marks ownership: the user's own comment gets a red
                                // delete label, any other a grey reply label. The comment's user
                                // id is compared with DemoHelper's current user name.
                                if (commentP.getUserId().equals(DemoHelper.getInstance().getCurrentUsernName())) {
                                    replyToDelete.setText("删除");
                                    replyToDelete.setTextColor(Color.RED);
                                } else {
                                    replyToDelete.setText("回复");
                                    replyToDelete.setTextColor(Color.parseColor("#464646"));
                                }
                                replyToDelete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The click action is chosen by the label text set above,
                                        // so the two delete strings must stay equal.
                                        if (replyToDelete.getText().toString().equals("删除")) {
                                            deleteCommentData(commentP.getId(), helper.getPosition(), false, 0);
                                        } else {
                                            // Reply to a top-level comment: flag 1 and the
                                            // parent's id as pid, then the keyboard opens on the
                                            // comment box with the nickname passed to InputTools.
                                            flag = 1;
                                            travelModel.setPid(commentP.getId());
                                            InputTools.showKeyboardComment(etComment, commentP.getNickName());
                                        }

                                    }
                                });

                                ListViewMeasure commentList = helper.getView(R.id.layout_comment_list);
                                // Assigned for each row, so after rendering it refers to the last
                                // converted row's children; addComment later clears that list.
                                mDataCommentC = commentP.getChildCommentVos();
                                if (NotNull.isNotNull(mDataCommentC)) {
                                    // Each row with replies gets its own child adapter, and
                                    // mSonAdapter keeps only the latest one.
                                    mSonAdapter = new CommonAdapter<ScenicCommentModel.CommentTravelBean>(context, mDataCommentC, R.layout.activity_comment_text) {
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
                                                            // The same rule runs for a click on either name or
                                                            // on the text: the user's own reply is deleted,
                                                            // passing the parent row position and the child
                                                            // position; any other reply becomes the target, with
                                                            // flag 2 and the child's id as pid.
                                                            if(String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())){
                                                                deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                            }else{
                                                                flag = 2;
                                                                travelModel.setPid(sonData.getId());
                                                                InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                            }

                                                        }

                                                        @Override
                                                        public void onUserBClick(String userB) {

                                                            if(String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())){
                                                                deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                            }else{
                                                                flag = 2;
                                                                travelModel.setPid(sonData.getId());
                                                                InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                            }
                                                        }

                                                        @Override
                                                        public void onCommentClick(String comment) {

                                                            if(String.valueOf(UserManager.getInstance().getUserId()).equals(sonData.getUserId())){
                                                                deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                            }else{
                                                                flag = 2;
                                                                travelModel.setPid(sonData.getId());
                                                                InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                            }
                                                        }
                                                    });
                                        }
                                    };
                                    commentList.setAdapter(mSonAdapter);
                                } else {
                                    // A null adapter keeps a recycled row from showing the replies
                                    // of a row it displayed before.
                                    commentList.setAdapter(null);
                                }

                            }
                        };
                        listView.setAdapter(mParentAdapter);
                    }
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                }
                dismissProgressDialog();
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
                dismissProgressDialog();
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }
        });
    }

    /**
     * Serializes the whole model with Gson as the request body. On code 200 it clears both comment
     * lists, but only when both are non-null, then fetches page 1; a failure shows a fixed network
     * message.
     */
    private void addComment(ScenicCommentDataModel travelModel) {
        Call<JsonResultBase<List<ScenicCommentModel.CommentTravelBean>>> call =
                ServiceFactory.createServiceFrom(RequestApiService.class).addScenicComment(new Gson().toJson(travelModel));
        call.enqueue(new MyCallBack<JsonResultBase<List<ScenicCommentModel.CommentTravelBean>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ScenicCommentModel.CommentTravelBean>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "发表成功");
                    if (NotNull.isNotNull(mDataCommentP) && NotNull.isNotNull(mDataCommentC)) {
                        mDataCommentP.clear();
                        mDataCommentC.clear();
                    }
                    // The list is fetched again from page 1 so the new comment appears in the
                    // first five.
                    requestCommentList(ravelId, 1, pageSize);
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                dismissProgressDialog();
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
            }
        });
    }

    /**
     * 删除评论数据
     */
    private void deleteCommentData(final String dcId, final int position,final boolean isChild,final int positionChild) {
        // Asks for confirmation first. Confirm shows a loading dialog and starts the delete
        // request; cancel only dismisses the progress dialog. The alert is closed in both cases.
        CustomAlertDialog.showDialog(context, "确定删除该条评论吗？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dismissProgressDialog();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        ProgressDialogUtil.createLoadingDialog(context, "正在删除评论……");
                        deleteComment(dcId,position,isChild,positionChild);
                        break;
                }
                CustomAlertDialog.dismissDialog();
            }
        });
    }


    /**
     * 删除评论
     */
    private void deleteComment(String dcId, final int position,final boolean isChild,final int positionChild) {
        // On code 200 a reply is removed from the local list and the adapter is notified, with no
        // refetch; a top-level comment instead triggers a refetch of page 1. For example, deleting
        // the second reply under the first comment removes index 1 from the children of
        // mDataCommentP item 0.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteScenicComment(dcId);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "删除成功！");
                    if (isChild){
                        mDataCommentC=mDataCommentP.get(position).getChildCommentVos();
                        mDataCommentC.remove(positionChild);
                        mParentAdapter.notifyDataSetChanged();
                    }else{
                        requestCommentList(ravelId, 1, pageSize);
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
     * Sends the current user id with the spot id. Code 200 reloads the page so it shows the new
     * count, 1003 reports failure, 1022 reports an earlier like, and any other code shows the
     * server message.
     */
    private void addGreatNum(final String ravelId) {
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .addGreatNum(String.valueOf(UserManager.getInstance().getUserId()), ravelId);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                switch (jsonResultBase.getCode()) {
                    case 200:
                        ToastUtil.showShortToast(TravelDetailActivity.this, "点赞成功！");
                        countryDetailWebView.reload();
                        break;
                    case 1003:
                        ToastUtil.showShortToast(TravelDetailActivity.this, "对不起，点赞失败！");
                        break;
                    case 1022:
                        ToastUtil.showShortToast(TravelDetailActivity.this, "您已经点过赞了！");
                        break;
                    default:
                        ToastUtil.showShortToast(TravelDetailActivity.this, jsonResultBase.getMessage());
                        break;
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(TravelDetailActivity.this, info);
            }
        });
    }

    /**
     * WebView设置
     */
    private void getWebSetting() {
        // JavaScript has to be enabled for the page script to reach the jsObject bridge. Form data
        // is not saved, text is laid out in a single column, and UTF-8 is the default encoding.
        webSettings = countryDetailWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //可用JS
        webSettings.setBuiltInZoomControls(true);  //设置显示缩放按钮
        webSettings.setSaveFormData(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("utf-8");
        countryDetailWebView.addJavascriptInterface(new JSInterfaceForTravel(), "jsObject");

    }


    class JSInterfaceForTravel {

        /**
         * 分享数据
         */
        @JavascriptInterface
        public void jsAppShareVal(String title, String introduction, String photoImage, String shardUrl) {

            // The title is kept separately for the collect action. The image URL is set only when
            // non-empty, so an earlier image stays on the model otherwise.
            shardTitle = title;
            shard.setTitle(title);
            shard.setTextContent(introduction);
            shard.setTargetUrl(shardUrl);
            if (NotNull.isNotNull(photoImage)) {
                shard.setImageUrl(photoImage);
            }
            shardManager.setShardModel(shard, ShardManager.ZX_SHARETYPE_TRAVEL, ravelId);
        }

        /**
         * @param latitude   纬度
         * @param Longitude  经度
         * @param shardTitle 位置
         */
        @JavascriptInterface
        public void jsAppMapVal(final String latitude, final String Longitude, final String shardTitle) {
            // Opens the map only after the location permission is granted. Both coordinates are
            // trimmed and parsed, so " 30.5" becomes 30.5; a null or non-numeric value throws
            // inside the try and the method returns without opening the map.
            Log.e("TAG = ", "latitude = " + latitude + "   Longitude = " + Longitude);
            PermissionUtils.onCheckLocationPermission(TravelDetailActivity.this, new AcpListener() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(context, BaiDuMapActivity.class);
                    double la;
                    double lo;
                    try {
                        la = Double.parseDouble(latitude.trim());
                        lo = Double.parseDouble(Longitude.trim());
                    } catch (RuntimeException e) {
                        return;
                    }
                    intent.putExtra("la", la);
                    intent.putExtra("lo", lo);
                    intent.putExtra("Position", shardTitle);
                    startActivity(intent);
                }

                @Override
                public void onDenied(List<String> permissions) {
                    ToastUtil.showLong(TravelDetailActivity.this, "用户禁止位置权限");
                }
            });

        }

        /**
         * 电话
         */
        @JavascriptInterface
        public void jsAppTelphoneVal(String phoneNumber) {
            // The literal "undefined", which a script sends for an unset variable, opens nothing.
            // Any other value opens the dialer with a tel: URI; ACTION_DIAL shows the number
            // without placing the call.
            if (!"undefined".equals(phoneNumber)) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                startActivity(intent);
            }

        }
    }


    /**
     * KeyboardUtil swaps the emoji button icon as the keyboard shows or hides.
     * KPSwitchConflictUtil switches between the keyboard and the emoji panel, with mIb_Face as the
     * trigger. Then one pager page and one indicator button are added per FaceView page, and
     * paging checks the matching button.
     */
    private void initFace() {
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
        KPSwitchConflictUtil.attach(layout_panelroot, etComment,
                new KPSwitchConflictUtil.SwitchClickListener() {
                    @Override
                    public void onClickSwitch(boolean switchToPanel) {
                        if (switchToPanel) {
                            etComment.clearFocus();
                            mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                        } else {
                            etComment.requestFocus();
                        }
                    }
                }, new KPSwitchConflictUtil.SubPanelAndTrigger(vp_bottom_face,
                        mIb_Face));


        for (int i = 0; i < FaceView.getInstance().getPagerCount(); i++) {
            bottom_face_lsit.add(FaceView.getInstance().faceViewPagerItem(i, etComment));

            //设置页标签
            RadioButton rb = new RadioButton(this);
            //设置标签大小
            rb.setLayoutParams(new ViewGroup.LayoutParams(40, ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置标签样式
            rb.setButtonDrawable(R.drawable.xml_rb_hints);
            //添加子视图
            bottom_face_radiogroup.addView(rb);
            //初始化集合
            rbList.add(rb);
        }
        //设置第一个标签被选中
        if (rbList.size() > 0)
            rbList.get(0).setChecked(true);


        FaceVPAdapter vpAdapter = new FaceVPAdapter(bottom_face_lsit);
        vp_bottom_face.setAdapter(vpAdapter);
        vp_bottom_face.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position can index rbList because one button was added for each page of the
                // adapter.
                if (rbList.get(position) != null)
                    rbList.get(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open progress dialog when the screen leaves the foreground.
        dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView, then fetches comments again when a network connection is available,
        // so comments posted elsewhere show on return.
        countryDetailWebView.onResume();
        if (Tools.CheckNetworkState(context)) {
            requestCommentList(ravelId, page, pageSize);
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the emoji panel is visible, back hides it and consumes the key event; otherwise
        // the event goes to the normal handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && layout_panelroot.getVisibility() == View.VISIBLE) {
            layout_panelroot.setVisibility(View.GONE);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 分享平台登录回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to UMShareAPI so that logins on share platforms started from this
        // screen reach the share SDK.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
