/*
 * Shows a placed order's goods, price and quantity, lets the user offset part of the price with
 * points, and hosts a PayFragment that carries out the payment. Order extras are read into fields,
 * then a points query fills the points row. Turning the switch on asks the server to convert the
 * entered points and pushes the remaining price into the fragment, while turning it off restores
 * the full price. Leaving by the back key or the title back button goes through a confirm dialog
 * that can open the order detail screen instead.
 */
package dorvatra.xinchang.activity.page1;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.internal.LinkedTreeMap;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.OrderDetailActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.fragment.PayFragment;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.ConvertIntegralModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 填写订单-支付页面
 */
public class PlaceOrderPayActivity extends BaseActivity {

    @Bind(R.id.total_amount)
    TextView totalAmount;
    @Bind(R.id.tv_order_goods_name)
    TextView tv_order_goods_name;
    @Bind(R.id.tv_order_goods_price)
    TextView tv_order_goods_price;
    @Bind(R.id.tv_order_goods_number)
    TextView tv_order_goods_number;

    @Bind(R.id.layout_pay_integral)
    LinearLayout layout_pay_integral;
    @Bind(R.id.tv_place_order_credits)
    TextView tv_place_order_credits;
    @Bind(R.id.tv_order_deduction)
    TextView tv_order_deduction; // 抵扣

    @Bind(R.id.sw_place_order_switch)
    Switch sw_place_order_switch; // 抵扣开关

    /**
     * Order id sent with both server calls and passed to the pay fragment and to the order detail
     * screen.
     */
    private String orderNumber;
    private String Goodsprice;//获得商品单价
    private String GoodsName;//获得商品名称
    /**
     * Set from the GoodsCount extra; when the extra is absent it is -1, which then shows as "-1个".
     */
    private long GoodsCount;//获得商品数量
    /**
     * Full price as a string from the TotalPrice extra. It is put back when the switch is turned
     * off, and it is parsed as a double in the check for a full points deduction.
     */
    private String payPrice; // 支付金额

    // 抵扣后的价格
    private String mDeductionPrice;

    /**
     * Stays -1 when the orderType extra is missing; it is forwarded unchanged to the pay fragment
     * and to the order detail screen.
     */
    private int orderType;   //订单的类型
    @Bind(R.id.title_text)
    TitleView mTitleView;

    // 可用积分
    private String mIntegral;
    // 积分提示信息
    private String mIntegralHint;

