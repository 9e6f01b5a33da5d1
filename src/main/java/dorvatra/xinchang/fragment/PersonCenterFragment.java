/*
 * Runs the personal-center screen. It shows either a logged-out layout or a logged-in layout,
 * depending on UserManager. When the user is logged in, refresh first paints the cached
 * LoginUserInfo and then calls requestUserInfo; on success, setUserData applies the fresh data to
 * the views and writes parts of it back into UserManager, DemoHelper and shared preferences. One
 * onClick switch routes all shared clicks and sends logged-out users to LoginActivity with request
 * code 606, except for the settings button, and onActivityResult reloads after a successful login.
 * EventBus events, pull-to-refresh and the fragment becoming visible again all trigger reloads,
 * and logout runs outLogin, then outHxLogin, which clears local state and posts a logout event.
 */
package dorvatra.xinchang.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.hyphenate.EMCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.WelcomeActivity;
import dorvatra.xinchang.activity.page4.AllOrderListActivity;
import dorvatra.xinchang.activity.page4.CountryStyleActivity;
import dorvatra.xinchang.activity.page4.ModifyPasswordActivity;
import dorvatra.xinchang.activity.page4.MyAttentionActivity;
import dorvatra.xinchang.activity.page4.MyBlackListActivity;
import dorvatra.xinchang.activity.page4.MyCollectionActivity;
import dorvatra.xinchang.activity.page4.MyFriendCircleActivity;
import dorvatra.xinchang.activity.page4.MyMessageActivity;
import dorvatra.xinchang.activity.page4.MyRecruitActivity;
import dorvatra.xinchang.activity.page4.MyReleaseActivity;
import dorvatra.xinchang.activity.page4.MyWalletActivity;
import dorvatra.xinchang.activity.page4.OrderRefundActivity;
import dorvatra.xinchang.activity.page4.SettingActivity;
import dorvatra.xinchang.activity.user.album.MyAlbumActivity;
import dorvatra.xinchang.activity.user.edit.UserEditActivity;
import dorvatra.xinchang.activity.user.integral.MyIntegralActivity;
import dorvatra.xinchang.activity.user.invitecode.InviteCodeActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.activity.user.shop.MyShopActivity;
import dorvatra.xinchang.activity.user.skill.MySkillsActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.crash.LogShowActivity;
import dorvatra.xinchang.customview.PullPushLayout;
import dorvatra.xinchang.customview.StatusBarUtil;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.impl.CommonListDialogImpl;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.AppManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.model.LoginUserInfo;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.model.UserInfo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.SharedPrefUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 个人中心主页面
 */
public class PersonCenterFragment extends BaseFragment implements View.OnClickListener {
        /**
         * View references bound once in init; every method below dereferences them directly, so
         * init must have run before any of them is called.
         */
        private LinearLayout layoutUserCenter, layoutUserCenter2, layoutLogined, layoutAllOrder, layoutWalletAccount, layoutBusiness;
        private TextView tvRelease, tvCollection, tvMessage, btnCountryStyle, btnShop, btnRecruit, btnSkills, btnCircle, btnExit, btnAttention, btnPwdSetting;
        private FrameLayout layoutWaitPay, layoutWaitUse, layoutWaitPraise, layoutRefund, layout_cancel;
        private Button btnLogin;
        private ImageView imgUserHeadPort;
        private TextView textUserMemberLevel, textUserIntegral, textTitle, textAccountMoney, textWaitPay, textWaitUse, textWaitPraise, textRefund;
        private TextView btnPhotos, btnSetting, btnShareToFriends, btnBlacklist;
        private RelativeLayout layoutUnLogin, btnWallet;
        private PullPushLayout mScrollView;
        /**
         * Last profile received by requestUserInfo; setUserData reads this field rather than
         * taking a parameter, so it must be assigned before that call.
         */
        private UserInfo userInfo;
        /**
         * Set when refresh starts a logged-in load and cleared only by outHxLogin; onHiddenChanged
         * re-runs refresh only while it is false, so after the first load, showing the fragment
         * again does not refetch until a logout has happened.
         */
        private boolean isLoading = false;
        private TextView text_user_invitation_code;
        /**
         * Bound to the same btn_test view that initListener wires to the server-switch dialog;
         * initLogView toggles its visibility.
         */
        private TextView serverSwitch;
        private LinearLayout layout_user_integral;
        private TextView btn_my_integral, btn_my_invite;
        /**
         * Despite the name this is an ImageView; init gives it a cropped header bitmap as
         * background and starts it at alpha 0, and the scroll listener fades it in.
         */
        private ImageView lin_title_layout;

        /**
         * Inflates with no parent; every later lookup goes through view_Parent rather than the
         * returned view.
         */
        @Override
        protected View initView(LayoutInflater inflater) {
                return inflater.inflate(R.layout.fragment_person_center, null);
        }

