/*
 * Shows an order form for one goods item and sends it to the server. initView reads the item,
 * shop, stock and order settings from the launching intent. setView fills the labels and prefills
 * the recipient fields from the logged-in user. After that, onClick drives everything: the minus
 * and plus buttons and a number dialog change the quantity, capped at the stock, and updatePrice
 * recomputes the total, while the pay button checks the phone number and posts the order.
 * currentNum and currentPrice are the state read when the order is built. A successful reply opens
 * PlaceOrderPayActivity and closes this screen.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.GoodsOrderModel;
import dorvatra.xinchang.model.OrderInfo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.CheckPhoneNumber;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class PlaceOrderActivity extends BaseActivity {
    @Bind(R.id.place_pay)
    Button plecePay;
    @Bind(R.id.minus)
    Button minus;
    @Bind(R.id.plus)
    Button plus;
    @Bind(R.id.number)
    TextView number;
    @Bind(R.id.total_amount)
    TextView totalAmount;
    @Bind(R.id.tv_goods_name)
    TextView tv_goods_name;
    @Bind(R.id.tv_goods_price)
    TextView tv_goods_price;
    @Bind(R.id.tv_account_name)
    TextView tv_account_name;
    @Bind(R.id.layout_ed_account)
    LinearLayout layout_ed_account;
    @Bind(R.id.ed_account_telphone)
    EditText ed_account_telphone;
    @Bind(R.id.ed_account_address)
    EditText ed_account_address;


    /**
     * Quantity being ordered. It starts at 1 to match the "1" that setView writes into the number
     * view, and it is sent as the goods count.
     */
    private Long currentNum = 1L;
    /**
     * Total for currentNum items, kept as text. It equals the unit price until updatePrice
     * recomputes it, and it is what the order sends as the total price.
     */
    private String currentPrice;
    private String mGoodsName;
    private String mGroupPrice;
    private String goodsId;
    private int goodsType;
    /**
     * When this is 1, a phone number is required before ordering. Any other value, including the
     * -1 default, makes the phone optional.
     */
    private int callAccount;
    /**
     * Stock from the "GoodsCount" extra, used as the upper limit for the quantity. With the
     * default of 0, plus never raises the count and the number dialog is not offered.
     */
    private long goodsNum;
    private int orderType;
    private String shopID;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_place_order;
    }

    @Override
    protected void initView() {
        // Values all come from the launching intent. Missing int extras become -1, a missing stock
        // becomes 0 and missing strings become null.
        Intent intent = getIntent();
        mGoodsName = intent.getStringExtra("GoodsName");
        shopID = intent.getStringExtra("shopID");
        goodsId = intent.getStringExtra("goodsId");
        goodsNum = intent.getLongExtra("GoodsCount", 0L);
        goodsType = intent.getIntExtra("goodsType", -1);
        mGroupPrice = intent.getStringExtra("GroupPrice");
        // The starting total equals the unit price because the quantity starts at 1.
        currentPrice = mGroupPrice;
        callAccount= intent.getIntExtra("callAccount", -1);
        orderType= intent.getIntExtra("orderType", -1);
    }

    @Override
    protected void initValues() {
        setView();
    }

    private void getIntegralInfo(){
    }
    private void setView() {
        // A missing goods name shows the placeholder "未知". Price and total start out the same
        // because one item is selected.
        tv_goods_name.setText(NotNull.isNotNull(mGoodsName)?mGoodsName:"未知");
        tv_goods_price.setText(mGroupPrice + "元");
        totalAmount.setText(mGroupPrice + "元");
        number.setText("1");

        // Minus starts gray because the quantity is already at its lowest value of 1.
        minus.setTextColor(getResources().getColor(R.color.gray));

        //收件人姓名
        if(NotNull.isNotNull(UserManager.getInstance().getUserInfo().getNickName())){
            // Name and phone are prefilled only when the stored user has a value; otherwise the
            // layout's own text stays.
            tv_account_name.setText(UserManager.getInstance().getUserInfo().getNickName());
        }
        //收件人电话
        if(NotNull.isNotNull(UserManager.getInstance().getUserInfo().getTelphone())){
            ed_account_telphone.setText(UserManager.getInstance().getUserInfo().getTelphone());
        }
        //收件人地址
        if(NotNull.isNotNull(UserManager.getInstance().getUserInfo().getId())){
            ed_account_address.setText(UserManager.getInstance().getUserInfo().getAddress());
        }

    }

    @Override
    protected void initListeners() {
        // The activity itself listens to all four views, so every tap lands in onClick and is
        // dispatched by view id.
        plecePay.setOnClickListener(this);
        minus.setOnClickListener(this);
        plus.setOnClickListener(this);
        number.setOnClickListener(this);
    }

    /**
     * Checks the phone, builds the order and posts it. It is called only from the pay button,
     * after the network check.
     */
    private void reqOrderInfo(){
        // With callAccount 1, an empty phone stops the order. Otherwise an empty phone is allowed,
        // but anything typed must still be 11 characters and pass CheckPhoneNumber. For example
        // "12345" is rejected in both modes.
        if(callAccount==1){
            if (!NotNull.isNotNull(ed_account_telphone.getText().toString().trim())) {
                ToastUtil.showLong(this, "请输入手机号码!");
                return;
            } else {
                //手机号须为11位
                if (ed_account_telphone.getText().toString().trim().length()!=11
                        || !CheckPhoneNumber.checkPhone(ed_account_telphone.getText().toString().trim())) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
            }}else {
            if (NotNull.isNotNull(ed_account_telphone.getText().toString().trim())) {
                //手机号须为11位
                if (ed_account_telphone.getText().toString().trim().length()!=11
                        ||!CheckPhoneNumber.checkPhone(ed_account_telphone.getText().toString().trim())) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // The progress dialog stays up until the request ends; both callback paths below dismiss
        // it.
        ProgressDialogUtil.showProgressDialog(this, "正在创建订单...", false);

        GoodsOrderModel  goodsOrderModel = new GoodsOrderModel();

        // Quantity and total come from currentNum and currentPrice as last set by the buttons or
        // dialog, while the unit price stays the original group price. Phone and address are set
        // only when not blank.
        goodsOrderModel.setUserId(String.valueOf(UserManager.getInstance().getUserId()));
        goodsOrderModel.setGoodsId(goodsId);
        goodsOrderModel.setGoodsNum(currentNum);
        goodsOrderModel.setGoodsPrice(mGroupPrice);
        goodsOrderModel.setGoodsType(goodsType);
        goodsOrderModel.setTotalPrice("" + currentPrice);
        goodsOrderModel.setShopId(shopID);
        goodsOrderModel.setAccountName(tv_account_name.getText().toString());
        if (NotNull.isNotNull(ed_account_telphone.getText().toString().trim())) {
            goodsOrderModel.setAccountTelphone(ed_account_telphone.getText().toString().trim());
        }
        if (NotNull.isNotNull(ed_account_address.getText().toString().trim())){
            goodsOrderModel.setAccountAddress(ed_account_address.getText().toString().trim());
        }

        // The whole model is serialized with Gson and sent as a single JSON string. The call runs
        // asynchronously, and its result arrives in the MyCallBack below.
        Call<JsonResultBase<OrderInfo>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getShopOrderInfo(new Gson().toJson(goodsOrderModel));
        call.enqueue(new MyCallBack<JsonResultBase<OrderInfo>>() {

            @Override
            public void onSuccessful(JsonResultBase<OrderInfo> result) {
                super.onSuccessful(result);
                ProgressDialogUtil.dismissProgressDialog();
                // Even with code 200, the reply must carry a non-empty order number and total
                // price. If either is missing, its error text is shown and the user stays on this
                // screen.
                if (result.getCode() == 200) {
                    //创建订单成功
                    String orderNumber = result.getData().getOrderNum();
                    if (!NotNull.isNotNull(orderNumber)) {
                        ToastUtil.showShortToast(PlaceOrderActivity.this, getResources().getString(R.string.activity_orderNum_error_hint));
                    }
                    else if (!NotNull.isNotNull(result.getData().getTotalPrice())) {
                        ToastUtil.showShortToast(PlaceOrderActivity.this, getResources().getString(R.string.activity_orderPrice_error_hint));
                    } else if (NotNull.isNotNull(orderNumber)) {
                        // The pay screen gets the server's total price, not the locally computed
                        // one, together with the count and order type. finish removes this form so
                        // that going back skips it.
                        Intent intent = new Intent(PlaceOrderActivity.this, PlaceOrderPayActivity.class);
                        intent.putExtra("orderNumber", orderNumber);
                        intent.putExtra("GoodsName", mGoodsName);
                        intent.putExtra("UnitPrice", mGroupPrice);
                        intent.putExtra("TotalPrice", result.getData().getTotalPrice());
                        intent.putExtra("GoodsCount", currentNum);
                        intent.putExtra("orderType", orderType);
                        intent.putExtra("msg", result.getData().getMsg());

                        startActivity(intent);
                        finish();
                    }
                } else if (result.getMessage() != null) {
                    // Other codes show the server's message when there is one; otherwise nothing
                    // is shown.
                    ToastUtil.showShortToast(PlaceOrderActivity.this, result.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                ProgressDialogUtil.dismissProgressDialog();
                // A failed request shows the error text that MyCallBack hands over.
                ToastUtil.showShortToast(PlaceOrderActivity.this, errorMsg);
            }
        });

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.place_pay:
                // Without a network connection, the order is never built and a hint is shown
                // instead.
                if (!Tools.CheckNetworkState(this)) {
                    ToastUtil.showLong(this, getResources().getString(R.string.app_no_network_hint));
                } else {
                    reqOrderInfo();
                }
                break;
            case R.id.minus: //减
                // The count is reread from the number view, which the plus, minus and dialog paths
                // keep in step with currentNum. Any decrement recolors plus with the theme color,
                // and going from 2 to 1 grays minus again.
                currentNum = Long.valueOf(number.getText().toString());
                if (currentNum > 1) {
                    currentNum--;
                    number.setText(String.valueOf(currentNum));
                    plus.setTextColor(getResources().getColor(R.color.app_theme_color));
                    updatePrice();
                    if (currentNum==1) {
                        minus.setTextColor(getResources().getColor(R.color.gray));
                    }
                }
                break;
            case R.id.plus: //加
                currentNum = Long.valueOf(number.getText().toString());
                // The count rises only while below stock. With goodsNum 5 and a count of 4, one
                // tap makes it 5 and grays plus to show the limit.
                if (currentNum < goodsNum) {
                    currentNum++;
                    number.setText(String.valueOf(currentNum));
                    updatePrice();
                    minus.setTextColor(getResources().getColor(R.color.black));
                    if(currentNum==goodsNum){
                        plus.setTextColor(getResources().getColor(R.color.gray));
                    }
                }
                break;

            case R.id.number:
                // The dialog is offered only when there is stock. It opens at the current count,
                // with goodsNum as its limit.
                if (goodsNum > 0){
                    DialogFactory.showNumberDialog(PlaceOrderActivity.this, currentNum, goodsNum,
                            new DialogFactory.onConfirmListener() {
                                @Override
                                public void getNumber(long number) {
                                    // The dialog reports -1 to ask only for the keyboard to close,
                                    // without changing the count.
                                    if (number == -1) {   //隐藏键盘
                                        hideSoftInput();
                                        return;
                                    }

                                    // Values above stock are clamped. Asking for 8 with stock 5
                                    // shows 5, sets currentNum to 5 and warns of low stock; any
                                    // other value is taken as is and plus returns to black.
                                    if(number > goodsNum){
                                        PlaceOrderActivity.this.number.setText(String.valueOf(goodsNum));
                                        ToastUtil.showLong(PlaceOrderActivity.this,"库存不足!");
                                        currentNum = goodsNum;
                                        plus.setTextColor(getResources().getColor(R.color.gray));
                                        updatePrice();
                                    }else {
                                        plus.setTextColor(getResources().getColor(R.color.black));
                                        PlaceOrderActivity.this.number.setText(String.valueOf(number));
                                        currentNum = number;
                                        updatePrice();
                                    }
                                    // Minus is grayed only when the entered value is 1.
                                    if (number == 1){
                                        minus.setTextColor(getResources().getColor(R.color.gray));
                                    }else{
                                        minus.setTextColor(getResources().getColor(R.color.black));
                                    }
                                    hideSoftInput();
                                }
                            });

                }
                break;

        }
    }


    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        //这里给他点时间更新UI
        number.postDelayed(new Runnable() {
            // The task is posted on the number view, so it runs on the main thread after the 300
            // ms delay. That view's window token tells the input manager which window's keyboard
            // to close.
            @Override
            public void run() {
                //这里去关闭键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(number.getWindowToken(), 0);
            }
        }, 300);

    }

    /**
     * Recomputes the total as currentNum times the unit price through Tools.mul and shows it with
     * "元" appended. For example, 3 items at "12.5" shows the product of 3 and 12.5. When no group
     * price was passed, the total stays unchanged.
     */
    private void updatePrice() {
        if (mGroupPrice != null) {
            currentPrice = Tools.mul(currentNum, Double.valueOf(mGroupPrice));
            totalAmount.setText(currentPrice+"元");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
