/*
 * Shows a pending shop order built from a cart and lets the user adjust delivery, address, coupon
 * or member card, then submit and pay. initView reads the order summary and cart from the intent
 * and picks which discount options are allowed. initValues lists the cart items, and initListeners
 * wires each control to a server request or to a selection screen whose result comes back through
 * onActivityResult. All money values are integers divided by 100 for display. The amount to pay is
 * rebuilt from the cart total, distributionMoney and discountAmount whenever one of them or the
 * delivery switch changes. After an order is accepted, payment goes through the member-card wallet
 * when a card is selected, and through PayPopUpWindow otherwise.
 */
package dorvatra.xinchang.activity.shop.product;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import com.ta.utdid2.android.utils.StringUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
import dorvatra.xinchang.activity.shop.detail.model.CouponUseModel;
import dorvatra.xinchang.activity.shop.detail.model.DistributionModel;
import dorvatra.xinchang.activity.shop.detail.model.PreOrderShopCartModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductOrderModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopDeliveryModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopVipCard;
import dorvatra.xinchang.activity.shop.detail.model.TicketUseResultVo;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCart;
import dorvatra.xinchang.activity.shop.detail.view.ProductOfferListImp;
import dorvatra.xinchang.activity.shop.packageSet.GoodsOrderPaySuccessActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.PayPopUpWindow;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.psdkeyboard.OnPasswordInputFinish;
import dorvatra.xinchang.customview.psdkeyboard.PopEnterPassword;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.pay.PayTool;
import dorvatra.xinchang.pay.RSA;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.MD5Util;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.SharedPrefUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * Registers with EventBus in initView and unregisters in onDestroy, so onEventWxPayResult only
 * receives events while the activity exists. Coupon and member card exclude each other in the UI:
 * applying one disables the other's row until it is removed.
 */
public class ShopOrderDetailActivity extends BaseActivity {

