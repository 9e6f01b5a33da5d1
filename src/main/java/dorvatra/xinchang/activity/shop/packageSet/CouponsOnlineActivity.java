/*
 * Lets a user pay a shop with either a coupon or a member card, recomputing the discount as
 * amounts are typed. A static starter sets the mode through the ActionType extra; initView reads
 * the extras, and initValues either fetches the coupon from the server or fills the screen from
 * the card model. Text watchers call getAmount and then getPaymentCoupon or getPayVipCart, which
 * keep totalAmount, amount, reduceMoney and paymentAmount in fen and refresh the labels. The pay
 * button submits those values as a coupon order or as a signed, encrypted card transfer. Results
 * come back through popups and an EventBus subscription.
 */
package dorvatra.xinchang.activity.shop.packageSet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ta.utdid2.android.utils.StringUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.math.BigDecimal;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.CertificateCodeAuthActivity;
import dorvatra.xinchang.activity.shop.detail.model.MemberListModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductOrderModel;
import dorvatra.xinchang.activity.shop.detail.model.TicketQueryVo;
import dorvatra.xinchang.activity.shop.detail.view.OnlinePayPopupWindow;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.CircleImageView;
import dorvatra.xinchang.customview.PayPopUpWindow;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.customview.psdkeyboard.OnPasswordInputFinish;
import dorvatra.xinchang.customview.psdkeyboard.PopEnterPassword;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.pay.PayTool;
import dorvatra.xinchang.pay.RSA;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.MD5Util;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.SharedPrefUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

import static dorvatra.xinchang.utils.NotNull.isNotNull;

/**
 * 优惠券使用
 */
public class CouponsOnlineActivity extends BaseActivity {
    /**
     * These fields are assigned by CouponsOnlineActivity$$ViewBinder.bind and cleared by its
     * unbind, so they must stay non-private for that binder to write them.
     */
    @Bind(R.id.title_online)
    TitleView titleOnline;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout stateLayout;
    @Bind(R.id.img_shop_pic_online)
    CircleImageView imgShopPicOnline;
    @Bind(R.id.tv_shop_name_online)
    TextView tvShopNameOnline;
    /**
     * The text is read as yuan and converted to whole fen by getAmount. Its watcher keeps at most
     * two decimal places.
     */
    @Bind(R.id.et_shop_money_amount_online)
    EditText etShopMoneyAmountOnline; // 结算金额
    /**
     * initView starts it at 1, and the watchers rewrite 0 to 1. Its text is also sent as
     * goodsCount for discount coupons.
     */
    @Bind(R.id.et_shop_buy_num_online)
    EditText etShopBuyNumOnline; // 购买数量
    @Bind(R.id.coupon_discount)
    LinearLayout couponDiscount; // 折扣券
    @Bind(R.id.et_shop_no_discount_online)
    EditText etShopNoDiscountOnline; // 不参与折扣金额
    @Bind(R.id.coupon_no_discount)
    LinearLayout couponNoDiscount; // 不参与折扣
    /**
     * Shows the ticket type icon chosen by setCouponImageState; member mode uses type 4.
     */
    @Bind(R.id.coupon_state)
    ImageView couponState;
    @Bind(R.id.tv_shop_discount_type_online)
    TextView tvShopDiscountTypeOnline; // 优惠券类型:
    @Bind(R.id.tv_shop_discount_price_online)
    TextView tvShopDiscountPriceOnline; //优惠金额
    @Bind(R.id.text_on_line_discount)
    TextView textOnLineDiscount;
    @Bind(R.id.btn_shop_pay_sure)
    Button btnShopPaySure; // 支付金额
    @Bind(R.id.user_coupon_state)
    TextView userCouponState;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;

    /**
     * Result popup of a member-card payment; onKeyDown dismisses it while it is showing.
     */
    private OnlinePayPopupWindow popup = null;
    /**
     * Created on the first successful coupon order and reused for later ones; it also receives the
     * payment result event.
     */
    private PayPopUpWindow mPayPopUpWindow;

    Call<JsonResultBase<ProductOrderModel>> callTicketUseOrder;
    Call<JsonResultBase<TicketQueryVo>> callUserTicket;
    Call<JsonResultBase> callVipCart;

    /**
     * Either "coupon" or "member", taken from the ActionType extra. It decides which calculation
     * the amount watcher runs and which request the pay button sends.
     */
    String type; // coupon/member
    String ticketId;
    /**
     * Coupon details stored by requestCouponDetail. This stays null until that request succeeds,
     * but the coupon calculation and the pay button read it.
     */
    TicketQueryVo mTicketQueryVo;
    private MemberListModel model;
    /**
     * Shop code from the ShopQRCode extra; it is set only in member mode and is sent as shopQrcode
     * in the card transfer.
     */
    private String shopQRCode;

