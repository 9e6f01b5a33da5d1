/*
 * Shows one purchaser goods order. initView reads the order number, shop name and refund flag from
 * the launch Intent. getData then fetches either the refund detail or the goods detail, stores it
 * in mNormalGoodsModel and hands it to setData, which fills the text fields and goods rows and
 * picks the bottom buttons through showBottomState. EventBus messages from the server reload the
 * same data. When an order is waiting to be accepted, a countdown timer runs until it closes the
 * screen. Click handlers and the title menu act on the stored model to confirm use, reorder,
 * request a chargeback, delete or evaluate. onDestroy cancels the pending fetch and the timer and
 * unregisters from EventBus.
 */
package dorvatra.xinchang.activity.user.order.purchaser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.WebViewDetailActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.user.order.OrderEvaluateActivity;
import dorvatra.xinchang.activity.user.shop.MyShopQrCodeActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.NormalGoodsModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.AmountUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class OrderGoodsDetailActivity extends BaseActivity {

    @Bind(R.id.titleView)
    TitleView titleView;

    @Bind(R.id.state_layout)
    MultiStateLayout mMultiStateLayout;

    @Bind(R.id.layout_parent_layout)
    ScrollView layout_parent_layout;

    @Bind(R.id.layout_parent_goods)
    LinearLayout layout_parent_goods;

    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;

    @Bind(R.id.tv_seed_amount)
    TextView tvSeedAmount;

    @Bind(R.id.tv_ticket_type)
    TextView tvTicketType;

    @Bind(R.id.tv_ticket_discount_money)
    TextView tv_ticket_discount_money;

    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.tv_pay_type)
    TextView tvPayType;

    @Bind(R.id.tv_order_state)
    TextView tvOrderState;

    @Bind(R.id.tv_order_remark)
    TextView tvOrderRemark;

    @Bind(R.id.tv_order_distribution_state)
    TextView tvOrderDistributionState;

    @Bind(R.id.tv_order_user_info)
    TextView tvOrderUserInfo;

    @Bind(R.id.tv_order_distribution_address)
    TextView tvOrderDistributionAddress;

    @Bind(R.id.tv_distribution_service)
    TextView tvDistributionService;

    @Bind(R.id.btn_goods_ok)
    Button btnGoodsOk;


    @Bind(R.id.layout_ticket_layout)
    RelativeLayout layout_ticket_layout;

    @Bind(R.id.layout_send_layout)
    LinearLayout layout_send_layout;

    //店铺二维码
    @Bind(R.id.iv_shop_shop_qrcode)
    ImageView iv_shop_shop_qrcode;

    @Bind(R.id.iv_ticket_type)
    ImageView iv_ticket_type;

    //等待接受订单视图
    @Bind(R.id.layout_wait_send_layout)
    LinearLayout layout_wait_send_layout;

    //等待接受订单按钮
    @Bind(R.id.btn_wait_accept_order)
    Button btn_wait_accept_order;

    //等待的时间
    @Bind(R.id.tv_order_count_down)
    TextView tv_order_count_down;

    @Bind(R.id.btn_order_refund_progress)
    Button btn_order_refund_progress;

    /**
     * The order number from the Intent, used as the key for both the goods-detail and
     * refund-detail requests.
     */
    private String mOrderNum;

    private int OrderState;

    /**
     * Stays null until the first fetch succeeds with data, and is replaced on each reload.
     * setData, showBottomState, onClick and the menu handlers all read it.
     */
    private NormalGoodsModel mNormalGoodsModel;

    /**
     * Created only when showBottomState sees send state 1 and the wait window is still open;
     * onDestroy cancels it.
     */
    private MyCountDownTimer mMyCountDownTimer;

    /**
     * Copied from the model's button status in showBottomState. The title menu reads it later to
     * decide whether to offer a chargeback.
     */
    private String refundState;

    private String mShopName;

    /**
     * Chooses both the endpoint in getData and which model getters setData and deleteOrderData
     * use. It starts from the Intent, and a refuse event can only switch it to true.
     */
    private boolean isRefund;

    /**
     * Only the detail request is kept in a field so onDestroy can cancel it. The confirm,
     * chargeback and delete calls live in locals and are not cancelled.
     */
    private Call<JsonResultBase<NormalGoodsModel>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_goods_detail_layout;
    }

    @Override
    protected void initView() {
        // These extra keys must match those written by onStartActivity. A missing OrderState
        // becomes -1 and a missing isRefund becomes false.
        mOrderNum = getIntent().getStringExtra("OrderNum");
        OrderState = getIntent().getIntExtra("OrderState", -1);
        mShopName = getIntent().getStringExtra("ShopName");
        isRefund = getIntent().getBooleanExtra("isRefund", false);

        // Registered here and unregistered in onDestroy, so order events reload the screen only
        // while it exists.
        EventBus.getDefault().register(this);
        if (NotNull.isNotNull(mShopName)) {
            titleView.setTitleText(mShopName);
        }
        mMultiStateLayout.setContentView(layout_parent_layout, btnGoodsOk);
    }

    @Override
    protected void initValues() {
        // Without network no request is sent and the no-network layout stays up; mNormalGoodsModel
        // remains null, so the title menu does nothing.
        if (Tools.CheckNetworkState(this)) {
            getData();
        } else {
            mMultiStateLayout.showNoNetWorkLayout();
        }
    }

    /**
     * Delivered on the main thread because the handlers go on to touch views. Taking an order just
     * refetches. A refusal first switches to the refund endpoint, so the reload shows refund data.
     * Any other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOrderDetail(EventMessage eventMessage) {
        switch (eventMessage.getType()) {
            case EventMessage.SYSTEM_ORDERNUM_TAKING:
                //重新加载数据
                getData();
                break;
            case EventMessage.SYSTEM_ORDERNUM_REFUSE:
                isRefund = true;
                getData();
                break;
        }
    }

    private void getData() {
        // The user id stays null when nobody is logged in. Only the refund request sends it.
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = UserManager.getInstance().getUserId() + "";
        }
        if (isRefund) {
            call = ServiceFactory.createServiceFrom(RequestApiService.class).getPurchaserRefundDetail(mOrderNum, userId);
        } else {
            call = ServiceFactory.createServiceFrom(RequestApiService.class).getPurchaserGoodsDetails(mOrderNum);
        }
        call.enqueue(new MyCallBack<JsonResultBase<NormalGoodsModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<NormalGoodsModel> result) {
                // Code 200 with data stores the model, clears the loading state and renders it.
                // Code 200 with null data shows the empty layout. Any other code shows the server
                // message. A transport failure shows the info string from onFailure.
                if (result.getCode() == 200) {
                    if (NotNull.isNotNull(result.getData())) {
                        mNormalGoodsModel = result.getData();
                        mMultiStateLayout.onComplete();
                        setData();
                    } else {
                        mMultiStateLayout.showEmptyLayout();
                    }
                } else {
                    mMultiStateLayout.showErrorLayout(result.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                mMultiStateLayout.showErrorLayout(info);
            }
        });
    }

    /**
     * Renders the whole stored model. It runs again on every reload, so each step overwrites
     * earlier text instead of appending to it.
     */
    private void setData() {

        tvOrderNum.setText(mNormalGoodsModel.getOrderNum());

        // Refund and normal responses carry the same facts under different getters. In refund mode
        // that means address detail, customer info, order time and payment amount; otherwise it
        // means send address, send user info, buy time and order price.
        if (isRefund) {
            tvOrderDistributionAddress.setText(mNormalGoodsModel.getAddressDetail());
            tvOrderUserInfo.setText(mNormalGoodsModel.getCustomerInfo());
            tvOrderTime.setText(mNormalGoodsModel.getOrderTime());
            // The amount passes through AmountUtils.changeF2Y. Any exception is only printed, so
            // the total keeps its previous or layout text.
            try {
                //6.付款金额
                tvTotalMoney.setText("¥ " + AmountUtils.changeF2Y(mNormalGoodsModel.getPaymentAmount()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tvOrderDistributionAddress.setText(mNormalGoodsModel.getSendAddress());
            tvOrderUserInfo.setText(mNormalGoodsModel.getSendUserInfo());
            tvOrderTime.setText(mNormalGoodsModel.getBuyTime());
            try {
                //6.付款金额
                tvTotalMoney.setText("¥ " + AmountUtils.changeF2Y(mNormalGoodsModel.getOrderPrice()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // A shop name from the server replaces the one taken from the Intent in initView.
        if (NotNull.isNotNull(mNormalGoodsModel.getShopName())) {
            titleView.setTitleText(mNormalGoodsModel.getShopName());
        }
        //添加Item视图
        addGoodsView();

        //3.配送费
        try {
            // Delivery fee: an isSend of 0 shows "¥ 0". Otherwise the fee comes from the refund or
            // normal getter, and a missing value also shows "¥ 0". A conversion exception leaves
            // the field unchanged.
            if (mNormalGoodsModel.getIsSend() == 0) {
                tvSeedAmount.setText("¥ " + 0);
            } else {
                if (isRefund) {
                    if (NotNull.isNotNull(mNormalGoodsModel.getDistributionAmount())) {
                        tvSeedAmount.setText("¥ " + AmountUtils.changeF2Y(mNormalGoodsModel.getDistributionAmount()));
                    } else {
                        tvSeedAmount.setText("¥ " + 0);
                    }
                } else {
                    if (NotNull.isNotNull(mNormalGoodsModel.getSeedAmount())) {
                        tvSeedAmount.setText("¥ " + AmountUtils.changeF2Y(mNormalGoodsModel.getSeedAmount()));
                    } else {
                        tvSeedAmount.setText("¥ " + 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //4.优惠券
        if (NotNull.isNotNull(mNormalGoodsModel.getTicketType())) {
            switch (mNormalGoodsModel.getTicketType()) {
                case "1":
                    //现金券
                    tvTicketType.setText("现金券");
                    iv_ticket_type.setImageResource(R.mipmap.tv_xian);
                    break;
                case "2":
                    //折扣券
                    tvTicketType.setText("折扣券");
                    iv_ticket_type.setImageResource(R.mipmap.icon_zhe);
                    break;
                case "3":
                    //满减券
                    tvTicketType.setText("满减券");
                    iv_ticket_type.setImageResource(R.mipmap.icon_man);
                    break;
            }
            try {
                tv_ticket_discount_money.setText("-¥" + AmountUtils.changeF2Y(mNormalGoodsModel.getDiscountAmount()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            layout_ticket_layout.setVisibility(View.GONE);
        }
        //5.付款方式
        tvPayType.setText(mNormalGoodsModel.getPayName());
        //8.订单状态
        tvOrderState.setText(mNormalGoodsModel.getOrderStateName());
        //9.备注
        tvOrderRemark.setText(NotNull.isNotNull(mNormalGoodsModel.getUserRemark()) ? mNormalGoodsModel.getUserRemark() : "暂无备注");
        //10.配送状态
        switch (mNormalGoodsModel.getSendState()) {
            case 1:
                tvOrderDistributionState.setText("未接单请稍后");
                break;
            case 2:
                tvOrderDistributionState.setText("已接单配送中");
                break;
            case 3:
                tvOrderDistributionState.setText("配送完成");
                break;
            case 4:
                tvOrderDistributionState.setText("不接单");
                break;
        }
        //** 配送 **/
        tvDistributionService.setText(mNormalGoodsModel.getIsSend() == 1 ? "由商家提供配送" : "不支持配送");

        if (mNormalGoodsModel.getIsSend() == 0) {
            layout_send_layout.setVisibility(View.GONE);
        } else {
            layout_send_layout.setVisibility(View.VISIBLE);
        }

        // Uses the order state from the model, not the OrderState extra, so the buttons follow the
        // server's state after each reload.
        showBottomState(mNormalGoodsModel.getOrderState());
    }

    /**
     * Works out how much of the merchant's acceptance window is left. If time remains it starts
     * the timer; otherwise it marks the wait button as timed out. A missing payment time shows a
     * toast and closes the screen.
     */
    private void startCountdown() {
        if (NotNull.isNotNull(mNormalGoodsModel.getPaymentTime())) {
            //等待接单的时间, 分钟换算为秒
            int validTime = mNormalGoodsModel.getWaitReceiveOrderMinute() * 60;
            Log.v("test", "validTime:=" + validTime);

            long payTime = Tools.timeStrToSecond(mNormalGoodsModel.getPaymentTime());
            Log.v("test", "payTime:=" + payTime);

            long curTime = new Date(System.currentTimeMillis()).getTime();

            // A payment time that is not earlier than now takes the timed-out branch, the same as
            // an expired window.
            if (curTime > payTime) {
                /**  当前时间大于下单时间  **/
                long diff = Math.abs(curTime - payTime) / 1000;
                if (diff < validTime) {
                    //如果小于有效时间
                    long countDown = validTime - diff;
                    Log.v("test", "倒计时:=" + countDown);
                    btn_wait_accept_order.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_color));
                    tv_order_count_down.setBackgroundColor(ContextCompat.getColor(this, R.color.normal_text_color));
                    countDown(countDown * 1000);
                } else {
                    btn_wait_accept_order.setText("订单已超时,请重新下单");
                    btn_wait_accept_order.setEnabled(false);
                    tv_order_count_down.setVisibility(View.GONE);
                    btn_wait_accept_order.setBackgroundColor(ContextCompat.getColor(this, R.color.normal_text_color));
                }
            } else {
                btn_wait_accept_order.setText("订单已超时,请重新下单");
                btn_wait_accept_order.setEnabled(false);
                tv_order_count_down.setVisibility(View.GONE);
                btn_wait_accept_order.setBackgroundColor(ContextCompat.getColor(this, R.color.normal_text_color));
            }
        } else {
            ToastUtil.showShortToast(this, "下单时间错误");
            finish();
        }
    }

    /**
     * Ticks every 1000 ms. The new timer replaces the field so onDestroy can cancel it.
     */
    private void countDown(long timeLong) {
        mMyCountDownTimer = new MyCountDownTimer(timeLong, 1000);
        mMyCountDownTimer.start();
    }

    /***
     * 显示底部按钮状态
     *
     * @param OrderState 订单状态
     */
    private void showBottomState(int OrderState) {
        int refundIndex = -1;
        refundState = mNormalGoodsModel.getBtnShowStatus();
        switch (OrderState) {
            case 0:
                btnGoodsOk.setVisibility(View.GONE);
                setScrollViewMarginBottom();
                break;
            case 1:
                // In state 1, any non-null refund status shows the refund-progress button. Status
                // "2" disables the main button. Status "3" keeps it enabled for confirming use.
                // Other values change nothing else.
                if (NotNull.isNotNull(refundState)) {
                    btn_order_refund_progress.setVisibility(View.VISIBLE);
                    if (refundState.equals("2")) {
                        btnGoodsOk.setText("商家拒绝接单,已发起退款");
                        btnGoodsOk.setEnabled(false);
                        btnGoodsOk.setBackgroundColor(ContextCompat.getColor(this, R.color.screen_text_sex));
                    } else if (refundState.equals("3")) {
                        btnGoodsOk.setText("确认使用\n\r商家拒绝退款此订单可以继续使用");
                        btnGoodsOk.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_color));
                    }
                } else {
                    // The wait section is hidden first and shown again only for send state 1,
                    // which also starts the countdown.
                    layout_wait_send_layout.setVisibility(View.GONE);
                    switch (mNormalGoodsModel.getSendState()) {
                        case 1:
                            layout_wait_send_layout.setVisibility(View.VISIBLE);
                            btnGoodsOk.setVisibility(View.GONE);
                            /*******  启动接单倒计时   ********/
                            startCountdown();
                            break;
                        case 2:
                            btnGoodsOk.setVisibility(View.VISIBLE);
                            btnGoodsOk.setText("确定使用");
                            btnGoodsOk.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_color));
                            break;
                        case 3:
                            btnGoodsOk.setVisibility(View.VISIBLE);
                            btnGoodsOk.setText("已送达");
                            btnGoodsOk.setEnabled(false);
                            btnGoodsOk.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_color));
                            break;
                        case 4:
                            btnGoodsOk.setVisibility(View.GONE);
                            break;
                        // For unknown send states, an order with isSend 0 can still be confirmed
                        // for use; otherwise the button is hidden.
                        default:
                            if (mNormalGoodsModel.getIsSend() == 0) {
                                btnGoodsOk.setText("确定使用");
                                btnGoodsOk.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_color));
                            } else {
                                btnGoodsOk.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                btnGoodsOk.setText("再来一单");
                btnGoodsOk.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_color));
                break;
            case 6:
                btnGoodsOk.setVisibility(View.GONE);
                setScrollViewMarginBottom();
                break;
            // While a refund is pending the main button is disabled. The refund status maps "0" to
            // "3" onto an index, and the index then picks the state text, overriding the text set
            // in setData. Status "3" also rewrites the button. An unknown status leaves the index
            // at -1 and changes nothing. A null status posts an order-list refresh with 0 and
            // closes the screen.
            case 7:
                layout_wait_send_layout.setVisibility(View.GONE);
                btn_order_refund_progress.setVisibility(View.VISIBLE);
                btnGoodsOk.setText("等待商家同意退款");
                btnGoodsOk.setEnabled(false);
                btnGoodsOk.setBackgroundColor(ContextCompat.getColor(this, R.color.screen_text_sex));
                if (NotNull.isNotNull(mNormalGoodsModel) && NotNull.isNotNull(mNormalGoodsModel.getBtnShowStatus())) {
                    switch (mNormalGoodsModel.getBtnShowStatus()) {
                        case "0":
                            refundIndex = 0;
                            break;
                        case "1":
                            refundIndex = 1;
                            break;
                        case "2":
                            refundIndex = 2;
                            break;
                        case "3":
                            refundIndex = 3;
                            break;
                    }
                    switch (refundIndex) {
                        case 0:
                            tvOrderState.setText("退款申请中");
                            break;
                        case 1:
                            tvOrderState.setText("退款成功完成");
                            break;
                        case 2:
                            tvOrderState.setText("商家拒绝退款");
                            break;
                        case 3:
                            btnGoodsOk.setText("商家拒绝接单,已发起退款");
                            tvOrderState.setText("商家拒绝接单退款中");
                            break;
                    }
                } else {
                    ToastUtil.showShortToast(this, "订单状态错误");
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setType(EventMessage.UPDATE_ORDERLIST);
                    eventMessage.setObject(0);
                    EventBus.getDefault().post(eventMessage);
                    finish();
                }
                break;
            // Same refund-status mapping as state 7. Only the disabled button's base text differs.
            case 8:
                layout_wait_send_layout.setVisibility(View.GONE);
                btn_order_refund_progress.setVisibility(View.VISIBLE);
                btnGoodsOk.setText("订单退款完成");
                btnGoodsOk.setEnabled(false);
                btnGoodsOk.setBackgroundColor(ContextCompat.getColor(this, R.color.screen_text_sex));
                if (NotNull.isNotNull(mNormalGoodsModel) && NotNull.isNotNull(mNormalGoodsModel.getBtnShowStatus())) {
                    switch (mNormalGoodsModel.getBtnShowStatus()) {
                        case "0":
                            refundIndex = 0;
                            break;
                        case "1":
                            refundIndex = 1;
                            break;
                        case "2":
                            refundIndex = 2;
                            break;
                        case "3":
                            refundIndex = 3;
                            break;
                    }
                    switch (refundIndex) {
                        case 0:
                            tvOrderState.setText("退款申请中");
                            break;
                        case 1:
                            tvOrderState.setText("退款成功完成");
                            break;
                        case 2:
                            tvOrderState.setText("商家拒绝退款");
                            break;
                        case 3:
                            btnGoodsOk.setText("商家拒绝接单,已发起退款");
                            tvOrderState.setText("商家拒绝接单退款中");
                            break;
                    }
                } else {
                    ToastUtil.showShortToast(this, "订单状态错误");
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setType(EventMessage.UPDATE_ORDERLIST);
                    eventMessage.setObject(0);
                    EventBus.getDefault().post(eventMessage);
                    finish();
                }
                break;
        }
    }

    /**
     * Sets all margins of the scroll view to zero so it fills the room left by the hidden button.
     * The cast requires the scroll view's parent to be a RelativeLayout.
     */
    private void setScrollViewMarginBottom() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_parent_layout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        layout_parent_layout.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the rows under the 商品 title in layout_parent_goods with one row per goods item. A
     * null list leaves only the title.
     */
    private void addGoodsView() {
        // Keeps child 0 and drops the rest, because each reload calls this again and would
        // otherwise stack duplicate rows.
        layout_parent_goods.removeViews(1, layout_parent_goods.getChildCount() - 1);
        if (NotNull.isNotNull(mNormalGoodsModel.getGoodList())) {
            int goodsSize = mNormalGoodsModel.getGoodList().size();
            for (int i = 0; i < goodsSize; i++) {
                NormalGoodsModel.GoodsListBean bean = mNormalGoodsModel.getGoodList().get(i);
                // Inflated with no parent, so the item root's layout attributes are not applied
                // and addView gives the row default parameters.
                View v = LayoutInflater.from(this).inflate(R.layout.activity_order_goods_item, null);
                TextView tv_goods_name = (TextView) v.findViewById(R.id.tv_goods_name);
                ImageView tv_goods_type = (ImageView) v.findViewById(R.id.tv_goods_type);
                TextView tv_goods_count = (TextView) v.findViewById(R.id.tv_goods_count);
                tv_goods_name.setText(bean.getGoodsName());
                // Goods type 2 and type 3 each get their own icon. Type 1 and unknown types hide
                // the icon.
                switch (bean.getGoodsType()) {
                    case 1:
                        //普
                        tv_goods_type.setVisibility(View.GONE);
                        break;
                    case 2:
                        //套
                        tv_goods_type.setImageResource(R.mipmap.icon_goods_tao);
                        break;
                    case 3:
                        tv_goods_type.setImageResource(R.mipmap.icon_goods_te);
                        //特
                        break;
                    default:
                        tv_goods_type.setVisibility(View.GONE);
                        break;
                }
                tv_goods_count.setText("x" + bean.getGoodsNum());
                layout_parent_goods.addView(v);
            }
        }
    }

    /**
     * The confirm button works only for order states 1 and 2 to 5; in other states a tap does
     * nothing. It reads mNormalGoodsModel without a null check, which relies on the button staying
     * unusable until a load succeeds.
     */
    @OnClick({R.id.btn_goods_ok, R.id.iv_shop_shop_qrcode, R.id.btn_order_refund_progress})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goods_ok:
                switch (mNormalGoodsModel.getOrderState()) {
                    case 1:
                        /*******确定使用******/
                        DialogFactory.showSystemDialog(this, "确定要使用订单吗?", new DialogFactory.onSystemDialogCallBack() {
                            @Override
                            public void onConfirm(DialogInterface dialog) {
                                dialog.dismiss();
                                orderConfirmUse();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        /******再来一单********/
                        startShopDetailActivity();
                        break;
                }
                break;
            case R.id.iv_shop_shop_qrcode:
                // Opens the QR screen only when the model has a code. It passes the shop name from
                // the Intent, not the one from the server.
                if (NotNull.isNotNull(mNormalGoodsModel.getShopQrcode())) {
                    MyShopQrCodeActivity.onStartQrCodeActivity(this, mNormalGoodsModel.getShopQrcode(), 1, mShopName);
                }
                break;
            case R.id.btn_order_refund_progress:
                /****退款进度*****/
                Intent intent = new Intent(context, WebViewDetailActivity.class);
                intent.putExtra("id", mNormalGoodsModel.getOrderNum());
                intent.putExtra("UserType", 1);
                intent.putExtra("type", "17");
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens the shop under the "pSd" extra. A missing shop id shows 参数错误, and a null model does
     * nothing.
     */
    private void startShopDetailActivity() {
        if (mNormalGoodsModel != null) {
            String ShopId = mNormalGoodsModel.getShopId();
            if (NotNull.isNotNull(ShopId)) {
                Intent intent = new Intent(this, ShopNewDetailsActivity.class);
                intent.putExtra("pSd", ShopId);
                startActivity(intent);
            } else {
                ToastUtil.showShortToast(this, "参数错误");
            }
        }
    }

    /**
     * Blocks with a loading dialog, which is dismissed on every outcome. Success posts an
     * order-list refresh carrying 1 and closes the screen; a failure code or network error only
     * shows a toast.
     */
    private void orderConfirmUse() {
        ProgressDialogUtil.createLoadingDialog(this, "正在加载中...");
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).orderConfirmUse(mNormalGoodsModel.getOrderNum());
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                if (jsonResultBase.getCode() == 200) {
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setType(EventMessage.UPDATE_ORDERLIST);
                    eventMessage.setObject(1);
                    EventBus.getDefault().post(eventMessage);
                    finish();
                } else {
                    ToastUtil.showShortToast(OrderGoodsDetailActivity.this, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(OrderGoodsDetailActivity.this, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    /**
     * The right title button builds its menu fresh from the current model on each tap. Before a
     * successful load nothing happens. States other than 1, 2, 7 and 8 still open the popup, but
     * with an empty list.
     */
    @Override
    protected void initListeners() {
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNormalGoodsModel != null) {
                    List<String> mClassList = new ArrayList<>();
                    switch (mNormalGoodsModel.getOrderState()) {
                        case 1:
                            //1：已支付，待消费
                            if (NotNull.isNotNull(refundState)) {
                                if (refundState.equals("2")) {
                                    mClassList.add("进店");
                                } else if (refundState.equals("3")) {
                                    mClassList.add("进店");
                                }
                            } else {
                                mClassList.add("进店");
                                mClassList.add("退单");
                            }
                            break;
                        case 2:
                            //2：消费完成待评价
                            mClassList.add("进店");
                            // A commented order gets the 已评价 label, which the selection handler
                            // below does not match, so choosing it does nothing.
                            if (mNormalGoodsModel.getIsComment() == 1) {
                                mClassList.add("已评价");
                            } else {
                                mClassList.add("评价");
                            }
                            break;
                        case 7:
                            //7.等待商家同意退款
                            mClassList.add("进店");
                            break;
                        case 8:
                            //8 .退款完成
                            mClassList.add("进店");
                            mClassList.add("删除订单");
                            break;
                    }


                    PopupShardImp popupShardImp = new PopupShardImp(OrderGoodsDetailActivity.this, mClassList, titleView);
                    popupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {
                        @Override
                        public void selected(View view, String item, int position) {
                            // Dispatches on the label text, so these cases must match exactly the
                            // strings added to mClassList above.
                            switch (item) {
                                case "进店":
                                    startShopDetailActivity();
                                    break;
                                case "退单":
                                    CustomAlertDialog.showDialog(context,
                                            null,
                                            null,
                                            "确定退单吗？",
                                            context.getString(R.string.btn_ok),
                                            context.getString(R.string.btn_cancel),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    // Only the positive button starts the chargeback;
                                                    // the dialog is dismissed whichever button was
                                                    // pressed.
                                                    switch (which) {
                                                        case DialogInterface.BUTTON_POSITIVE:
                                                            chargeback();
                                                            break;
                                                    }
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                    break;
                                case "删除订单":
                                    CustomAlertDialog.showDialog(context,
                                            null,
                                            null,
                                            "确定要删除订单？",
                                            context.getString(R.string.btn_ok),
                                            context.getString(R.string.btn_cancel),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    switch (which) {
                                                        case DialogInterface.BUTTON_POSITIVE:
                                                            /*****删除订单*****/
                                                            deleteOrderData();
                                                            break;
                                                    }
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                    break;
                                case "评价":
                                    //评价
                                    String orderNum = mNormalGoodsModel.getOrderNum();
                                    if (NotNull.isNotNull(orderNum)) {
                                        OrderEvaluateActivity.onStartActivity(OrderGoodsDetailActivity.this, orderNum);
                                    } else {
                                        ToastUtil.showShortToast(OrderGoodsDetailActivity.this, "缺失订单号");
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The extra keys written here are the ones initView reads back.
     */
    public static void onStartActivity(Context ctx, String orderNum, int OrderState, String ShopName, boolean isRefund) {
        Intent intent = new Intent(ctx, OrderGoodsDetailActivity.class);
        intent.putExtra("OrderNum", orderNum);
        intent.putExtra("OrderState", OrderState);
        intent.putExtra("ShopName", ShopName);
        intent.putExtra("isRefund", isRefund);
        ctx.startActivity(intent);
    }

    /**
     * Requests a chargeback using the order type, order number and current user id. Success posts
     * an order-list refresh with 0 and closes the screen. Failures keep the screen open with a
     * toast, and a missing parameter shows 缺少参数 without sending anything.
     */
    private void chargeback() {
        int OrderType = mNormalGoodsModel.getOrderType();
        String orderNum = mNormalGoodsModel.getOrderNum();
        if (NotNull.isNotNull(OrderType) && NotNull.isNotNull(orderNum)) {

            ProgressDialogUtil.createLoadingDialog(this, "正在处理中...");
            Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).getOrderApplyback(orderNum, OrderType, UserManager.getInstance().getUserId());
            call.enqueue(new MyCallBack<JsonResultBase>() {
                @Override
                public void onSuccessful(JsonResultBase jsonResultBase) {
                    ProgressDialogUtil.dismissProgressDialog();
                    if (jsonResultBase.getCode() == 200) {
                        ToastUtil.showShortToast(OrderGoodsDetailActivity.this, "操作成功");

                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setType(EventMessage.UPDATE_ORDERLIST);
                        eventMessage.setObject(0);
                        EventBus.getDefault().post(eventMessage);

                        finish();

                    } else {
                        ToastUtil.showShortToast(OrderGoodsDetailActivity.this, jsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(OrderGoodsDetailActivity.this, info);
                }
            });
        } else {
            ToastUtil.showShortToast(this, "缺少参数");
        }
    }

    /**
     * The delete flag comes from getOrderDel in refund mode and from getDelOrder otherwise, and is
     * sent with the order number, the order type and 1. Success posts a refresh with 1 and closes
     * the screen.
     */
    private void deleteOrderData() {
        if (mNormalGoodsModel != null) {
            String orderNum = mNormalGoodsModel.getOrderNum();
            String pDo;
            if (isRefund) {
                pDo = mNormalGoodsModel.getOrderDel();
            } else {
                pDo = mNormalGoodsModel.getDelOrder();
            }
            int orderType = mNormalGoodsModel.getOrderType();
            ProgressDialogUtil.createLoadingDialog(this, "正在删除中...");
            Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteOrder(orderNum, orderType, 1, pDo);
            call.enqueue(new MyCallBack<JsonResultBase>() {
                @Override
                public void onSuccessful(JsonResultBase jsonResultBase) {
                    ProgressDialogUtil.dismissProgressDialog();
                    if (jsonResultBase.getCode() == 200) {
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setType(EventMessage.UPDATE_ORDERLIST);
                        eventMessage.setObject(1);
                        EventBus.getDefault().post(eventMessage);
                        finish();
                    } else {
                        ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(context, info);
                }
            });
        }
    }


    /**
     * Cancelling the fetch and the timer stops their callbacks from updating this closed screen or
     * calling finish on it. Unregistering stops further reload events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    //    倒计时
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Formatting in GMT makes the remaining milliseconds read as elapsed time. For
            // example, 600000 shows 00:10:00. Durations of a day or more wrap around in the HH
            // field.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            tv_order_count_down.setText(formatter.format(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            tv_order_count_down.setText("00:00:00");
            btn_wait_accept_order.setText("订单已超时,请重新下单");
            btn_wait_accept_order.setEnabled(false);
            tv_order_count_down.setVisibility(View.GONE);
            btn_wait_accept_order.setBackgroundColor(ContextCompat.getColor(OrderGoodsDetailActivity.this, R.color.normal_text_color));

            EventMessage eventMessage = new EventMessage();
            eventMessage.setType(EventMessage.UPDATE_ORDERLIST);
            eventMessage.setObject(0);
            EventBus.getDefault().post(eventMessage);

            finish();
        }
    }
}