    //订单信息控件
    @Bind(R.id.switch_view_order)
    Switch switchViewOrder;
    @Bind(R.id.tv_order_user_name)
    TextView tvOrderUserName;
    @Bind(R.id.tv_shop_order_add_address)
    TextView tvShopOrderAddAddress;
    @Bind(R.id.tv_order_user_phone)
    TextView tvOrderUserPhone;
    @Bind(R.id.tv_order_user_address)
    TextView tvOrderUserAddress;
    @Bind(R.id.relative_layout_address)
    RelativeLayout relativeLayoutAddress;
    @Bind(R.id.layout_distribution)
    RelativeLayout layoutDistribution;
    @Bind(R.id.layout_order_detail)
    LinearLayout layoutOrderDetail;
    @Bind(R.id.tv_delivery_fee)
    TextView tvDeliveryFee;
    @Bind(R.id.layout_select_coupon)
    RelativeLayout layoutSelectCoupon;
    @Bind(R.id.layout_select_member)
    RelativeLayout layoutSelectMember;
    @Bind(R.id.tv_order_buy)
    TextView tvOrderBuy;
    @Bind(R.id.layout_shop_product_cart)
    LinearLayout layoutShopProductCart;
    @Bind(R.id.layout_delivery_view)
    RelativeLayout layoutDelivery;
    @Bind(R.id.layout_product_offers_details)
    LinearLayout productOffersDetails;
    @Bind(R.id.tv_discounted_price)
    TextView tvDiscountedPrice;
    @Bind(R.id.tv_to_be_paid)
    TextView tvToBePaid;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.tv_select_coupon)
    TextView tvSelectCoupon;
    @Bind(R.id.tv_select_member)
    TextView tvSelectMember;
    @Bind(R.id.iv_text_hint)
    TextView iv_text_hint;
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.et_remarks)
    EditText etRemarks;
    @Bind(R.id.ib_back)
    ImageButton ib_back;
    //支付弹窗
    private PayPopUpWindow mPayPopUpWindow;

    /**
     * Sent under sCi in every request from this screen. It is taken from preOrder in initView.
     */
    private String shopCartID;  //购物车ID
    /**
     * Replaced in initView by the ShopId intent extra. getStringExtra yields null when that extra
     * is absent, so the initial value only holds until initView runs.
     */
    private String shopId = "477"; // 商家id
    /**
     * Set from preOrder or from the address screen result. While it is null, toggling the delivery
     * switch changes only the local views and sends nothing.
     */
    private String distributionId; //配送信息的地址ID
    /**
     * Read once from the intent. Its distribution flag, amount and address seed the delivery
     * section.
     */
    private PreOrderShopCartModel preOrder;//订单详情信息
    /**
     * Filled from a successful coupon or member card response and cleared when either is removed.
     * The offers popup only opens while it holds entries.
     */
    private List<TicketUseResultVo> offerList = new ArrayList<>();
    private ShopCart shopCart;
    /**
     * Integer hundredths returned by the coupon or member card request. It is reset to 0 when that
     * discount is removed and subtracted from every displayed and submitted total.
     */
    private int discountAmount = 0; //优惠金额
    /**
     * Integer hundredths. It is added to the payable amount only while switchViewOrder is checked,
     * so a stored fee has no effect when delivery is off.
     */
    private int distributionMoney = 0;  //配送费
    /**
     * couponFlag holds the list position returned by the coupon screen and menberFlag holds the
     * chosen card id. Both are passed back to their screens so the previous choice can be shown.
     * They are null when nothing is selected.
     */
    private String couponFlag = null, menberFlag = null; //优惠券是否被使用标记 || 会员卡是否被使用标记
    /**
     * Set from the order response and passed on to the payment path.
     */
    private String OrderNum = null;

    //************************* retrofit2 call对象*********************************
    private Call<JsonResultBase> callVipCart;
    /**
     * Kept so that a new toggle of the delivery switch cancels a distribution request still in
     * flight before starting another.
     */
    private Call<JsonResultBase<DistributionModel>> callUpdate;

    //************************* 选中优惠券的ID*********************************
    private String selectId;

    /**
     * Set only from an address screen result. The existing-address screen gets this model's id in
     * preference to preOrder's once the user has picked an address here.
     */
    private ShopDeliveryModel shopDeliveryModel;

    /**
     * Result of shopCartProcess. deleteCoupon uses it again to decide whether the member card row
     * may be re-enabled.
     */
    int couponState;//优惠券状态码

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_order_detail;
    }

    @Override
    protected void initView() {

        // Registration happens before anything else so address-cleared and WeChat pay events are
        // not missed while the screen is being set up.
        EventBus.getDefault().register(this);//注册事件

        //订单详情信息对象
        preOrder = (PreOrderShopCartModel) getIntent().getSerializableExtra("PreOrderShopCartModel");
        //购物车数据
        shopCart = getIntent().getParcelableExtra("ShopCartModel");
        //优惠券状态控制
        couponState = ShopOrderDetailActivity.shopCartProcess(shopCart);
        // Values 1, 2 and 3 come only from shopCartProcess, so one branch always runs. State 1
        // disables both discount rows, state 2 allows only coupons, and state 3 allows both.
        switch (couponState) {
            case 1:
                layoutSelectCoupon.setEnabled(false);
                layoutSelectMember.setEnabled(false);
                tvSelectCoupon.setText("不可用优惠券");
                tvSelectMember.setText("不可用会员卡");
                break;
            case 2:
                layoutSelectCoupon.setEnabled(true);
                layoutSelectMember.setEnabled(false);
                tvSelectCoupon.setText("去选择优惠券");
                tvSelectMember.setText("不可用会员卡");
                break;
            case 3:
                layoutSelectCoupon.setEnabled(true);
                layoutSelectMember.setEnabled(true);
                tvSelectCoupon.setText("去选择优惠券");
                tvSelectMember.setText("去选择会员卡");
                break;
        }

        shopId = getIntent().getStringExtra("ShopId");

        // Must follow the preOrder read above. Every later request builds its parameters from this
        // id.
        shopCartID = preOrder.getShopCartId();

        //是否配送
        if ("0".equals(preOrder.getDistributionFlag())) {  //不需要配送
            // With the flag "0", the switch is turned off and disabled. The user cannot turn
            // delivery on, and the fee is shown as zero.
            switchViewOrder.setChecked(false);
            switchViewOrder.setEnabled(false);
            layoutDistribution.setVisibility(View.GONE);
            iv_text_hint.setVisibility(View.VISIBLE);
            tvDeliveryFee.setText(String.valueOf("0.00"));
            layoutDelivery.setVisibility(View.GONE);
        } else {   //需要配送
            switchViewOrder.setChecked(true);
            switchViewOrder.setEnabled(true);
            layoutDistribution.setVisibility(View.VISIBLE);
            iv_text_hint.setVisibility(View.GONE);
            // A null or zero amount shows the free-delivery text. Otherwise, for example, an
            // amount of 800 is divided by 100 and 8.0 is formatted behind the ¥ sign.
            if (NotNull.isNotNull(preOrder.getDistributionAmount()) && preOrder.getDistributionAmount() != 0) {
                tvDeliveryFee.setText(String.valueOf("¥" + Tools.formatPriceStr((double) preOrder.getDistributionAmount() / 100)));
            } else {
                tvDeliveryFee.setText(String.valueOf("免费配送"));
            }
            layoutDelivery.setVisibility(View.VISIBLE);
        }

        //设置配送信息
        if (NotNull.isNotNull(preOrder.getDistributionId())) {
            relativeLayoutAddress.setVisibility(View.VISIBLE);
            tvShopOrderAddAddress.setVisibility(View.GONE);
            tvOrderUserName.setText(preOrder.getAccountName());
            tvOrderUserPhone.setText(preOrder.getAccountTelphone());
            tvOrderUserAddress.setText(preOrder.getAddressDetail());
            distributionId = preOrder.getDistributionId();
        } else {
            relativeLayoutAddress.setVisibility(View.GONE);
            tvShopOrderAddAddress.setVisibility(View.VISIBLE);
            distributionId = null;
        }
        //优惠总额
        tvDiscountedPrice.setText(String.valueOf("优惠 ¥ 0.00"));
        //配送费
        if (NotNull.isNotNull(preOrder.getDistributionAmount())) {
            // The fee is stored even when delivery is off. The totals below and elsewhere include
            // it only while the switch is checked.
            distributionMoney = preOrder.getDistributionAmount();
        } else {
            distributionMoney = 0;
        }
        //计算待付款
        if (switchViewOrder.isChecked()) {
            // For example, a cart total of 2500, a fee of 500 and a discount of 0 gives (2500 +
            // 500 - 0) / 100 = 30.0 to format. With the switch off the same cart gives 25.0.
            tvToBePaid.setText(String.valueOf("待支付 ¥ " + Tools.formatPriceStr((double) (shopCart.getShopTotalPrice() + distributionMoney - discountAmount) / 100)));
        } else {
            tvToBePaid.setText(String.valueOf("待支付 ¥ " + Tools.formatPriceStr((double) (shopCart.getShopTotalPrice() - discountAmount) / 100)));
        }
    }

    /**
     * Scans every cart entry's item type and reports a coupon state. An empty cart, or one holding
     * only types 2 and 3, gives 1. Types other than 1, 2 and 3 are ignored. For example, entries
     * of type 1 and type 3 set have1 and have3 and return 2, while entries all of type 1 return 3.
     * Static so it needs only the cart.
     */
    public static int shopCartProcess(ShopCart shopCart) {
        //1：没有类型1的商品 2：类型1与类型2或3的商品混合 3：只有类型1的商品
        boolean have1 = false, have2 = false, have3 = false;
        //购物车数据转换成map集合
        Map<String, ProductModel> map = shopCart.getShopCartMap();
        for (String key : map.keySet()) {
            if ("1".equals(map.get(key).getItemType())) {
                have1 = true;
            } else if ("2".equals(map.get(key).getItemType())) {
                have2 = true;
            } else if ("3".equals(map.get(key).getItemType())) {
                have3 = true;
            }
        }

        int couponState;

        if (have1) {
            if (have2 || have3) {
                couponState = 2;
            } else {
                couponState = 3;
            }
        } else {
            couponState = 1;
        }
        return couponState;
    }

    @Override
    protected void initValues() {
        // Adds one row per cart entry to layoutOrderDetail, in the map's iteration order. Each row
        // is inflated with a null parent and attached by addView.
        Map<String, ProductModel> map = shopCart.getShopCartMap();
        for (String key : map.keySet()) {
            ProductModel model = map.get(key);
            View view = LayoutInflater.from(context).inflate(R.layout.activity_shop_order_detail_item, null);
            TextView textName = (TextView) view.findViewById(R.id.tv_order_title);
            TextView textCount = (TextView) view.findViewById(R.id.tv_order_number);
            TextView textPrice = (TextView) view.findViewById(R.id.tv_order_price);
            // Type 2 entries show the package name and package price, type 3 entries show the
            // goods name and getPrice. Every other type shows the goods name and shop price. All
            // prices are divided by 100d before formatting.
            if ("2".equals(model.getItemType())) {
                textName.setText(String.valueOf(model.getPackageName()));
                textPrice.setText(String.valueOf("¥" + Tools.formatPriceStr(model.getPackagePrice() / 100d)));
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_goods_tao);
                // setCompoundDrawables draws a drawable using its bounds, so the bounds are set to
                // the drawable's minimum size first; without this the icon would have no drawing
                // area.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textName.setCompoundDrawables(null, null, drawable, null);
            } else if ("3".equals(model.getItemType())) {
                textName.setText(String.valueOf(model.getGoodsName()));
                textPrice.setText(String.valueOf("¥" + Tools.formatPriceStr(model.getPrice() / 100d)));
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_goods_te);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textName.setCompoundDrawables(null, null, drawable, null);
            } else {
                textName.setText(String.valueOf(model.getGoodsName()));
                textPrice.setText(String.valueOf("¥" + Tools.formatPriceStr(model.getShopPrice() / 100d)));
            }
            textCount.setText(Tools.formatNum(String.valueOf("x" + model.getProductAmount()), 14, 12));
            layoutOrderDetail.addView(view);
        }
    }

    @Override
    protected void initListeners() {
        // Each toggle shows or hides the delivery views, sends pDs 1 when on or 2 when off, and
        // refreshes the payable amount. The earlier distribution call is cancelled first, so only
        // the latest toggle's request can complete. When distributionId is null, nothing is sent.
        switchViewOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                HashMap<String, String> params = new HashMap<>();

                params.put("sCi", shopCartID);
                params.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
                params.put("pSd", shopId);
                // distributionId may be null here. The request is only sent when it is present, so
                // a null value never reaches the server through this path.
                params.put("dUi", distributionId);

                if (isChecked) {
                    layoutDistribution.setVisibility(View.VISIBLE);
                    layoutDelivery.setVisibility(View.VISIBLE);

                    params.put("pDs", String.valueOf(1));

                    if (callUpdate != null)
                        callUpdate.cancel();
                    if (NotNull.isNotNull(distributionId)) {//更改数据
                        setDistributionData(params);
                    }

                } else {
                    layoutDistribution.setVisibility(View.GONE);
                    layoutDelivery.setVisibility(View.GONE);
                    params.put("pDs", String.valueOf(2));
                    if (callUpdate != null)
                        callUpdate.cancel();
                    if (NotNull.isNotNull(distributionId)) {//更改数据
                        setDistributionData(params);
                    }
                }
                // Recomputed from the switch state rather than isChecked so the same formula as
                // the other places is used; it applies the stored fee only when delivery is on.
                if (switchViewOrder.isChecked()) {
                    tvToBePaid.setText(String.valueOf("待支付 ¥ " + Tools.formatPriceStr((double) (shopCart.getShopTotalPrice() + distributionMoney - discountAmount) / 100)));
                } else {
                    tvToBePaid.setText(String.valueOf("待支付 ¥ " + Tools.formatPriceStr((double) (shopCart.getShopTotalPrice() - discountAmount) / 100)));
                }
            }
        });

        //购买
        tvOrderBuy.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                // Blocks the order only when delivery is on and the shown address text is absent.
                // With delivery off, the order goes through without an address.
                if (switchViewOrder.isChecked() && !NotNull.isNotNull(tvOrderUserAddress.getText().toString())) {
                    ToastUtil.showShortToast(context, "请填写配送地址");
                } else {
                    // Hides the soft keyboard left open by the remarks field before the loading
                    // dialog appears.
                    if (InputTools.KeyBoard(etRemarks)) {
                        InputTools.HideKeyboard(etRemarks);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("sCi", shopCartID);
                    params.put("pSd", shopId);
                    params.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
                    // pGa is the cart total, pDa the discount, pBa the delivery fee and pOa the
                    // amount to pay. For example, a total of 2500, a discount of 300 and a fee of
                    // 500 with delivery on send pBa 500 and pOa 2700. With delivery off they send
                    // pBa 0 and pOa 2200.
                    params.put("pGa", String.valueOf(shopCart.getShopTotalPrice()));
                    params.put("pDa", String.valueOf(discountAmount));
                    if (switchViewOrder.isChecked()) {
                        params.put("pBa", String.valueOf(distributionMoney));
                        params.put("pOa", String.valueOf(shopCart.getShopTotalPrice() - discountAmount + distributionMoney));
                    } else {
                        params.put("pBa", String.valueOf(0));
                        params.put("pOa", String.valueOf(shopCart.getShopTotalPrice() - discountAmount));
                    }
                    // Remarks are trimmed and only added when non-empty, so the signature covers
                    // them only when present.
                    if (NotNull.isNotNull(etRemarks.getText().toString().trim())) {
                        params.put("pUr", etRemarks.getText().toString().trim());
                    }
                    // The signature is put last so getSign sees every other entry already in the
                    // map. A key added after this line would not be part of it.
                    params.put("sign", HttpUtils.getSign(params));

                    requestProductOrderData(params);
                }

            }
        });

        productOffersDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup only opens after a coupon or card response has filled offerList. Its
                // confirm button builds the same parameters as the buy button and submits the
                // order.
                if (NotNull.isNotNull(offerList) && offerList.size() != 0) {
                    ProductOfferListImp popup = new ProductOfferListImp(context, offerList, productOffersDetails);
                    popup.setDiscountedAmount(Tools.formatPriceStr((double) discountAmount / 100));
                    popup.setBePaidAmount(Tools.formatPriceStr((double) (shopCart.getShopTotalPrice() - discountAmount + distributionMoney) / 100));
                    popup.setListener(new ProductOfferListImp.OnBtnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> params = new HashMap<>();

                            params.put("sCi", shopCartID);
                            params.put("pSd", shopId);
                            params.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
                            params.put("pGa", String.valueOf(shopCart.getShopTotalPrice()));
                            params.put("pDa", String.valueOf(discountAmount));
                            if (switchViewOrder.isChecked()) {
                                params.put("pBa", String.valueOf(distributionMoney));
                                params.put("pOa", String.valueOf(shopCart.getShopTotalPrice() - discountAmount + distributionMoney));
                            } else {
                                params.put("pBa", String.valueOf(0));
                                params.put("pOa", String.valueOf(shopCart.getShopTotalPrice() - discountAmount));
                            }
                            if (NotNull.isNotNull(etRemarks.getText().toString().trim())) {
                                params.put("pUr", etRemarks.getText().toString().trim());
                            }
                            params.put("sign", HttpUtils.getSign(params));
                            requestProductOrderData(params);
                        }
                    });
                }
            }
        });
        // Opens the address list with request code 4570. The current selection is passed along:
        // the address picked on this screen if there is one, otherwise the one from preOrder.
        relativeLayoutAddress.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                Intent intent = new Intent(context, ShopAddressListActivity.class);
                intent.putExtra("ShopCardId", shopCartID);

                intent.putExtra("ShopId", shopId);


                if (NotNull.isNotNull(shopDeliveryModel)) {
                    intent.putExtra("distributionId", shopDeliveryModel.getId());
                } else {
                    intent.putExtra("distributionId", preOrder.getDistributionId());
                }


                startActivityForResult(intent, 4570);
            }
        });
        // Shown only when no address is set. It opens the same address list with code 4571 and no
        // current selection.
        tvShopOrderAddAddress.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                Intent intent = new Intent(context, ShopAddressListActivity.class);
                intent.putExtra("ShopCardId", shopCartID);
                intent.putExtra("ShopId", shopId);
                startActivityForResult(intent, 4571);
            }
        });
        // Uses code 4572. The previous position and id are passed back only while a coupon is
        // applied, so the coupon screen can mark it.
        layoutSelectCoupon.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                Intent intent = new Intent(context, CouponSelectActivity.class);
                intent.putExtra("ShopCardId", shopCartID);
                intent.putExtra("ShopId", shopId);
                if (NotNull.isNotNull(couponFlag)) {
                    intent.putExtra("SelectPosition", couponFlag);  //标示：选中位置
                    intent.putExtra("SelectId", selectId);  //标示：选中ID
                }
                startActivityForResult(intent, 4572);
            }
        });
        // Uses code 4573. Note the cart id extra key here is "ShopCartID", unlike "ShopCardId"
        // used for the coupon and address screens.
        layoutSelectMember.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                Intent intent = new Intent(context, MemberSelectActivity.class);
                intent.putExtra("ShopCartID", shopCartID);
                intent.putExtra("ShopId", shopId);
                if (NotNull.isNotNull(menberFlag)) {  //标示：选中会员卡ID
                    intent.putExtra("SelectId", menberFlag);
                }
                startActivityForResult(intent, 4573);
            }
        });
        // The title back button and the hardware back key both go through the same confirmation
        // dialog.
        ib_back.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                showHitDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing. A requestCode other than the four used here is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 4570 falls through into 4571, so picking from either entry point updates the
                // address card, the fee, distributionId and the payable amount the same way.
                case 4570://已有地址
                case 4571:{//选择地址
                    relativeLayoutAddress.setVisibility(View.VISIBLE);
                    tvShopOrderAddAddress.setVisibility(View.GONE);
                    shopDeliveryModel = (ShopDeliveryModel) data.getSerializableExtra("AddressModel");
                    // A result without DistributionMoney sets the fee to 0. The fee text then
                    // shows ¥ with a zero amount rather than the free-delivery text used in
                    // initView.
                    distributionMoney = data.getIntExtra("DistributionMoney", 0);
                    distributionId = data.getStringExtra("dUi");

                    tvDeliveryFee.setText(String.valueOf("¥" + Tools.formatPriceStr((double) distributionMoney / 100)));

                    if (switchViewOrder.isChecked()) {
                        tvToBePaid.setText(String.valueOf("待支付 ¥ " + Tools.formatPriceStr((double) (shopCart.getShopTotalPrice() + distributionMoney - discountAmount) / 100)));
                    } else {
                        tvToBePaid.setText(String.valueOf("待支付 ¥ " + Tools.formatPriceStr((double) (shopCart.getShopTotalPrice() - discountAmount) / 100)));
                    }

                    if (NotNull.isNotNull(shopDeliveryModel)) {
                        tvOrderUserName.setText(shopDeliveryModel.getAccountName());
                        tvOrderUserPhone.setText(shopDeliveryModel.getAccountTelphone());
                        tvOrderUserAddress.setText(shopDeliveryModel.getAddressDetail());

                    }
                }
                break;
                case 4572:
                    // CouponType "1" applies the chosen coupon; any other value removes the
                    // current one. The flags are stored before the request, and requestCouponData
                    // clears them again if the server refuses.
                    if ("1".equals(data.getStringExtra("CouponType"))) {
                        HashMap<String, String> params = new HashMap<>();

                        params.put("sCi", shopCartID);
                        params.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
                        params.put("pSd", shopId);
                        params.put("tUi", data.getStringExtra("SelectId"));
                        couponFlag = data.getStringExtra("SelectPosition"); // 优惠券的位置标示
                        selectId = data.getStringExtra("SelectId");
                        requestCouponData(params);
                    } else {
                        HashMap<String, String> params = new HashMap<>();

                        params.put("sCi", shopCartID);
                        params.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
                        params.put("pSd", shopId);

                        couponFlag = null;
                        selectId = null;
                        deleteCouponData(params);
                    }
                    break;
                case 4573:
                    // MemberType "1" stores the returned ShopVipCard, which arrives under the
                    // SelectId key. vipCard decides later whether payment uses the wallet password
                    // path. "0" clears the card; any other value leaves everything unchanged.
                    if ("1".equals(data.getStringExtra("MemberType"))) {//选择了会员卡
                        HashMap<String, String> params = new HashMap<>();

                        params.put("sCi", shopCartID);
                        params.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
                        params.put("pSd", shopId);

                        vipCard = (ShopVipCard) data.getSerializableExtra("SelectId");
                        params.put("vCq", vipCard.getVipCardQrcode());
                        menberFlag = vipCard.getId();

                        requestMemberData(params);
                    } else if ("0".equals(data.getStringExtra("MemberType"))) {//取消使用会员卡
                        vipCard = null;
                        HashMap<String, String> params = new HashMap<>();

                        params.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
                        params.put("sCi", shopCartID);
                        params.put("pSd", shopId);

                        menberFlag = null;
                        deleteMemberData(params);
                    }
                    break;
            }
        }

    }

    /**
     * 请求优惠券使用
     */
    private void requestCouponData(Map<String, String> params) {
        // On code 200 the server's discount and offer list replace the local ones. The payable
        // amount is recomputed, and the member card row is disabled because a coupon is now
        // applied. On any other code the selection flags are reset so the coupon screen will not
        // show a choice that was not accepted.
        Call<JsonResultBase<CouponUseModel>> requestCoupon = ServiceFactory.createServiceFrom(RequestApiService.class).ticket(params);
        requestCoupon.enqueue(new MyCallBack<JsonResultBase<CouponUseModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<CouponUseModel> jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    discountAmount = jsonResultBase.getData().getDiscountAmount();
                    offerList = jsonResultBase.getData().getResultList();
                    tvDiscountedPrice.setText(String.valueOf("优惠 ¥ " + Tools.formatPriceStr((double) discountAmount / 100)));
                    if (switchViewOrder.isChecked()) {
                        tvToBePaid.setText(String.valueOf("待支付 ¥ " + Tools.formatPriceStr((double) (shopCart.getShopTotalPrice() + distributionMoney - discountAmount) / 100)));
                    } else {
                        tvToBePaid.setText(String.valueOf("待支付 ¥ " + Tools.formatPriceStr((double) (shopCart.getShopTotalPrice() - discountAmount) / 100)));
                    }

                    tvSelectCoupon.setText(String.valueOf("-" + Tools.formatPriceStr((double) discountAmount / 100) + "元"));
                    tvSelectCoupon.setTextColor(ContextCompat.getColor(context, R.color.app_theme_color));

                    tvSelectMember.setText("不可用会员卡");
                    layoutSelectMember.setEnabled(false);
                } else {
                    couponFlag = null;
                    selectId = null;
                    ToastUtil.showLong(context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showLong(context, info);
            }
        });
    }

    /**
     * On code 200 the discount returns to 0 and the offers are cleared. The member row is
     * re-enabled only when couponState is 3. For example, a mixed cart with state 2 keeps the
     * member row disabled after a coupon is removed.
     */
    private void deleteCouponData(Map<String, String> params) {
        Call<JsonResultBase> deleteCoupon = ServiceFactory.createServiceFrom(RequestApiService.class).deleteTicket(params);
        deleteCoupon.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    discountAmount = 0;
                    if (NotNull.isNotNull(offerList) && offerList.size() != 0) {
                        offerList.clear();
                    }
                    tvDiscountedPrice.setText(String.valueOf("优惠 ¥ " + Tools.formatPriceStr((double) discountAmount / 100)));
                    if (switchViewOrder.isChecked()) {
                        tvToBePaid.setText(String.valueOf("待支付 ¥ " + Tools.formatPriceStr((double) (shopCart.getShopTotalPrice() + distributionMoney - discountAmount) / 100)));
                    } else {
                        tvToBePaid.setText(String.valueOf("待支付 ¥ " + Tools.formatPriceStr((double) (shopCart.getShopTotalPrice() - discountAmount) / 100)));
                    }
                    tvSelectCoupon.setText(String.valueOf("去选择优惠券"));
                    tvSelectCoupon.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                    //取消使用优惠券，返回优惠券状态
                    if (couponState == 3) {
                        tvSelectMember.setText("去选择会员卡");
                        layoutSelectMember.setEnabled(true);
                    } else {
                        tvSelectMember.setText("不可用会员卡");
                        layoutSelectMember.setEnabled(false);
                    }

                    tvSelectMember.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                } else {
                    tvSelectMember.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showLong(context, info);
                tvSelectMember.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            }
        });
    }

    /**
     * Uses the same response model as the coupon request. On code 200 the coupon row is disabled
     * while the card is applied. On a refused code or a network failure vipCard is cleared, so
     * submitting the order will not take the wallet payment path.
     */
    private void requestMemberData(Map<String, String> params) {
        Call<JsonResultBase<CouponUseModel>> requestMember = ServiceFactory.createServiceFrom(RequestApiService.class).userCardUsed(params);
        requestMember.enqueue(new MyCallBack<JsonResultBase<CouponUseModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<CouponUseModel> jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    discountAmount = jsonResultBase.getData().getDiscountAmount();
                    offerList = jsonResultBase.getData().getResultList();
                    tvDiscountedPrice.setText(String.valueOf("优惠 ¥ " + Tools.formatPriceStr((double) discountAmount / 100)));

                    if (switchViewOrder.isChecked()) {
                        tvToBePaid.setText(String.valueOf("待支付 ¥ " + Tools.formatPriceStr((double) (shopCart.getShopTotalPrice() + distributionMoney - discountAmount) / 100)));
                    } else {
                        tvToBePaid.setText(String.valueOf("待支付 ¥ " + Tools.formatPriceStr((double) (shopCart.getShopTotalPrice() - discountAmount) / 100)));
                    }

                    tvSelectMember.setText(String.valueOf("-" + Tools.formatPriceStr((double) discountAmount / 100) + "元"));
                    tvSelectMember.setTextColor(ContextCompat.getColor(context, R.color.app_theme_color));
                    tvSelectCoupon.setText(String.valueOf("不可用优惠券"));
                    tvSelectCoupon.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                    layoutSelectCoupon.setEnabled(false);
                } else {
                    vipCard = null;
                    ToastUtil.showLong(context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                vipCard = null;
                ToastUtil.showLong(context, info);
            }
        });
    }

    /**
     * On code 200 both rows go back to their selectable texts and the coupon row is re-enabled. A
     * card can only have been chosen while couponState was 3, where coupons are allowed. A refused
     * code changes nothing on screen.
     */
    private void deleteMemberData(Map<String, String> params) {
        Call<JsonResultBase> deleteMember = ServiceFactory.createServiceFrom(RequestApiService.class).deleteVipCard(params);
        deleteMember.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    discountAmount = 0;
                    if (NotNull.isNotNull(offerList) && offerList.size() != 0) {
                        offerList.clear();
                    }
                    tvDiscountedPrice.setText(String.valueOf("优惠 ¥ " + Tools.formatPriceStr((double) discountAmount / 100)));
                    if (switchViewOrder.isChecked()) {
                        tvToBePaid.setText(String.valueOf("待支付 ¥ " + Tools.formatPriceStr((double) (shopCart.getShopTotalPrice() + distributionMoney - discountAmount) / 100)));
                    } else {
                        tvToBePaid.setText(String.valueOf("待支付 ¥ " + Tools.formatPriceStr((double) (shopCart.getShopTotalPrice() - discountAmount) / 100)));
                    }
                    tvSelectCoupon.setText("去选择优惠券");
                    tvSelectCoupon.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                    tvSelectMember.setText("去选择会员卡");
                    tvSelectMember.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                    layoutSelectCoupon.setEnabled(true);
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showLong(context, info);
            }
        });
    }

    //************************* 提交订单到服务器*********************************
    Call<JsonResultBase<ProductOrderModel>> requestProduct;

    private void requestProductOrderData(Map<String, String> params) {
        // The loading dialog is dismissed on every path of the callback below, so a stuck dialog
        // would point to an exception before those lines.
        ProgressDialogUtil.createLoadingDialog(context, "正在提交订单", false);
        requestProduct = ServiceFactory.createSignServiceFrom(RequestApiService.class).requestProductOrder(params);
        requestProduct.enqueue(new MyCallBack<JsonResultBase<ProductOrderModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ProductOrderModel> jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    OrderNum = jsonResultBase.getData().getOrderNum();
                    double TotalPrice = jsonResultBase.getData().getTotalPrice();
                    String shopName = jsonResultBase.getData().getShopName();

                    //************************* 1.打开支付*********************************
                    if (NotNull.isNotNull(vipCard)) {
                        if (SharedPrefUtils.isExistPayPassword(context)) { //是否设置密码
                            onPursePay(OrderNum, TotalPrice);
                        } else {  //没有设置
                            startActivity(new Intent(context, CertificateCodeAuthActivity.class));
                        }
                    } else {
                        // The payment popup is created once and reused. onEventWxPayResult can
                        // forward WeChat results to it only after it exists.
                        if (mPayPopUpWindow == null) {
                            mPayPopUpWindow = new PayPopUpWindow(ShopOrderDetailActivity.this);
                        }
                        mPayPopUpWindow.setGoodsDetail(getProductName());
                        mPayPopUpWindow.setShopCart(shopCart);
                        mPayPopUpWindow.openPay(String.valueOf(shopName + "商品购买"), 5, OrderNum, String.valueOf(TotalPrice), 0, null);
                    }

                } else {
                    //************************* 2.提交失败提示*********************************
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

    //************************* 获得微信支付结果消息及地址清除消息*********************************
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWxPayResult(EventMessage eventMessage) {
        // Pay results are ignored until the payment popup has been created. The address-cleared
        // event hides the address card and empties its text, so the buy button's address check
        // blocks delivery orders until a new address is picked.
        if (eventMessage.getType() == EventMessage.WX_PAY_RESULT) {
            if (mPayPopUpWindow != null) {
                mPayPopUpWindow.setWxPayResult((BaseResp) eventMessage.getObject());
            }
        } else if (eventMessage.getType() == EventMessage.DISTRIBUTION_ADRESS) {
            relativeLayoutAddress.setVisibility(View.GONE);
            tvShopOrderAddAddress.setVisibility(View.VISIBLE);
            tvOrderUserAddress.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView. Skipping it would leave EventBus holding this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    //************************* 会员卡支付*********************************
    ShopVipCard vipCard;

    //VIP会员卡支付请求
    private void requestVipCardPay(String jsonObj, final String payMoney, final String orderNum) {
        // The argument is the RSA-encrypted payload from onPursePay. On code 200 the success
        // screen is opened and an empty ShopCart is posted as UPDATE_SHOP_CART_DATA so subscribers
        // reset their cart. This screen then finishes.
        ProgressDialogUtil.createLoadingDialog(context, "正在支付中…", false);
        callVipCart = ServiceFactory.createServiceFrom(RequestApiService.class).vipCardPay(jsonObj);
        callVipCart.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    GoodsOrderPaySuccessActivity.StartProductPaySuccess(ShopOrderDetailActivity.this, getProductName(), payMoney, orderNum);

                    //清空购物车
                    EventMessage event = new EventMessage();
                    event.setType(EventMessage.UPDATE_SHOP_CART_DATA);
                    event.setObject(new ShopCart());
                    EventBus.getDefault().post(event);
                    finish();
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
     * 钱包支付
     */
    private void onPursePay(final String orderNum, final double orderPrice) {
        // Shows the password keypad at the bottom of layout_content. Entering the password builds
        // the signed payload, encrypts it with the embedded public key, and sends it. Any
        // exception there is only printed, so no pay request is sent and the keypad gives no
        // message.
        PopEnterPassword popEnterPassword = new PopEnterPassword((Activity) context);
        popEnterPassword.showAtLocation((View) ((Activity) context).findViewById(R.id.layout_content),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popEnterPassword.setOnPasswordInputFinish(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                try {
                    String str = buildBalanceParams(password, orderNum, orderPrice);
                    RSAPublicKey rsaPublicKey = RSA.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVEJX2cpkPICYuQESO//MJWJzny1JuO1+5ex5FJb+JcCuQ+g4R4NccHHg7YozExikX6Ver+qnqhHZk8O2bes1kgSy0VGG1FzusLNbPLbXcIEtzE8vy6QO29xei8aSML6oDDMOdmI/+AsTo0UsfY2smOc7cmPfiuGE7UDM4IT7vgQIDAQAB");
                    String RSAKey = RSA.encryptByPublicKey(str, rsaPublicKey);
                    // The price is formatted here only for the success screen; the amount the
                    // server receives is payFee inside the encrypted payload.
                    requestVipCardPay(RSAKey, String.valueOf(Tools.formatPriceStr(orderPrice)), orderNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 构建支付参数
     */
    private String buildBalanceParams(String password, String orderNum, double orderPrice) {

        JSONObject jsonObject = new JSONObject();

        // A TreeMap keeps keys in ascending order. The joined string is therefore always built as
        // deviceToken, nonceStr, orderNum, orderType, password, payFee, userId, vipCardQrcode, and
        // the signature is computed over that fixed order.
        TreeMap<String, String> treeMap = new TreeMap<>();

        treeMap.put("deviceToken", XinchangApplication.getDeviceToken());
        treeMap.put("nonceStr", PayTool.random(16, false));
        treeMap.put("orderNum", orderNum);
        treeMap.put("orderType", "5");
        // The password is sent as its MD5 digest, never as typed.
        treeMap.put("password", MD5Util.MD5Encode(password, "UTF-8"));
        // Converts the price to integer hundredths with rounding. For example, 27.5 becomes 2750,
        // and 19.99, whose double product is slightly off, still rounds to 1999.
        treeMap.put("payFee", String.valueOf((int) Math.round(orderPrice * 100)));
        treeMap.put("userId", String.valueOf(UserManager.getInstance().getUserId()));
        // Relies on vipCard being set. This path is reached only from requestProductOrderData when
        // vipCard is non-null.
        treeMap.put("vipCardQrcode", vipCard.getVipCardQrcode());

        Set<Map.Entry<String, String>> entrys = treeMap.entrySet();
        StringBuilder stringBuilder = new StringBuilder();
        int num = 0;
        for (Map.Entry<String, String> param : entrys) {
            // Entries with empty values are left out of both the signed string and the JSON, so
            // the server sees the same set of fields that was signed.
            if (!StringUtils.isEmpty(param.getValue())) {
                if (num > 0) {
                    stringBuilder.append("&");
                }
                stringBuilder.append(param.getKey()).append("=").append(param.getValue());
                try {
                    jsonObject.put(param.getKey(), param.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            num++;
        }

        // The constant suffix is appended after the last pair and the whole string is digested
        // into sign. The sign field is added only to the JSON, not to the string it was computed
        // from.
        stringBuilder.append("YOUR_APP_SECRET");
        String sign = MD5Util.MD5ParamsEncode(stringBuilder.toString(), "UTF-8");

        try {
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    //************************* 是否邮寄*********************************
    private void setDistributionData(HashMap<String, String> params) {
        // Stored in callUpdate so the switch listener can cancel it. Only a refused code or a
        // failure shows anything; a success leaves the screen as the listener already set it.
        callUpdate = ServiceFactory.createServiceFrom(RequestApiService.class).distribution(params);
        callUpdate.enqueue(new MyCallBack<JsonResultBase<DistributionModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<DistributionModel> jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() != 200) {
                    ToastUtil.showLong(context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showLong(context, info);
            }
        });
    }

    //************************* 处理商品详情*********************************
    private String getProductName() {
        // Builds the product summary for the payment screens. With several entries it joins the
        // first two names with a comma, adds the count suffix from getShopAccount, and returns, so
        // a cart of A, B and C with count 5 gives "A,B等5个商品". With one entry it gives that name
        // plus the same suffix. An empty map gives only the suffix.
        StringBuilder builder = new StringBuilder();
        Map<String, ProductModel> map = shopCart.getShopCartMap();
        if (map.keySet().size() != 1) {
            int i = 0;
            for (String key : map.keySet()) {
                // Packages are named by package name and every other type by goods name, matching
                // the choice made in initValues.
                if ("2".equals(map.get(key).getItemType())) {
                    builder.append(map.get(key).getPackageName());
                } else {
                    builder.append(map.get(key).getGoodsName());
                }
                if (++i < 2) {
                    builder.append(",");
                } else {
                    builder.append(String.valueOf("等" + shopCart.getShopAccount() + "个商品"));
                    return builder.toString();
                }
            }
        } else {
            for (String key : map.keySet()) {
                if ("2".equals(map.get(key).getItemType())) {
                    builder.append(map.get(key).getPackageName());
                } else {
                    builder.append(map.get(key).getGoodsName());
                }
            }
        }
        builder.append(String.valueOf("等" + shopCart.getShopAccount() + "个商品"));
        return builder.toString();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back;
        // The back key is consumed and routed to the confirmation dialog. Returning true stops the
        // default handling from finishing the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showHitDialog();
            back = true;
        } else {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    private void showHitDialog() {
        // Confirming closes the dialog and finishes the screen without touching any coupon or card
        // already applied on the server. Cancelling only closes the dialog.
        CustomAlertDialog.showDialog(this, "提示", "您确定要放弃订单提交吗？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialogInterface.dismiss();
                        finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialogInterface.dismiss();
                        break;
                }
            }
        });
    }


}