        /**
         * Order matters: init binds the views that initLogView, refresh and setHeadPoartMargins
         * use, and refresh runs before EventBus registration, so no event can arrive before the
         * first load has started.
         */
        @Override
        protected void initValues() {
                init();
                initLogView();
                refresh();
                EventBus.getDefault().register(this);
                setHeadPoartMargins();
                setStatusBar();
        }

        /**
         * Tints the status bar with yellow1 at alpha 80; onHiddenChanged calls it again each time
         * the fragment is shown, because the bar belongs to the whole activity.
         */
        private void setStatusBar() {
                StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.yellow1), 80);
        }

        /**
         * 设置头像距离左侧margin距离
         */
        private void setHeadPoartMargins() {

                // Waits for a layout pass, because tvRelease reports width 0 until it has been
                // measured; the listener removes itself inside the callback, so it runs only once.
                tvRelease.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                                int width = tvRelease.getWidth();
                                                //设置 imgUserHeadPort 的 margin
                                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgUserHeadPort.getLayoutParams();
                                                // The left margin is half of tvRelease's width minus
                                                // 34dp; for example, a 360px tvRelease at density
                                                // 2.0 gives 180 - 68 = 112px.
                                                int left = width / 2 - DisplayUtil.dip2px(getActivity(), 34f);
                                                layoutParams.setMargins(left, 0, 0, 0);
                                                // Removing the listener here stops later layout
                                                // passes from resetting the margin and replaying the
                                                // animation.
                                                tvRelease.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                // The avatar is made visible only after its margin
                                                // has been set, so it never shows in the wrong spot.
                                                imgUserHeadPort.setVisibility(View.VISIBLE);
                                                //动画缩放显示
                                                if (UserManager.getInstance().isLogin()) {
                                                        // Scales the avatar from 60% to full size over
                                                        // 400ms, and only for logged-in users; logged-out
                                                        // users see it appear without animation.
                                                        PropertyValuesHolder valuesHolder1 = PropertyValuesHolder.ofFloat("scaleX", 0.6f, 1f);
                                                        PropertyValuesHolder valuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", 0.6f, 1f);
                                                        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(imgUserHeadPort, valuesHolder1, valuesHolder2);
                                                        objectAnimator.setDuration(400);
                                                        objectAnimator.start();
                                                }
                                        }
                                });
        }

        /**
         * Delivered on the main thread because both branches touch views. USERCENTER_UPDATE only
         * refetches from the server, while type 15 runs the full refresh, which also rechecks
         * login state and repaints cached data first.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUserEvent(EventMessage eventMessage) {
                if (eventMessage.getType() == EventMessage.USERCENTER_UPDATE) {//重新获取用户信息。
                        requestUserInfo();
                }
                if (eventMessage.getType() == 15) {
                        refresh();
                }
        }

        /**
         * Gives immediate content from the local cache, then starts the network fetch; setUserData
         * later overwrites the same views with server data. When logged out, only the layout is
         * switched and no request is made.
         */
        private void refresh() {
                if (UserManager.getInstance().isLogin()) {
                        isLoading = true;
                        // Uses the class id stored in UserManager, so the member label and the
                        // role-specific sections are right before the server answers.
                        showLoginView(UserManager.getInstance().getUserClassId());
                        //显示本地缓存。
                        LoginUserInfo userInfo = UserManager.getInstance().getUserInfo();
                        updateUserInfo(userInfo.getUserImage(), userInfo.getNickName(), userInfo.getIntegral());
                        requestUserInfo();
                } else {
                        showUnloginView();
                }
        }

        /**
         * Binds every view field from view_Parent and prepares the title-bar background. It must
         * run before initListener, initLogView and refresh.
         */
        private void init() {
                btnLogin = (Button) view_Parent.findViewById(R.id.btn_login);
                textTitle = (TextView) view_Parent.findViewById(R.id.text_personal_title);
                imgUserHeadPort = (ImageView) view_Parent.findViewById(R.id.img_person_user_head);
                textUserMemberLevel = (TextView) view_Parent.findViewById(R.id.tv_user_vip_type);
                textUserIntegral = (TextView) view_Parent.findViewById(R.id.text_user_integral);
                mScrollView = (PullPushLayout) view_Parent.findViewById(R.id.scrollview);
                //未登录，登录页面
                layoutUnLogin = (RelativeLayout) view_Parent.findViewById(R.id.layout_user_unlogin);
                layoutLogined = (LinearLayout) view_Parent.findViewById(R.id.layout_user_logined);
                //发布、收藏、消息布局
                layoutAllOrder = (LinearLayout) view_Parent.findViewById(R.id.layout_mine_all_order);
                tvRelease = (TextView) view_Parent.findViewById(R.id.tv_personal_release);
                tvCollection = (TextView) view_Parent.findViewById(R.id.tv_personal_collect);
                tvMessage = (TextView) view_Parent.findViewById(R.id.tv_personal_message);
                //等待支付、等待使用、等待评价、申请退款布局
                layoutWaitPay = (FrameLayout) view_Parent.findViewById(R.id.layout_wait_pay);
                layoutWaitUse = (FrameLayout) view_Parent.findViewById(R.id.layout_wait_use);
                layoutWaitPraise = (FrameLayout) view_Parent.findViewById(R.id.layout_wait_praise);
                layout_cancel = (FrameLayout) view_Parent.findViewById(R.id.layout_cancel);
                layoutRefund = (FrameLayout) view_Parent.findViewById(R.id.layout_refund);

                //订单数量
                textWaitPay = (TextView) view_Parent.findViewById(R.id.text_wait_pay_nums);
                textWaitUse = (TextView) view_Parent.findViewById(R.id.text_wait_use_nums);
                textWaitPraise = (TextView) view_Parent.findViewById(R.id.text_wait_praise_nums);
                textRefund = (TextView) view_Parent.findViewById(R.id.text_wait_service_nums);
                layoutUserCenter = (LinearLayout) view_Parent.findViewById(R.id.layout_user_type_center);
                layoutUserCenter2 = (LinearLayout) view_Parent.findViewById(R.id.layout_user_type_center2);
                layoutBusiness = (LinearLayout) view_Parent.findViewById(R.id.layout_business_user_type);
                btnWallet = (RelativeLayout) view_Parent.findViewById(R.id.layout_wallet);
                textAccountMoney = (TextView) view_Parent.findViewById(R.id.text_personal_wallet_money);
                layoutWalletAccount = (LinearLayout) view_Parent.findViewById(R.id.layout_account);
                btnCountryStyle = (TextView) view_Parent.findViewById(R.id.btn_country_style);
                btnShop = (TextView) view_Parent.findViewById(R.id.btn_shop);
                btnRecruit = (TextView) view_Parent.findViewById(R.id.btn_recruit);
                btnSkills = (TextView) view_Parent.findViewById(R.id.btn_skills);
                btnCircle = (TextView) view_Parent.findViewById(R.id.btn_circleOfConcern);
                btnAttention = (TextView) view_Parent.findViewById(R.id.btn_attention);
                btnPhotos = (TextView) view_Parent.findViewById(R.id.btn_photos);
                btnBlacklist = (TextView) view_Parent.findViewById(R.id.btn_my_blacklist);
                btnShareToFriends = (TextView) view_Parent.findViewById(R.id.btn_share_friends);
                btnPwdSetting = (TextView) view_Parent.findViewById(R.id.btn_password_modify);
                btnSetting = (TextView) view_Parent.findViewById(R.id.btn_setting);
                btnExit = (TextView) view_Parent.findViewById(R.id.btn_exit_login);
                serverSwitch = (TextView) view_Parent.findViewById(R.id.btn_test);

                text_user_invitation_code = (TextView) view_Parent.findViewById(R.id.text_user_invitation_code);//用户邀请码
                layout_user_integral = (LinearLayout) view_Parent.findViewById(R.id.layout_user_integral);//用户积分布局
                btn_my_integral = (TextView) view_Parent.findViewById(R.id.btn_my_integral);//我的积分
                btn_my_invite = (TextView) view_Parent.findViewById(R.id.btn_my_invite);//我的邀请

                lin_title_layout = (ImageView) view_Parent.findViewById(R.id.lin_title_layout);//标题栏布局
                Drawable drawable = null;
                // The title-bar background is a 44dp-high slice cut from the top of the same
                // personal_top_bg image.
                drawable = new BitmapDrawable(getResources(), createHeightBitmap(DisplayUtil.dip2px(getActivity(), 44)));
                // setBackground exists only from API 16 (JELLY_BEAN); older devices fall back to
                // the deprecated setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        lin_title_layout.setBackground(drawable);
                } else {
                        lin_title_layout.setBackgroundDrawable(drawable);
                }
                // Starts fully transparent; the scroll listener in initListener raises alpha as
                // the content scrolls.
                lin_title_layout.setAlpha(0);
        }

        /**
         * Returns a full-width slice of the given pixel height, taken from the top of the decoded
         * resource. Bitmap.createBitmap throws IllegalArgumentException if height is larger than
         * the decoded bitmap's height, so the image must be at least that tall after density
         * scaling.
         */
        private Bitmap createHeightBitmap(int height) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.personal_top_bg);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), height);
                return bitmap;
        }

        /**
         * Most views share this fragment's onClick. Server switching, pull-to-refresh, scrolling
         * and sharing get their own listeners, and initLogView swaps btnSetting's listener at
         * runtime.
         */
        @Override
        protected void initListener() {
                btnLogin.setOnClickListener(this);

                layoutLogined.setOnClickListener(this);
                layoutAllOrder.setOnClickListener(this);
                tvRelease.setOnClickListener(this);
                tvCollection.setOnClickListener(this);
                tvMessage.setOnClickListener(this);
                btnExit.setOnClickListener(this);

                layoutWaitPay.setOnClickListener(this);
                layoutWaitUse.setOnClickListener(this);
                layoutWaitPraise.setOnClickListener(this);
                layoutRefund.setOnClickListener(this);

                btnWallet.setOnClickListener(this);
                btnAttention.setOnClickListener(this);
                btnCountryStyle.setOnClickListener(this);
                btnShop.setOnClickListener(this);
                btnRecruit.setOnClickListener(this);
                btnSkills.setOnClickListener(this);
                btnCircle.setOnClickListener(this);
                btnBlacklist.setOnClickListener(this);

                btnPhotos.setOnClickListener(this);
                btnPwdSetting.setOnClickListener(this);
                btnSetting.setOnClickListener(this);

                layout_cancel.setOnClickListener(this);
                btn_my_integral.setOnClickListener(this);
                btn_my_invite.setOnClickListener(this);

                //服务器切换
                view_Parent.findViewById(R.id.btn_test).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                final ArrayList<String> apiS = new ArrayList<>();
                                apiS.add("http://203.0.113.1:8088");
                                apiS.add("http://203.0.113.2:8188");
                                apiS.add("http://192.168.0.76:8088");
                                apiS.add("http://203.0.113.2:8088");   //外网
                                apiS.add("http://192.168.2.12:8088");   //内网
                                apiS.add("http://203.0.113.3:8088");
                                List<ListSelectItemModel> serverList = new ArrayList<>();
                                for (int i = 0; i < apiS.size(); i++) {
                                        ListSelectItemModel model = new ListSelectItemModel();
                                        // The id is left empty because the selection callback only
                                        // uses the value.
                                        model.setId("");
                                        model.setValue(apiS.get(i));
                                        serverList.add(model);
                                }

                                // The list dialog gets the title and the URL models; the callback
                                // below receives the chosen entry's value string.
                                CommonListDialogImpl serverImpl = new CommonListDialogImpl(mContext, "服务器切换", serverList);
                                serverImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                                        @Override
                                        public void valueSelect(View v, String id, String value) {
                                                TextView serverButton = (TextView) view_Parent.findViewById(R.id.btn_test);
                                                serverButton.setText(value);

                                                // Replaces the shared static base URL, which the
                                                // share link also reads, then opens WelcomeActivity
                                                // and finishes the activities tracked by AppManager
                                                // so the app starts over with the new value.
                                                Config.API_URL = value;
                                                startActivity(new Intent(getActivity(), WelcomeActivity.class));
                                                AppManager.getAppManager().finishAllActivity();
                                        }
                                });
                        }
                });

                // Pull-to-refresh refetches only when there is a network connection and the user
                // is logged in; a logged-out pull does nothing. The loading dialog opened here is
                // closed in requestUserInfo's callbacks.
                mScrollView.setListener(new PullPushLayout.onRefreshListener() {
                        @Override
                        public void onRefresh() {
                                if (Tools.CheckNetworkState(getActivity())) {
                                        if (UserManager.getInstance().isLogin()) {
                                                ProgressDialogUtil.createLoadingDialog(getActivity(), "加载中...");
                                                requestUserInfo();
                                        }
                                } else {
                                        ToastUtil.showShortToast(getActivity(), getString(R.string.app_no_network_hint));
                                }
                        }
                });
                mScrollView.setScrollListener(new PullPushLayout.onScrollListener() {
                       @Override
                        public void onScrollY(int scrollY) {
                                // Alpha grows linearly over the first 200dp of scroll and is
                                // capped at 1; at density 2.0, 200dp is 400px, so scrollY 100
                                // gives 0.25 and anything past 400 gives 1.
                                int height = DisplayUtil.dip2px(getActivity(), 200);
                                float percent = (float) scrollY / height;
                                if (percent > 1f) {
                                        percent = 1f;
                                }
                                lin_title_layout.setAlpha(percent);
                        }
                });

                //分享到第三方平台
                btnShareToFriends.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                                ShardModel shard = new ShardModel();
                                String title = getString(R.string.app_name);
                                shard.setTitle(title);
                                String shardContent = "";
                                shardContent = "吃喝玩乐、找工作、找房子、二手货、民间新闻尽在掌握，圈内圈外认识更多的朋友、上传坐标爆料资讯还有现金实物奖励!";
                                shard.setTextContent(shardContent);
                                shard.setTargetUrl(Config.API_URL + Config.path + "share/Download.jsp");
                                // The popup is constructed and not kept; it receives textTitle,
                                // the model, the constant 10 and the current user id as a string.
                                new ShardPopupWindowImp(mContext, textTitle, shard, 10, "" + UserManager.getInstance().getUserId());
                        }
                });
        }

        /**
         * Returning false tells the Handler.Callback caller that no message was handled here.
         */
        @Override
        public boolean handleMessage(Message msg) {
                return false;
        }

        /**
         * Called when show and hide toggle this fragment, not on first creation. It re-tints the
         * status bar and re-runs refresh only while isLoading is false, which means before any
         * load or after a logout.
         */
        @Override
        public void onHiddenChanged(boolean hidden) {
                super.onHiddenChanged(hidden);
                if (!hidden) {
                        setStatusBar();
                        if (!isLoading) {
                                refresh();
                        }
                        // Covers a logout that happened while isLoading stayed true and refresh
                        // was therefore skipped; the logged-out layout is still forced.
                        if (!UserManager.getInstance().isLogin()) {
                                showUnloginView();
                        }
                }
        }

        @Override
        public void onClick(View v) {
                // Settings is the only view that works while logged out; any other click by a
                // logged-out user falls to the else branch and opens login. Because of this gate,
                // the btn_login case runs only for a user who is already logged in.
                if (v.getId() == R.id.btn_setting || UserManager.getInstance().isLogin()) {
                        // One intent shared by the order cases; each sets intent_type_key from 0
                        // to 4 to choose which order list AllOrderListActivity opens.
                        Intent intent = new Intent(getActivity(), AllOrderListActivity.class);
                        switch (v.getId()) {
                                case R.id.btn_login://登录
                                        // Request code 606 is the one onActivityResult checks for
                                        // before reloading the logged-in view.
                                        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 606);
                                        break;
                                case R.id.layout_user_logined:
                                        Tools.changeActivity(getActivity(), UserEditActivity.class);
                                        break;
                                case R.id.layout_mine_all_order:// 全部订单
                                        intent.putExtra("intent_type_key", 0);
                                        startActivity(intent);
                                        break;
                                case R.id.layout_wait_pay:// 等待付款
                                        intent.putExtra("intent_type_key", 1);
                                        startActivity(intent);
                                        break;
                                case R.id.layout_wait_use:// 等待使用
                                        intent.putExtra("intent_type_key", 2);
                                        startActivity(intent);
                                        break;
                                case R.id.layout_wait_praise:// 等待评价
                                        intent.putExtra("intent_type_key", 3);
                                        startActivity(intent);
                                        break;
                                case R.id.layout_cancel:// 已取消订单
                                        intent.putExtra("intent_type_key", 4);
                                        startActivity(intent);
                                        break;
                                case R.id.layout_refund://申请退款列表
                                        startActivity(new Intent(getActivity(), OrderRefundActivity.class));
                                        break;
                                case R.id.btn_country_style://乡村特色列表
                                        startActivity(new Intent(getActivity(), CountryStyleActivity.class));
                                        break;
                                case R.id.btn_shop://商家入口
                                        startActivity(new Intent(getActivity(), MyShopActivity.class));
                                        break;
                                case R.id.layout_wallet://钱包
                                        // The wallet is opened only with a network connection;
                                        // otherwise the no-network hint is shown.
                                        if (Tools.CheckNetworkState(getActivity())) {
                                                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                                        } else {
                                                ToastUtil.showShortToast(getActivity(), getString(R.string.app_no_network_hint));
                                        }
                                        break;
                                case R.id.btn_recruit://招工列表
                                        startActivity(new Intent(getActivity(), MyRecruitActivity.class));
                                        break;
                                case R.id.btn_skills://师门入口
                                        startActivity(new Intent(getActivity(), MySkillsActivity.class));
                                        break;
                                case R.id.btn_photos://我的相册
                                        startActivity(new Intent(getActivity(), MyAlbumActivity.class));
                                        break;
                                case R.id.btn_circleOfConcern://朋友圈
                                        Intent intent1 = new Intent(getActivity(), MyFriendCircleActivity.class);
                                        // The user id is passed as a string extra under the key
                                        // userId.
                                        intent1.putExtra("userId", "" + UserManager.getInstance().getUserId());
                                        startActivity(intent1);
                                        break;
                                case R.id.btn_my_blacklist://我的黑名单
                                        startActivity(new Intent(getActivity(), MyBlackListActivity.class));
                                        break;
                                case R.id.btn_my_integral://我的积分
                                        startActivity(new Intent(getActivity(), MyIntegralActivity.class));
                                        break;
                                case R.id.btn_my_invite://我的邀请
                                        startActivity(new Intent(getActivity(), InviteCodeActivity.class));
                                        break;
                                case R.id.btn_attention: // 我的关注
                                        startActivity(new Intent(getActivity(), MyAttentionActivity.class));
                                        break;
                                case R.id.btn_password_modify: // 修改密码
                                        startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
                                        break;
                                case R.id.btn_setting://设置
                                        startActivity(new Intent(getActivity(), SettingActivity.class));
                                        break;
                                case R.id.btn_exit_login://退出登录
                                        outLogin();
                                        break;
                                case R.id.tv_personal_collect:
                                        // Collection, release and message add a second login
                                        // check: a non-empty current user name in DemoHelper.
                                        // Without it they open LoginActivity without a request
                                        // code, so onActivityResult does not reload afterwards.
                                        if (NotNull.isNotNull(DemoHelper.getInstance().getCurrentUsernName())) {
                                                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                                        } else {
                                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                        }
                                        break;
                                case R.id.tv_personal_release:
                                        if (NotNull.isNotNull(DemoHelper.getInstance().getCurrentUsernName())) {
                                                startActivity(new Intent(getActivity(), MyReleaseActivity.class));
                                        } else {
                                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                        }
                                        break;
                                case R.id.tv_personal_message:
                                        if (NotNull.isNotNull(DemoHelper.getInstance().getCurrentUsernName())) {
                                                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                                        } else {
                                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                        }
                                        break;
                                default:
                                        break;
                        }
                } else {
                        // Uses the same 606 code, so a successful login triggers the reload in
                        // onActivityResult.
                        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 606);
                }
        }

        /**
         * 显示未登录页面
         */
        private void showUnloginView() {
                // Guarded because this is also reached from network callbacks through outHxLogin,
                // which can arrive after the activity has finished; ContextCompat.getDrawable
                // below needs a live activity.
                if (getActivity() != null && !getActivity().isFinishing()) {
                        layoutLogined.setVisibility(View.GONE);
                        layoutUnLogin.setVisibility(View.VISIBLE);

                        layoutWalletAccount.setVisibility(View.GONE);
                        layoutUserCenter.setVisibility(View.GONE);
                        layoutUserCenter2.setVisibility(View.GONE);
                        layout_user_integral.setVisibility(View.GONE);

                        btnCountryStyle.setVisibility(View.GONE);
                        layoutBusiness.setVisibility(View.GONE);
                        btnExit.setVisibility(View.GONE);
                        textTitle.setText("个人中心");
                        // Resets the message icon to the plain version, undoing the red unread
                        // icon that setUserData may have set.
                        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_messages);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvMessage.setCompoundDrawables(null, drawable, null, null);//只画上面
                        // show_line1 is visible only in the logged-out layout; showLoginView hides
                        // it again.
                        view_Parent.findViewById(R.id.show_line1).setVisibility(View.VISIBLE);
                }
        }

        /**
         * 退出环信
         */
        private void outHxLogin() {
                // Local logout sequence. It switches to the logged-out layout first and starts the
                // DemoHelper logout asynchronously. Without waiting for that, it posts
                // LOGOUT_NOTIFICATION, clears UserManager, resets isLoading so the next show can
                // refresh, and saves 0 through savePayPassword.
                showUnloginView();
                DemoHelper.getInstance().logout(false, new EMCallBack() {
                        @Override
                        public void onSuccess() {//退出环信成功
                                // The current user name is cleared only on success; onError and
                                // onProgress leave it unchanged.
                                DemoHelper.getInstance().setCurrentUserName(null);
                        }

                        @Override
                        public void onError(int i, String s) {
                        }

                        @Override
                        public void onProgress(int i, String s) {
                        }
                });
                EventMessage eventMessage = new EventMessage();
                // Other EventBus subscribers learn about the logout through this event.
                eventMessage.setType(EventMessage.LOGOUT_NOTIFICATION);
                EventBus.getDefault().post(eventMessage);
                UserManager.getInstance().clearUserInfo();
                // Clearing the flag lets onHiddenChanged run refresh again the next time the
                // fragment is shown.
                isLoading = false;
                // The activity can be gone when this runs from a network callback, and the
                // preference write needs a context.
                if (getActivity() != null) {
                        SharedPrefUtils.savePayPassword(getActivity(), 0);
                }
        }

        /**
         * Tells the server to log out this user id and device token. Both callbacks close the
         * progress dialog and run outHxLogin, so a failed request still logs the user out locally.
         */
        private void outLogin() {
                ProgressDialogUtil.showProgressDialog(getActivity(), "正在退出...", false);
                Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).userLoginOut(UserManager.getInstance().getUserId() + "", XinchangApplication.getDeviceToken());
                call.enqueue(new MyCallBack<JsonResultBase>() {
                        @Override
                        public void onSuccessful(JsonResultBase result) {
                                ProgressDialogUtil.dismissProgressDialog();
                                outHxLogin();
                        }

                        @Override
                        public void onFailure(String info) {
                                ProgressDialogUtil.dismissProgressDialog();
                                outHxLogin();
                        }
                });
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Only RESULT_OK for request 606 reloads, and UserManager is checked again so the
                // reload starts only if a login was actually stored.
                if (requestCode == 606 && resultCode == Activity.RESULT_OK) {//登录页面。
                        if (UserManager.getInstance().isLogin()) {
                                ProgressDialogUtil.createLoadingDialog(getActivity(), "加载中...");
                                // The layout switches at once from the stored class id, before the
                                // profile request returns.
                                showLoginView(UserManager.getInstance().getUserClassId());
                                requestUserInfo();
                        }
                }
                // Other request codes and results are passed on to the superclass unchanged.
                super.onActivityResult(requestCode, resultCode, data);
        }

        /**
         * Fetches the profile for the current user id and device token. Code 200 with data updates
         * the DemoHelper profile nick and avatar, saves birthday and telephone, and repaints
         * through setUserData. Code 2 shows the server message, logs out locally and reopens login
         * with 606, and any other code only shows the message.
         */
        private void requestUserInfo() {
                Call<JsonResultBase<UserInfo>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getUserInfo(UserManager.getInstance().getUserId() + "", XinchangApplication.getDeviceToken());
                call.enqueue(new MyCallBack<JsonResultBase<UserInfo>>() {
                        @Override
                        public void onSuccessful(JsonResultBase<UserInfo> result) {
                                // When the fragment is no longer attached, the response is dropped
                                // entirely, including the dialog dismissal below.
                                if (getActivity() != null) {
                                        if (result.getCode() == 200) {
                                                userInfo = result.getData();
                                                // A 200 response without data changes nothing apart
                                                // from dismissing the dialog.
                                                if (userInfo != null) {
                                                        DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().setNick(userInfo.getNickName());
                                                        // The server returns a relative image path, so the
                                                        // image base URL is added to it, the same way
                                                        // updateUserInfo builds the avatar URL.
                                                        DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().setAvatar(Config.IMAGE_API_URL + userInfo.getUserImage());
                                                        SharedPrefUtils.setString(mContext, "birthday", userInfo.getBirthday());
                                                        SharedPrefUtils.setString(mContext, "telphone", userInfo.getTelphone());
                                                        setUserData();
                                                }
                                        } else if (result.getCode() == 2) {
                                                ToastUtil.showLong(getActivity(), result.getMessage());
                                                outHxLogin();
                                                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 606);
                                        } else {
                                                ToastUtil.showLong(getActivity(), result.getMessage());
                                        }
                                        // Dismissed after every code while attached, covering
                                        // dialogs opened by pull-to-refresh and by
                                        // onActivityResult.
                                        ProgressDialogUtil.dismissProgressDialog();
                                }
                        }

                        @Override
                        public void onFailure(String info) {
                                // Failures show the info text from MyCallBack as a long toast, but
                                // only while still attached.
                                if (getActivity() != null) {
                                        ProgressDialogUtil.dismissProgressDialog();
                                        ToastUtil.showLong(getActivity(), info);
                                }
                        }
                });
        }

        /**
         * Loads the avatar from the image base URL plus the relative path with Glide, as a
         * center-cropped bitmap, with nophoto shown while loading and on error. The nickname goes
         * into the title, and the points label shows the value with a 积分 prefix, or 积分：0 when
         * NotNull rejects it.
         */
        private void updateUserInfo(String userImage, String nickname, String integral) {
                //个人头像
                Glide.with(getActivity()).load(Config.IMAGE_API_URL + userImage)
                                .asBitmap().centerCrop()
                                .placeholder(R.mipmap.nophoto)
                                .error(R.mipmap.nophoto)
                                .into(new BitmapImageViewTarget(imgUserHeadPort) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                                RoundedBitmapDrawable circularBitmapDrawable =
                                                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                                                circularBitmapDrawable.setCircular(true);
                                                imgUserHeadPort.setImageDrawable(circularBitmapDrawable);
                                        }
                                });
                textTitle.setText(nickname);
                textUserIntegral.setText(NotNull.isNotNull(integral) ? "积分：" + integral : "积分：0");
        }

        /**
         * Switches to the logged-in layout and applies the role. Class 1 gets the normal label and
         * hides both role sections, class 3 shows the country-style entry, and class 2 shows the
         * business section. Any other value leaves the label and these two views as they were.
         */
        private void showLoginView(int classID) {
                layoutUnLogin.setVisibility(View.GONE);
                layoutLogined.setVisibility(View.VISIBLE);
                btnExit.setVisibility(View.VISIBLE);

                layoutUserCenter.setVisibility(View.VISIBLE);
                layoutUserCenter2.setVisibility(View.VISIBLE);
                textTitle.setVisibility(View.VISIBLE);
                layout_user_integral.setVisibility(View.VISIBLE);
                // The divider shown in the logged-out layout is hidden once logged in.
                view_Parent.findViewById(R.id.show_line1).setVisibility(View.GONE);

                //如果是普通用户
                if (classID == 1) {
                        textUserMemberLevel.setText("普通用户");
                        textUserMemberLevel.setBackgroundResource(R.mipmap.bg_member_normal);
                        btnCountryStyle.setVisibility(View.GONE);
                        layoutBusiness.setVisibility(View.GONE);
                } else if (classID == 3) {//乡村管理员
                        btnCountryStyle.setVisibility(View.VISIBLE);
                        layoutBusiness.setVisibility(View.GONE);
                        textUserMemberLevel.setText("乡村用户");
                        textUserMemberLevel.setBackgroundResource(R.mipmap.bg_member_country);
                } else if (classID == 2) { //商家管理员
                        layoutBusiness.setVisibility(View.VISIBLE);
                        btnCountryStyle.setVisibility(View.GONE);
                        textUserMemberLevel.setText("企业用户");
                        textUserMemberLevel.setBackgroundResource(R.mipmap.bg_member_business);
                }
        }

        /**
         * Repaints everything from the userInfo field, then mirrors share code, class id, nickname
         * and image into UserManager, so the cached paint in the next refresh matches the server.
         * Called only from requestUserInfo after the field is set.
         */
        public void setUserData() {
                showLoginView(userInfo.getUserClassId());
                if (userInfo != null) {
                        String accountBlanance = "";
                        // A balance that NotNull rejects is shown as ￥0.00; otherwise
                        // Tools.formatPriceStr formats the server value.
                        if (NotNull.isNotNull(userInfo.getUserMoney())) {
                                accountBlanance = Tools.formatPriceStr(userInfo.getUserMoney());
                        } else {
                                accountBlanance = "0.00";
                        }
                        textAccountMoney.setText("￥" + accountBlanance);//账户余额

                        // Integral is turned into a string here, while refresh passes the cached
                        // integral string straight through.
                        updateUserInfo(userInfo.getUserImage(), userInfo.getNickName(), userInfo.getIntegral() + "");

                        // The invitation code view is made visible only when a share code is
                        // present; this method never hides it.
                        if (NotNull.isNotNull(userInfo.getShareCode())) {
                                text_user_invitation_code.setVisibility(View.VISIBLE);
                                text_user_invitation_code.setText("推荐码：" + userInfo.getShareCode());//推荐码
                        }
                        //保存到本地
                        UserManager.getInstance().saveUserShareCode(userInfo.getShareCode());
                        UserManager.getInstance().updateUserClassId(userInfo.getUserClassId());
                        UserManager.getInstance().updateNickName(userInfo.getNickName());
                        UserManager.getInstance().updateUserImage(userInfo.getUserImage());
                        // Any unread count above zero switches the message entry to the red icon;
                        // setBounds is required because setCompoundDrawables does not size
                        // drawables itself.
                        if (userInfo.getUnreadMessageNum() > 0) {
                                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_messages_red);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvMessage.setCompoundDrawables(null, drawable, null, null);//只画上面
                        } else {
                                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_messages);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvMessage.setCompoundDrawables(null, drawable, null, null);//只画上面
                        }

                        // Each order badge becomes visible only when its count passes NotNull, and
                        // its text is the count turned into a string.
                        if (NotNull.isNotNull(userInfo.getNoPayNmu())) {
                                textWaitPay.setVisibility(View.VISIBLE);
                                textWaitPay.setText("" + userInfo.getNoPayNmu());//待支付数量
                        }
                        if (NotNull.isNotNull(userInfo.getNoUseNmu())) {
                                textWaitUse.setVisibility(View.VISIBLE);
                                textWaitUse.setText("" + userInfo.getNoUseNmu());//待使用数量
                        }
                        if (NotNull.isNotNull(userInfo.getNoCommentNmu())) {
                                textWaitPraise.setVisibility(View.VISIBLE);
                                textWaitPraise.setText("" + userInfo.getNoCommentNmu());//待评价数量
                        }
                        // Passes the class id on to DemoHelper as well as to UserManager above.
                        DemoHelper.getInstance().setCurrentUserType(userInfo.getUserClassId());
                        // Password change is offered only to accounts that have a login name;
                        // TextUtils.isEmpty treats null and "" alike.
                        if (TextUtils.isEmpty(userInfo.getLoginName())) {
                                btnPwdSetting.setVisibility(View.GONE);
                        } else {
                                btnPwdSetting.setVisibility(View.VISIBLE);
                        }

                }
        }

        /**
         * Tap counter for the hidden log-screen gesture; it is reset to 0 each time the 1200ms
         * window after a long press ends.
         */
        int count;

        /**
         * Hidden gesture on btnSetting: a long press swaps in a temporary click listener for
         * 1200ms. In that window the first three taps only raise count, and the fourth and every
         * later tap toggle serverSwitch and open LogShowActivity. When the window ends, this
         * fragment's onClick is restored and count is reset.
         */
        public void initLogView() {
                btnSetting.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                                btnSetting.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                                // Trace: count goes 0 to 1, 1 to 2, 2 to 3 on the
                                                // first three taps, so the fourth tap is the first
                                                // to reach this branch.
                                                if (count >= 3) {
                                                        if (serverSwitch.getVisibility() == View.GONE) {
                                                                serverSwitch.setVisibility(View.VISIBLE);
                                                        } else {
                                                                serverSwitch.setVisibility(View.GONE);
                                                        }
                                                        Intent t = new Intent(getActivity(), LogShowActivity.class);
                                                        startActivity(t);
                                                } else {
                                                        count++;
                                                }
                                        }
                                });
                                btnSetting.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                                // Restores the shared onClick, so settings again
                                                // opens SettingActivity, and resets count so the
                                                // next long press starts over from zero.
                                                btnSetting.setOnClickListener(PersonCenterFragment.this);
                                                count = 0;
                                        }
                                }, 1200);
                                // Returning false leaves the long press unconsumed, so lifting the
                                // finger also delivers a click, which goes to the newly set
                                // listener and counts as the first tap.
                                return false;
                        }
                });

        }

        /**
         * Unregisters the EventBus subscription made in initValues; it happens in onDestroy, not
         * onDestroyView, so events can still reach the fragment after its view is destroyed.
         */
        @Override
        public void onDestroy() {
                super.onDestroy();
                EventBus.getDefault().unregister(this);
        }

}
