/*
 * Shows another user's profile (photos, avatar, nickname, age, signature, offered skill with price
 * and address, goals, interests, sex icon and up to five comments) and lets the viewer follow,
 * block, report, chat or buy the skill. initValues reads the profile id from the "pAd" extra and
 * calls getAppointmentMsg, whose callback stores the model, fills the views and derives the button
 * states; the same request reruns when a USERCENTER_UPDATE event arrives. Follow and block actions
 * go through getAttentionMsg, which changes the buttons and the first menu entry in mDataList in
 * place and sets a flag that makes onDestroy post BLACKLIST_FOCUS_UPDATE. Most actions check login
 * first and open LoginActivity if the viewer is not logged in.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.ChatActivity;
import dorvatra.xinchang.activity.page1.GoodsCommentActivity;
import dorvatra.xinchang.activity.user.edit.UserEditActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.adapter.PhotoViewPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.AutoScrollViewPager;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.db.InviteMessgeDao;
import dorvatra.xinchang.db.UserDao;
import dorvatra.xinchang.impl.PopupWindowBlackList;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AttentionModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.FindMeDetailModel;
import dorvatra.xinchang.model.FindMeModel;
import dorvatra.xinchang.model.ShopPhotoModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * Description 我的   约譔   用户详情页
 */
