/*
 * Shows a user's profile, another user's or the viewer's own, from one detail request keyed by the
 * id passed as the "pAd" extra. From it the viewer can follow, block, add a remark, report, chat,
 * or open the user's shop and friend circle. getDetailMessage fills the header, banner, texts,
 * skill list and photo grid from the returned model, and also writes the user into the local
 * contact table; EventBus messages of several types trigger the same reload. Follow and block
 * requests go through getAttentionMsg, which changes the attention button and the second entry of
 * the popup menu list mDataList. That label and that entry act as the current follow and block
 * state, which later clicks read back. onDestroy cancels pending calls and posts a
 * blacklist/follow update when any such request succeeded.
 */
package dorvatra.xinchang.activity.page4;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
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

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.ChatActivity;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.user.album.MyAlbumActivity;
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
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.db.InviteMessgeDao;
import dorvatra.xinchang.db.UserDao;
import dorvatra.xinchang.impl.PopupWindowBlackList;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.FindMeDetailModel;
import dorvatra.xinchang.model.ShopPhotoModel;
import dorvatra.xinchang.model.SkillDetailModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class UserInfoDetailActivityNew extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.iv_userinfo_bg)
    AutoScrollViewPager ivUserinfoBg;
    @Bind(R.id.msg_imgHeadPortrait)
    ImageView msgImgHeadPortrait;
    @Bind(R.id.msg_nickName)
    TextView msgNickName;
    @Bind(R.id.msg_imgSex)
    ImageView msgImgSex;
    @Bind(R.id.msg_textAge)
    TextView msgTextAge;
    @Bind(R.id.layout_userinfo)
    LinearLayout layoutUserinfo;
    @Bind(R.id.msg_introduce)
    TextView msgIntroduce;
    @Bind(R.id.btn_goshop)
    Button btnGoshop;
    @Bind(R.id.photo_gridview)
    GridView photoGridview;
    @Bind(R.id.msg_order)
    TextView msgOrder;
    @Bind(R.id.msg_other)
    TextView msgOther;
    @Bind(R.id.msg_list_skill)
    ListViewMeasure msgListSkill;
    @Bind(R.id.btn_gochat)
    Button btnGochat;
    @Bind(R.id.btn_attention)
    Button btnAttention;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.linear_layout_circle)
    RelativeLayout linearLayoutCircle;
    @Bind(R.id.layout_no_skill)
    LinearLayout layoutNoSkill;
    @Bind(R.id.iv_goto_circle)
    ImageView ivGotoCircle;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;
    /**
     * Holds the latest detail request. Each reload replaces it, so onDestroy can cancel only the
     * most recent one. The next two fields do the same for follow/block and report requests.
     */
    Call<JsonResultBase<FindMeDetailModel>> call;
    Call<JsonResultBase> callAttention;
    Call<JsonResultBase> callReport;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.iv_camera)
    ImageView iv_camera;
    /**
     * pUi is the id of the profile being shown, read once from the "pAd" extra. shopId is set only
     * when the loaded model names a shop other than "0", and it is what the shop button sends.
     */
    private String pUi, shopId;
    /**
     * Last successfully loaded profile. It stays null until the first 200 response, so click
     * handlers check it before use.
     */
    private FindMeDetailModel model;
    /**
     * Backing list of the skill adapter. It is refreshed in place with clear and addAll, so the
     * adapter, created once, keeps seeing the same list object.
     */
    private List<SkillDetailModel> mSkillData;
    private CommonAdapter<SkillDetailModel> mAdapter;
    private PhotoViewPagerAdapter mPagerAdapter;
    /**
     * Backing list of the photo-grid adapter, refreshed in place for the same reason.
     */
    private List<String> mGridData;
    private CommonAdapter<String> mGridAdapyer;
    /**
     * Entries of the title-bar popup menu, in the fixed order remark, blacklist toggle, report.
     * Index 1 holds "加入黑名单" (add to blacklist) or "移除黑名单" (remove from blacklist), and is read
     * back to decide whether the next blacklist action blocks or unblocks.
     */
    private List<String> mDataList;
    /**
     * Set once any follow, unfollow, block or unblock request returns 200; onDestroy then posts
     * BLACKLIST_FOCUS_UPDATE.
     */
    private boolean isshieldingOrFocus = false;

    /**
     * Layout that supplies every id bound below.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_userinfo_datail_new;
    }

    @Override
    protected void initView() {
        // The profile id arrives under the key "pAd". It may be null, in which case initValues
        // skips the request.
        pUi = getIntent().getStringExtra("pAd");
        // When offline at start, the no-network layout replaces the bottom action bar and EventBus
        // registration is skipped, so this screen receives no later update events.
        if (!Tools.CheckNetworkState(this)) {
            nonetwork_layout.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.GONE);
        } else {
            // The viewer's own profile drops the right title button and the bottom chat and follow
            // bar; getDetailMessage later sets the button's label again.
            if (UserManager.getInstance().isLogin() && pUi != null && pUi.equals(UserManager.getInstance().getUserId())) {
                titleView.removeRightBtn();
                layoutBottom.setVisibility(View.GONE);
            }
            // Registered only when online; onDestroy unregisters either way.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initValues() {
        // The menu must hold at least two entries before the first response arrives, because
        // isAttentionAndBlacklist and the blacklist callbacks replace index 1.
        mDataList = new ArrayList<>();
        mDataList.add("备注");
        mDataList.add("加入黑名单");
        mDataList.add("举报");
        mSkillData = new ArrayList<>();
        mGridData = new ArrayList<>();
        if (NotNull.isNotNull(pUi)) {
            getDetailMessage(pUi);
        }
        // ImageView.setAlpha(int) takes 0 to 255, so 200 leaves the camera icon about 78% opaque.
        iv_camera.setAlpha(200);
    }

    /**
     * Delivered on the main thread, so the reload may touch views directly. It is only reached
     * while registered, that is, when the device was online at start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(EventMessage message) {
        // All four message types lead to the same full reload of the shown profile for the current
        // pUi; any other type is ignored.
        if (message.getType() == 4) {
            getDetailMessage(pUi);
        } else if (message.getType() == EventMessage.USERCENTER_UPDATE) {
            getDetailMessage(pUi);
        } else if (message.getType() == EventMessage.MYSKILLS_NOTIFY) {
            getDetailMessage(pUi);
        } else if (message.getType() == 30) {
            getDetailMessage(pUi);
        }
    }

    @Override
    protected void initListeners() {
        btnGoshop.setOnClickListener(this);
        btnGochat.setOnClickListener(this);
        btnAttention.setOnClickListener(this);
        linearLayoutCircle.setOnClickListener(this);
        ivGotoCircle.setOnClickListener(this);
        msgImgHeadPortrait.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        // The right title button changes meaning with its label, so the click goes through
        // getClickListener, which reads that label at click time.
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getClickListener();
            }
        });
    }

    //只显示是否关注和是否拉黑
    private void isAttentionAndBlacklist(String type) {
        // Type "0" means the viewer follows this user, and "1" that the viewer has blocked them;
        // any other value leaves the button and menu unchanged. Blocking disables the attention
        // button and swaps menu entry 1, so the next blacklist choice unblocks. Expects mDataList
        // to be filled already by initValues.
        if (type.equals("0")) {
            btnAttention.setText("已关注");
        } else if (type.equals("1")) {
            mDataList.remove(1);
            mDataList.add(1, "移除黑名单");
            btnAttention.setEnabled(false);
            btnAttention.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
        }
    }

    /**
     * Requests the profile of pUi, passing the viewer's id as pAd only when logged in, and fills
     * the whole screen on a 200 response. Callbacks do nothing once the activity is finishing, so
     * late answers do not touch its views. A non-200 code or a transport failure only hides the
     * loading layout and shows a toast; the old model and views stay.
     */
    public void getDetailMessage(String pUi) {
        String pAd = null;
        if (UserManager.getInstance().isLogin()) {
            pAd = String.valueOf(UserManager.getInstance().getUserId());
        }
        // Stored so onDestroy can cancel it. A second reload while one is pending overwrites the
        // reference.
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getfindDetailInfo(pUi, pAd);
        call.enqueue(new MyCallBack<JsonResultBase<FindMeDetailModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<FindMeDetailModel> findMeDetailModelJsonResultBase) {
                if (!isFinishing()) {
                    if (findMeDetailModelJsonResultBase.getCode() == 200) {
                        loadingLayout.setVisibility(View.GONE);
                        model = findMeDetailModelJsonResultBase.getData();

                        // Skipped inside insertUserDb while model is null. It refreshes the
                        // contact row that the chat screen reads for this user's nickname and
                        // avatar.
                        insertUserDb();// 刷新user表数据

                        // The viewer's id, converted to text, decides the right button's role.
                        // "编辑" (edit) opens profile editing and "更多" (more) opens the menu,
                        // because getClickListener branches on this exact label.
                        if ((UserManager.getInstance().getUserId() + "").equals(pUi)) {
                            titleView.setRightButtonText("编辑");
                            layoutBottom.setVisibility(View.GONE);
                        } else {
                            layoutBottom.setVisibility(View.VISIBLE);
                            titleView.setRightButtonText("更多");
                        }

                        // A 200 response with no data leaves every view as it was.
                        if (NotNull.isNotNull(model)) {
                            //填充banner
                            if (NotNull.isNotNull(model.getPhotoList())) {
                                getBannerList(model.getPhotoList());
                            }

                            //key=shopId不为空并且不为0
                            if (NotNull.isNotNull(model.getShopId()) && !"0".equals(model.getShopId())) {
                                // A missing shop id or "0" hides the shop button, and a later
                                // reload does not show it again.
                                shopId = model.getShopId();
                            } else {
                                btnGoshop.setVisibility(View.GONE);
                            }

                            //判断是否关注，是否拉黑
                            if (NotNull.isNotNull(model.getType())) {
                                isAttentionAndBlacklist(model.getType());
                            }

                            // The title shows the plain nickname, while the name line below may
                            // add a remark.
                            titleView.setTitleTextLength(model.getNickName());

                            Glide.with(UserInfoDetailActivityNew.this)
                                    .load(Config.IMAGE_API_URL + model.getUserImage())
                                    .transform(new GlideCircleTransform(UserInfoDetailActivityNew.this))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.nophoto)
                                    .placeholder(R.mipmap.nophoto)
                                    .into(msgImgHeadPortrait);

                            // With a remark, the line reads the remark followed by the nickname in
                            // parentheses; for example, remark "Amy" and nickname "amy88" give
                            // "Amy(amy88)".
                            if (NotNull.isNotNull(model.getRemark())) {
                                msgNickName.setText(model.getRemark() + "(" + model.getNickName() + ")");
                            } else {
                                msgNickName.setText(model.getNickName());
                            }

                            //年龄
                            msgTextAge.setText(model.getAge());
                            //个性签名
                            if (NotNull.isNotNull(model.getSignature())) {
                                msgIntroduce.setText(model.getSignature());
                            } else {
                                msgIntroduce.setText("这个人很懒,什么都没有留下");
                            }
                            //性别
                            if (NotNull.isNotNull(model.getSex())) {
                                msgImgSex.setVisibility(View.VISIBLE);
                                // Only "男" (male) and "女" (female) set an icon. Any other
                                // non-empty value keeps the icon visible with its previous
                                // background.
                                if ("男".equals(model.getSex())) {
                                    msgImgSex.setBackgroundResource(R.mipmap.icon_male);
                                } else if ("女".equals(model.getSex())) {
                                    msgImgSex.setBackgroundResource(R.mipmap.icon_female);
                                }
                            } else {
                                msgImgSex.setVisibility(View.GONE);
                            }

                            //交友目的
                            if (NotNull.isNotNull(model.getGoalTitle())) {
                                msgOrder.setText(model.getGoalTitle());
                            } else {
                                msgOrder.setText("暂无交友目的");
                            }

                            //其他描述
                            if (NotNull.isNotNull(model.getInterest())) {
                                msgOther.setText(model.getInterest());
                            } else {
                                msgOther.setText("暂无其它描述");
                            }

                            //填充发现我列表
                            if (NotNull.isNotNull(model.getFindMeList())) {
                                // The list and its empty placeholder are toggled as a pair.
                                msgListSkill.setVisibility(View.VISIBLE);
                                layoutNoSkill.setVisibility(View.GONE);
                                mSkillData.clear();
                                mSkillData.addAll(model.getFindMeList());
                                setFindMeListAdapter();

                                msgListSkill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Reads the list from model at click time, so after a
                                        // reload the positions match the newest data, which
                                        // mSkillData also holds.
                                        List<SkillDetailModel> skillDetailModels = model.getFindMeList();
                                        String fId = skillDetailModels.get(position).getId();
                                        Intent intent = new Intent(UserInfoDetailActivityNew.this, UserInfoDetailSkillActivityNew.class);
                                        intent.putExtra("fId", fId);
                                        startActivity(intent);
                                    }
                                });

                            } else {
                                msgListSkill.setVisibility(View.GONE);
                                layoutNoSkill.setVisibility(View.VISIBLE);
                            }

                            //填充图片
                            if (NotNull.isNotNull(model.getDynamicPhoto())) {
                                // A missing photo list hides the grid, and nothing here makes it
                                // visible again.
                                mGridData.clear();
                                mGridData.addAll(model.getDynamicPhoto());
                                setCircleImgAdapter();
                            } else {
                                photoGridview.setVisibility(View.GONE);
                            }

                            // Tapping any photo opens this user's whole friend circle, not the
                            // tapped image.
                            photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    if (NotNull.isNotNull(pUi)) {
                                        Intent intent = new Intent(UserInfoDetailActivityNew.this, MyFriendCircleActivity.class);
                                        intent.putExtra("userId", pUi);
                                        intent.putExtra("userName", model.getNickName());
                                        startActivity(intent);
                                    }
                                }
                            });

                        }
                    } else {
                        // A non-200 code gets the generic network toast, not the server's message.
                        loadingLayout.setVisibility(View.GONE);
                        ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                    }
                }
            }

            // The failure text comes from MyCallBack and is shown as a long toast.
            @Override
            public void onFailure(String info) {
                if (!isFinishing()) {
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtil.showLong(UserInfoDetailActivityNew.this, info);
                }
            }
        });
    }

    /**
     * Handles every view registered in initListeners. Actions that need an account send logged-out
     * viewers to LoginActivity instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_camera:
                // 跳入相册界面

                if (UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent(this, MyAlbumActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.msg_imgHeadPortrait:
                if (model != null && NotNull.isNotNull(model.getUserImage())) {
                    ArrayList<String> mUrlList = new ArrayList<>();
                    mUrlList.add(model.getUserImage());
                    Intent intent = new Intent(context, PhotoViewPagerActivity.class);
                    intent.putStringArrayListExtra("urls", mUrlList);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
                break;
            case R.id.btn_goshop:
                // Sends shopId under "pSd". The button is hidden whenever the model has no usable
                // shop id.
                Intent intent = new Intent(this, ShopNewDetailsActivity.class);
                intent.putExtra("pSd", shopId);
                startActivity(intent);
                break;
            case R.id.linear_layout_circle:
            case R.id.iv_goto_circle:
                // The container and the arrow both open the friend circle, and only after a
                // profile has loaded, because the nickname is passed along.
                if (NotNull.isNotNull(pUi) && model != null) {
                    Intent intent1 = new Intent(this, MyFriendCircleActivity.class);
                    intent1.putExtra("userId", pUi);
                    intent1.putExtra("userName", model.getNickName());
                    startActivity(intent1);
                }
                break;
            case R.id.btn_gochat:
                // 判断是否登录
                if (UserManager.getInstance().isLogin()) {
                    //插入User数据
                    insertUserDb();
                    // chatType 1 with the profile id opens the one-to-one conversation. The
                    // insertUserDb call just before keeps its contact row current.
                    Intent intent2 = new Intent(this, ChatActivity.class);
                    intent2.putExtra("chatType", 1);
                    intent2.putExtra("userId", pUi);
                    startActivity(intent2);
                } else {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivity(login);
                }
                break;
            case R.id.btn_attention:
                //判断是否登录
                if (UserManager.getInstance().isLogin()) {
                    // The button's label is the follow state: "关注" (follow) sends type "0" to
                    // follow, and "已关注" (followed) sends "2" to unfollow; any other label sends
                    // nothing. A blocked user's button is disabled, so this branch is not reached
                    // then.
                    if ("关注".equals(btnAttention.getText().toString())) {
                        //请求关注接口
                        getAttentionMsg(UserManager.getInstance().getUserId() + "", pUi, "0");
                    } else if ("已关注".equals(btnAttention.getText().toString())) {
                        getAttentionMsg(UserManager.getInstance().getUserId() + "", pUi, "2");
                    }
                } else {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivity(login);
                }
                break;

            default:
                break;
        }


        // Base handling runs after every click, including ids no case matches.
        super.onClick(v);
    }

    /**
     * Builds the adapter on the first call only. Later calls just notify it, because mSkillData
     * was refreshed in place.
     */
    private void setFindMeListAdapter() {
        if (NotNull.isNotNull(mAdapter)) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new CommonAdapter<SkillDetailModel>(context, mSkillData, R.layout.activity_userinfo_detail_skill_item) {
                @Override
                public void convert(ViewHolder helper, SkillDetailModel item) {

                    helper.setText(R.id.tv_userinfo_skill_title, item.getClassName());
                    // The price is shown per service; for example, price 50 becomes "服务50元/次"
                    // (service, 50 yuan per time).
                    helper.setText(R.id.tv_userinfo_skill_money, "服务" + item.getPrice() + "元/次");
                    helper.setText(R.id.tv_userinfo_skill_content, item.getDescribe());
                    if (NotNull.isNotNull(item.getAddTime())) {
                        helper.setText(R.id.tv_userinfo_skill_time, "发布时间:" + Tools.paseTimeList(item.getAddTime()));
                    }

                    // The buy button is hidden when the shown profile is the viewer's own,
                    // compared by id text as in getDetailMessage.
                    Button btn_buy_skill = helper.getView(R.id.btn_buy_skill);
                    // 判断发现我  是否是自己
                    if ((UserManager.getInstance().getUserId() + "").equals(pUi)) {
                        btn_buy_skill.setVisibility(View.GONE);
                    } else {
                        btn_buy_skill.setVisibility(View.VISIBLE);
                        btn_buy_skill.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Does nothing before a profile has loaded. Otherwise it opens the
                                // skill detail with the item's id, price, category and seller
                                // data, or the login screen for a logged-out viewer.
                                if (model != null) {
                                    if (UserManager.getInstance().isLogin()) {
                                        //技能详情
                                        Intent intent = new Intent(UserInfoDetailActivityNew.this, UserInfoDetailSkillActivity.class);
                                        //发现技能id
                                        intent.putExtra("id", item.getId());
                                        intent.putExtra("price", item.getPrice());
                                        intent.putExtra("className", item.getClassName());
                                        //头像
                                        intent.putExtra("userImage", item.getUserImage());
                                        //nickName
                                        intent.putExtra("nickName", item.getNickName());
                                        //地址
                                        intent.putExtra("address", item.getAddress());
                                        startActivity(intent);
                                    } else {
                                        //false跳转登录页
                                        Intent intent = new Intent(UserInfoDetailActivityNew.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                }
            };
            msgListSkill.setAdapter(mAdapter);
        }
    }

    /**
     * Same create-once pattern as the skill list, over mGridData; each cell loads its URL through
     * the view holder.
     */
    private void setCircleImgAdapter() {
        if (NotNull.isNotNull(mGridAdapyer)) {
            mGridAdapyer.notifyDataSetChanged();
        } else {
            mGridAdapyer = new CommonAdapter<String>(context, mGridData, R.layout.activity_userinfo_detail_circle_img_item) {
                @Override
                public void convert(ViewHolder helper, String item) {
                    helper.setImageFormUrl(R.id.iv_circle, item);
                }
            };
            photoGridview.setAdapter(mGridAdapyer);
        }

    }


    /**
     * @param userId 当前用戶的id
     * @param pUi    关注用户id等于发现页的id
     * @param type   类型：1.屏蔽、2.取消关注、3.取消屏蔽、0.关注
     */
    private void getAttentionMsg(String userId, final String pUi, final String type) {
        // Type "0" follows, "1" blocks, "2" unfollows and "3" unblocks. UI and local state change
        // only after a 200 response while the activity is not finishing; other codes show "系统繁忙！"
        // (system busy).
        callAttention = ServiceFactory.createServiceFrom(RequestApiService.class).getAttention(userId, pUi, type);
        callAttention.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (!isFinishing()) {
                    if (jsonResultBase.getCode() == 200) {
                        switch (jsonResultBase.getCode()) {
                            case 200:
                                // Marks that the follow or block state changed, so onDestroy
                                // notifies other screens.
                                isshieldingOrFocus = true;
                                if (type.equals("0")) {
                                    ToastUtil.showShortToast(context, "关注成功");
                                    btnAttention.setText("已关注");

                                } else if (type.equals("1")) {
                                    // Blocking also resets a "已关注" label to "关注", so after a later
                                    // unblock the button offers following again.
                                    ToastUtil.showShortToast(context, "拉黑成功");
                                    btnAttention.setEnabled(false);
                                    btnAttention.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                                    if (btnAttention.getText().toString().equals("已关注")) {
                                        btnAttention.setText("关注");
                                    }
                                    // Replaces entry 1 in place, so the menu offers removal the
                                    // next time it opens.
                                    mDataList.remove(1);
                                    mDataList.add(1, "移除黑名单");

                                    //删除会话
                                    EMClient.getInstance().chatManager().deleteConversation(pUi, false);
                                    //删除回话消息
                                    InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(UserInfoDetailActivityNew.this);
                                    // Along with the chat conversation, local invitation messages
                                    // from this user are removed by id.
                                    inviteMessgeDao.deleteMessage(pUi);

                                } else if (type.equals("2")) {
                                    ToastUtil.showShortToast(context, "取消关注");
                                    btnAttention.setText("关注");
                                } else if (type.equals("3")) {

                                    // Unblocking restores menu entry 1 and re-enables the button
                                    // in red. Its label stays as blocking left it.
                                    mDataList.remove(1);
                                    mDataList.add(1, "加入黑名单");

                                    btnAttention.setEnabled(true);
                                    btnAttention.setBackgroundColor(getResources().getColor(R.color.red));
                                    ToastUtil.showShortToast(context, "移除黑名单");

                                }
                                break;
                            case 1003:
                                ToastUtil.showShortToast(context, "操作失败");
                                break;
                            default:
                                ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                                break;
                        }

                    } else {
                        ToastUtil.showShortToast(context, "系统繁忙！");
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                if (!isFinishing()) {
                    ToastUtil.showShortToast(context, info);
                }
            }
        });
    }

    /**
     * Opens the skill detail for the tapped position in mSkillData, passing its id as "fId".
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(this, UserInfoDetailSkillActivityNew.class);
        intent.putExtra("fId", mSkillData.get(position).getId());
        startActivity(intent);
    }

    /**
     * Routes the right title button by its current label: "编辑" goes to profile editing, and any
     * other label opens a popup of mDataList anchored at the title bar. The popup is built from
     * the list at this moment, so it shows the latest blacklist entry.
     */
    public void getClickListener() {

        // 判断是否是编辑
        if ("编辑".equals(titleView.getRightBtnText())) {
            Intent intent = new Intent(context, UserEditActivity.class);
            startActivity(intent);
        } else {

            final PopupShardImp popupWindowShard = new PopupShardImp(context, mDataList, titleView);
            popupWindowShard.setOnItemListener(new PopupShardImp.OnItemListener() {
                @Override
                public void selected(View view, String item, final int position) {
                    switch (position) {
                        //备注
                        case 0:

                            // Remarks need the attention button to read something other than "关注";
                            // it reads "已关注" after a successful follow.
                            if (!"关注".equals(btnAttention.getText().toString())) {
                                DialogFactory.userNameRemark(context, new DialogFactory.onIntegralDialogListener() {
                                    @Override
                                    public void onCancel(View v) {

                                    }

                                    @Override
                                    public void onConfirm(Dialog dialog, View v, String integral) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        //确定
                                        editUserName(integral);
                                    }
                                });
                            } else {
                                ToastUtil.showShortToast(context, "未关注此好友,不可进行备注");
                            }

                            break;
                        //加入黑名单
                        case 1:
                            if (UserManager.getInstance().isLogin()) {

                                // Entry 1 only picks the dialog's wording. On confirmation the
                                // request type is chosen again from the same entry, so a change
                                // made between showing and confirming is respected.
                                if (mDataList.get(1).toString().equals("加入黑名单")) {
                                    // 加入黑名单
                                    CustomAlertDialog.showDialog(context, null, null, "确定拉入黑名单吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            switch (i) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // position is 1 here, so this reads the same
                                                    // blacklist entry: "加入黑名单" sends type "1" to block,
                                                    // and "移除黑名单" sends type "3" to unblock. Cancelling
                                                    // only dismisses the dialog.
                                                    if ("加入黑名单".equals(mDataList.get(position))) {
                                                        getAttentionMsg(UserManager.getInstance().getUserId() + "", pUi, "1");
                                                    } else if ("移除黑名单".equals(mDataList.get(position))) {
                                                        getAttentionMsg(UserManager.getInstance().getUserId() + "", pUi, "3");
                                                    }
                                                    break;
                                            }
                                            dialogInterface.dismiss();
                                        }
                                    });
                                } else {
                                    // 移除黑名单
                                    CustomAlertDialog.showDialog(context, null, null, "确定移除黑名单吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            switch (i) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    if ("加入黑名单".equals(mDataList.get(position))) {
                                                        getAttentionMsg(UserManager.getInstance().getUserId() + "", pUi, "1");
                                                    } else if ("移除黑名单".equals(mDataList.get(position))) {
                                                        getAttentionMsg(UserManager.getInstance().getUserId() + "", pUi, "3");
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
                        //举报
                        case 2:
                            if (UserManager.getInstance().isLogin()) {
                                // The report popup supplies the chosen reason text and its index.
                                // The index is sent as text; for example, the third reason sends
                                // "2".
                                final PopupWindowBlackList popup = new PopupWindowBlackList(context, titleView);
                                popup.setOnBlackListListener(new PopupWindowBlackList.OnBlackListListener() {
                                    @Override
                                    public void selected(View view, String item, int position) {
                                        getReportMsg(UserManager.getInstance().getUserId() + "", item, pUi, position + "");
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


    /**
     * Installs a fresh adapter on each call. It starts near the middle of the int range, at a
     * multiple of the photo count, so the start position has remainder 0 by the count and leaves
     * room to swipe either way. With Integer.MAX_VALUE / 2 = 1073741823 and 4 photos, the
     * remainder is 3, so the start is 1073741820, and 1073741820 % 4 is 0. The list must not be
     * empty, because taking a remainder by 0 throws ArithmeticException.
     */
    public void getBannerList(List<ShopPhotoModel> photoList) {

        mPagerAdapter = new PhotoViewPagerAdapter(this, photoList);
        ivUserinfoBg.setAdapter(mPagerAdapter);
        ivUserinfoBg.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2
                % photoList.size());
    }


    /**
     * 存储联系人数据
     */
    public void insertUserDb() {
        // Writes the shown user into the local contact table under pUi, with the full avatar URL
        // and nickname, inserting or updating through insertAndUpdate. Nothing happens before a
        // profile has loaded.
        if (model != null) {
            UserDao dao = new UserDao(this);
            EaseUser easeUser = new EaseUser(pUi);
            easeUser.setAvatar(Config.IMAGE_API_URL + model.getUserImage());
            easeUser.setNick(model.getNickName());
            dao.insertAndUpdate(easeUser);
        }
    }

    /**
     * 备注
     *
     * @param name 备注名字
     */
    private void editUserName(final String name) {
        // Sends the viewer id, the shown user id and the new remark as one JSON body through the
        // signing service. On 200 the name line becomes the remark plus the nickname in
        // parentheses; otherwise the server's message is shown.
        FindMeDetailModel detailModel = new FindMeDetailModel();
        detailModel.setUserId(UserManager.getInstance().getUserId() + "");
        detailModel.setAttentionUserId(pUi);
        detailModel.setRemark(name);
        Call<JsonResultBase> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).editUserNmae(new Gson().toJson(detailModel));
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    msgNickName.setText(name + "(" + model.getNickName() + ")");
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });

    }

    /**
     * @param userId 用户id
     * @param item   举报类型
     * @param pUi    被举报人id
     * @param i      举报原因  不必填
     */
    private void getReportMsg(String userId, String item, String pUi, String i) {
        // Parameters go under short keys: pUi is the reporting viewer, pRc the reason text, pRu
        // the reported user and pRr the reason index.
        HashMap<String, String> map = new HashMap<>();
        map.put("pUi", userId);
        map.put("pRc", item);
        map.put("pRu", pUi);
        map.put("pRr", i);
        // The sign is computed while the map holds only the four parameters, and is then added as
        // the fifth entry.
        map.put("sign", HttpUtils.getSign(map));
        callReport = ServiceFactory.createSignServiceFrom(RequestApiService.class).getReportMsg(map);
        callReport.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (!isFinishing()) {
                    if (jsonResultBase.getCode() == 200) {
                        ToastUtil.showShortToast(context, "举报成功，我们尽快处理！");
                    } else {
                        ToastUtil.showShortToast(context, "举报失败，请检查一下您的网络！");
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // A failed report shows nothing beyond the base callback's handling.
                if (isFinishing()) {
                    return;
                }
            }
        });
    }

    /**
     * Cancels the three stored requests, so none completes after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
        if (callAttention != null) {
            callAttention.cancel();
        }
        if (callReport != null) {
            callReport.cancel();
        }

        // Other screens learn of follow or block changes only here, with one message however many
        // requests succeeded.
        if (isshieldingOrFocus) {
            EventMessage eventMessage = new EventMessage();
            eventMessage.setType(EventMessage.BLACKLIST_FOCUS_UPDATE);
            EventBus.getDefault().post(eventMessage);
        }

        // Unregisters even when initView skipped registration because the device was offline.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields to the inflated views after the base onCreate has run.
        ButterKnife.bind(this);
    }
}