    // 支付
    private PayFragment mPayFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_place_order_pay;
    }

    /**
     * Reads the order extras into fields and starts the points request. The request finishes
     * asynchronously, so the points row may be filled after the other views.
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        orderNumber = intent.getStringExtra("orderNumber");
        GoodsName=intent.getStringExtra("GoodsName");
        Goodsprice=intent.getStringExtra("UnitPrice");
        payPrice = intent.getStringExtra("TotalPrice");
        GoodsCount=intent.getLongExtra("GoodsCount", -1);
        orderType = intent.getIntExtra("orderType", -1);
        mIntegralHint = intent.getStringExtra("msg");
        getIntegralInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Fills the goods views and adds the pay fragment from the fields that initView reads from the
     * intent, so they show the order only when those fields have been set.
     */
    @Override
    protected void initValues() {
        setView();
        createPayFragment();
    }

    /**
     * Hands the order to a new PayFragment through its arguments bundle and adds it into the
     * layout_pay_fragment container. The price given here is the full price, which is later
     * replaced through setOrderPrice when points are applied.
     */
    private void createPayFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mPayFragment = new PayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        bundle.putString("orderPrice", payPrice);
        bundle.putString("orderTitle", GoodsName);
        bundle.putString("orderNum", orderNumber);
        // orderPayType is fixed at 1 for this screen.
        bundle.putInt("orderPayType", 1);
        mPayFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.layout_pay_fragment, mPayFragment);
        //提交
        fragmentTransaction.commit();
    }

    private void setView() {
        tv_order_goods_name.setText(GoodsName);
        tv_order_goods_price.setText(Goodsprice);
        tv_order_goods_number.setText(GoodsCount + "个");
        totalAmount.setText(payPrice + "元");
    }


    @Override
    protected void initListeners() {
        mTitleView.setOnBackClickListener(new TitleView.onBackClickListener() {
            @Override
            public void onClick(View v) {
                showHitDialog();
            }
        });

        sw_place_order_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Turning the switch on does not change the price yet. The points dialog asks for
                // an amount: cancel turns the switch back off, and confirm sends the amount to the
                // server together with the dialog, so the dialog can be closed on success.
                if (isChecked) {
                    DialogFactory.showIntegralInputDialog(PlaceOrderPayActivity.this,
                            mIntegralHint, new DialogFactory.onIntegralDialogListener() {

                                @Override
                                public void onCancel(View v) {
                                    closeSwitch();
                                }

                                @Override
                                public void onConfirm(Dialog dialog, View v, String integral) {

                                    getConvertIntegral(dialog, integral);
                                }
                            });

                } else {
                    // Turning the switch off redraws the points text from mIntegral without a
                    // rate, so tv_order_deduction keeps its last text. It then puts the full price
                    // back in both the total and the fragment, and clears the points-only flag and
                    // the points amount.
                    setIntegralView(null);
                    totalAmount.setText(payPrice + "元");
                    if (mPayFragment != null) {
                        mPayFragment.setOrderPrice(payPrice);
                        mPayFragment.setIntegralPay(false);
                        mPayFragment.setConsumeIntegrak(null);
                    }
                }
            }

        });

    }

    /**
     * Setting the switch to false fires the listener again with isChecked false, which runs the
     * reset branch above.
     */
    private void closeSwitch() {
        this.sw_place_order_switch.setChecked(false);
        // 取消弹出软件盘
        hideSoftInput();
    }

    /**
     * 提示返回的对话框
     */
    private void showHitDialog() {
        CustomAlertDialog.showDialog(this, "确认要放弃支付？", "下单后30分钟未支付完成,订单自动取消,请尽快支付", "放弃支付", "继续支付",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {


                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialogInterface.dismiss();

                                break;
                            // The positive button leaves payment: it opens the order detail screen
                            // for this order with state 0 and finishes this screen. The negative
                            // button only dismisses the dialog and stays here.
                            case DialogInterface.BUTTON_POSITIVE:
                                dialogInterface.dismiss();
                                Intent intent = new Intent(PlaceOrderPayActivity.this, OrderDetailActivity.class);
                                intent.putExtra("state", 0);
                                intent.putExtra("orderNum", orderNumber);
                                intent.putExtra("orderType", orderType);
                                startActivity(intent);
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * The back key is consumed by returning true, so the screen does not close directly and the
     * confirm dialog decides instead. Other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showHitDialog();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;

    }

    /**
     * Runs the default handling first, then forwards every result to the pay fragment when the
     * fragment exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPayFragment != null) {
            mPayFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取积分信息
     */
    private void getIntegralInfo() {
        // The loading dialog is not cancelable and is dismissed in both callbacks.
        ProgressDialogUtil.createLoadingDialog(this, "正在加载中...", false);
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getGoodsIntegralInfo(orderNumber);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    if (jsonResultBase.getData() != null) {
                        layout_pay_integral.setVisibility(View.VISIBLE);
                        // Gson turns the untyped data of a raw JsonResultBase into a
                        // LinkedTreeMap, so the values are read by key. The points row stays
                        // hidden when data is null.
                        LinkedTreeMap<String, String> jsonResultBaseData = (LinkedTreeMap<String, String>) jsonResultBase.getData();
                        mIntegral = jsonResultBaseData.get("useableIntegral");
                        String integralRate = jsonResultBaseData.get("integralRate");
                        setIntegralView(integralRate);
                    }
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    /**
     * Each view is updated only when its value is non-null, so passing null keeps the current rate
     * text.
     */
    private void setIntegralView(String integralRate) {
        if (NotNull.isNotNull(mIntegral)) {
            tv_place_order_credits.setText(String.format(getResources().getString(R.string.activity_place_order_integral), mIntegral));
        }

        if (NotNull.isNotNull(integralRate)) {
            tv_order_deduction.setText(integralRate);
        }
    }

    /**
     * 获取抵扣积分后的信息
     */
    private void getConvertIntegral(final Dialog dialog, final String integral) {
        // Sends the typed points amount for this order. On a usable answer it shows the points
        // used and the deduction, and moves the remaining price into the total and the pay
        // fragment.
        ProgressDialogUtil.createLoadingDialog(this, "正在加载...", false);
        Call<JsonResultBase<ConvertIntegralModel>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getConvertIntegral(orderNumber, integral);
        call.enqueue(new MyCallBack<JsonResultBase<ConvertIntegralModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ConvertIntegralModel> resultBase) {

                if (resultBase.getCode() == 200) {
                    if (resultBase.getData() != null) {
                        String useableIntegral = resultBase.getData().getUseableIntegral();
                        String deductionMoney = resultBase.getData().getDeductionMoney();
                        // The views and the fragment change only when both values are present;
                        // otherwise nothing is shown and the dialog stays open.
                        if (NotNull.isNotNull(useableIntegral) && NotNull.isNotNull(deductionMoney)) {
                            tv_place_order_credits.setText(String.format(getResources().getString(R.string.activity_place_order_integral2), useableIntegral, deductionMoney));
                            // surplusMoney is the price left after the deduction, and the dialog
                            // is closed only when it is present.
                            mDeductionPrice = resultBase.getData().getSurplusMoney();
                            mPayFragment.setConsumeIntegrak(useableIntegral);

                            if (NotNull.isNotNull(mDeductionPrice)) {
                                mPayFragment.setOrderPrice(mDeductionPrice);
                                totalAmount.setText(mDeductionPrice + "元");

                                // When the deduction equals the full price, for example payPrice
                                // 50 and deductionMoney 50, the fragment is told that points cover
                                // the whole order. For a deduction of 20 out of 50 the flag is
                                // left as it was.
                                if (Tools.isPriceEqualTo(Double.valueOf(payPrice), Double.valueOf(deductionMoney))) {
                                    mPayFragment.setIntegralPay(true);
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(context, "数据异常");
                    }
                } else {
                    ToastUtil.showCenterToast(context, resultBase.getMessage());
                }
                // Runs after every server response, whether or not the code was 200.
                hideSoftInput();
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
            }
        });
    }


    /**
     * Hides the keyboard 300 ms later through a post on tv_place_order_credits, using that view's
     * window token.
     */
    private void hideSoftInput() {
        tv_place_order_credits.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tv_place_order_credits.getWindowToken(), 0);
            }
        }, 300);

    }

}