public class UserInfoDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.buy_skill)
    Button buySkill;
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.btn_attention)
    Button btnAttention;
    @Bind(R.id.btn_goto_tiebar)
    Button btnGotoTiebar;
    @Bind(R.id.btn_goto_chat)
    Button btnGotoChat;
    @Bind(R.id.msg_imgHeadPortrait)
    ImageView msgImgHeadPortrait;
    @Bind(R.id.msg_nickName)
    TextView msgNickName;
    @Bind(R.id.msg_imgSex)
    ImageView msgImgSex;
    @Bind(R.id.msg_textAge)
    TextView msgTextAge;
    @Bind(R.id.msg_introduce)
    TextView msgIntroduce;
    @Bind(R.id.msg_Appointment)
    TextView msgAppointment;
    @Bind(R.id.msg_Appointment_content)
    TextView msg_Appointment_content;
    @Bind(R.id.msg_price)
    TextView msgPrice;
    @Bind(R.id.msg_address)
    TextView msgAddress;
    @Bind(R.id.msg_aim)
    TextView msgAim;
    @Bind(R.id.msg_other)
    TextView msgOther;
    /**
     * Shows at most five comments, supplied by mAdapter from mRealDataComment.
     */
    @Bind(R.id.msg_list_comment)
    ListViewMeasure msgListComment;
    @Bind(R.id.msg_all_comment)
    TextView msgAllComment;
    @Bind(R.id.msg_comment_layout)
    LinearLayout msgCommentLayout;
    /**
     * Pager for the profile photos; getBannerList gives it its adapter and start position.
     */
    @Bind(R.id.iv_userinfo_bg)
    AutoScrollViewPager iv_userinfo_bg;
    @Bind(R.id.linear_layout_content)
    LinearLayout linear_layout_content;
    @Bind(R.id.linear_layout_userinfo_bottom)
    LinearLayout linear_layout_userinfo_bottom;
    @Bind(R.id.scrollView_userinfo)
    ScrollView scrollView;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;
    /**
     * Latest profile from getAppointmentMsg. It stays null until the first successful response,
     * which is why the tiebar, buy-skill and insertUserDb paths check it before use.
     */
    private FindMeDetailModel model;
    /**
     * Items of the "more" popup menu. Index 0 switches between "加入黑名单" and "移除黑名单" to match the
     * block state, and the menu handler reads that text to choose block (type 1) or unblock (type
     * 3).
     */
    private List<String> mDataList;
    private CommonAdapter<FindMeModel> mAdapter;
    /**
     * Full comment list from the last response. mRealDataComment holds at most its first five
     * entries and is what the adapter displays.
     */
    private List<FindMeModel> mDataComment;
    private List<FindMeModel> mRealDataComment;
    private String pAd;//用户 Id
    /**
     * Set from model.getUserId() when the profile loads and null before that. It is the target id
     * in every follow, block and report request, and it is compared with the viewer's id to detect
     * the viewer's own profile.
     */
    private String attentionUserId;
    /**
     * Starts as the chat helper's current username and is overwritten with pAd when the chat
     * button is pressed.
     */
    private String userId = DemoHelper.getInstance().getCurrentUsernName();
    private String page = "1";
    private String pageSize = "10";
    private Intent intent;
    /**
     * Relation from the profile response. At load time its type "0" means followed and "1" means
     * blocked.
     */
    private AttentionModel attentionModel;
    private PhotoViewPagerAdapter mPagerAdapter;//图片滑动的适配器
    /**
     * Becomes true after any confirmed follow, unfollow, block or unblock. onDestroy then
     * broadcasts BLACKLIST_FOCUS_UPDATE so subscribers learn that the relation changed.
     */
    private boolean isshieldingOrFocus = false;//是否拉黑  关注/取消关注

    @Override
    protected int getContentViewId() {
        return R.layout.activity_userinfo_detail;
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy. Without this registration
        // onEventUpdateUserInfo would never be called, and without the unregister EventBus would
        // keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initValues() {
        // If the "pAd" extra is missing or fails NotNull.isNotNull, no request is made and the
        // views keep their layout defaults.
        pAd = getIntent().getStringExtra("pAd");
        mDataList = new ArrayList<>();
        // The menu starts in the not-blocked state. The profile callback replaces index 0 if the
        // relation says the user is blocked.
        mDataList.add("加入黑名单");
        mDataList.add("举报");
        if (NotNull.isNotNull(pAd)) {
            getAppointmentMsg(pAd);
        }
        // This list is created after the request is started. That works because Retrofit delivers
        // the callback later on the Android main thread, after initValues has returned.
        mRealDataComment = new ArrayList<>();
    }


    /**
     * ThreadMode.MAIN makes this run on the main thread, so it can touch views. Only
     * USERCENTER_UPDATE events reload the profile; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(EventMessage eventMessage) {
        if (eventMessage.getType() == EventMessage.USERCENTER_UPDATE) {
            if (NotNull.isNotNull(pAd)) {
                getAppointmentMsg(pAd);
            }
        }

    }

    @Override
    protected void initListeners() {
        btnAttention.setOnClickListener(this);
        btnGotoTiebar.setOnClickListener(this);
        btnGotoChat.setOnClickListener(this);
        buySkill.setOnClickListener(this);
        msgAllComment.setOnClickListener(this);
        // The right title button has two roles. When the profile callback has set its text to "编辑"
        // (own profile) it opens UserEditActivity; otherwise it shows the more menu built from
        // mDataList.
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleView.getRightBtnText().equals("编辑")) {
                    Intent intent = new Intent(context, UserEditActivity.class);
                    startActivity(intent);
                } else {
                    // A new popup is built on each press from the current mDataList, so it always
                    // shows the current block or unblock label.
                    final PopupShardImp popupWindowShard = new PopupShardImp(context, mDataList, titleView);
                    popupWindowShard.setOnItemListener(new PopupShardImp.OnItemListener() {
                        @Override
                        public void selected(View view, final String item, final int position) {
                            switch (position) {
                                case 0:
                                    if (UserManager.getInstance().isLogin()) {
                                        // The two branches differ only in the confirmation text.
                                        // On the positive button, mDataList is read again at the
                                        // chosen position to pick type 1 or 3; every button,
                                        // positive or not, then dismisses the dialog.
                                        if (mDataList.get(0).toString().equals("加入黑名单")) {
                                            CustomAlertDialog.showDialog(context, null, null,
                                                    "确定拉入黑名单吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            switch (i) {
                                                                case DialogInterface.BUTTON_POSITIVE:
                                                                    if (UserManager.getInstance().isLogin()) {
                                                                        if ("加入黑名单".equals(mDataList.get(position))) {//拉黑
                                                                            getAttentionMsg("" + UserManager.getInstance().getUserId(), attentionUserId, "1");
                                                                        } else if ("移除黑名单".equals(mDataList.get(position))) {
                                                                            getAttentionMsg("" + UserManager.getInstance().getUserId(), attentionUserId, "3");
                                                                        }
                                                                    } else {
                                                                        Intent intent = new Intent(context, LoginActivity.class);
                                                                        startActivity(intent);
                                                                    }
                                                                    break;
                                                            }
                                                            dialogInterface.dismiss();
                                                        }
                                                    });
                                        } else {
                                            CustomAlertDialog.showDialog(context, null, null,
                                                    "确定移除黑名单吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            switch (i) {
                                                                case DialogInterface.BUTTON_POSITIVE:
                                                                    if (UserManager.getInstance().isLogin()) {
                                                                        if ("加入黑名单".equals(mDataList.get(position))) {//拉黑
                                                                            getAttentionMsg("" + UserManager.getInstance().getUserId(), attentionUserId, "1");
                                                                        } else if ("移除黑名单".equals(mDataList.get(position))) {
                                                                            getAttentionMsg("" + UserManager.getInstance().getUserId(), attentionUserId, "3");
                                                                        }
                                                                    } else {
                                                                        Intent intent = new Intent(context, LoginActivity.class);
                                                                        startActivity(intent);
                                                                    }
                                                                    break;
                                                            }
                                                            dialogInterface.dismiss();
                                                        }
                                                    });
                                        }
                                    } else {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                    break;
                                case 1:
                                    if (UserManager.getInstance().isLogin()) {
                                        // Report path: the item text and position index that the
                                        // popup reports are sent as the reason text and reason
                                        // code in getReportMsg.
                                        PopupWindowBlackList popup = new PopupWindowBlackList(context, titleView);
                                        popup.setOnBlackListListener(new PopupWindowBlackList.OnBlackListListener() {
                                            @Override
                                            public void selected(View view, String item, int position) {
                                                getReportMsg("" + UserManager.getInstance().getUserId(), item, attentionUserId, position + "");
                                            }
                                        });
                                    } else {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_attention://关注是   type 0 拉黑是  1 取消是 2  3移除
                if (UserManager.getInstance().isLogin()) {
                    // The button's label is the follow state. "关注" sends type 0 and "已关注" sends
                    // type 2; any other label sends nothing.
                    if ("关注".equals(btnAttention.getText().toString())) {
                        getAttentionMsg("" + UserManager.getInstance().getUserId(), attentionUserId, "0");
                    } else if ("已关注".equals(btnAttention.getText().toString())) {
                        getAttentionMsg("" + UserManager.getInstance().getUserId(), attentionUserId, "2");
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.msg_all_comment:
                //跳转评论所有页
                intent = new Intent(UserInfoDetailActivity.this, GoodsCommentActivity.class);
                intent.putExtra("commentId", pAd);
                intent.putExtra("type", "7");
                startActivity(intent);
                break;
            case R.id.btn_goto_tiebar:
                if (UserManager.getInstance().isLogin()) {
                    // Does nothing until the profile has loaded with both a user id and a
                    // nickname.
                    if (model != null && NotNull.isNotNull(model.getUserId()) && NotNull.isNotNull(model.getNickName())) {
                        intent = new Intent(UserInfoDetailActivity.this, MyFriendCircleActivity.class);
                        intent.putExtra("userId", model.getUserId());
                        intent.putExtra("userName", model.getNickName());
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_goto_chat:
                //私聊
                if (UserManager.getInstance().isLogin()) {
                    // Stores the viewed user's nickname and avatar URL in the local user table
                    // before opening chat. pAd then becomes the chat partner id, sent with
                    // chatType 1.
                    insertUserDb();
                    userId = pAd;
                    intent = new Intent(UserInfoDetailActivity.this, ChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                } else {
                    intent = new Intent(UserInfoDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.buy_skill:
                if (null != model) {
                    if (UserManager.getInstance().isLogin()) {
                        // The label decides the action. "发布我的技能", set when the profile has no
                        // skill class, opens ReleaseSkillsActivity; any other label opens the
                        // skill detail with the whole model passed as a Serializable extra.
                        if (buySkill.getText().equals("发布我的技能")) {
                            intent = new Intent(UserInfoDetailActivity.this, ReleaseSkillsActivity.class);
                            startActivity(intent);
                        } else {
                            intent = new Intent(UserInfoDetailActivity.this, UserInfoDetailSkillActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("model", model);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }

                }
                break;
        }

    }

    /**
     * 插入本地数据库
     */
    public void insertUserDb() {
        // Nothing is stored before the profile loads. The avatar is saved as Config.IMAGE_API_URL
        // followed by the model's image path. This runs on every profile load and again on every
        // chat press.
        if (null != model) {
            UserDao userDao = new UserDao(this);
            EaseUser easeUser = new EaseUser(model.getUserId());
            easeUser.setAvatar(Config.IMAGE_API_URL + model.getUserImage());
            easeUser.setNick(model.getNickName());
            userDao.insertAndUpdate(easeUser);
        }
    }

    /**
     * 获取约譔详情
     */

    private void getAppointmentMsg(String pAd) {
        String pui;
        // pui is the viewer's id as text, or "0" when the viewer is not logged in. Page and size
        // are sent as the fixed values "1" and "10".
        if (NotNull.isNotNull(UserManager.getInstance().isLogin())) {
            pui = "" + UserManager.getInstance().getUserId();
        } else {
            pui = "0";
        }

        Call<JsonResultBase<FindMeDetailModel>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getAppointmentMsg(pui, pAd, "1", "10");
        call.enqueue(new Callback<JsonResultBase<FindMeDetailModel>>() {
            @Override
            public void onResponse(Call<JsonResultBase<FindMeDetailModel>> call, Response<JsonResultBase<FindMeDetailModel>> response) {
                // Every callback checks isFinishing first, so no view is updated once the activity
                // is closing.
                if (!UserInfoDetailActivity.this.isFinishing()) {
                    // Success has two levels: the HTTP status must be 200, and then the body's own
                    // code must be 200. Any other body code shows the server's message; any other
                    // HTTP status shows a generic busy toast.
                    if (response.code() == 200) {
                        if (response.body().getCode() == 200) {
                            model = response.body().getData();
                            if (NotNull.isNotNull(model)) {
                                if (NotNull.isNotNull(model.getPhotoList())) {
                                    getBannerList(model.getPhotoList());
                                }
                                insertUserDb();
                                attentionModel = model.getAttention();
                                attentionUserId = model.getUserId();
                                titleView.setTitleTextLength(model.getNickName());
                                // Own profile: when the viewer's id equals the profile's user id,
                                // the right button reads "编辑" and the follow button and bottom bar
                                // are hidden. Otherwise it reads "更多" and both are shown again,
                                // which matters when the request reruns.
                                if (("" + UserManager.getInstance().getUserId()).equals(attentionUserId)) {
                                    titleView.setRightButtonText("编辑");
                                    btnAttention.setVisibility(View.GONE);
                                    linear_layout_userinfo_bottom.setVisibility(View.GONE);
                                } else {
                                    titleView.setRightButtonText("更多");
                                    btnAttention.setVisibility(View.VISIBLE);
                                    linear_layout_userinfo_bottom.setVisibility(View.VISIBLE);
                                }

                                Glide.with(UserInfoDetailActivity.this).load(Config.IMAGE_API_URL + model.getUserImage())
                                        .transform(new GlideCircleTransform(UserInfoDetailActivity.this))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.mipmap.nophoto)
                                        .placeholder(R.mipmap.nophoto).into(msgImgHeadPortrait);

                                msgNickName.setText(model.getNickName());
                                msgTextAge.setText(model.getAge());
                                msgIntroduce.setText(model.getSignature());
                                //约譔
                                if (NotNull.isNotNull(model.getClassName())) {
                                    msgAppointment.setText(model.getClassName() + ":");
                                    msg_Appointment_content.setText(model.getDescribe());
                                    if (NotNull.isNotNull(model.getValidFlag()) && model.getValidFlag().equals("0")) {
                                        buySkill.setEnabled(false);
                                        buySkill.setBackgroundResource(R.color.text_color_cc);
                                    }
                                } else {
                                    msgAppointment.setText(model.getClassName());
                                    buySkill.setText("发布我的技能");
                                }


                                // The price is shown as the value followed by "元/次"; for example
                                // "50" becomes "50元/次". With no price the view is hidden.
                                if (NotNull.isNotNull(model.getPrice())) {
                                    msgPrice.setText(model.getPrice() + "元/次");
                                } else {
                                    msgPrice.setVisibility(View.GONE);
                                }
                                msgAddress.setText("地址:" + model.getAddress());
                                if (NotNull.isNotNull(model.getGoalTitle())) {
                                    msgAim.setText(model.getGoalTitle());
                                } else {
                                    msgAim.setText("暂无交友目的");
                                }

                                if (NotNull.isNotNull(model.getInterest())) {
                                    msgOther.setText(model.getInterest());
                                } else {
                                    msgOther.setText("暂无其它描述");
                                }

                                // The sex icon is made visible for any non-null sex, but it only
                                // gets an image for "男" or "女".
                                if (NotNull.isNotNull(model.getSex())) {
                                    msgImgSex.setVisibility(View.VISIBLE);
                                    if ("男".equals(model.getSex())) {
                                        msgImgSex.setBackgroundResource(R.mipmap.icon_male);
                                    } else if ("女".equals(model.getSex())) {
                                        msgImgSex.setBackgroundResource(R.mipmap.icon_female);
                                    }
                                } else {
                                    msgImgSex.setVisibility(View.GONE);
                                }
                                // The skill block is shown only when class name, price and address
                                // are all present; if any one is missing it is hidden.
                                if (NotNull.isNotNull(model.getClassName()) && NotNull.isNotNull(model.getPrice())
                                        && NotNull.isNotNull(model.getAddress())) {
                                    linear_layout_content.setVisibility(View.VISIBLE);
                                } else {
                                    linear_layout_content.setVisibility(View.GONE);
                                }


                                // Relation type "0" only relabels the follow button. Type "1"
                                // disables follow and chat, disables buy while its label is still
                                // "购买TA的技能", and switches menu index 0 to "移除黑名单". These are the
                                // same changes a confirmed block makes in getAttentionMsg.
                                if (NotNull.isNotNull(attentionModel) && attentionModel.getType().equals("0")) {
                                    btnAttention.setText("已关注");
                                }
                                if (NotNull.isNotNull(attentionModel) && attentionModel.getType().equals("1")) {
                                    btnAttention.setEnabled(false);
                                    btnAttention.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                                    btnGotoChat.setEnabled(false);
                                    btnGotoChat.setBackgroundColor(getResources().getColor(R.color.text_color_cc));

                                    if (buySkill.getText().toString().equals("购买TA的技能")) {
                                        buySkill.setEnabled(false);
                                        buySkill.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                                    }
                                    // Only index 0 is replaced, so "举报" stays at index 1, the
                                    // position that the menu's case 1 handles.
                                    mDataList.remove(0);
                                    mDataList.add(0, "移除黑名单");
                                }


                                // Own profile also disables buy and chat. This runs after the
                                // block handling, so it applies whatever the relation is.
                                if (UserManager.getInstance().isLogin()) {
                                    if (("" + UserManager.getInstance().getUserId()).equals(attentionUserId)) {
                                        buySkill.setEnabled(false);
                                        buySkill.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                                        btnGotoChat.setEnabled(false);
                                        btnGotoChat.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                                    }
                                }


                            } else {
                                // A successful response with no data hides the content and
                                // disables the tiebar, chat and buy buttons.
                                scrollView.setVisibility(View.GONE);
                                btnGotoTiebar.setEnabled(false);
                                btnGotoChat.setEnabled(false);
                                buySkill.setEnabled(false);
                            }
                            //评论 只显示前5条
                            if (null != model && NotNull.isNotNull(model.getFindMeComment())) {
                                mDataComment = model.getFindMeComment();
                                mRealDataComment.clear();
                                if (mDataComment.size() > 5) {

                                    msgAllComment.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < 5; i++) {
                                        mRealDataComment.add(mDataComment.get(i));
                                    }

                                } else {
                                    msgAllComment.setVisibility(View.GONE);
                                    mRealDataComment.addAll(mDataComment);
                                }

                                // A new adapter is built on every load over mRealDataComment.
                                // Every row hides its rating view.
                                mAdapter = new CommonAdapter<FindMeModel>(context, mRealDataComment, R.layout.activity_comment_item) {
                                    @Override
                                    public void convert(ViewHolder helper, FindMeModel item) {
                                        helper.setImageFormUrl(R.id.friend_circle_img_portrait, item.getUserImage(), true);
                                        helper.setText(R.id.friend_circle_text_user_name, item.getNickName());
                                        helper.setText(R.id.friend_circle_text_comment_time, item.getCommentTime());
                                        helper.setText(R.id.friend_circle_text_content, item.getContent());
                                        helper.getView(R.id.text_rating).setVisibility(View.GONE);
                                    }

                                };
                                msgListComment.setAdapter(mAdapter);
                            } else {
                                msgCommentLayout.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.showShortToast(context, response.body().getMessage());
                        }
                    } else {
                        ToastUtil.showShortToast(context, "系统繁忙！");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase<FindMeDetailModel>> call, Throwable t) {
                // When the request fails, the content is replaced by the no-network layout and the
                // bottom bar is hidden.
                if (!UserInfoDetailActivity.this.isFinishing()) {
                    //请求失败，显示无网络页面
                    scrollView.setVisibility(View.GONE);
                    nonetwork_layout.setVisibility(View.VISIBLE);
                    linear_layout_userinfo_bottom.setVisibility(View.GONE);

                }

            }
        });
    }


    /**
     * 关注、拉黑、取消关注或移除黑名单
     */

    private void getAttentionMsg(String userId, final String attentionUserId, final String type) {

        // The request carries the viewer id, the target id and the type. The UI changes only after
        // the server confirms, and onFailure is empty, so a failed call leaves the buttons and
        // menu as they were.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getAttention(userId, attentionUserId, type);
        call.enqueue(new Callback<JsonResultBase>() {
            @Override
            public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
                if (!UserInfoDetailActivity.this.isFinishing()) {
                    if (response.code() == 200) {
                        // Body code 200 applies the change and 1003 shows a failure toast; any
                        // other body code is ignored.
                        switch (response.body().getCode()) {
                            case 200:
                                // Set for every confirmed type, so onDestroy announces the change.
                                isshieldingOrFocus = true;
                                if (type.equals("0")) {
                                    ToastUtil.showShortToast(context, "关注成功");
                                    btnAttention.setText("已关注");
                                } else if (type.equals("1")) {
                                    ToastUtil.showShortToast(context, "拉黑成功");

                                    btnAttention.setEnabled(false);
                                    btnAttention.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                                    btnGotoChat.setEnabled(false);
                                    btnGotoChat.setBackgroundColor(getResources().getColor(R.color.text_color_cc));

                                    if (buySkill.getText().toString().equals("购买TA的技能")) {
                                        buySkill.setEnabled(false);
                                        buySkill.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                                    }


                                    // A block also resets the follow label to "关注", removes the
                                    // chat conversation with pAd through the chat client (passing
                                    // false as the second argument), and deletes the invite
                                    // messages stored for pAd.
                                    if (btnAttention.getText().toString().equals("已关注")) {
                                        btnAttention.setText("关注");
                                    }
                                    mDataList.remove(0);
                                    mDataList.add(0, "移除黑名单");
                                    EMClient.getInstance().chatManager().deleteConversation(pAd, false);
                                    InviteMessgeDao dao = new InviteMessgeDao(UserInfoDetailActivity.this);
                                    dao.deleteMessage(pAd);

                                } else if (type.equals("2")) {
                                    ToastUtil.showShortToast(context, "取消关注");
                                    btnAttention.setText("关注");
                                } else if (type.equals("3")) {
                                    // Unblock switches menu index 0 back, then re-enables buy,
                                    // chat and follow and paints them with the organ_color and
                                    // white resources.
                                    mDataList.remove(0);
                                    mDataList.add(0, "加入黑名单");

                                    buySkill.setEnabled(true);
                                    buySkill.setBackgroundColor(getResources().getColor(R.color.organ_color));
                                    btnGotoChat.setEnabled(true);
                                    btnGotoChat.setBackgroundColor(getResources().getColor(R.color.white));

                                    btnAttention.setEnabled(true);
                                    btnAttention.setBackgroundColor(getResources().getColor(R.color.organ_color));

                                    ToastUtil.showShortToast(context, "移除黑名单");
                                }
                                break;
                            case 1003:
                                ToastUtil.showShortToast(context, "操作失败");
                                break;
                        }
                    } else {
                        ToastUtil.showShortToast(context, "系统繁忙！");
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonResultBase> call, Throwable t) {

            }
        });
    }


    private void getReportMsg(String userId, String item, String attentionUserId, String position) {
        // Report parameters: the viewer id, the reason text, the reported user id and the reason
        // index as text.
        HashMap<String, String> map = new HashMap<>();
        map.put("pUi", userId);
        map.put("pRc", item);
        map.put("pRu", attentionUserId);
        map.put("pRr", position);
        // The signature is computed while the map still holds only the four parameters. It is then
        // added under "sign", and the request goes through the signing service factory.
        map.put("sign", HttpUtils.getSign(map));

        Call<JsonResultBase> call = ServiceFactory.createSignServiceFrom(RequestApiService.class)
                .getReportMsg(map);
        call.enqueue(new Callback<JsonResultBase>() {
            @Override
            public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
                if (!UserInfoDetailActivity.this.isFinishing()) {
                    if (response.code() == 200) {
                        // Any body code other than 200 shows the report-failed toast. A transport
                        // failure shows nothing, because onFailure is empty.
                        if (response.body().getCode() == 200) {
                            ToastUtil.showShortToast(context, "举报成功，我们尽快处理！");
                        } else {
                            ToastUtil.showShortToast(context, "举报失败，请检查一下您的网络！");
                        }
                    } else {
                        ToastUtil.showShortToast(context, "系统繁忙！");
                    }

                }

            }

            @Override
            public void onFailure(Call<JsonResultBase> call, Throwable t) {

            }
        });
    }

    //图片轮播的
    public void getBannerList(List<ShopPhotoModel> photoList) {
        Logger.e("photoList.size():" + photoList.size());
        mPagerAdapter = new PhotoViewPagerAdapter(this, photoList);
        iv_userinfo_bg.setAdapter(mPagerAdapter);
        // Because % is applied before -, this is half of Integer.MAX_VALUE minus its remainder by
        // the photo count, which is always a multiple of that count. With 4 photos: 1073741823 % 4
        // is 3, so the pager opens at 1073741820.
        iv_userinfo_bg.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % photoList.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts BLACKLIST_FOCUS_UPDATE only if a relation change succeeded during this visit, then
        // unregisters so no further events reach this activity.
        if (isshieldingOrFocus) {
            EventMessage eventMessage = new EventMessage();
            eventMessage.setType(EventMessage.BLACKLIST_FOCUS_UPDATE);
            EventBus.getDefault().post(eventMessage);
        }
        EventBus.getDefault().unregister(this);
    }
}
