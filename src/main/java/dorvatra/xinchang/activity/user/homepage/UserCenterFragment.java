/*
 * Runs the personal center screen: a header with name, avatar, user-class tag and unread-message
 * icon, a tool grid, order shortcuts and account links, each tap leading to its screen or to
 * login. Setup paints the header from values cached in UserManager, then getData fetches the full
 * profile through UserCenterModel; a success persists it, rebuilds the tool list for the user's
 * class and repaints the header. Pull to refresh, reshowing the fragment, EventBus messages and
 * activity results all lead back into getData or showUnLoginLayout. A timeout not tolerated by
 * Config.isMultiLogin logs out locally and reopens login.
 */
package dorvatra.xinchang.activity.user.homepage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.EMCallBack;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.AllOrderListActivity;
import dorvatra.xinchang.activity.page4.ModifyPasswordActivity;
import dorvatra.xinchang.activity.page4.MyCollectionActivity;
import dorvatra.xinchang.activity.page4.MyMessageActivity;
import dorvatra.xinchang.activity.page4.MyReleaseActivity;
import dorvatra.xinchang.activity.page4.OrderRefundActivity;
import dorvatra.xinchang.activity.page4.SettingActivity;
import dorvatra.xinchang.activity.user.edit.UserEditActivity;
import dorvatra.xinchang.activity.user.homepage.model.IUserCenterModel;
import dorvatra.xinchang.activity.user.homepage.model.UserCenterModel;
import dorvatra.xinchang.activity.user.integral.MyIntegralActivity;
import dorvatra.xinchang.activity.user.invitecode.InviteCodeActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.customview.MyServiceView;
import dorvatra.xinchang.customview.StatusBarUtil;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.model.UserInfo;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.SharedPrefUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 我的个人中心
 */
public class UserCenterFragment extends BaseFragment {

    /**
     * Pull-to-refresh wrapper; the app bar listener in initValues enables it only while the bar is
     * fully expanded, and every path that starts a refresh must end by calling
     * setRefreshing(false).
     */
    @Bind(R.id.sr_refresh_layout)
    SwipeRefreshLayout sr_refresh_layout;
    @Bind(R.id.nested_scrollview)
    NestedScrollView nested_scrollview;

    /**
     * Customer-service entry; its click offers to dial mPhone and does nothing while mPhone fails
     * the NotNull check.
     */
    @Bind(R.id.tv_service_view)
    MyServiceView tv_service_view;

    /**
     * Tool grid backed by modelList through mUserAdapter; each cell's height is set in
     * onMeasureItem.
     */
    @Bind(R.id.grid_user_tool)
    GridViewMeasure grid_user_tool;

    //推荐分享
    @Bind(R.id.tv_user_share)
    TextView tvUserShare;
    @Bind(R.id.tv_user_recommed_code)
    TextView tvUserRecommedCode;
    @Bind(R.id.tv_user_psd)
    TextView tvUserPsd;
    @Bind(R.id.tv_user_setting)
    TextView tvUserSetting;

    //我的积分、发布、收藏、消息
    @Bind(R.id.tv_user_integral)
    TextView tv_user_integral;
    @Bind(R.id.tv_user_release)
    TextView tv_user_release;
    @Bind(R.id.tv_user_collect)
    TextView tv_user_collect;
    @Bind(R.id.tv_user_message)
    TextView tv_user_message;

