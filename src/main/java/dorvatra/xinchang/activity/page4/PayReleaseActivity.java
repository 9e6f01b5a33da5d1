/*
 * Screen where a user pays to promote a record. initView reads the record key, module type and
 * title from the launching intent. initValues fetches the promotion options for that type and
 * shows the first option's duration and price. Tapping the duration row opens a picker for result
 * code 200, and the picked duration, price and option id replace the current ones. The pay button
 * checks the network and the parameters, asks the server for an order, then opens the payment
 * screen with the order data and finishes.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.HousePaySpreadActivity;
import dorvatra.xinchang.activity.page1.HouseSpreadTimeActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.OrderInfo;
import dorvatra.xinchang.model.TopInfoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * Package:dorvatra.xinchang.activity.page4
 * Description：支付发布界面
 */
public class PayReleaseActivity extends BaseActivity {
    @Bind(R.id.text_pay_price)
    TextView textPayPrice;
    @Bind(R.id.tv_generalize_category)
    TextView tv_generalize_category;
    //推广时长
    @Bind(R.id.tv_topinfo_time)
    TextView tv_topinfo_time;
    @Bind(R.id.button_pay_sure)
    Button button_pay_sure;
    //产生的订单编号
    private String orderID;
    //订单价格
    private String orderPrice;
    //推广时长
    private String generalizeTime;
    /**
     * Full option list from the server. It is shown only through its first entry, and it is passed
     * whole to the duration picker; while it stays null, tapping the duration row does nothing.
     */
    private List<TopInfoVo> mTopInfoVos;
    //该模块类型
    private int Type = -1;
    //产生包含此次所有的类型信息 如：二手车、二手物品...
    private String title;
    //选择的价格ID
    private String topId;
    // -- 必须的参数
    //主模块记录的主键
    private int pKd = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay_release;
    }

    /**
     * Missing extras leave pKd and Type at -1 and title null.
     */
    @Override
    protected void initView() {
        //主模块记录的主键
        pKd = getIntent().getIntExtra("pKd", -1);
        //模块类型
        Type = getIntent().getIntExtra("Type", -1);
        //产生该类型订单的title值
        title = getIntent().getStringExtra("title");
        Logger.i("pkd:="+pKd);
    }

    /**
     * Both steps read Type, which initView has already set. The fetch is asynchronous, so the
     * category label is shown before any price arrives.
     */
    @Override
    protected void initValues() {
        //获取推广信息
        getTopInfo();
        //显示类型
        showGeneralizeCategory();
    }

    //根据类型显示值
    private void showGeneralizeCategory() {
        // Type values 1 to 9 map to category names. Any other value, including the -1 default,
        // shows an error label. startPayActivity later forwards this label text as typeName.
        switch (Type) {
            case 1:
                tv_generalize_category.setText("房产");
                break;
            case 2:
                tv_generalize_category.setText("二手车");
                break;
            case 3:
                tv_generalize_category.setText("二手物品");
                break;
            case 4:
                tv_generalize_category.setText("乡村特产");
                break;
            case 5:
                tv_generalize_category.setText("乡村名人");
                break;
            case 6:
                tv_generalize_category.setText("人才招聘");
                break;
            case 7:
                tv_generalize_category.setText("新闻");
                break;
            case 8:
                tv_generalize_category.setText("特卖");
                break;
            case 9:
                tv_generalize_category.setText("商家");
                break;
            default:
                tv_generalize_category.setText("类型错误");
                break;
        }

    }

    //设置推广时长与价格
    private void setView(String time, String price) {
        // Each part is set only when present, so a null value leaves the old text in place. For
        // example, time "30" shows "30天", and the fallback "未知" shows as "未知元".
        if (NotNull.isNotNull(time)) {
            tv_topinfo_time.setText(time+"天");
        }
        if (NotNull.isNotNull(price)) {
            textPayPrice.setText(price+"元");
        }
    }

    //获取推广信息
    private void getTopInfo() {
        // No request is made without a type, so mTopInfoVos and topId stay null and the pay button
        // will stop at checkParam.
        if (Type == -1) {
            ToastUtil.showLong(this, "模块类型为空!");
        } else {
            // The dialog cannot be cancelled by the user; both callbacks dismiss it.
            ProgressDialogUtil.createLoadingDialog(this, "加载中..").setCancelable(false);
            Call<JsonResultBase<List<TopInfoVo>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getTopInfo(Type);
            call.enqueue(new MyCallBack<JsonResultBase<List<TopInfoVo>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<TopInfoVo>> listJsonResultBase) {
                    super.onSuccessful(listJsonResultBase);
                    if (listJsonResultBase.getCode() == 200) {
                        mTopInfoVos = listJsonResultBase.getData();
                        if (NotNull.isNotNull(mTopInfoVos)) {
                            // Time and price fall back to "未知" when null, but topId does not, so a
                            // null option id still blocks ordering.
                            generalizeTime = mTopInfoVos.get(0).getTopTime()!=null?mTopInfoVos.get(0).getTopTime():"未知";
                            orderPrice = mTopInfoVos.get(0).getTopFees()!=null?mTopInfoVos.get(0).getTopFees():"未知";
                            topId = mTopInfoVos.get(0).getTopId();
                            setView(generalizeTime, orderPrice);
                        }
                    } else if (listJsonResultBase.getCode() == 1059) {
                        //返回1059时在按钮上显示提示信息并禁止支付
                        button_pay_sure.setText(listJsonResultBase.getMessage());
                        // Code 1059 turns the pay button into a disabled label that shows the
                        // server message, so no order can be started from this screen.
                        button_pay_sure.setEnabled(false);
                    }else {
                        ToastUtil.showLong(PayReleaseActivity.this,listJsonResultBase.getMessage());
                    }
                    // The dialog is dismissed here, after every code branch.
                    ProgressDialogUtil.dismissProgressDialog();
                }

                @Override
                public void onFailure(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showLong(PayReleaseActivity.this, info);
                }
            });
        }
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.layout_pay_time, R.id.button_pay_sure})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_pay_time:
                if (NotNull.isNotNull(mTopInfoVos)) {
                    Intent intent = new Intent(this, HouseSpreadTimeActivity.class);
                    intent.putExtra("obj", (Serializable) mTopInfoVos);
                    // Request code 200 must match the check in onActivityResult. The list is cast
                    // to Serializable so it can travel as an extra.
                    startActivityForResult(intent, 200);
                }
                break;
            case R.id.button_pay_sure:
                // The network check comes first, so without a network no order request is sent.
                if (Tools.CheckNetworkState(this)) {
                    //先生成订单号
                    getOrderInfo();
                } else
                    ToastUtil.showLong(this, getResources().getString(R.string.app_no_network_hint));
                break;
        }
    }

    //跳转到支付界面
    private void startPayActivity() {
        // orderID and orderPrice here come from the order response, not from the option list.
        Intent intent = new Intent(this, HousePaySpreadActivity.class);
        intent.putExtra("orderID", orderID);
        intent.putExtra("orderPrice", orderPrice);
        intent.putExtra("time", generalizeTime);
        intent.putExtra("typeName", tv_generalize_category.getText().toString());
        intent.putExtra("title", title);
        intent.putExtra("Type", Type);

        startActivity(intent);
        // Finishing removes this screen, so going back from payment skips it.
        finish();
    }

    /**
     * 获取订单号
     */
    private void getOrderInfo() {
        // With missing parameters, checkParam shows its own toast and no request is sent.
        if (checkParam()) {
            ProgressDialogUtil.showProgressDialog(this, "生成订单..", false);
            // The order is built from the record key, type, chosen option id, current user name
            // and the currently shown price.
            Call<JsonResultBase<OrderInfo>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getTopOrderInfo(pKd, Type, topId, DemoHelper.getInstance().getCurrentUsernName(),orderPrice);
            call.enqueue(new MyCallBack<JsonResultBase<OrderInfo>>() {
                @Override
                public void onSuccessful(JsonResultBase<OrderInfo> jsonResultBase) {
                    ProgressDialogUtil.dismissProgressDialog();
                    if (jsonResultBase.getCode() == 200) {
                        orderID = jsonResultBase.getData().getOrderNum();
                        // The server total replaces the option price, and this value is what the
                        // payment screen receives.
                        orderPrice = jsonResultBase.getData().getTotalPrice();
                        if (!NotNull.isNotNull(orderID)) {
                            ToastUtil.showLong(PayReleaseActivity.this, "订单获取异常!");
                        } else if (!NotNull.isNotNull(orderPrice)) {
                            ToastUtil.showLong(PayReleaseActivity.this, "价格获取异常！");
                        } else {
                            startPayActivity();
                        }
                    }else {
                        if (NotNull.isNotNull(jsonResultBase.getMessage())) {
                            ToastUtil.showLong(PayReleaseActivity.this, jsonResultBase.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String info) {
                    // The parent callback runs first, then the dialog is closed and the failure
                    // text is shown.
                    super.onFailure(info);
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showLong(PayReleaseActivity.this, info);
                }
            });
        }
    }

    private boolean checkParam() {
        boolean flag = false;
        // All three values must be set. topId comes only from the fetched options or from the
        // picker's result.
        if (pKd == -1 || Type == -1 || !NotNull.isNotNull(topId)) {
            flag = false;
            ToastUtil.showLong(this, "参数缺失");
        } else
            flag = true;
        return flag;
    }

    @Override
    // 获取时长的回调
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned data with request 200 is applied. Missing
        // extras set the fields to null; setView then leaves the old text, but a null topId blocks
        // ordering.
        if (requestCode == 200) {
            if (data != null) {
                generalizeTime = data.getStringExtra("time");
                orderPrice = data.getStringExtra("price");
                topId = data.getStringExtra("topId");
                setView(generalizeTime, orderPrice);
            }
        }
    }
}
