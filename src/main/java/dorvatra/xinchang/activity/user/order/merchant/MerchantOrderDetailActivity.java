/*
 * Shows one merchant-side order, either a normal order or a refund request, and lets the merchant
 * accept, cancel, confirm delivery, approve or deny a refund, or delete the order. initView reads
 * the order number, type, list position and refund flag from the launching intent. initValues
 * loads the detail through one of two endpoints into mMerchantOrderDetailModel, and setData fills
 * the views and picks button labels from the order state, delivery state and refund status. Button
 * clicks go through orderHandle, which reads the OrderState and mDistributionState that setData
 * stored. Each completed action ends the screen through onFinishResult with a result code and the
 * list position.
 */
package dorvatra.xinchang.activity.user.order.merchant;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.WebViewDetailActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.MerchantOrderDetailModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.AmountUtils;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class MerchantOrderDetailActivity extends BaseActivity {

    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.layout_parent_layout)
    ScrollView layout_parent_layout;
    @Bind(R.id.tv_shop_order_address)
    TextView tvShopOrderAddress;
    @Bind(R.id.state_layout)
    MultiStateLayout stateLayout;
    @Bind(R.id.tv_shop_user_name)
    TextView tvShopUserName;
    @Bind(R.id.tv_shop_user_info)
    TextView tvShopUserInfo;
    @Bind(R.id.tv_shop_order_state)
    TextView tvShopOrderState;
    @Bind(R.id.tv_shop_order_num)
    TextView tvShopOrderNum;
    @Bind(R.id.tv_shop_order_time)
    TextView tvShopOrderTime;
    @Bind(R.id.layout_parent_goods)
    LinearLayout layout_parent_goods;
    @Bind(R.id.tv_shop_order_send_money)
    TextView tvShopOrderSendMoney;
    @Bind(R.id.tv_shop_order_discount_money)
    TextView tvShopOrderDiscountMoney;
    @Bind(R.id.tv_shop_order_total_money)
    TextView tvShopOrderTotalMoney;
    @Bind(R.id.tv_shop_pay_type)
    TextView tvShopPayType;
    @Bind(R.id.tv_shop_order_remark)
    TextView tvShopOrderRemark;
    @Bind(R.id.layout_bottom_layout)
    LinearLayout layout_bottom_layout;
    @Bind(R.id.btn_order_cancel)
    Button btnOrderCancel;
    @Bind(R.id.btn_order_ok)
    Button btnOrderOk;
    @Bind(R.id.tv_ticket_type)
    TextView tv_ticket_type;
    @Bind(R.id.iv_ticket_type)
    ImageView iv_ticket_type;
    @Bind(R.id.layout_ticket_layout)
    RelativeLayout layout_ticket_layout;
    @Bind(R.id.btn_order_refund_progress)
    Button btn_order_refund_progress;
    @Bind(R.id.iv_call_phone)
    ImageView iv_call_phone;
    @Bind(R.id.layout_send_address_layout)
    LinearLayout layout_send_address_layout;

    /**
     * Copied from the model in setData, and only when the model's order state is non-null. Until
     * then it stays null, and orderHandle's "1".equals/"7".equals checks simply match nothing.
     */
    private String OrderState;
    /**
     * Seeded from the model in setData and changed to 2 after a successful accept in
     * isOrderTaking. That change is why the next ok click goes to the delivery confirmation
     * instead of accepting again.
     */
    private int mDistributionState;//配送状态
    /**
     * Defaults to -1 when the intent has no "position" extra, as with onActivityStartActivity, and
     * is returned unchanged in every result intent.
     */
    private int mPosition;//列表中的位置  结束时随结果返回
    private String mOrderType;
    private String mOrderNum;
    /**
     * Chooses the refund-detail endpoint in getData and changes how setData, orderHandle and the
     * "1" state behave. It is false unless the launcher passes true.
     */
    private boolean isRefund;//退款标志位

    /**
     * Holds only the detail request, so onDestroy can cancel it; the action requests use local
     * Call variables instead.
     */
    private Call<JsonResultBase<MerchantOrderDetailModel>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_merchant_detail_activity;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mOrderNum = intent.getStringExtra("OrderNum");
        mOrderType = intent.getStringExtra("OrderType");
        mPosition = intent.getIntExtra("position", -1);
        isRefund = intent.getBooleanExtra("isRefund", false);

        // Registers the scroll view and the bottom bar as the content of stateLayout; the network
        // check and getData callbacks then call showNoNetWorkLayout, showEmptyLayout,
        // showErrorLayout or onComplete on it.
        stateLayout.setContentView(layout_parent_layout, layout_bottom_layout);
    }

    @Override
    protected void initValues() {
        // Without a connection no request is made and the no-network view stays.
        if (Tools.CheckNetworkState(this)) {
            getData();
        } else {
            stateLayout.showNoNetWorkLayout();
        }
    }

    private void setScrollViewMarginBottom() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_parent_layout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        layout_parent_layout.setLayoutParams(layoutParams);
    }

    /**
     * Null until a detail load succeeds with non-null data. The title menu and deleteOrderData
     * check it before use, and setData and the click paths read it directly.
     */
    private MerchantOrderDetailModel mMerchantOrderDetailModel;

    private void getData() {
        // A logged-out user sends a null userId rather than skipping the request.
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = UserManager.getInstance().getUserId() + "";
        }
        // Refund requests also send mOrderType; the normal detail request sends only the order
        // number and user id.
        if (isRefund) {
            call = ServiceFactory.createServiceFrom(RequestApiService.class).getBusinessRefundDetail(mOrderNum, mOrderType, userId);
        } else {
            call = ServiceFactory.createServiceFrom(RequestApiService.class).getMerchantOrderDetail(mOrderNum, userId);
        }
        call.enqueue(new MyCallBack<JsonResultBase<MerchantOrderDetailModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<MerchantOrderDetailModel> result) {
                // Callbacks can arrive after the user has left; isFinishing stops view updates on
                // a closing screen.
                if (!MerchantOrderDetailActivity.this.isFinishing()) {
                    // A 200 code with null data counts as empty, not as an error; any other code
                    // shows the server message in the error view.
                    if (result.getCode() == 200) {
                        if (NotNull.isNotNull(result.getData())) {
                            mMerchantOrderDetailModel = result.getData();
                            stateLayout.onComplete();
                            setData();
                        } else {
                            stateLayout.showEmptyLayout();
                        }
                    } else {
                        stateLayout.showErrorLayout(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                if (!MerchantOrderDetailActivity.this.isFinishing()) {
                    stateLayout.showErrorLayout(info);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected void initListeners() {
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu only opens once the detail has loaded and its state is "8", the same
                // state in which setData sets the right button text to "更多". For other states the
                // tap does nothing.
                if (NotNull.isNotNull(mMerchantOrderDetailModel) && mMerchantOrderDetailModel.getOrderState().equals("8")) {
                    //弹出隐藏的框框
                    List<String> mClassList = new ArrayList<>();
                    mClassList.add("删除订单");
                    PopupShardImp popupShardImp = new PopupShardImp(MerchantOrderDetailActivity.this, mClassList, titleView);

                    popupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {
                        @Override
                        public void selected(View view, String item, int position) {
                            // Deletion needs two steps: choosing the single popup entry, then
                            // confirming the system dialog. Only onConfirm dismisses the dialog
                            // and starts the request.
                            DialogFactory.showSystemDialog(MerchantOrderDetailActivity.this,
                                    "确定要删除该订单吗?", new DialogFactory.onSystemDialogCallBack() {
                                        @Override
                                        public void onConfirm(DialogInterface dialog) {
                                            dialog.dismiss();
                                            deleteOrderData();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    });
                }
            }
        });
    }

    private void deleteOrderData() {
        // Both values are needed for the request. mOrderType must also hold a decimal integer,
        // because Integer.valueOf throws NumberFormatException otherwise.
        if (mMerchantOrderDetailModel == null || mOrderType == null)
            return;

        String orderNum = mMerchantOrderDetailModel.getOrderNum();
        String orderDel = mMerchantOrderDetailModel.getOrderDel();
        ProgressDialogUtil.createLoadingDialog(this, "正在删除中...");
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .deleteOrder(orderNum, Integer.valueOf(mOrderType), 2, orderDel);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                if (jsonResultBase.getCode() == 200) {
                    // Result code 5 tells the caller the order was deleted; a non-200 reply keeps
                    // the screen open and toasts the server message.
                    onFinishResult(5);
                } else {
                    ToastUtil.showShortToast(MerchantOrderDetailActivity.this, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(MerchantOrderDetailActivity.this, info);
            }
        });
    }

    private void setData() {
        tvShopUserName.setText(mMerchantOrderDetailModel.getNickName());
        tvShopOrderNum.setText(mMerchantOrderDetailModel.getOrderNum());
        tvShopOrderTime.setText(mMerchantOrderDetailModel.getOrderTime());
        if (NotNull.isNotNull(mMerchantOrderDetailModel.getNickName()))
            titleView.setTitleText(mMerchantOrderDetailModel.getNickName());
        AddGoodsDetail();
        // Every amount is formatted through AmountUtils.changeF2Y inside one try. If one
        // conversion throws, the fields after it keep their layout text; for example, a bad
        // distribution amount leaves discount and total unset.
        try {
            if (NotNull.isNotNull(mMerchantOrderDetailModel.getDistributionAmount()))
                tvShopOrderSendMoney.setText("¥ "+AmountUtils.changeF2Y(mMerchantOrderDetailModel.getDistributionAmount())+" 元");
            else
                tvShopOrderSendMoney.setText("¥ 0元");

            tvShopOrderDiscountMoney.setText("¥ "+AmountUtils.changeF2Y(mMerchantOrderDetailModel.getDiscountAmount())+" 元");
            tvShopOrderTotalMoney.setText("¥ "+AmountUtils.changeF2Y(mMerchantOrderDetailModel.getPaymentAmount())+"元");

        } catch (Exception e) {
            e.printStackTrace();
        }

        tvShopOrderAddress.setText(mMerchantOrderDetailModel.getAddressDetail());
        // Refund orders show getCustomerInfo, and the call icon appears when that is non-null.
        // Normal orders build the text from account name and phone, for example "Li  138…", with
        // two spaces, and fall back to the name alone when there is no phone.
        if (isRefund) {
            tvShopUserInfo.setText(mMerchantOrderDetailModel.getCustomerInfo());
            if (NotNull.isNotNull(mMerchantOrderDetailModel.getPayName()))
                tvShopPayType.setText(mMerchantOrderDetailModel.getPayName());
            if (NotNull.isNotNull(mMerchantOrderDetailModel.getCustomerInfo()))
                iv_call_phone.setVisibility(View.VISIBLE);
        } else {
            if (NotNull.isNotNull(mMerchantOrderDetailModel.getAccountTelphone())) {
                iv_call_phone.setVisibility(View.VISIBLE);
                tvShopUserInfo.setText(mMerchantOrderDetailModel.getAccountName() + "  " + mMerchantOrderDetailModel.getAccountTelphone());
            } else {
                tvShopUserInfo.setText(mMerchantOrderDetailModel.getAccountName());
            }

            if (NotNull.isNotNull(mMerchantOrderDetailModel.getPaymentTypeName()))
                tvShopPayType.setText(mMerchantOrderDetailModel.getPaymentTypeName());
            titleView.setTitleText(mMerchantOrderDetailModel.getNickName());
        }
        // A null remark shows the fixed placeholder text, so the field is never left at its layout
        // text.
        tvShopOrderRemark.setText(NotNull.isNotNull(mMerchantOrderDetailModel.getUserRemark()) ? mMerchantOrderDetailModel.getUserRemark() : "暂无备注");

        mDistributionState = mMerchantOrderDetailModel.getDistributionState();

        if (NotNull.isNotNull(mMerchantOrderDetailModel.getOrderState())) {
            OrderState = mMerchantOrderDetailModel.getOrderState();
            switch (OrderState) {
                case "1":
                    // In refund mode, state "1" uses refund labels from showRefundState, and
                    // isSend 0 hides the delivery address.
                    if (isRefund) {
                        layout_bottom_layout.setVisibility(View.VISIBLE);
                        btn_order_refund_progress.setVisibility(View.VISIBLE);
                        showRefundState();
                        if (mMerchantOrderDetailModel.getIsSend() == 0)
                            layout_send_address_layout.setVisibility(View.GONE);
                        else
                            layout_send_address_layout.setVisibility(View.VISIBLE);
                    } else {
                        tvShopOrderState.setText("已付款");
                        layout_bottom_layout.setVisibility(View.VISIBLE);
                        // Delivery state picks the buttons. 1 shows accept and cancel, 2 shows
                        // only confirm delivery, and 3 or 4 show a disabled cancel button with the
                        // outcome text. 0 or any other value hides both the address and the bottom
                        // bar.
                        switch (mDistributionState) {
                            case 1:
                                btnOrderOk.setText("接受订单");
                                btnOrderCancel.setText("取消接单");
                                break;
                            case 2:
                                btnOrderOk.setText("确认订单已经送达");
                                btnOrderCancel.setVisibility(View.GONE);
                                break;
                            case 3:
                                btnOrderCancel.setText("订单已经送达");
                                btnOrderCancel.setEnabled(false);
                                btnOrderOk.setVisibility(View.GONE);
                                break;
                            case 4:
                                btnOrderCancel.setText("订单已拒绝");
                                btnOrderCancel.setEnabled(false);
                                btnOrderOk.setVisibility(View.GONE);
                                break;
                            case 0:
                            default:
                                layout_send_address_layout.setVisibility(View.GONE);
                                layout_bottom_layout.setVisibility(View.GONE);
                                break;
                        }
                    }
                    break;
                case "2":
                case "3":
                    tvShopOrderState.setText("已使用");
                    layout_bottom_layout.setVisibility(View.GONE);
                    // Used orders hide the address only when there was no delivery (state 0).
                    if (mDistributionState == 0)
                        layout_send_address_layout.setVisibility(View.GONE);
                    break;
                case "6":
                    tvShopOrderState.setText("已取消");
                    layout_bottom_layout.setVisibility(View.GONE);
                    break;
                // States "7" and "8" both show the refund progress button and the refund labels,
                // and hide the address when isSend is 0. Only "8" adds the right title button that
                // opens the delete menu.
                case "7":
                    layout_bottom_layout.setVisibility(View.VISIBLE);
                    btn_order_refund_progress.setVisibility(View.VISIBLE);
                    if (mMerchantOrderDetailModel.getIsSend() == 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_send_address_layout.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        layout_send_address_layout.setVisibility(View.GONE);
                    }
                    showRefundState();
                    break;
                case "8":
                    layout_bottom_layout.setVisibility(View.VISIBLE);
                    btn_order_refund_progress.setVisibility(View.VISIBLE);
                    if (mMerchantOrderDetailModel.getIsSend() == 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_send_address_layout.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        layout_send_address_layout.setVisibility(View.GONE);
                    }
                    titleView.setRightButtonText("更多");
                    showRefundState();
                    break;
                // State "0" and unknown states change nothing, so the status text and bottom bar
                // keep their layout defaults.
                case "0":
                default:
                    break;
            }
        }
        // Ticket types outside 0–3 leave layout_ticket_layout at its layout visibility.
        switch (mMerchantOrderDetailModel.getTicketType()) {
            case 0:
                layout_ticket_layout.setVisibility(View.GONE);
                break;
            case 1:
                layout_ticket_layout.setVisibility(View.VISIBLE);
                tv_ticket_type.setText("现金券");
                iv_ticket_type.setImageResource(R.mipmap.tv_xian);
                break;
            case 2:
                layout_ticket_layout.setVisibility(View.VISIBLE);
                tv_ticket_type.setText("折扣券");
                iv_ticket_type.setImageResource(R.mipmap.icon_zhe);
                break;
            case 3:
                layout_ticket_layout.setVisibility(View.VISIBLE);
                tv_ticket_type.setText("满减券");
                iv_ticket_type.setImageResource(R.mipmap.icon_man);
                break;
        }
    }


    /**
     * 商家对退款的处理  按 btnShowStatus 显示状态文字和按钮
     * 0 退款申请中    同时显示同意退款 拒绝退款
     * 1 退款完成     不可点击
     * 2 拒绝接单,退款中   不可点击
     * 3 商家拒绝退款     不可点击
     */
    private void showRefundState() {
        // Statuses other than "0" to "3" leave the status text and both buttons as they were. Only
        // status "0" keeps both buttons active, and only then does orderHandle act on a refund
        // click.
        switch (mMerchantOrderDetailModel.getBtnShowStatus()) {
            case "0":
                tvShopOrderState.setText("退款申请中");
                btnOrderOk.setText("同意退款");
                btnOrderCancel.setText("拒绝退款");
                break;
            case "1":
                tvShopOrderState.setText("退款完成");
                btnOrderOk.setVisibility(View.GONE);
                btnOrderCancel.setText("退款完成");
                btnOrderCancel.setEnabled(false);
                break;
            case "2":
                tvShopOrderState.setText("退款申请中");
                btnOrderOk.setVisibility(View.GONE);
                btnOrderCancel.setText("拒绝接单,退款中");
                btnOrderCancel.setEnabled(false);
                break;
            case "3":
                tvShopOrderState.setText("商家拒绝退款");
                btnOrderOk.setVisibility(View.GONE);
                btnOrderCancel.setText("商家拒绝退款");
                btnOrderCancel.setEnabled(false);
                break;
        }
    }

    private void AddGoodsDetail() {
        // A null list adds no rows; null entries inside the list are skipped, and all other items
        // are appended in list order.
        if (NotNull.isNotNull(mMerchantOrderDetailModel.getItemList())) {
            int goodsSize = mMerchantOrderDetailModel.getItemList().size();
            for (int i = 0; i < goodsSize; i++) {
                MerchantOrderDetailModel.ShopCartItemVo bean;
                if (NotNull.isNotNull(mMerchantOrderDetailModel.getItemList().get(i))) {
                    bean = mMerchantOrderDetailModel.getItemList().get(i);
                    // Each item gets a freshly inflated row with no parent, added to
                    // layout_parent_goods at the end of the loop. Calling this twice would append
                    // the rows twice.
                    View v = LayoutInflater.from(this).inflate(R.layout.activity_order_goods_item, null);
                    TextView tv_goods_name = (TextView) v.findViewById(R.id.tv_goods_name);
                    ImageView tv_goods_type = (ImageView) v.findViewById(R.id.tv_goods_type);
                    TextView tv_goods_count = (TextView) v.findViewById(R.id.tv_goods_count);
                    // For example, an item of type 2 with count 3 shows the icon_goods_tao badge
                    // and the text "x3"; type 1 and unknown types hide the badge.
                    switch (mMerchantOrderDetailModel.getItemList().get(i).getItemType()) {
                        case 1:
                            tv_goods_type.setVisibility(View.GONE);
                            break;
                        case 2:
                            tv_goods_type.setImageResource(R.mipmap.icon_goods_tao);
                            break;
                        case 3:
                            tv_goods_type.setImageResource(R.mipmap.icon_goods_te);
                            break;
                        //其他类型不显示标识
                        default:
                            tv_goods_type.setVisibility(View.GONE);
                            break;
                    }
                    tv_goods_name.setText(bean.getGoodsName());
                    tv_goods_count.setText("x" + bean.getGoodsCount());
                    layout_parent_goods.addView(v);
                }
            }
        }
    }

    //从fragment启动
    public static void onStartActivity(Fragment ctx, String OrderNum, String orderState,
                                       String OrderType, int position, String shopName, boolean isRefund) {
        // Request code 200 lets the fragment recognise the result. The result code is one of the
        // values passed to onFinishResult, and the "position" extra identifies the row. The
        // orderState and shopName arguments are not read by this screen.
        Intent intent = new Intent(ctx.getActivity(), MerchantOrderDetailActivity.class);
        intent.putExtra("OrderNum", OrderNum);
        intent.putExtra("OrderState", orderState);
        intent.putExtra("OrderType", OrderType);
        intent.putExtra("position", position);
        intent.putExtra("isRefund", isRefund);
        ctx.startActivityForResult(intent, 200);
    }

    //从activity启动
    public static void onActivityStartActivity(Context ctx, String OrderNum,
                                               String orderState, String OrderType, String shopName) {
        // No position or refund flag is passed, so mPosition is -1 and isRefund is false. Because
        // this uses startActivity, any result set by onFinishResult is not delivered.
        Intent intent = new Intent(ctx, MerchantOrderDetailActivity.class);
        intent.putExtra("OrderNum", OrderNum);
        intent.putExtra("OrderType", OrderType);
        intent.putExtra("OrderState", orderState);
        ctx.startActivity(intent);
    }

    @OnClick({R.id.btn_order_ok, R.id.btn_order_cancel, R.id.layout_user_info, R.id.btn_order_refund_progress})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_user_info:  //联系订单用户的电话
                if (mMerchantOrderDetailModel != null) {
                    // The account telephone is read in both modes, and nothing happens when it is
                    // empty or the model has not loaded.
                    String phone = mMerchantOrderDetailModel.getAccountTelphone();
                    if (NotNull.isNotNull(phone)) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_order_refund_progress:
                // Passes the order number with fixed extras to WebViewDetailActivity; this path
                // reads the model without a null check.
                Intent intent = new Intent(context, WebViewDetailActivity.class);
                intent.putExtra("id", mMerchantOrderDetailModel.getOrderNum());
                intent.putExtra("UserType", 2);
                intent.putExtra("type", "17");
                startActivity(intent);
                break;
            case R.id.btn_order_cancel:
                // Both bottom buttons share orderHandle; the flag tells "ok" (true) from "cancel"
                // (false).
                orderHandle(false);
                break;
            case R.id.btn_order_ok:
                orderHandle(true);
                break;
        }
    }

    //商家处理订单
    private void orderHandle(boolean isHandle) {
        // Only state "1" (delivery flow, or refund handling for refund orders) and state "7"
        // (refund handling) react to the bottom buttons; every other state ignores them.
        if ("1".equals(OrderState) && !isRefund) {
            // In the delivery flow, state 1 maps ok to taskState 2 (accept) and cancel, after
            // confirmation, to taskState 4. State 2 asks to confirm and then sends 3, whichever
            // button was pressed. States 3 and 4 send taskState 1 without a dialog.
            switch (mDistributionState) {
                case 1:
                    if (isHandle)
                        isOrderTaking(mMerchantOrderDetailModel.getOrderNum(), 2);
                    else {
                        DialogFactory.showSystemDialog(context, "确定要取消订单吗？", new DialogFactory.onSystemDialogCallBack() {
                            @Override
                            public void onConfirm(DialogInterface dialog) {
                                dialog.dismiss();
                                isOrderTaking(mMerchantOrderDetailModel.getOrderNum(), 4);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    break;
                case 2:
                    DialogFactory.showSystemDialog(this, "是否确定送达？",
                            new DialogFactory.onSystemDialogCallBack() {
                                @Override
                                public void onConfirm(DialogInterface dialog) {
                                    isOrderTaking(mMerchantOrderDetailModel.getOrderNum(), 3);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;
                case 4:
                case 3:
                    isOrderTaking(mMerchantOrderDetailModel.getOrderNum(), 1);
                    break;
                default:
                case 0:
                    break;
            }
        } else if ("7".equals(OrderState) || ("1".equals(OrderState) && isRefund)) {
            // Refund clicks act only while the status is "0"; ok becomes 1 (agree) and cancel
            // becomes 0 (refuse).
            if (mMerchantOrderDetailModel.getBtnShowStatus().equals("0")) {
                //处理商家对退款的操作
                isRefund(isHandle ? 1 : 0);
            }
        }
    }

    /**
     * 1 表示  同意退款
     * 0 表示 不同意退款
     *
     * @param refundResult
     */
    private void isRefund(final int refundResult) {
        // Refusing first collects a reason through the refund-cause dialog; agreeing only needs a
        // confirmation, and the reason is sent as null.
        if (refundResult == 0) {
            DialogFactory.showRefundcauseDialog(this,
                    new DialogFactory.onGetRefundCauseCallBack() {
                        @Override
                        public void getRefundCauseInfo(String Info) {
                            requestRefund(refundResult, mMerchantOrderDetailModel.getOrderNum(), Info);
                        }
                    });
        } else {
            DialogFactory.showSystemDialog(this, "确定同意退款吗?",
                    new DialogFactory.onSystemDialogCallBack() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            requestRefund(refundResult, mMerchantOrderDetailModel.getOrderNum(), null);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    private void requestRefund(final int refundResult, String OrderNum, String content) {
        // For a refusal with reason "x", the map holds aRs "0", pOn with the order number,
        // notAllowRefundReason "x", and then sign. The sign is computed over the map before "sign"
        // is put, so any new field must be added before that line to be covered.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("aRs", String.valueOf(refundResult));
        hashMap.put("pOn", OrderNum);
        if (refundResult == 0)
            hashMap.put("notAllowRefundReason", content);
        hashMap.put("sign", HttpUtils.getSign(hashMap));
        // The loading dialog is created with false, unlike the one in deleteOrderData.
        ProgressDialogUtil.createLoadingDialog(this, "正在处理中...", false);
        Call<JsonResultBase> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).
                isRefund(hashMap);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                if (jsonResultBase.getCode() == 200) {
                    // Result code 1 reports an agreed refund and 2 a refused one.
                    if (refundResult == 1)
                        onFinishResult(1);
                    else
                        onFinishResult(2);
                } else {
                    ToastUtil.showShortToast(MerchantOrderDetailActivity.this, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                // A failed request only closes the loading dialog; unlike the other requests, no
                // toast is shown.
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }


    private void onFinishResult(int type) {
        Intent intent = new Intent();
        intent.putExtra("position", mPosition);
        // The type is used as the Activity result code. The values used here are 1 to 5, which do
        // not collide with RESULT_OK (-1) or RESULT_CANCELED (0). The caller reads "position" to
        // find the list row to update.
        setResult(type, intent);
        finish();
    }

    /**
     * @param OrderNum
     * @param taskState 2 接受订单   3订单已经送达  4拒绝订单
     */
    public void isOrderTaking(String OrderNum, final int taskState) {
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = UserManager.getInstance().getUserId() + "";
        }
        // The loading dialog stays up until either callback dismisses it, so every path through
        // both callbacks dismisses it first.
        ProgressDialogUtil.createLoadingDialog(this, "正在处理中...", false);
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).isOrderTaking(OrderNum, taskState, userId);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                if (jsonResultBase.getCode() == 200) {
                    // Accepting (2) keeps the screen open and switches it in place to the delivery
                    // step. Delivered (3) and rejected (4) finish with those numbers as result
                    // codes. A successful taskState 1 changes nothing on screen.
                    switch (taskState) {
                        case 2:
                            mDistributionState = 2;
                            btnOrderOk.setText("确认订单已经送达");
                            btnOrderCancel.setVisibility(View.GONE);
                            break;
                        case 3:
                            //订单已经配送成功;
                            onFinishResult(3);
                            break;
                        case 4:
                            onFinishResult(4);
                            break;
                    }
                } else {
                    //提示失败
                    ToastUtil.showShortToast(MerchantOrderDetailActivity.this, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(MerchantOrderDetailActivity.this, info);
            }
        });
    }
}