    //用户信息
    @Bind(R.id.iv_user_userhead)
    ImageView iv_user_userhead;
    @Bind(R.id.tv_user_center_name)
    TextView tv_user_center_name;
    @Bind(R.id.iv_user_identifying)
    ImageView iv_user_identifying;
    @Bind(R.id.tv_user_identifying)
    TextView tv_user_identifying;
    @Bind(R.id.tv_toolbar_user_name)
    TextView tv_toolbar_user_name;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar)
    AppBarLayout appBarLayout;


    /**
     * The one list instance the adapter was built on; it is cleared and refilled in place rather
     * than replaced, so notifyDataSetChanged in setAdapter sees the new items and grid positions
     * index it directly.
     */
    private List<UserToolModel> modelList;
    private CommonAdapter<UserToolModel> mUserAdapter;
    /**
     * Maps a tool's display name to the icon resource drawn for it in the adapter, loaded once
     * from UserCenterModel.
     */
    private HashMap<String, Integer> mHasMap;

    /**
     * Supplies both the tool list and the network profile request; cancel in onDestroy stops its
     * pending work.
     */
    private UserCenterModel mUserCenterModel;

    /**
     * Service phone number, written only by setUserInfo from the profile's custom phone and read
     * when the service view is tapped.
     */
    private String mPhone;

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated without a parent, so layout attributes on the root that depend on a parent are
        // not applied at inflation time.
        return inflater.inflate(R.layout.fragment_user_center_layout, null);
    }

    @Override
    protected void initValues() {
        modelList = new ArrayList<>();
        mUserCenterModel = new UserCenterModel();
        mHasMap = mUserCenterModel.getToolIcon();

        modelList.clear();
        modelList.addAll(mUserCenterModel.getUserToolList(-1));
        setAdapter();
        // Registered here and unregistered in onDestroy, so onUserEvent receives messages for the
        // fragment's whole life, including while it is hidden.
        EventBus.getDefault().register(this);

        // A logged-in user sees the cached name, class and avatar at once, and getData then
        // overwrites them with server values.
        if (UserManager.getInstance().isLogin()) {
            onTempLoginLayout();
            getData();
        } else {
            showUnLoginLayout();
        }
        setStartusBar();
        sr_refresh_layout.setColorSchemeResources(R.color.app_theme_color,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // verticalOffset is 0 when the app bar is fully expanded and negative while it collapses,
        // for example -120 after scrolling part way; refresh is allowed only at 0 or above so the
        // pull gesture starts a reload only when the bar is fully open.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    sr_refresh_layout.setEnabled(true);
                } else {
                    sr_refresh_layout.setEnabled(false);
                }
            }
        });
    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    public void setStartusBar() {
        // Paints the status bar with the user-center background color; called at setup and again
        // each time the fragment is shown, so returning to this screen restores it.
        StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.fragment_user_center_bg_color), 0);
    }


    @Override
    protected void initListener() {
        // The network check comes before the login check, so an offline tap only shows a toast
        // even for a logged-out user; a logged-in tap passes the type of the modelList entry at
        // the tapped position to UserToolJump.
        grid_user_tool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Tools.CheckNetworkState(getActivity())) {
                    if (UserManager.getInstance().isLogin()) {
                        UserToolJump.onToolJump(getActivity(), modelList.get(position).getType());
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                } else {
                    ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.app_no_network_hint));
                }
            }
        });

        // getData's callbacks stop the spinner on success, timeout and failure; the two branches
        // that skip getData must stop it themselves or it would keep spinning.
        sr_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Tools.CheckNetworkState(getActivity())) {
                    if (UserManager.getInstance().isLogin()) {
                        getData();
                    } else {
                        sr_refresh_layout.setRefreshing(false);
                    }
                } else {
                    //如果网络不好
                    ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.app_no_network_hint));
                    sr_refresh_layout.setRefreshing(false);
                }
            }
        });

        tv_service_view.setClickListener(new MyServiceView.onItemClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; confirming opens the dialer with the number
                // prefilled through a tel: URI, which leaves placing the call to the user.
                if (NotNull.isNotNull(mPhone)) {
                    DialogFactory.showSystemDialog(getActivity(), "是否拨打电话:" + mPhone, new DialogFactory.onSystemDialogCallBack() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            dialog.dismiss();
                            Intent intents = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone));
                            intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intents);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }


    /**
     * Delivered on the main thread because both branches touch views. A USERCENTER_UPDATE only
     * refetches, while type 15 first repaints from cached values and then refetches; either falls
     * back to the logged-out layout when no user is logged in. The checks are independent ifs, so
     * other types pass through untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EventMessage eventMessage) {
        if (eventMessage.getType() == EventMessage.USERCENTER_UPDATE) {
            if (UserManager.getInstance().isLogin()) {
                getData();
            } else {
                showUnLoginLayout();
            }
        }

        if (eventMessage.getType() == 15) {
            if (UserManager.getInstance().isLogin()) {
                onTempLoginLayout();
                getData();
            } else {
                showUnLoginLayout();
            }
        }

    }


    /**
     * Resets every header element that setUserInfo fills: both name labels, the hidden tag icon, a
     * prompt in the identity label, the default avatar cropped to a circle and the plain message
     * icon without the unread marker.
     */
    private void showUnLoginLayout() {
        tv_user_center_name.setText("未登录");
        tv_toolbar_user_name.setText("未登录");
        iv_user_identifying.setVisibility(View.GONE);
        tv_user_identifying.setText("点击登录");
        Glide.with(getActivity()).load(R.mipmap.icon_user_center_unlogin)
                .transform(new GlideCircleTransform(mContext))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_user_center_unlogin)
                .into(iv_user_userhead);
        tv_user_integral.setText("我的积分");
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.tv_user_center_message);
        // setCompoundDrawables draws the drawable inside its own bounds, so they are set to its
        // minimum size first; without them the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
        tv_user_message.setCompoundDrawables(null, drawable, null, null);
    }


    /**
     * Fills the header from info and stores its custom phone for the service dialog; called with a
     * full server profile from getData and with a partial one from onTempLoginLayout.
     */
    private void setUserInfo(UserInfo info) {
        mPhone = info.getCustomPhone();
        tv_user_center_name.setText(info.getNickName());
        tv_toolbar_user_name.setText(info.getNickName());
        iv_user_identifying.setVisibility(View.VISIBLE);

        // Any unread count above zero, for example 3, picks the red message icon; 0 or less picks
        // the plain one.
        if (info.getUnreadMessageNum() > 0) {
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.tv_user_center_message_red);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
            tv_user_message.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.tv_user_center_message);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
            tv_user_message.setCompoundDrawables(null, drawable, null, null);
        }

        //用户类型 1 普通用户 2 企业用户 3 乡村用户
        switch (info.getUserClassId()) {
            case 1:
                tv_user_identifying.setText("普通用户");
                iv_user_identifying.setImageResource(R.mipmap.icon_user_tag1);
                break;
            case 2:
                tv_user_identifying.setText("企业用户");
                iv_user_identifying.setImageResource(R.mipmap.icon_user_tag);
                break;
            case 3:
                tv_user_identifying.setText("乡村用户");
                iv_user_identifying.setImageResource(R.mipmap.icon_user_tag2);
                break;
        }

        tv_user_integral.setText("我的积分");
        // The avatar URL is Config.IMAGE_API_URL with the stored relative path appended; the
        // placeholder shows while it loads, and the result is cropped to a circle and cached on
        // disk.
        Glide.with(getActivity()).load(Config.IMAGE_API_URL + info.getUserImage())
                .transform(new GlideCircleTransform(mContext))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_userinfo_touxiang)
                .into(iv_user_userhead);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (UserManager.getInstance().isLogin()) {
                getData();
            } else {
                showUnLoginLayout();
            }
            setStartusBar();
            // The scroll is posted with a 20 ms delay so it runs on the UI thread later rather
            // than inside this callback; scrollTo jumps to the top at once and smoothScrollTo
            // targets the same point.
            nested_scrollview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nested_scrollview.scrollTo(0, 0);
                    nested_scrollview.smoothScrollTo(0, 0);
                }
            }, 20);
        }
    }


    /**
     * All ids listed here reach this method through the listeners set in the binder. Most targets
     * first pass isLogin, which opens login when needed; the order shortcuts use
     * startOrderListActivity, and settings and sharing open without any login check.
     */
    @Override
    @OnClick({R.id.tv_user_center_name, R.id.layout_user_my_integral, R.id.layout_user_my_release, R.id.layout_user_my_collect,
            R.id.layout_user_my_message, R.id.tv_user_order_user, R.id.tv_user_order_cancel, R.id.tv_user_order_wait_pay,
            R.id.tv_user_order_evaluate, R.id.tv_user_order_refund, R.id.tv_user_identifying, R.id.tv_user_share, R.id.tv_user_recommed_code,
            R.id.tv_user_psd, R.id.tv_user_setting, R.id.layout_user_all_order, R.id.iv_user_userhead})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_user_center_name:
            case R.id.tv_user_identifying:
                // The name and identity label act only while logged out; they start login with
                // request code 606 so onActivityResult can repaint and refetch on success.
                if (!UserManager.getInstance().isLogin()) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 606);
                }
                break;
            //个人资料修改
            case R.id.iv_user_userhead:
                if (isLogin()) {
                    // Request code 90 is matched in onActivityResult, where a RESULT_OK from the
                    // editor switches the header to the logged-out layout.
                    startActivityForResult(new Intent(getActivity(), UserEditActivity.class), 90);
                }
                break;
            //我的积分
            case R.id.layout_user_my_integral:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), MyIntegralActivity.class));
                }
                break;
            //我的发布
            case R.id.layout_user_my_release:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), MyReleaseActivity.class));
                }
                break;
            //我的收藏
            case R.id.layout_user_my_collect:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                }
                break;
            //我的消息
            case R.id.layout_user_my_message:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), MyMessageActivity.class));
                }
                break;
            //全部订单
            case R.id.layout_user_all_order:
                // The order list receives its tab as an int extra: 0 for all orders, then 1 to 4
                // for the four status buttons in the order of these cases.
                startOrderListActivity(0);
                break;
            //待支付
            case R.id.tv_user_order_wait_pay:
                startOrderListActivity(1);
                break;
            //待使用
            case R.id.tv_user_order_user:
                startOrderListActivity(2);
                break;
            //待评论
            case R.id.tv_user_order_evaluate:
                startOrderListActivity(3);
                break;
            //订单取消
            case R.id.tv_user_order_cancel:
                startOrderListActivity(4);
                break;
            //退款
            case R.id.tv_user_order_refund:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), OrderRefundActivity.class));
                }
                break;
            //分享推荐
            case R.id.tv_user_share:
                // Sharing is open to logged-out users too; the popup then receives whatever user
                // id UserManager holds.
                showSharePopWindow();
                break;
            //我的邀请码
            case R.id.tv_user_recommed_code:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), InviteCodeActivity.class));
                }
                break;
            //修改密码
            case R.id.tv_user_psd:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
                }

                break;
            //系统设置;
            case R.id.tv_user_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }


    }

    /**
     * Builds a partial UserInfo from values cached in UserManager (class id, nickname, avatar
     * path) so the header shows something before getData answers; fields it does not set, such as
     * the phone and unread count, keep a fresh UserInfo's defaults and reach setUserInfo as such.
     */
    private void onTempLoginLayout() {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserClassId(UserManager.getInstance().getUserClassId());
        userInfo.setNickName(UserManager.getInstance().getUserNiceName());
        userInfo.setUserImage(UserManager.getInstance().getUserInfo().getUserImage());
        setUserInfo(userInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 90:
                    showUnLoginLayout();
                    break;
                case 606:
                    if (UserManager.getInstance().isLogin()) {
                        onTempLoginLayout();
                        getData();
                    }
                    break;
            }
        }
    }


    /**
     * 分享
     */
    private void showSharePopWindow() {
        ShardModel shard = new ShardModel();
        String title = getString(R.string.app_name);
        shard.setTitle(title);
        shard.setTextContent("吃喝玩乐、找工作、找房子、二手货、民间新闻尽在掌握，圈内圈外认识更多的朋友、上传坐标爆料资讯还有现金实物奖励!");
        shard.setTargetUrl(Config.API_URL + Config.path + "share/Download.jsp");
        // The popup is anchored on the share label; creating it is the whole call and the instance
        // is not kept. The user id becomes a string by appending an empty string.
        new ShardPopupWindowImp(mContext, tvUserShare, shard, 10, UserManager.getInstance().getUserId() + "");
    }


    /**
     * 进入订单列表
     *
     * @param type
     */
    private void startOrderListActivity(int type) {
        // Same gate as isLogin, written out here: a logged-out tap opens login instead of the
        // order list, and the requested type is not carried over.
        if (UserManager.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), AllOrderListActivity.class);
            intent.putExtra("intent_type_key", type);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }


    // ----------------------------------------- private function method --------------------------------------------


    /**
     * 判断是否登录
     *
     * @return
     */
    private boolean isLogin() {
        // Besides answering, opens the login screen on false, so callers only need to skip their
        // own navigation.
        if (UserManager.getInstance().isLogin()) {
            return true;
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        }
    }


    /**
     * Persists the server profile so the next onTempLoginLayout shows current values: share code,
     * class id, nickname and avatar path go to UserManager, nickname and full avatar URL go to the
     * chat profile held by DemoHelper, and birthday and phone go to shared preferences under the
     * keys birthday and telphone.
     */
    private void updateUserInfo(UserInfo userInfo) {
        //保存分享码
        UserManager.getInstance().saveUserShareCode(userInfo.getShareCode());
        //用户类型 1 普通用户 2 企业用户 3 乡村用户
        UserManager.getInstance().updateUserClassId(userInfo.getUserClassId());
        UserManager.getInstance().updateNickName(userInfo.getNickName());
        UserManager.getInstance().updateUserImage(userInfo.getUserImage());
        //修改环信
        DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().setNick(userInfo.getNickName());
        DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().setAvatar(Config.IMAGE_API_URL + userInfo.getUserImage());
        //修改生日和电话
        SharedPrefUtils.setString(mContext, "birthday", userInfo.getBirthday());
        SharedPrefUtils.setString(mContext, "telphone", userInfo.getTelphone());
    }


    //------------------------------------------- 数据获取 -------------------------------------------------





    /**
     * 获取用户个人信息
     */
    private void getData() {
        // Asynchronous: each callback checks getActivity() so nothing touches views once the
        // fragment has left its activity. onStart does nothing, so the refresh spinner only stops
        // in one of the three result callbacks.
        mUserCenterModel.getUserCenterDetail(new IUserCenterModel.onUserCenterDetailCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserInfo info) {
                if (getActivity() != null) {
                    sr_refresh_layout.setRefreshing(false);
                    ProgressDialogUtil.dismissProgressDialog();
                    // Persists first, then rebuilds the tool list for the returned class id, then
                    // repaints; setUserInfo also takes the phone that the service view dials.
                    updateUserInfo(info);
                    modelList.clear();
                    modelList.addAll(mUserCenterModel.getUserToolList(info.getUserClassId()));
                    setAdapter();
                    setUserInfo(info);
                }
            }

            @Override
            public void onTimeout(String hint) {
                if (getActivity() != null) {
                    sr_refresh_layout.setRefreshing(false);
                    ProgressDialogUtil.dismissProgressDialog();
                    // With Config.isMultiLogin false a timeout is treated as the end of the
                    // session: the hint is shown, login opens with 606, and outHxLogin clears the
                    // local session. With it true, only the spinner and progress dialog are
                    // closed.
                    if (!Config.isMultiLogin) {
                        ToastUtil.showLong(getActivity(), hint);
                        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 606);
                        outHxLogin();
                    }
                }
            }

            @Override
            public void onFail(String info) {
                if (getActivity() != null) {
                    sr_refresh_layout.setRefreshing(false);
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(getActivity(), info);
                }
            }
        });
    }

    /**
     * 退出环信
     */
    private void outHxLogin() {
        // Local logout in four steps: reset the header, ask DemoHelper to log out of chat and
        // clear its current user name once that succeeds, broadcast LOGOUT_NOTIFICATION, then
        // clear UserManager. When this runs on the main thread, EventBus calls MAIN-mode
        // subscribers during post, before clearUserInfo.
        showUnLoginLayout();
        DemoHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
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
        eventMessage.setType(EventMessage.LOGOUT_NOTIFICATION);
        EventBus.getDefault().post(eventMessage);
        UserManager.getInstance().clearUserInfo();
        if (getActivity() != null) {
            // The stored pay-password value is reset to 0 only while an activity is available to
            // provide the context.
            SharedPrefUtils.savePayPassword(getActivity(), 0);
        }
    }


    /**
     * Creates and attaches the adapter on the first call, from initValues; later calls only notify
     * it, relying on modelList having been changed in place.
     */
    private void setAdapter() {
        if (mUserAdapter == null) {
            mUserAdapter = new CommonAdapter<UserToolModel>(getActivity(), modelList, R.layout.activity_user_tool_item) {
                @Override
                public void convert(ViewHolder helper, UserToolModel item) {
                    onMeasureItem(helper.getConvertView());
                    helper.setText(R.id.tv_user_tool_name, item.getName());
                    if (item.getName() != null && !item.getName().equals("")) {
                        // Non-empty names are looked up in mHasMap and unboxed, so every such tool
                        // name must be a key there; an empty or null name passes resource 0
                        // instead.
                        helper.setImageResource(R.id.img_user_tool_icon, mHasMap.get(item.getName()));
                    } else {
                        helper.setImageResource(R.id.img_user_tool_icon, 0);
                    }
                }
            };
            grid_user_tool.setAdapter(mUserAdapter);
        } else {
            mUserAdapter.notifyDataSetChanged();
        }
    }

    private void onMeasureItem(View v) {
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) v.getLayoutParams();
        // Each cell is a quarter of the screen width minus 3 dp; on a 1080 px wide screen where 3
        // dp is 9 px that is (1080 - 9) / 4 = 267 px with integer division. The cast holds because
        // the convert view is laid out inside the grid.
        layoutParams.height = (DisplayUtil.getScreenWidthPx(getActivity()) - DisplayUtil.dip2px(getActivity(), 3)) / 4;
        v.setLayoutParams(layoutParams);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserCenterModel.cancel();
        EventBus.getDefault().unregister(this);
    }
}
