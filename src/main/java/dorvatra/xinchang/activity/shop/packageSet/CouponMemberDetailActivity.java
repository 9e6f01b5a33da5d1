/*
 * Shows either a coupon or a membership card as a server page inside a WebView, choosing the page
 * and its query string from the intent extras written by the two static starters. initView
 * registers the activity on the event bus and exposes JSInterface to the page as "jsObject".
 * initValues picks the coupon or member branch and loads the page; later bus events reload it. The
 * page pushes share text and the card amount back through the bridge into the shard and vipAmounts
 * fields, which the share button and the member layout logic read. Bridge actions open buy, login
 * or shop screens, and a camera scan comes back through onActivityResult to a server check of the
 * card.
 */
package dorvatra.xinchang.activity.shop.packageSet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.mylhyl.acp.AcpListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.model.CouponReceiveModel;
import dorvatra.xinchang.activity.shop.detail.model.MemberListModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductOrderModel;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.shop.product.ShopBuyCouponsActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.activity.user.shop.event.MemBerConsumeListActivity;
import dorvatra.xinchang.activity.user.shop.event.RightGoodsActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.qrcode.MipcaActivityCapture;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PermissionUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 优惠券会员卡详情
 */

public class CouponMemberDetailActivity extends BaseActivity {
    /**
     * The generated ViewBinder fills these six fields by view id. They are null again after
     * unbind.
     */
    @Bind(R.id.ib_back)
    ImageButton ib_back;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.web_view)
    WebView commonWebView;
    @Bind(R.id.ib_code)
    ImageView ib_code;
    @Bind(R.id.tv_shard)
    TextView tv_shard;
    @Bind(R.id.btn_right_delete)
    Button btn_right_delete;
    //优惠券类型
    private String ticketType;
    /**
     * Coupon name from the start intent. buyCoupon forwards it to the buy screen under the key
     * "couponName".
     */
    private String ticketName;
    /**
     * Settings object of commonWebView. initView fetches it before initWebSettings uses it.
     */
    private WebSettings webSettings;
    /**
     * Holds only the coupon-receive request, so that onDestroy can cancel it. The QR check call in
     * checkQrCode is not kept here.
     */
    private Call<JsonResultBase<ProductOrderModel>> requestProduct;
    //分享内容
    private ShardModel shard;
    /**
     * Member card QR value from the intent. When it is non-empty, it selects the QR page URL, the
     * share id and the scan button, and checkQrCode needs it.
     */
    private String vCq;
    /**
     * Member card id from the intent. It is used for the id-based page URL and as the share id
     * when there is no QR value.
     */
    private String vIi;
    /**
     * Amount string set by the six-argument jsAppShareVal. It is read only when loadMemberDetail
     * runs, for example after a member-update event; there "0" shows share instead of scan.
     */
    private String vipAmounts;
    /**
     * Card model from the start intent. After a successful QR check it is needed to open
     * CouponsOnlineActivity; when it is null, nothing opens.
     */
    private MemberListModel memberListModel;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_coupon_momber_detail;
    }

    /**
     * Runs on the main thread while the activity is registered, which lasts from initView to
     * onDestroy. Type 4 rebuilds the coupon page from the extras. On a member screen this loads
     * nothing, because state defaults to 0 and matches neither branch. A member update reruns
     * loadMemberDetail with the latest vipAmounts, and type 42 reloads whatever page is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void secondHandEventBus(EventMessage event) {
        if (event.getType() == 4) {
            loadCouponDetail();
        } else if (event.getType() == EventMessage.MEMBER_UPDTAE_DATA) {
            loadMemberDetail();
        } else if (event.getType() == 42) {
            commonWebView.reload();
        }

    }

    /**
     * @param activity
     * @param ticketId   优惠券Id
     * @param ticketType 优惠券类型
     * @param ticketName 优惠券名
     * @param state      1.在线优惠券，2.抢券详情
     */
    public static void actionStartCoupon(Activity activity, String ticketId, String ticketType, String ticketName, int state, int couponState) {
        // Setting "type" to "coupon" sends initValues into the coupon branch. In loadCouponDetail,
        // state 1 loads the user's coupon page, state 2 loads the grab page, and any other value
        // loads nothing.
        Intent intent = new Intent(activity, CouponMemberDetailActivity.class);
        intent.putExtra("ticketId", ticketId);
        intent.putExtra("ticketType", ticketType);
        intent.putExtra("ticketName", ticketName);
        intent.putExtra("type", "coupon");
        intent.putExtra("state", state);
        intent.putExtra("couponState", couponState);
        activity.startActivity(intent);
    }

    /**
     * @param activity
     * @param vipCardQRCode (会员卡二维码)
     * @param vipCardId     (会员卡Id)
     */
    public static void actionStartMember(Activity activity, String vipCardQRCode, String vipCardId, MemberListModel memberListModel, boolean isDelete) {
        // The model is read back with getSerializableExtra and cast, so it travels as a
        // Serializable extra. Setting "type" to "member" selects the member branch.
        Intent intent = new Intent(activity, CouponMemberDetailActivity.class);
        intent.putExtra("vipCardQRCode", vipCardQRCode);
        intent.putExtra("vipCardId", vipCardId);
        intent.putExtra("type", "member");
        intent.putExtra("MemberListModel", memberListModel);
        intent.putExtra("isDelete", isDelete);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending coupon receive, so that its callback does not show a dialog or call
        // finish on a destroyed activity.
        if (requestProduct != null) { //如果存在就取消网络请求
            requestProduct.cancel();
        }
        // Pairs with register in initView. Without it, the bus would keep the destroyed activity
        // and still deliver events to it.
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void initView() {
        // Created before the page can call the bridge. The share button reads whatever the page
        // last wrote into it.
        shard = new ShardModel();
        EventBus.getDefault().register(this);
        commonWebView.setHorizontalScrollBarEnabled(false);
        commonWebView.setVerticalScrollBarEnabled(false);
        webSettings = commonWebView.getSettings();
        initWebSettings();
        JSInterface jsInterface = new JSInterface();
        // The page's script calls the bridge under the name "jsObject". Only the methods annotated
        // with @JavascriptInterface are callable from it.
        commonWebView.addJavascriptInterface(jsInterface, "jsObject");
    }

    private void loadCouponDetail() {
        // The extras are re-read on every call, so an event-driven reload uses the same ids.
        // ticketType and ticketName are stored for receive and buyCoupon.
        ticketType = getIntent().getStringExtra("ticketType");
        ticketName = getIntent().getStringExtra("ticketName");
        String ticketId = getIntent().getStringExtra("ticketId");
        int state = getIntent().getIntExtra("state", 0);
        // A missing couponState defaults to 1, which shows the share button on the state-1 page.
        int couponState = getIntent().getIntExtra("couponState", 1);
        if (state == 1) {
            // For example, ticket "7" and user 12 give .../couponDetailsUser.jsp?tUi=7&pUi=12.
            // Share is then visible only when couponState is 1.
            String couponDetailUrl = Config.API_URL + "/share/shop/couponDetailsUser.jsp?tUi=" + ticketId + "&pUi=" + UserManager.getInstance().getUserId();
            commonWebView.loadUrl(couponDetailUrl);
            if (couponState == 1) {
                tv_shard.setVisibility(View.VISIBLE);
            } else {
                tv_shard.setVisibility(View.GONE);
            }
        } else if (state == 2) {//抢券详情
            // A logged-out user is sent as pUi=-1. Share is always shown on the grab page.
            if (UserManager.getInstance().isLogin()) {
                commonWebView.loadUrl(Config.API_URL + "/share/shop/couponDetails.jsp?pTd=" + ticketId + "&pUi=" + UserManager.getInstance().getUserId());
            } else {
                commonWebView.loadUrl(Config.API_URL + "/share/shop/couponDetails.jsp?pTd=" + ticketId + "&pUi=" + -1);
            }
            tv_shard.setVisibility(View.VISIBLE);
        }
    }

    private void loadMemberDetail() {
        vCq = getIntent().getStringExtra("vipCardQRCode");
        vIi = getIntent().getStringExtra("vipCardId");
        boolean isDelete = getIntent().getBooleanExtra("isDelete", false);
        // Hides scan and delete here, but the block below can make ib_code visible again. For
        // example, with isDelete true, a non-empty vCq and vipAmounts still null, the else branch
        // sets ib_code to VISIBLE.
        if (isDelete) {
            ib_code.setVisibility(View.GONE);
            btn_right_delete.setVisibility(View.GONE);
        }
        // With a QR value, an amount of "0" reported by the page shows share instead of scan, and
        // any other amount shows scan. Without a QR value, only share is shown.
        if (NotNull.isNotNull(vCq)) {
            if (NotNull.isNotNull(vipAmounts) && "0".equals(vipAmounts)) {
                tv_shard.setVisibility(View.VISIBLE);
                ib_code.setVisibility(View.GONE);
            } else {
                ib_code.setVisibility(View.VISIBLE);
                tv_shard.setVisibility(View.GONE);
            }
        } else {
            tv_shard.setVisibility(View.VISIBLE);
            ib_code.setVisibility(View.GONE);
        }

        memberListModel = (MemberListModel) getIntent().getSerializableExtra("MemberListModel");
        // A QR value loads the page with flag=2. Otherwise the card id is sent with flag=1 and the
        // user id, using -1 when logged out.
        if (NotNull.isNotNull(vCq)) {
            //vCq  会员卡二维码
            commonWebView.loadUrl(Config.API_URL + "/share/shop/membershipCard.jsp?vCq=" + vCq + "&flag=2");
        } else {
            //vIi  会员卡Id
            if (UserManager.getInstance().isLogin()) {
                commonWebView.loadUrl(Config.API_URL + "/share/shop/membershipCard.jsp?vIi=" + vIi + "&flag=1&userId=" + UserManager.getInstance().getUserId());
            } else {
                commonWebView.loadUrl(Config.API_URL + "/share/shop/membershipCard.jsp?vIi=" + vIi + "&flag=1&userId=" + -1);
            }
        }
    }

    @Override
    protected void initValues() {
        // The type comes from whichever starter was used. A missing or unknown type loads no page
        // and leaves the title unchanged. Coupons hide ib_code because scanning applies only to
        // member cards.
        String type = getIntent().getStringExtra("type");
        if ("coupon".equals(type)) {
            loadCouponDetail();
            titleView.setText("优惠券详情");
            ib_code.setVisibility(View.GONE);
        } else if ("member".equals(type)) {
            loadMemberDetail();
            titleView.setText("会员卡详情");
        }
    }

    @Override
    protected void initListeners() {
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shares the current shard values, together with vCq or, when that is empty, vIi. With a
        // QR value it also reloads the QR card page. If the page never called jsAppShareVal, shard
        // still holds a freshly constructed model.
        tv_shard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NotNull.isNotNull(vCq)) {
                    new ShardPopupWindowImp(context, titleView, shard, 6, vCq);
                    commonWebView.loadUrl(Config.API_URL + "/share/shop/membershipCard.jsp?vCq=" + vCq + "&flag=2");
                } else {
                    new ShardPopupWindowImp(context, titleView, shard, 6, vIi);
                }
            }
        });
        ib_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the network before asking for camera permission, so an offline tap stops
                // at a toast and no permission prompt appears.
                if (!Tools.CheckNetworkState(context)) {
                    ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                    return;
                }
                PermissionUtils.getCameraPermission(context, new AcpListener() {//相机权限
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(CouponMemberDetailActivity.this, MipcaActivityCapture.class);
                        intent.putExtra("Type", 1);
                        // Request code 20 is the case matched in onActivityResult. "Type" 1 is
                        // passed to the scanner as given.
                        startActivityForResult(intent, 20);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showLong(CouponMemberDetailActivity.this, "用户禁止相机权限");
                    }
                });
            }
        });
        btn_right_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShortToast(CouponMemberDetailActivity.this, "暂无接口");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 20 is handled. A cancelled scan or null data is ignored without a
        // message, while a result with no "msg" shows an error toast.
        switch (requestCode) {
            case 20:
                if (RESULT_OK == resultCode) {
                    if (data != null) {
                        String msg = data.getStringExtra("msg");
                        if (msg != null) {
                            //扫码后检查二维码是否可以使用
                            checkQrCode(msg);
                        } else {
                            ToastUtil.showShortToast(this, "二维码信息错误");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Joins the scanned text, user id, device token and vCq with commas. For example, "M1", user
     * 12, token "t" and vCq "Q" give "M1,12,t,Q".
     */
    private String getQrCodeParams(String msg) {
        return msg + "," + UserManager.getInstance().getUserId() + "," + XinchangApplication.getDeviceToken() + "," + vCq;
    }

    private void checkQrCode(final String qrCode) {
        // Stops before the dialog and the request when the activity has no QR value, for example
        // when it was opened by card id only.
        if (vCq == null) {
            ToastUtil.showShortToast(this, "缺少参数");
            return;
        }
        // The loading dialog is not cancelable. Both callbacks dismiss it before doing anything
        // else.
        ProgressDialogUtil.createLoadingDialog(this, "正在验证中...", false);
        String params = getQrCodeParams(qrCode);
        Call<JsonResultBase> resultBaseCall = ServiceFactory.createServiceFrom(RequestApiService.class).checkMemBerCard(params);
        resultBaseCall.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(CouponMemberDetailActivity.this, info);
            }

            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                // Only code 200 counts as valid. It then opens CouponsOnlineActivity with the
                // scanned text and the card model. Any other code toasts the server message.
                switch (jsonResultBase.getCode()) {
                    case 200://验证成功
                        if (NotNull.isNotNull(memberListModel)) {
                            CouponsOnlineActivity.actionStartMember(CouponMemberDetailActivity.this, qrCode, memberListModel);
                        }
                        break;
                    default:
                        ToastUtil.showShortToast(CouponMemberDetailActivity.this, jsonResultBase.getMessage());
                }
            }
        });
    }

    //接受H5端传递过来的值
    class JSInterface {
        //分享内容(分享标题,分享内容,分享图片,分享链接)
        @JavascriptInterface
        public void jsAppShareVal(String shardTitle, String content, String shardPicUrl, String shardUrl, String shardType) {
            // Only stores share data from the page, so no UI-thread hop is needed. An empty
            // picture URL keeps the image URL set by an earlier call.
            shard.setTitle(shardTitle);
            shard.setTextContent(content);
            shard.setTargetUrl(shardUrl);
            if (NotNull.isNotNull(shardPicUrl)) {
                shard.setImageUrl(shardPicUrl);
            }
        }

        @JavascriptInterface
        public void jsAppShareVal(String shardTitle, String content, String shardPicUrl, String shardUrl, String vipAmount, String vipType) {
            // Same as the five-argument version, but it also records vipAmount. The new amount
            // affects button visibility only the next time loadMemberDetail runs.
            vipAmounts = vipAmount;
            shard.setTitle(shardTitle);
            shard.setTextContent(content);
            shard.setTargetUrl(shardUrl);
            if (NotNull.isNotNull(shardPicUrl)) {
                shard.setImageUrl(shardPicUrl);
            }
        }

        @JavascriptInterface
        public void buyCard(final String id, final String shopId, final String vipPrice, final String vipAmount, final String vipName, final String selfFlag) {
            // Bridge calls arrive on a WebView background thread, so the toasts and activity
            // starts are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checks run in order: login, then an empty selfFlag meaning the shop is
                    // unclaimed, then selfFlag equal to the user id meaning it is the user's own
                    // shop. For example, with user 12, selfFlag "12" is blocked, while "30" opens
                    // ShopBuyCouponsActivity with type "member".
                    if (UserManager.getInstance().isLogin()) {
                        if (!NotNull.isNotNull(selfFlag)) {
                            ToastUtil.showShortToast(context, "店铺未认领，不允许购买！");
                            return;
                        }
                        if (String.valueOf(UserManager.getInstance().getUserId()).equals(selfFlag)) {
                            ToastUtil.showShortToast(context, "您不能购买自己店铺的会员卡");
                            return;
                        }
                        Intent intent = new Intent(context, ShopBuyCouponsActivity.class);
                        intent.putExtra("cardId", id);
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("vipPrice", vipPrice);
                        intent.putExtra("vipAmount", vipAmount);
                        intent.putExtra("vipName", vipName);
                        intent.putExtra("type", "member");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
        }

        /**
         * 领取优惠券
         *
         * @param ticketId       券ID
         * @param shopId         店铺ID
         * @param ticketMoneyStr 优惠券金额
         */
        @JavascriptInterface
        public void receive(final String ticketId, final String shopId, final String ticketMoneyStr, final String selfFlag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A logged-out user goes to login. Otherwise the same unclaimed-shop and
                    // own-shop checks as buyCard apply, before any request is built.
                    if (UserManager.getInstance().isLogin()) {
                        if (!NotNull.isNotNull(selfFlag)) {
                            ToastUtil.showShortToast(context, "店铺未认领，不允许领取！");
                            return;
                        }
                        if (selfFlag.equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                            ToastUtil.showShortToast(context, "您不能领取自己店铺的优惠券");
                            return;
                        }
                        CouponReceiveModel couponReceiveModel = new CouponReceiveModel();
                        couponReceiveModel.setShopId(shopId);
                        couponReceiveModel.setAccountId(String.valueOf(UserManager.getInstance().getUserId()));
                        couponReceiveModel.setTicketId(ticketId);
                        // Receiving is free: price 0, count 1 and amount 0. ticketType comes from
                        // the coupon start intent and is null when the activity was opened as a
                        // member screen. The model is sent as JSON through receiveCouponData.
                        couponReceiveModel.setTicketPrice(0);
                        couponReceiveModel.setOrderTicketCount(1);
                        couponReceiveModel.setOrderAmount(0);
                        couponReceiveModel.setTicketType(ticketType);
                        Gson gson = new Gson();
                        String jsonObject = gson.toJson(couponReceiveModel);
                        receiveCouponData(jsonObject);
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
        }

        @JavascriptInterface
        public void buyCoupon(final String ticketId, final String shopId, final String ticketMoneyStr, final String selfFlag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (UserManager.getInstance().isLogin()) {

                        if (!NotNull.isNotNull(selfFlag)) {
                            ToastUtil.showShortToast(context, "店铺未认领，不允许购买！");
                            return;
                        }

                        // Uses the same checks as receive. The buy screen then gets ticketType and
                        // the stored ticketName from the start intent, with type "coupon".
                        if (selfFlag.equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                            ToastUtil.showShortToast(context, "您不能购买自己店铺的优惠券");
                            return;
                        }
                        Intent intent = new Intent(context, ShopBuyCouponsActivity.class);
                        intent.putExtra("ticketId", ticketId);
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("ticketMoneyStr", ticketMoneyStr);
                        intent.putExtra("ticketType", ticketType);
                        intent.putExtra("couponName", ticketName);
                        intent.putExtra("type", "coupon");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
        }

        /**
         * 店铺头像跳转
         *
         * @param shopId 店铺ID
         */
        @JavascriptInterface
        public void shopView(final String shopId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens the shop product screen for the given shopId without any login check.
                    Intent intent = new Intent(context, ShopProductDetailActivity.class);
                    intent.putExtra("shopId", shopId);
                    startActivity(intent);
                }
            });
        }

        /**
         * 支付优惠券
         *
         * @param ticketId       券ID
         * @param shopId         店铺ID
         * @param ticketMoneyStr 优惠券金额
         */
        @JavascriptInterface
        public void payTheBillFuc(final String ticketId, final String shopId, final String ticketMoneyStr) {
            // The login check runs on the bridge thread. Only the navigation in each branch is
            // posted to the UI thread.
            if (UserManager.getInstance().isLogin()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the online coupon screen with only the ticket id.
                        CouponsOnlineActivity.actionStartCoupon(CouponMemberDetailActivity.this, ticketId);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                });
            }
        }

        /**
         * 跳转到店铺详情
         *
         * @param id
         * @param shopId 店铺ID
         */
        @JavascriptInterface
        public void shopNameHref(String id, String shopId) {
            // Passes the shop id to ShopNewDetailsActivity under the key "pSd".
            Intent intent = new Intent(CouponMemberDetailActivity.this, ShopNewDetailsActivity.class);
            intent.putExtra("pSd", shopId);
            startActivity(intent);
        }

        /**
         * 跳转到类目商品
         *
         * @param id            类目ID
         * @param shopId        店铺ID
         * @param relevanceType
         */
        @JavascriptInterface
        public void categoryHref(String id, String shopId, String relevanceType) {
            // Forwards only the category id, with "type" fixed to "2".
            Intent intent = new Intent(CouponMemberDetailActivity.this, RightGoodsActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("type", "2");
            startActivity(intent);
        }

        /**
         * 会员卡消费记录
         */
        @JavascriptInterface
        public void orderDetails() {
            CouponMemberDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The consumption list is keyed by the QR value, so a card opened by id only
                    // does nothing here.
                    if (NotNull.isNotNull(vCq)) {
                        MemBerConsumeListActivity.onStartActivity(CouponMemberDetailActivity.this, vCq);
                    }
                }
            });
        }

    }

    /**
     * 设置WebSetting的参数
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 不保存表单数据
        webSettings.setSaveFormData(false);
        //默认字体utf-8
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置使页面支持缩放适应屏幕
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // 开启应用缓存
        webSettings.setAppCacheEnabled(true);
        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        // LOAD_NO_CACHE根本不使用缓存，只从网络获取数据。
        //LOAD_DEFAULT  根据cache-control决定是否从网络上取数据。
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 开启 database storage 功能
        webSettings.setDatabaseEnabled(true);
    }

    /**
     * 领取优惠券
     *
     * @param jsonObject 优惠券对象
     */
    private void receiveCouponData(String jsonObject) {
        // Stored in requestProduct so that onDestroy can cancel the request if the screen closes
        // first.
        requestProduct = ServiceFactory.createServiceFrom(RequestApiService.class).requestTicketOrder(jsonObject);
        requestProduct.enqueue(new MyCallBack<JsonResultBase<ProductOrderModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ProductOrderModel> jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // On code 200, shows a dialog whose button closes this screen. Any other code
                // toasts the server message.
                if (jsonResultBase.getCode() == 200) {
                    CustomAlertDialog.showDialog(context, "领取成功,可进入个人中心我的优惠券查看", "我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                // A transport or parse failure only shows the info text, and the screen stays
                // open.
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });
    }
}
