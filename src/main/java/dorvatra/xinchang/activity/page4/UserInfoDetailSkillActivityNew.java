/*
 * Shows one skill listing whose id arrives as the "fId" intent extra: a photo carousel, title,
 * price, description, publish time, address and a preview of its comments. initView reads the id,
 * prepares the lists and registers for EventBus events. initValues then starts the request, and
 * its callback fills the views and stores the models that the click handlers and the edit button
 * read later. The owner of the listing gets an edit button and no bottom bar, while other users
 * and guests get the chat and order bar. An event can close the screen or refetch it, and
 * onDestroy cancels the pending request and unregisters.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.ChatActivity;
import dorvatra.xinchang.activity.page1.GoodsCommentActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.adapter.PhotoViewPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.AutoScrollViewPager;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.db.UserDao;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AppUserSkillVo;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.FindMeModel;
import dorvatra.xinchang.model.ShopPhotoModel;
import dorvatra.xinchang.model.SkillDetailModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class UserInfoDetailSkillActivityNew extends BaseActivity {

    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.iv_userinfo_bg)
    AutoScrollViewPager ivUserinfoBg;
    @Bind(R.id.tv_userinfo_skill_title)
    TextView tvUserinfoSkillTitle;
    @Bind(R.id.tv_userinfo_skill_content)
    TextView tvUserinfoSkillContent;
    @Bind(R.id.tv_userinfo_skill_time)
    TextView tvUserinfoSkillTime;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.rel_layout_skill_comment)
    RelativeLayout relLayoutSkillComment;
    @Bind(R.id.msg_list_comment)
    ListViewMeasure msgListComment;
    @Bind(R.id.scrollView_userinfo)
    ScrollView scrollViewUserinfo;
    @Bind(R.id.btn_gochat)
    Button btnGochat;
    @Bind(R.id.btn_go_order)
    Button btnGoOrder;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.tv_more_comment)
    TextView tvMoreComment;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;
    @Bind(R.id.tv_userinfo_skill_adress)
    TextView tvUserinfoSkillAdress;
    /**
     * Filled in step with imgUrlListId, so index i of both lists comes from the same photo; both
     * are handed to the edit screen.
     */
    private ArrayList<String> imgUrlList;
    private ArrayList<String> imgUrlListId;
    private CommonAdapter<FindMeModel> mCommentAdapter;
    /**
     * Holds the server's full comment list, while mRealDataComment is the trimmed list the adapter
     * actually shows.
     */
    private List<FindMeModel> mDataComment;
    private List<FindMeModel> mRealDataComment;
    private SkillDetailModel skillDetailModel;
    private int photoSize;
    /**
     * The listing record taken from the response; insertUserDb, the edit button and both buttons'
     * click handlers read it, and it stays null until the first successful load.
     */
    private AppUserSkillVo skillDetailRealModel;
    private String fId;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.tv_userinfo_skill_money)
    TextView tvUserinfoSkillMoney;
    /**
     * Kept so onDestroy can cancel it. Each reload overwrites it, so only the most recent request
     * can be cancelled.
     */
    Call<JsonResultBase<SkillDetailModel>> call;




    @Override
    protected int getContentViewId() {
        return R.layout.activity_userinfo_skill_detail;
    }

    @Override
    protected void initView() {
        // The network check only switches the screen to the no-network layout; the detail request
        // is still sent in initValues.
        if (!Tools.CheckNetworkState(this)) {
            nonetwork_layout.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.GONE);
        }
        // getSkillDetail in initValues reads this id, so it has to be set first.
        fId = getIntent().getStringExtra("fId");
        mRealDataComment = new ArrayList<>();
        imgUrlList = new ArrayList<>();
        imgUrlListId = new ArrayList<>();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(context);
    }

    @Override
    protected void initValues() {
        getSkillDetail(fId);
    }

    private void getSkillDetail(String id) {
        call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getSkillDetail(id);
        call.enqueue(new MyCallBack<JsonResultBase<SkillDetailModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<SkillDetailModel> skillDetailModelJsonResultBase) {
                // The response can arrive after the user has left; skipping the update then keeps
                // views of a closing activity untouched.
                if (!isFinishing()) {
                    // Only code 200 fills the screen; any other code just hides the loader and
                    // shows the network toast.
                    if (skillDetailModelJsonResultBase.getCode() == 200) {
                        loadingLayout.setVisibility(View.GONE);
                        skillDetailModel = skillDetailModelJsonResultBase.getData();
                        skillDetailRealModel = skillDetailModel.getFindMeSearch();
                        // 保存聊天用户资料到本地
                        insertUserDb();
                        photoSize = NotNull.isNotNull(skillDetailModel.getPhotoList()) ? skillDetailModel.getPhotoList().size() : 0;
                        // Cleared before refilling because a type-4 event runs this callback
                        // again, and otherwise the photo lists would hold duplicates.
                        imgUrlList.clear();
                        imgUrlListId.clear();
                        for (int i = 0;i< photoSize;i++){
                           imgUrlList.add(skillDetailModel.getPhotoList().get(i).getThumbImg());
                            imgUrlListId.add(skillDetailModel.getPhotoList().get(i).getPhotoId());

                        }
                        titleView.setRightButtonListener(new View.OnClickListener() { //编辑服务

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(UserInfoDetailSkillActivityNew.this, ReleaseSkillsActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("obj",skillDetailRealModel);
                                intent.putStringArrayListExtra("imgUrlList", imgUrlList);
                                intent.putStringArrayListExtra("imgUrlListId",imgUrlListId);
                                startActivity(intent);
                            }
                        });
                        if (UserManager.getInstance().isLogin()) {
                            // Both ids are turned into strings before comparing, so numeric types
                            // need not match: a user id 42 and a listing owner id 42L both become
                            // "42".
                            if (("" + UserManager.getInstance().getUserId()).equals("" + skillDetailRealModel.getUserId())) {
                                titleView.setRightButtonText("编辑");
                                layoutBottom.setVisibility(View.GONE);
                            } else {
                                layoutBottom.setVisibility(View.VISIBLE);
                                titleView.removeRightBtn();
                            }
                        } else {
                            layoutBottom.setVisibility(View.VISIBLE);
                            titleView.removeRightBtn();

                        }
                        if (NotNull.isNotNull(skillDetailModel)) {
                            if (NotNull.isNotNull(skillDetailModel.getPhotoList())) {
                                getBannerList(skillDetailModel.getPhotoList());
                            }
                            tvUserinfoSkillTitle.setText(skillDetailRealModel.getClassName());
                            // The price is shown with a per-order suffix, so a price of 50 reads
                            // "50元/单".
                            tvUserinfoSkillMoney.setText(skillDetailRealModel.getPrice() + "元/单");
                            tvUserinfoSkillContent.setText(skillDetailRealModel.getDescribe());
                            if (NotNull.isNotNull(skillDetailRealModel.getAddTime())) {
                                tvUserinfoSkillTime.setText("发布时间:" + Tools.paseTimeList(skillDetailRealModel.getAddTime()));
                            }
                            tvUserinfoSkillAdress.setText(skillDetailRealModel.getAddress());
                            if (NotNull.isNotNull(skillDetailModel.getCommentList())) {
                                mDataComment = skillDetailModel.getCommentList();
                                mRealDataComment.clear();
                                // With three comments only the first one is shown and the
                                // more-comments link appears. With one comment, or an empty list,
                                // everything is shown and the link is hidden.
                                if (mDataComment.size() > 1) {
                                    tvMoreComment.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < 1; i++) {
                                        mRealDataComment.add(mDataComment.get(i));
                                    }
                                } else {
                                    tvMoreComment.setVisibility(View.GONE);
                                    mRealDataComment.addAll(mDataComment);

                                }
                                // A new adapter is built on every load, so a reload never mixes
                                // old and new comment rows.
                                mCommentAdapter = new CommonAdapter<FindMeModel>(context, mRealDataComment, R.layout.activity_comment_item) {
                                    @Override
                                    public void convert(ViewHolder helper, FindMeModel car) {
                                        helper.setImageFormUrl(R.id.friend_circle_img_portrait, car.getUserImage(), true);
                                        // Anonymity values 0 and 1 go through Tools.guestUser to
                                        // build the display name; any other value shows the
                                        // nickname unchanged.
                                        if (car.getAnonymity() == 0 || car.getAnonymity() == 1) {
                                            helper.setText(R.id.friend_circle_text_user_name, Tools.guestUser(car.getAnonymity(), car.getNickName()));
                                        } else {
                                            helper.setText(R.id.friend_circle_text_user_name, car.getNickName());
                                        }
                                        helper.setText(R.id.friend_circle_text_comment_time, Tools.paseTimeList(car.getCommentTime()));
                                        helper.setText(R.id.friend_circle_text_content, car.getContent());
                                        // 显示星星
                                        RatingBar ratingBar = helper.getView(R.id.text_rating);
                                        // The grade arrives as a string and must parse as a
                                        // number; for example "4.5" fills four and a half stars.
                                        ratingBar.setRating(Float.parseFloat(car.getGrade()));
                                    }

                                };
                                msgListComment.setAdapter(mCommentAdapter);
                            } else {
                                // When the server sends no comment list, the whole comment section
                                // is hidden.
                                relLayoutSkillComment.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        loadingLayout.setVisibility(View.GONE);
                        ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                // On failure the message text from MyCallBack is shown in a long toast, but only
                // while the activity is still open.
                if (!isFinishing()) {
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtil.showLong(UserInfoDetailSkillActivityNew.this, info);
                }
            }
        });

    }

    @Override
    protected void initListeners() {
    }

    @Override
    @OnClick({R.id.tv_more_comment, R.id.btn_gochat, R.id.btn_go_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gochat: // 联系商家
                // Both the chat and order actions need a logged-in user; a guest is sent to the
                // login screen instead.
                if (UserManager.getInstance().isLogin()) {
                    // Refreshes the cached nickname and avatar of the listing owner right before
                    // the chat opens.
                    insertUserDb();
                    Intent intent = new Intent(UserInfoDetailSkillActivityNew.this, ChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", skillDetailRealModel.getUserId() + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UserInfoDetailSkillActivityNew.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_go_order://  下单
                // The else belongs to the inner if. Before the detail has loaded the tap does
                // nothing; after it has loaded, a guest goes to login.
                if (skillDetailModel != null) if (UserManager.getInstance().isLogin()) {
                    // The order screen receives the listing fields as separate extras instead of
                    // the whole model.
                    Intent intent = new Intent(UserInfoDetailSkillActivityNew.this, UserInfoDetailSkillActivity.class);
                    intent.putExtra("id", skillDetailRealModel.getId() + "");
                    intent.putExtra("price", skillDetailRealModel.getPrice());
                    intent.putExtra("className", skillDetailRealModel.getClassName());
                    intent.putExtra("userImage", skillDetailRealModel.getUserImage());
                    intent.putExtra("nickName", skillDetailRealModel.getNickName());
                    intent.putExtra("address", skillDetailRealModel.getAddress());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UserInfoDetailSkillActivityNew.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_more_comment:
                // Passes the listing id as the commentId extra, so the comment screen loads
                // comments for this listing.
                Intent intent1 = new Intent(UserInfoDetailSkillActivityNew.this, GoodsCommentActivity.class);
                intent1.putExtra("type", "8");
                intent1.putExtra("commentId", fId);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    // 保存聊天用户资料到本地数据库
    public void insertUserDb() {
        // Does nothing until a successful load has set the listing. It is called both after
        // loading and before opening chat.
        if (skillDetailRealModel != null) {
            UserDao dao = new UserDao(UserInfoDetailSkillActivityNew.this);
            EaseUser eu = new EaseUser(skillDetailRealModel.getUserId() + "");
            // The avatar is stored as an absolute address built by prefixing Config.API_URL to the
            // relative image path.
            eu.setAvatar(Config.API_URL + skillDetailRealModel.getUserImage());
            eu.setNick(skillDetailRealModel.getNickName());
            dao.insertAndUpdate(eu);
        }
    }


    private PhotoViewPagerAdapter mPagerAdapter;

    /**
     * 绑定轮播图数据
     *
     * @param dataList
     */
    public void getBannerList(List<ShopPhotoModel> dataList) {
        mPagerAdapter = new PhotoViewPagerAdapter(this, dataList);
        // Starts at the largest multiple of the photo count that is not above 1073741823 (2^30 −
        // 1), so the index modulo the count is 0. With 4 photos, 1073741823 % 4 = 3 and the start
        // is 1073741820. An empty list keeps the default position.
        ivUserinfoBg.setAdapter(mPagerAdapter);
        // The size check also keeps the modulo below from dividing by zero, which would throw an
        // ArithmeticException for an empty list.
        if (dataList.size() > 0) {
            ivUserinfoBg.setCurrentItem(1073741823 - 1073741823 % dataList.size());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields through the generated view binder after the base class has
        // run its own onCreate.
        ButterKnife.bind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(EventMessage message) {
        // A MYSKILLS_NOTIFY event closes this screen. Type 4 refetches the same listing with the
        // stored fId, and that refetch replaces call and rebuilds the views.
        if (message.getType() == EventMessage.MYSKILLS_NOTIFY) {
            finish();

        }else if(message.getType() == 4){
            getSkillDetail(fId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last enqueued request; any callback that still fires finds isFinishing true
        // and skips its view updates.
        if (call!=null){
            call.cancel();
        }
        EventBus.getDefault().unregister(context);
    }
}
