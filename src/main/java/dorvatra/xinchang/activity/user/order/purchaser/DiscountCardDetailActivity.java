/*
 * Shows one purchased card or coupon order and lets the user pay for it, open its shop or cancel
 * it. initView reads the order number, type and name from the launch intent and registers with
 * EventBus; initValues then fetches the detail, whose reply drives the state layout and, through
 * setData, the labels and the action button. The order state sent by the server decides what the
 * action button and the title menu offer. Paying goes through a PayPopUpWindow that also receives
 * pay result events, and a successful cancel posts an order list update and closes the screen.
 */
package dorvatra.xinchang.activity.user.order.purchaser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.PayPopUpWindow;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.DiscountCardModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.AmountUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 会员卡
 */
public class DiscountCardDetailActivity extends BaseActivity {

    /**
     * Each field below is set by the matching lookup in DiscountCardDetailActivity$$ViewBinder and
     * cleared by its unbind.
     */
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.btn_goods_ok)
    Button btn_goods_ok;
    @Bind(R.id.state_layout)
    MultiStateLayout stateLayout;
    @Bind(R.id.tv_order_no)
    TextView tvOrderNo;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_order_info)
    TextView tvOrderInfo;
    @Bind(R.id.tv_order_balance)
    TextView tvOrderBalance;
    @Bind(R.id.tv_order_total)
    TextView tvOrderTotal;
    @Bind(R.id.tv_order_paty_type)
    TextView tvOrderPatyType;
    @Bind(R.id.tv_order_state)
    TextView tvOrderState;
    @Bind(R.id.layout_detail_layout)
    LinearLayout layoutDetailLayout;
    @Bind(R.id.layout_order_money)
    LinearLayout layout_order_money;
    @Bind(R.id.tv_card_detail_title)
    TextView tv_card_detail_title;

    /**
     * Order number from the "OrderNum" extra; it is sent with the detail request.
     */
    private String OrderNum;
    /**
     * Name passed in at launch; it is the title only until setData replaces it with the server's
     * goods name.
     */
    private String mGoodsName;
    /**
     * Order kind from the "OrderType" extra, -1 when absent; 7 selects the card layout and shop
     * access in states 2 to 5, and 6 selects the coupon title in onPay.
     */
    private int OrderType;

    /**
     * Loaded detail; null until getData succeeds with data, then read by setData, the button
     * handlers and onCancelOrder.
     */
    private DiscountCardModel mDiscountCardModel;
    /**
     * Created on the first pay and reused, so later pay result events reach the same window that
     * started the payment.
     */
    private PayPopUpWindow mPayPopUpWindow;
    /**
     * Pending detail request, kept so onDestroy can cancel it.
     */
    private Call<JsonResultBase<DiscountCardModel>> mCall;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_discount_detail_layout;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // These keys must match the ones written by onStartActivity.
        OrderNum = intent.getStringExtra("OrderNum");
        OrderType = intent.getIntExtra("OrderType", -1);
        mGoodsName = intent.getStringExtra("GoodsName");

        if (NotNull.isNotNull(mGoodsName)) {
            titleView.setTitleText(mGoodsName);
        }
        // Registered here and unregistered in onDestroy; between the two, onEventWxPayResult
        // receives events on the main thread.
        EventBus.getDefault().register(this);

        stateLayout.setContentView(layoutDetailLayout, btn_goods_ok);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWxPayResult(EventMessage message) {
        // type 6: WeChat pay result
        if (message.getType() != EventMessage.WX_PAY_RESULT) {
            return;
        }
        // Results that arrive before any pay window exists are dropped.
        if (mPayPopUpWindow != null) {
            BaseResp resp = (BaseResp) message.getObject();
            mPayPopUpWindow.setWxPayResult(resp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the register in initView; without it EventBus would keep referencing this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);

        // Stops a detail request still in flight.
        if (mCall != null) {
            mCall.cancel();
        }
    }

    @Override
    protected void initValues() {
        // Without a network the no-network layout is shown and no request is sent.
        if (Tools.CheckNetworkState(this)) {
            getData();
        } else {
            stateLayout.showNoNetWorkLayout();
        }
    }

    private void getData() {
        mCall = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getDiscountCardDetail(OrderNum, OrderType);
        mCall.enqueue(new MyCallBack<JsonResultBase<DiscountCardModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<DiscountCardModel> jsonResultBase) {
                // Code 200 with data fills the views before onComplete; 200 without data shows the
                // empty layout; any other code or a failed call shows the error layout with its
                // message.
                if (jsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(jsonResultBase.getData())) {
                        mDiscountCardModel = jsonResultBase.getData();
                        setData();
                        stateLayout.onComplete();
                    } else {

                        stateLayout.showEmptyLayout();
                    }

                } else {
                    stateLayout.showErrorLayout(jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                stateLayout.showErrorLayout(info);
            }
        });
    }


    private void setData() {
        tvOrderNo.setText(mDiscountCardModel.getTicketOrderNum());
        tvOrderTime.setText(mDiscountCardModel.getOrderTime());
        tvOrderInfo.setText(mDiscountCardModel.getDetails());

        if (NotNull.isNotNull(mDiscountCardModel.getGoodsName())) {
            titleView.setTitleText(mDiscountCardModel.getGoodsName());
        }

        try {
            // If AmountUtils.changeF2Y throws, the stack trace is printed and this field keeps its
            // previous text while the rest of setData still runs.
            tvOrderTotal.setText("¥ " + AmountUtils.changeF2Y(mDiscountCardModel.getOrderAmount()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvOrderPatyType.setText(mDiscountCardModel.getPaymentTypeName());
        // Concatenating with "" turns a null state name into the text "null" instead of passing
        // null to setText.
        tvOrderState.setText("" + mDiscountCardModel.getOrderStateName());

        // OrderType 7 shows the balance row and the card details heading; every other type hides
        // that row and shows the coupon details heading.
        if (OrderType == 7) {
            try {
                tvOrderBalance.setText("¥ " + AmountUtils.changeF2Y(mDiscountCardModel.getMoney()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_card_detail_title.setText("卡详情");
            layout_order_money.setVisibility(View.VISIBLE);
        } else {
            layout_order_money.setVisibility(View.GONE);
            tv_card_detail_title.setText("券详情");
        }


        // Sets the button to match the click handler in initListeners: state 0 pays, 1 enters the
        // shop, 2 to 5 enter the shop when OrderType is 7 and otherwise disable the button, 6
        // disables it, and other states keep the layout's default. For example, state 4 with
        // OrderType 6 gives a disabled order-used button.
        switch (mDiscountCardModel.getOrderState()) {
            case 0:
                btn_goods_ok.setText("立即支付");
                break;
            case 1:
                btn_goods_ok.setText("进店使用");
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                if (OrderType == 7) {
                    btn_goods_ok.setText("进店使用");
                    btn_goods_ok.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_color));
                } else {
                    btn_goods_ok.setText("订单已使用");
                    btn_goods_ok.setBackgroundColor(ContextCompat.getColor(this, R.color.screen_text_sex));
                    btn_goods_ok.setEnabled(false);
                }
                break;
            case 6:
                btn_goods_ok.setText("订单已取消");
                btn_goods_ok.setBackgroundColor(ContextCompat.getColor(this, R.color.screen_text_sex));
                btn_goods_ok.setEnabled(false);
                break;
            default:
                break;
        }

    }

    @Override
    protected void initListeners() {

        // 付款或进店使用
        btn_goods_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 pays and state 1 opens the shop. States 2 to 5 open the shop only for
                // OrderType 7. Every other state does nothing on click.
                if (mDiscountCardModel.getOrderState() == 0) {
                    onPay();
                } else if (mDiscountCardModel.getOrderState() == 1) {
                    startShopDetailActivity();
                } else if (mDiscountCardModel.getOrderState() == 2 || mDiscountCardModel.getOrderState() == 3
                        || mDiscountCardModel.getOrderState() == 4 || mDiscountCardModel.getOrderState() == 5) {
                    if (OrderType == 7) {
                        startShopDetailActivity();
                    }
                }
            }
        });


        // The right title button opens a menu built from the loaded order: state 0 offers enter
        // shop and cancel order, any other state only enter shop; nothing happens before the
        // detail has loaded.
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDiscountCardModel != null) {
                    List<String> mClassList = new ArrayList<>();
                    PopupShardImp popupShardImp = new PopupShardImp(DiscountCardDetailActivity.this, mClassList, titleView);
                    switch (mDiscountCardModel.getOrderState()) {
                        case 0:
                            mClassList.add("进店");
                            mClassList.add("取消订单");
                            break;
                        default:
                            mClassList.add("进店");
                            break;
                    }


                    popupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {
                        @Override
                        public void selected(View view, String item, int position) {
                            // Dispatches on the item text, so these labels must match the ones
                            // added to mClassList above.
                            switch (item) {
                                case "进店":
                                    startShopDetailActivity();
                                    break;
                                case "取消订单":
                                    CustomAlertDialog.showDialog(context, null, null, "确定取消订单吗?",
                                            context.getString(R.string.btn_ok),
                                            context.getString(R.string.btn_cancel),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface,
                                                                    int i) {
                                                    // Only the positive button cancels the order; the
                                                    // dialog is dismissed for either button.
                                                    switch (i) {
                                                        case DialogInterface.BUTTON_POSITIVE:
                                                            onCancelOrder();
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 点击取消订单
     */
    private void onCancelOrder() {
        String orderNum = mDiscountCardModel.getTicketOrderNum();
        if (NotNull.isNotNull(Integer.valueOf(OrderType)) && NotNull.isNotNull(orderNum)) {
            // The user cannot dismiss the loading dialog; both callbacks below close it.
            ProgressDialogUtil.createLoadingDialog(this, "正在处理中...")
                    .setCancelable(false);
            // Sends the order number, OrderType and the user id from UserManager.
            Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                    .getOrderApplyback(orderNum, OrderType, UserManager.getInstance().getUserId());
            call.enqueue(new MyCallBack<JsonResultBase>() {
                @Override
                public void onSuccessful(JsonResultBase jsonResultBase) {
                    ProgressDialogUtil.dismissProgressDialog();
                    if (jsonResultBase.getCode() == 200) {
                        ToastUtil.showShortToast(DiscountCardDetailActivity.this, "操作成功");
                        // On success an UPDATE_ORDERLIST event with object 0 is posted to other
                        // subscribers, then this screen closes.
                        EventMessage msg = new EventMessage();
                        msg.setType(EventMessage.UPDATE_ORDERLIST);
                        msg.setObject(0);
                        EventBus.getDefault().post(msg);
                        finish();
                    } else {
                        ToastUtil.showShortToast(DiscountCardDetailActivity.this, jsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(DiscountCardDetailActivity.this, info);
                }
            });
        } else {
            ToastUtil.showShortToast(this, "缺少参数");
        }
    }


    /**
     * 进店
     */
    private void startShopDetailActivity() {
        // Does nothing before the detail has loaded; a shop id that fails NotNull.isNotNull shows
        // a toast instead of opening the shop screen.
        if (mDiscountCardModel != null) {
            String ShopId = mDiscountCardModel.getShopId();
            if (NotNull.isNotNull(ShopId)) {
                Intent intent = new Intent(this, ShopNewDetailsActivity.class);
                // Passes the shop id under the "pSd" extra key.
                intent.putExtra("pSd", ShopId);
                startActivity(intent);
            } else {
                ToastUtil.showShortToast(this, "参数错误");
            }
        }

    }

    /**
     * 支付
     */
    private void onPay() {
        if (mPayPopUpWindow == null) {
            mPayPopUpWindow = new PayPopUpWindow(this);
        }
        String Title;
        // OrderType 6 titles the payment as a coupon purchase and any other type as a membership
        // card purchase, both prefixed with the goods name.
        if (OrderType == 6) {
            Title = mDiscountCardModel.getGoodsName() + "优惠券购买";
        } else {
            Title = mDiscountCardModel.getGoodsName() + "会员卡购买";
        }
        try {
            // If the amount conversion throws, the pay window is not opened and only a stack trace
            // is printed.
            String Money = AmountUtils.changeF2Y(mDiscountCardModel.getOrderAmount());
            mPayPopUpWindow.openPay(Title, OrderType, mDiscountCardModel.getTicketOrderNum(), Money,
                    mDiscountCardModel.getOrderState(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Launches this screen; the three extra keys must match the ones read in initView.
     */
    public static void onStartActivity(Context ctx, String OrderNum, int Type, String GoodsName) {
        Intent intent = new Intent(ctx, DiscountCardDetailActivity.class);
        intent.putExtra("OrderNum", OrderNum);
        intent.putExtra("OrderType", Type);
        intent.putExtra("GoodsName", GoodsName);
        ctx.startActivity(intent);
    }
}