    /**
     * Rate applied to the discountable amount, kept as a decimal string, where 1 means no saving.
     * The coupon path resets it to 1 on every calculation, while the member path keeps the last
     * permission value.
     */
    String discount = "1";  // 折扣率(折扣券首个使用规则)
    double discountAmount = 0; // 不参与折扣的金额
    /**
     * These amounts are held as doubles but always carry whole fen, because getAmount rounds the
     * typed yuan and discount() returns an int.
     */
    double totalAmount = 0; // 结算金额(购买总金额),单位是分
    double paymentAmount = 0; // 支付金额,单位是分
    double amount = 0; //计算折扣后购买商品金额
    /**
     * Tier label shown in textOnLineDiscount. It carries over between calculations and is cleared
     * only under the conditions in getPaymentCoupon.
     */
    String couponDiscountType; // 优惠信息提示
    /**
     * Saving in fen. getAmount resets it before every calculation, and both payment popups are
     * given its current value.
     */
    double reduceMoney = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_coupons_online;
    }

    /**
     * Starts the screen in coupon mode. The ticket id is later used together with the current user
     * id to load the coupon.
     */
    public static void actionStartCoupon(Activity activity, String ticketId) {
        Intent intent = new Intent(activity, CouponsOnlineActivity.class);
        intent.putExtra("ticketId", ticketId);
        intent.putExtra("ActionType", "coupon");
        activity.startActivity(intent);
    }

    /**
     * Starts the screen in member mode, passing the card model as a Serializable extra and the
     * shop code needed for the transfer request.
     */
    public static void actionStartMember(Activity activity, String shopQRCode, MemberListModel memberListModel) {
        Intent intent = new Intent(activity, CouponsOnlineActivity.class);
        intent.putExtra("ShopQRCode", shopQRCode);
        intent.putExtra("MemberListModel", memberListModel);
        intent.putExtra("ActionType", "member");
        activity.startActivity(intent);
    }

    /**
     * Registers with EventBus before any payment can start, so payment results are not missed.
     * Extras that the chosen starter did not set come back null; for example, ticketId is null in
     * member mode.
     */
    @Override
    protected void initView() {
        etShopBuyNumOnline.setText("1");
        EventBus.getDefault().register(this);
        type = getIntent().getStringExtra("ActionType");
        ticketId = getIntent().getStringExtra("ticketId");
        model = (MemberListModel) getIntent().getSerializableExtra("MemberListModel");
        shopQRCode = getIntent().getStringExtra("ShopQRCode");
    }

    @Override
    protected void initValues() {
        // Without a network, only the no-network layout is shown and no request is made. In coupon
        // mode the content is revealed by the request's success callback. In member mode
        // everything comes from the model, so the layout completes at once.
        if (Tools.CheckNetworkState(context)) {
            if ("coupon".equals(type)) {
                requestCouponDetail(ticketId);
                userCouponState.setText("使用优惠券");
            } else if ("member".equals(type)) {
                // Member mode has no discount tiers and no non-discounted amount, so both sections
                // are hidden and the card icon is shown.
                setCouponImageState(couponState, 4);
                couponDiscount.setVisibility(View.GONE);
                couponNoDiscount.setVisibility(View.GONE);
                userCouponState.setText("使用会员卡");
                couponState.setVisibility(View.VISIBLE);
                String patronize_score = getResources().getString(R.string.tv_shop_name_online);
                if (isNotNull(model.getShopName())) {
                    tvShopNameOnline.setText(String.format(patronize_score, model.getShopName()));
                }
                // The shop image is cropped and drawn as a circle. The nophoto image is shown
                // while it loads and also when loading fails.
                Glide.with(context).load(Config.IMAGE_API_URL + model.getThumbImg()).asBitmap().placeholder(R.mipmap.nophoto_shop_list)
                        .error(R.mipmap.nophoto_shop_list).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(new BitmapImageViewTarget(imgShopPicOnline) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imgShopPicOnline.setImageDrawable(circularBitmapDrawable);
                    }
                });
                // In member mode the type label shows the card name instead of a coupon type.
                tvShopDiscountTypeOnline.setText(model.getVipName());
                stateLayout.onComplete();
            }
        } else {
            stateLayout.showNoNetWorkLayout();
        }
    }

    @Override
    protected void initListeners() {
        etShopMoneyAmountOnline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two digits after the point: typing 12.345 rewrites the text to
                // 12.34 and moves the cursor to the end. Each setText here fires this watcher
                // again, and afterTextChanged then recalculates with the corrected text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        etShopMoneyAmountOnline.setText(s);
                        etShopMoneyAmountOnline.setSelection(s.length());
                    }
                }
                // A lone point becomes "1." with the cursor placed after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "1" + s;
                    etShopMoneyAmountOnline.setText(s);
                    etShopMoneyAmountOnline.setSelection(2);
                }
                // Any text that begins with 0 is cleared, so this field never keeps a leading
                // zero.
                if (s.toString().startsWith("0")) {
                    etShopMoneyAmountOnline.setText(null);
                }
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etShopMoneyAmountOnline.setText(s.subSequence(0, 1));
                        etShopMoneyAmountOnline.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recalculates after every change. In coupon mode the quantity field supplies
                // goodsCount: an empty field counts as 1, and 0 is rewritten to 1, which also
                // fires the quantity watcher. In member mode the card rate is used instead. An
                // emptied amount still triggers a recalculation, so the labels fall back to zero.
                if (isNotNull(editable.toString().trim())) {
                    if ("coupon".equals(type)) {
                        if (isNotNull(etShopBuyNumOnline.getText().toString().trim())) {
                            if (Integer.parseInt(etShopBuyNumOnline.getText().toString().trim()) != 0) {
                                getPaymentCoupon(mTicketQueryVo, Integer.parseInt(etShopBuyNumOnline.getText().toString().trim()));
                            } else {
                                etShopBuyNumOnline.setText("1");
                                getPaymentCoupon(mTicketQueryVo, 1);
                            }
                        } else {
                            getPaymentCoupon(mTicketQueryVo, 1);
                        }
                    } else {
                        getPayVipCart(model);
                    }
                } else if ("coupon".equals(type)) {
                    getPaymentCoupon(mTicketQueryVo, 1);
                } else {
                    getPayVipCart(model);
                }
            }
        });
        // Any change of quantity recomputes the coupon price. 0 is replaced by 1 and an empty
        // field counts as 1, so goodsCount passed on is at least 1.
        etShopBuyNumOnline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isNotNull(editable.toString().trim())) {
                    if (Integer.parseInt(editable.toString().trim()) != 0) {
                        getPaymentCoupon(mTicketQueryVo, Integer.parseInt(editable.toString().trim()));
                    } else {
                        etShopBuyNumOnline.setText("1");
                        getPaymentCoupon(mTicketQueryVo, 1);
                    }
                } else {
                    getPaymentCoupon(mTicketQueryVo, 1);
                }
            }
        });
        etShopNoDiscountOnline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same two-decimal limit as the amount field; for example, 3.456
                // becomes 3.45.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        etShopNoDiscountOnline.setText(s);
                        etShopNoDiscountOnline.setSelection(s.length());
                    }
                }
                // Here a lone point becomes "0.", so a non-discounted part below one yuan can be
                // entered.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etShopNoDiscountOnline.setText(s);
                    etShopNoDiscountOnline.setSelection(2);
                }
                // A leading zero is kept only when a point follows it: 05 is cut back to 0, while
                // 0.5 stays.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etShopNoDiscountOnline.setText(s.subSequence(0, 1));
                        etShopNoDiscountOnline.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Always recalculates with the coupon rules and the current quantity, using 1 when
                // the quantity is empty or 0.
                if (isNotNull(editable.toString().trim())) {
                    if (isNotNull(etShopBuyNumOnline.getText().toString().trim())) {
                        if (Integer.parseInt(etShopBuyNumOnline.getText().toString().trim()) != 0) {
                            getPaymentCoupon(mTicketQueryVo, Integer.parseInt(etShopBuyNumOnline.getText().toString().trim()));
                        } else {
                            etShopBuyNumOnline.setText("1");
                            getPaymentCoupon(mTicketQueryVo, 1);
                        }
                    } else {
                        getPaymentCoupon(mTicketQueryVo, 1);
                    }
                } else {
                    getPaymentCoupon(mTicketQueryVo, 1);
                }
            }
        });
        btnShopPaySure.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                // Coupon mode first runs editTextInputControl on the last computed values. A
                // non-null result means a message has already been shown, so the click stops here.
                if (("coupon".equals(type)) && (isNotNull(editTextInputControl(totalAmount, amount)))) {
                    return;
                }
                if (InputTools.KeyBoard(etShopMoneyAmountOnline)) InputTools.HideKeyboard(etShopMoneyAmountOnline);
                // paymentAmount is the value left by the most recent calculation, so the request
                // carries the same amount the button label shows.
                if (paymentAmount == 0) {
                    ToastUtil.showLong(context, "支付金额不能为0");
                } else {
                    switch (type) {
                        case "coupon":
                            // Amounts are sent as whole fen. The quantity is added only for
                            // discount coupons (type 2), because only those price by item count.
                            HashMap<String, String> params = new HashMap<>();
                            params.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
                            params.put("tUi", String.valueOf(mTicketQueryVo.getTicketUserId()));
                            params.put("pAa", String.valueOf((int) totalAmount));
                            params.put("nDa", String.valueOf((int) discountAmount));
                            params.put("pOa", String.valueOf((int) paymentAmount));
                            if (mTicketQueryVo.getTicketType() == 2) { // 1代金券 2折扣券 3满减券 4会员卡
                                params.put("goodsCount", etShopBuyNumOnline.getText().toString());
                            }
                            requestTicketUseOrder(params);
                            break;
                        case "member":
                            // A card payment needs a stored payment password. Without one, the
                            // user is sent to the certificate code screen instead of the password
                            // keyboard.
                            if (SharedPrefUtils.isExistPayPassword(context)) {
                                onPursePay();
                            } else {
                                startActivity(new Intent(context, CertificateCodeAuthActivity.class));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }


    /**
     * 订单提交
     *
     * @param params
     */
    private void requestTicketUseOrder(HashMap<String, String> params) {
        // The loading dialog cannot be cancelled and is dismissed in both the success and the
        // failure callback.
        ProgressDialogUtil.createLoadingDialog(context, "正在提交订单", false);
        callTicketUseOrder = ServiceFactory.createServiceFrom(RequestApiService.class).ticketUseOrder(params);
        callTicketUseOrder.enqueue(new MyCallBack<JsonResultBase<ProductOrderModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ProductOrderModel> jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // On code 200, the order number and the server's order amount open the pay popup.
                // The popup is also given the locally computed saving and payment in fen.
                if (jsonResultBase.getCode() == 200) {
                    String OrderNum = jsonResultBase.getData().getOrderNum();
                    double TotalPrice = jsonResultBase.getData().getOrderAmount();
                    String shopName = jsonResultBase.getData().getShopName();
                    // Created lazily so that later orders and the payment result event reach the
                    // same popup instance.
                    if (mPayPopUpWindow == null) {
                        mPayPopUpWindow = new PayPopUpWindow(CouponsOnlineActivity.this);
                    }
                    mPayPopUpWindow.setReduceMoney(reduceMoney);
                    mPayPopUpWindow.setPaymentAmount(paymentAmount);
                    mPayPopUpWindow.setOnlinePayView(titleOnline);
                    mPayPopUpWindow.openPay(String.valueOf("向" + shopName + "商家付款"), 8, OrderNum, String.valueOf(TotalPrice), 0, null);
                } else {
                    ToastUtil.showLong(context, jsonResultBase.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showLong(context, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    /**
     * 发送会员卡支付请求
     *
     * @param jsonObj
     */
    private void requestVipCard(String jsonObj) {
        // Sends the encrypted payload built by onPursePay through the signing service factory.
        ProgressDialogUtil.createLoadingDialog(context, "正在支付中…", false);
        callVipCart = ServiceFactory.createSignServiceFrom(RequestApiService.class).vipCardTransfer(jsonObj);
        callVipCart.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // In both outcomes a result popup shows the current time and the saving and
                // payment converted from fen to yuan; for example, 1027 fen shows as 10.27.
                // Closing it after success posts MEMBER_UPDTAE_DATA and then finishes. Closing it
                // after failure only finishes.
                if (jsonResultBase.getCode() == 200) {
                    popup = new OnlinePayPopupWindow(context, titleOnline, Tools.dateFormatNoYearAndSecond2(System.currentTimeMillis()), "success", String.valueOf(Tools.formatPriceStr(reduceMoney / 100.0)), String.valueOf(Tools.formatPriceStr(paymentAmount / 100.0)));
                    popup.setOnDeletePressListener(new OnlinePayPopupWindow.OnDeletePressListener() {
                        @Override
                        public void onDeletePress() {
                            EventMessage eventMessage = new EventMessage();
                            eventMessage.setType(EventMessage.MEMBER_UPDTAE_DATA);
                            EventBus.getDefault().post(eventMessage);
                            finish();
                        }
                    });
                    ToastUtil.showLong(context, jsonResultBase.getMessage());
                } else {
                    popup = new OnlinePayPopupWindow(context, titleOnline, Tools.dateFormatNoYearAndSecond2(System.currentTimeMillis()), "failure", String.valueOf(Tools.formatPriceStr(reduceMoney / 100.0)), String.valueOf(Tools.formatPriceStr(paymentAmount / 100.0)));
                    popup.setOnDeletePressListener(new OnlinePayPopupWindow.OnDeletePressListener() {
                        @Override
                        public void onDeletePress() {
                            finish();
                        }
                    });
                    ToastUtil.showLong(context, jsonResultBase.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                // A transport failure shows only a toast. No result popup is created, so the
                // screen stays open.
                super.onFailure(info);
                ToastUtil.showLong(context, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }


    /**
     * 获取优惠券详情
     *
     * @param ticketId
     */
    private void requestCouponDetail(String ticketId) {
        // Fetches the coupon for the current user. On success it stores mTicketQueryVo, which
        // later coupon calculations and the pay button depend on. It shows the discount section
        // only for type 2 and reveals the content; otherwise the error layout is shown.
        callUserTicket = ServiceFactory.createServiceFrom(RequestApiService.class).userTicket(ticketId, String.valueOf(UserManager.getInstance().getUserId()));
        callUserTicket.enqueue(new MyCallBack<JsonResultBase<TicketQueryVo>>() {
            @Override
            public void onSuccessful(JsonResultBase<TicketQueryVo> ticketQueryVo) {
                super.onSuccessful(ticketQueryVo);
                if (ticketQueryVo.getCode() == 200) {
                    mTicketQueryVo = ticketQueryVo.getData();
                    if (mTicketQueryVo.getTicketType() == 2) { // 折扣券
                        couponDiscount.setVisibility(View.VISIBLE);
                    } else {
                        couponDiscount.setVisibility(View.GONE);
                    }
                    String patronize_score = getResources().getString(R.string.tv_shop_name_online);
                    tvShopNameOnline.setText(String.format(patronize_score, mTicketQueryVo.getShopName()));
                    // The button starts at zero because no amount has been entered yet.
                    btnShopPaySure.setText("支付金额（" + 0 + "）元");
                    Glide.with(context).load(Config.IMAGE_API_URL + mTicketQueryVo.getThumbImg()).asBitmap().placeholder(R.mipmap.nophoto_shop_list)
                            .error(R.mipmap.nophoto_shop_list).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(new BitmapImageViewTarget(imgShopPicOnline) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imgShopPicOnline.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                    setCouponImageState(couponState, mTicketQueryVo.getTicketType());
                    stateLayout.onComplete();
                } else {
                    ToastUtil.showLong(context, ticketQueryVo.getMessage());
                    stateLayout.showErrorLayout(ticketQueryVo.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showLong(context, info);
                stateLayout.showErrorLayout(info);
            }
        });
    }

    /**
     * 组装余额支付参数
     *
     * @param model
     * @return
     */
    private String buildBalanceParams(MemberListModel model, String password) {
        // TreeMap keeps the keys in alphabetical order, so the string to sign is always built in
        // the same order. Empty values are left out of both that string and the JSON. Amounts are
        // whole fen, and the password is sent only as its MD5 hash.
        JSONObject jsonObject = new JSONObject();
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("deviceToken", XinchangApplication.getDeviceToken());
        treeMap.put("goodsAmount", String.valueOf((int) totalAmount));
        // A fresh 16-character random value per request, so two payments with the same amounts
        // still produce different signed payloads.
        treeMap.put("nonceStr", PayTool.random(16, false));
        treeMap.put("password", MD5Util.MD5Encode(password, "UTF-8"));
        treeMap.put("payFee", String.valueOf((int) paymentAmount)); // 支付费用
        treeMap.put("shopQrcode", shopQRCode);
        treeMap.put("userId", String.valueOf(UserManager.getInstance().getUserId()));
        treeMap.put("vipCardQrcode", model.getVipCardQrcode());
        Set<Map.Entry<String, String>> entrys = treeMap.entrySet();
        StringBuilder stringBuilder = new StringBuilder();
        int num = 0;
        // Builds key=value pairs joined by &, such as goodsAmount=1234&nonceStr=..., while copying
        // the same pairs into the JSON object.
        for (Map.Entry<String, String> param : entrys) {
            if (!StringUtils.isEmpty(param.getValue())) {
                if (num > 0) {
                    stringBuilder.append("&");
                }
                stringBuilder.append(param.getKey());
                stringBuilder.append("=");
                stringBuilder.append(param.getValue());
                try {
                    jsonObject.put(param.getKey(), param.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            num++;
        }
        // A fixed string is appended after the last pair before hashing, so the sign covers the
        // sorted pairs together with that string. The sign is added to the JSON only after
        // hashing, so it is never part of its own input.
        stringBuilder.append("SIGN_KEY_PLACEHOLDER");
        String sign = MD5Util.MD5ParamsEncode(stringBuilder.toString(), "UTF-8");
        try {
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 钱包数据请求
     */
    private void onPursePay() {
        // Shows the password keyboard at the bottom of layout_content. The request is sent only
        // from inputFinish, once a password has been entered.
        PopEnterPassword popEnterPassword = new PopEnterPassword((Activity) context);
        popEnterPassword.showAtLocation((View) ((Activity) context).
                findViewById(R.id.layout_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popEnterPassword.setOnPasswordInputFinish(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                try {
                    // The signed JSON is encrypted with the embedded RSA public key, and the
                    // result becomes the request body. Any exception here is only printed, so no
                    // request is sent and the user sees no message.
                    String str = buildBalanceParams(model, password);
                    String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVEJX2cpkPICYuQESO//MJWJzny1JuO1+5ex5FJb+JcCuQ+g4R4NccHHg7YozExikX6Ver+qnqhHZk8O2bes1kgSy0VGG1FzusLNbPLbXcIEtzE8vy6QO29xei8aSML6oDDMOdmI/+AsTo0UsfY2smOc7cmPfiuGE7UDM4IT7vgQIDAQAB";
                    RSAPublicKey rsaPublicKey = RSA.loadPublicKey(publicKey);// 加载公钥
                    String RSAKey = RSA.encryptByPublicKey(str, rsaPublicKey);
                    requestVipCard(RSAKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 微信支付回调
     *
     * @param eventMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWxPayResult(EventMessage eventMessage) {
        // Only payment result events are handled, and only after a coupon order has created
        // mPayPopUpWindow. The event object is passed on as a BaseResp.
        if (eventMessage.getType() == EventMessage.WX_PAY_RESULT) {
            if (mPayPopUpWindow != null) {
                mPayPopUpWindow.setWxPayResult((BaseResp) eventMessage.getObject());
            }
        }
    }

    /**
     * Converts the typed yuan to whole fen and derives the discountable amount: 12.34 with 2 not
     * discounted gives totalAmount 1234, discountAmount 200 and amount 1034. reduceMoney, amount
     * and paymentAmount are reset first, so a caller branch that sets nothing ends with no saving.
     * With an empty amount field, amount stays 0.
     */
    public void getAmount() {
        // 注意单位是分
        // 使用到的所有金额在成为整形之前的单位都是元,成为整形之后单位是分
        reduceMoney = 0;
        amount = 0; //计算的是折扣后购买商品金额
        paymentAmount = 0; // 支付金额,单位是分
        if (isNotNull(etShopMoneyAmountOnline.getText().toString().trim())) {
            totalAmount = (int) Math.round(Double.parseDouble(etShopMoneyAmountOnline.getText().toString().trim()) * 100.0); // 总金额,单位是分
            if (isNotNull(etShopNoDiscountOnline.getText().toString().trim())) {
                discountAmount = (int) Math.round(Double.parseDouble(etShopNoDiscountOnline.getText().toString().trim()) * 100.0); // 不参与折扣的金额,单位是分
            } else {
                discountAmount = 0;
            }
            amount = totalAmount - discountAmount;
        } else {
            totalAmount = 0;
            discountAmount = 0;
        }
    }

    /**
     * 用户支付金额计算
     */
    public void getPayVipCart(MemberListModel model) {
        // Applies the card's rate to the discountable part only. With rate 0.8 and the getAmount
        // figures, discount gives 827, the saving is 1034 - 827 = 207, and the payment is 1234 -
        // 207 = 1027 fen. When amount is not positive, it returns without touching the labels.
        getAmount();
        if (amount <= 0) {
            return;
        } else {
            // Without a permission value the previous rate is kept; it starts as 1, which means no
            // saving.
            if (isNotNull(model.getPermissionValue())) {
                discount = model.getPermissionValue();
            }
            paymentAmount = discount(discount, amount);
            reduceMoney = amount - paymentAmount; // 优惠金额,单位是分
            // 需要支付的金额(买几件东西的实际金额,单位是分
            paymentAmount = totalAmount - reduceMoney;
            tvShopDiscountPriceOnline.setText(String.valueOf(Tools.formatPriceStr(reduceMoney / 100.0)));
            String patronize_score = getResources().getString(R.string.btn_shop_pay_sure);
            btnShopPaySure.setText(String.format(patronize_score, String.valueOf(Tools.formatPriceStr(paymentAmount / 100.0))));
        }
    }

    /**
     * 用户支付金额计算
     */
    public void getPaymentCoupon(TicketQueryVo ticketInfo, int goodsCount) {
        // Prices a coupon payment in fen from the fields getAmount fills. When amount is not
        // positive, for example with an empty field or a non-discounted part above the total, the
        // saving stays 0, the button shows the full total and the label is cleared. Otherwise the
        // branch for the ticket type sets reduceMoney and paymentAmount. ticketInfo must already
        // be loaded.
        getAmount();
        if (amount <= 0) {
            tvShopDiscountPriceOnline.setText(String.valueOf(Tools.formatPriceStr(reduceMoney / 100.0)));
            paymentAmount = totalAmount - reduceMoney; // 需要支付的金额(买几件东西的时实际金额)
            String patronize_score = getResources().getString(R.string.btn_shop_pay_sure);
            btnShopPaySure.setText(String.format(patronize_score, String.valueOf(Tools.formatPriceStr(paymentAmount / 100.0))));
            textOnLineDiscount.setText(null);
            return;
        } else {
            if (ticketInfo.getTicketType() == 2) { // 2.折扣券
                if (!isNotNull(goodsCount) || goodsCount <= 0) {
                    return;
                }
                discount = "1";
                // Tiers are checked in order, and a later tier that is met overrides an earlier
                // one. With 2 items at 0.9 and 5 items at 0.8, buying 3 picks 0.9 and the label
                // reads 购2件打9.0折.
                if (isNotNull(ticketInfo.getBuyCountOne()) && (goodsCount >= ticketInfo.getBuyCountOne())) {
                    discount = ticketInfo.getDiscountOne();
                    couponDiscountType = "购" + ticketInfo.getBuyCountOne() + "件打" + Double.parseDouble(discount) * 10 + "折";
                }
                if (isNotNull(ticketInfo.getDiscountTwo()) && (goodsCount >= ticketInfo.getBuyCountTwo())) {
                    discount = ticketInfo.getDiscountTwo();
                    couponDiscountType = "购" + ticketInfo.getBuyCountTwo() + "件打" + Double.parseDouble(discount) * 10 + "折";
                }
                if (isNotNull(ticketInfo.getDiscountTh()) && (goodsCount >= ticketInfo.getBuyCountTh())) {
                    discount = ticketInfo.getDiscountTh();
                    couponDiscountType = "购" + ticketInfo.getBuyCountTh() + "件打" + Double.parseDouble(discount) * 10 + "折";
                }
                if (isNotNull(discount)) {
                    paymentAmount = discount(discount, amount); // 支付金额,单位是分
                }
                // Below the first tier the rate stays 1, so the saving is 0 and the label is
                // cleared.
                if (goodsCount < ticketInfo.getBuyCountOne()) {
                    couponDiscountType = null;
                }
                // Only the discountable part is discounted. The non-discounted part is still paid
                // in full, because the saving is subtracted from the whole total.
                reduceMoney = amount - paymentAmount; // 优惠金额,单位是分
                paymentAmount = totalAmount - reduceMoney;// 需要支付的金额(买几件东西的时实际金额,单位是分)
            } else if (ticketInfo.getTicketType() == 3) { // 3.满减卷
                // Thresholds are compared with the discountable amount in fen, and the last tier
                // that is met wins: with a tier of 10000 minus 1000, an amount of 12000 saves 1000
                // fen. If no tier is met, reduceMoney keeps the 0 set by getAmount.
                if (isNotNull(ticketInfo.getConsumerMoneyOne()) && (ticketInfo.getConsumerMoneyOne() > 0) && (amount >= ticketInfo.getConsumerMoneyOne())) {
                    reduceMoney = ticketInfo.getReduceOne();
                    couponDiscountType = "满" + ticketInfo.getConsumerMoneyOne() / 100 + "减" + ticketInfo.getReduceOne() / 100;
                }
                if (isNotNull(ticketInfo.getConsumerMoneyTwo()) && (ticketInfo.getConsumerMoneyTwo() > 0) && (amount >= ticketInfo.getConsumerMoneyTwo())) {
                    reduceMoney = ticketInfo.getReduceTwo();
                    couponDiscountType = "满" + ticketInfo.getConsumerMoneyTwo() / 100 + "减" + ticketInfo.getReduceTwo() / 100;
                }
                if (isNotNull(ticketInfo.getConsumerMoneyTh()) && (ticketInfo.getConsumerMoneyTh() > 0) && (amount >= ticketInfo.getConsumerMoneyTh())) {
                    reduceMoney = ticketInfo.getReduceTh();
                    couponDiscountType = "满" + ticketInfo.getConsumerMoneyTh() / 100 + "减" + ticketInfo.getReduceTh() / 100;
                }
                if (amount < ticketInfo.getConsumerMoneyOne()) {
                    couponDiscountType = null;
                }
                paymentAmount = totalAmount - reduceMoney; // 需要支付的金额(买几件东西的时实际金额,单位是分)
            } else if (ticketInfo.getTicketType() == 1) { // 1.代金卷
                // The voucher applies only when the discountable amount is strictly above its
                // value: a 500 fen voucher on exactly 500 fen saves nothing.
                if (isNotNull(ticketInfo.getTicketMoney()) && (amount > ticketInfo.getTicketMoney())) { //订单中折扣之后支付费用>代金卷时候可以用
                    reduceMoney = ticketInfo.getTicketMoney();   // 优惠金额,单位是分
                    paymentAmount = totalAmount - reduceMoney;   // 需要支付的金额(买几件东西的时实际金额,单位是分)
                    couponDiscountType = ticketInfo.getTicketMoney() / 100 + "元现金券";
                } else {
                    reduceMoney = 0;
                    paymentAmount = totalAmount - reduceMoney;
                    couponDiscountType = null;
                }
            }
            tvShopDiscountPriceOnline.setText(String.valueOf(Tools.formatPriceStr(reduceMoney / 100.0)));
            String patronize_score = getResources().getString(R.string.btn_shop_pay_sure);
            btnShopPaySure.setText(String.format(patronize_score, String.valueOf(Tools.formatPriceStr(paymentAmount / 100.0))));
            textOnLineDiscount.setText(couponDiscountType);
        }
    }

    /**
     * 折扣金额计算
     *
     * @param discount
     * @param money
     * @return
     */
    public static int discount(String discount, double money) {
        // Multiplies the rate by the amount using BigDecimal and rounds half up to whole fen: 0.85
        // × 999 = 849.15 gives 849, and 0.5 × 5 = 2.5 gives 3. The rate string must be a plain
        // number, or the BigDecimal constructor throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(discount);
        BigDecimal b2 = new BigDecimal(money);
        return b1.multiply(b2).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the destroyed activity no longer receives
        // payment events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks the last computed values before a coupon order is placed. When a rule fails it shows
     * a toast and returns a non-null marker; null lets the order go on. A negative price, meaning
     * the non-discounted part exceeds the total, fails for every type. Each type then sets its own
     * minimum for totalPrice, and types without a case pass unchecked.
     */
    private String editTextInputControl(double totalPrice, double price) {
        switch (mTicketQueryVo.getTicketType()) {
            case 1: //代金卷
                if (price < 0) {
                    ToastUtil.showLong(context, "不参加折扣金额必须小于消费总金额");
                    return "1";
                }
                if (totalPrice <= mTicketQueryVo.getTicketMoney() / 100.0) {
                    ToastUtil.showLong(context, "消费金额必须大于现金券优惠金额");
                    return "1";
                }
                break;
            case 2: //折扣卷
                if (price < 0) {
                    ToastUtil.showLong(context, "不参加折扣金额必须小于消费总金额");
                    return "1";

                }
                if (totalPrice <= 0) {
                    ToastUtil.showLong(context, "折扣金额必须大于0");
                    return "1";
                }
                break;
            case 3: //满减卷
                if (price < 0) {
                    ToastUtil.showLong(context, "不参加折扣金额必须小于消费总金额");
                    return "1";
                }
                if (totalPrice < mTicketQueryVo.getConsumerMoneyOne()) {
                    ToastUtil.showLong(context, "总金额必须大于最小满减金额");
                    return "1";
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * While the card result popup is showing, any key only dismisses it and reports the event as
     * handled. Otherwise the key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean r = false;
        if (isNotNull(popup) && popup.getPopupWindowState()) {
            popup.dismiss();
            r = true;
        } else {
            r = super.onKeyDown(keyCode, event);
        }
        return r;
    }

    /**
     * 优惠券显示
     *
     * @param image
     * @param state 1代金卷,2:折扣卷,3满减券,4会员卡
     */
    private void setCouponImageState(ImageView image, int state) {
        // Maps the ticket type to its icon: 1 cash, 2 discount, 3 full reduction, 4 member card.
        // Any other value falls back to the discount icon.
        switch (state) {
            case 1:
                image.setImageResource(R.mipmap.iv_shop_item_cash);
                break;
            case 2:
                image.setImageResource(R.mipmap.iv_shop_item_discount);
                break;
            case 3:
                image.setImageResource(R.mipmap.iv_shop_item_reduction);
                break;
            case 4:
                image.setImageResource(R.mipmap.icon_card);
                break;
            default:
                image.setImageResource(R.mipmap.iv_shop_item_discount);
                break;
        }
    }
}
