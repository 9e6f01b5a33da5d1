/*
 * Shows a payment summary for a promotion order and embeds a PayFragment to take the payment. The
 * order number, price, duration, category, title and top type are read from the launching intent
 * in initView. Both the fragment's arguments and the four-row summary list use those fields.
 * Leaving through the title back button or the back key asks for confirmation first, and activity
 * results are forwarded to the fragment.
 */
package dorvatra.xinchang.activity.page1;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SimpleAdapter;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.fragment.PayFragment;

/**
 * 支付界面
 */
public class HousePaySpreadActivity extends BaseActivity {

    @Bind(R.id.list_pay)
    ListViewMeasure listPay;
    @Bind(R.id.title_pay)
    TitleView title_pay;

    //从外界接受订单号、订单总价、推广时间
    private String orderNum, orderPrice, generalizeTime, category, mTitle;
    private int mTopType;
    private PayFragment mPayFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        orderNum = intent.getStringExtra("orderID");
        orderPrice = intent.getStringExtra("orderPrice");
        //获取推广时长
        generalizeTime = intent.getStringExtra("time");
        category = intent.getStringExtra("typeName");
        mTitle = intent.getStringExtra("title");
        // Falls back to -1 when the intent carries no "Type" extra.
        mTopType = intent.getIntExtra("Type", -1);
        createPayFragment();
    }

    /**
     * Leaves out the superclass call, so nothing is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    /**
     * The fragment receives its data only through these argument keys, and the intent's "orderID"
     * and "title" arrive under orderNum and orderTitle.
     */
    private void createPayFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        mPayFragment = new PayFragment();

        Bundle bundle = new Bundle();
        bundle.putString("orderPrice", orderPrice);
        bundle.putString("orderTitle", mTitle);
        bundle.putString("orderNum", orderNum);
        bundle.putInt("topType", mTopType);
        // Every order paid from this screen uses pay type 3.
        bundle.putInt("orderPayType", 3);

        mPayFragment.setArguments(bundle);

        // Requires a layout_pay_fragment container in activity_pay.
        fragmentTransaction.add(R.id.layout_pay_fragment, mPayFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initValues() {
        setAdapter();
    }

    private void setAdapter() {
        // The rows always appear in this order. For example, a time of "30" shows as "30天" and a
        // price of "99" shows as "99元"; an absent extra would show as "null" before its suffix.
        List<Map<String, String>> list = new ArrayList<>();

        Map<String, String> map = new HashMap<>();
        map.put("title", "标题");
        map.put("info", mTitle);
        list.add(map);

        Map<String, String> map1 = new HashMap<>();
        map1.put("title", "类别");
        map1.put("info", category);
        list.add(map1);

        Map<String, String> map2 = new HashMap<>();
        map2.put("title", "时长");
        map2.put("info", generalizeTime + "天");
        list.add(map2);

        Map<String, String> map3 = new HashMap<>();
        map3.put("title", "总计");
        map3.put("info", orderPrice + "元");
        list.add(map3);

        // SimpleAdapter maps the key title to tv_pay_title and the key info to tv_pay_info in each
        // row.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, list, R.layout.activity_payinfo_item,
                new String[]{"title", "info"},
                new int[]{R.id.tv_pay_title, R.id.tv_pay_info});
        listPay.setAdapter(simpleAdapter);
    }

    @Override
    protected void initListeners() {
        // The title back button goes through the same confirmation dialog as the hardware back
        // key.
        title_pay.setOnBackClickListener(new TitleView.onBackClickListener() {
            @Override
            public void onClick(View v) {
                showHitDialog();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the pay fragment, and the superclass is not called.
        if (mPayFragment != null) {
            mPayFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showHitDialog() {
        CustomAlertDialog.showDialog(context, null, null, "您确定要放弃支付吗？",
                context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        // Only the positive button closes the screen, and the dialog is dismissed
                        // below in every case.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                finish();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                            default:
                                break;
                        }
                        dialogInterface.dismiss();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed by returning true, so it shows the dialog instead of closing
        // the screen, while other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showHitDialog();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

}
