/*
 * Shows an income screen with two grids of shortcuts, one for order states and one for settlement
 * states, each built from a fixed local list with one shared item layout. A tap opens a detail
 * screen and passes the chosen state and its name as extras. Users whose class id is 1 see only
 * the settlement grid, because the order grid and its label are hidden. setAdapter creates both
 * adapters and both click listeners together, and the listeners read the same lists the adapters
 * display.
 */
package dorvatra.xinchang.activity.user.income;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page2.BusinessStateActivity;
import dorvatra.xinchang.activity.page2.SettlementStateActivity;
import dorvatra.xinchang.activity.page4.SettlementHistoryListActivity;
import dorvatra.xinchang.activity.page4.SettlementManageActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.BusinessModel;

public class MyInComeActivity extends BaseActivity {

    @Bind(R.id.my_business_gridview)
    GridViewMeasure my_business_gridview;
    @Bind(R.id.my_business_gridview1)
    GridViewMeasure my_business_gridview1;
    /**
     * Every click handler reuses this field, and each tap overwrites it with a fresh Intent before
     * starting the next screen.
     */
    private Intent intent;
    @Bind(R.id.tv_business_order_state)
    TextView tv_business_order_state;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_income_layout;
    }

    @Override
    protected void initView() {
        // Only the order-state label and the first grid depend on the user class; the settlement
        // grid stays visible for every user.
        if(UserManager.getInstance().getUserClassId() == 1) {
            //用户类别为1时隐藏订单状态区域
            tv_business_order_state.setVisibility(View.GONE);
            my_business_gridview.setVisibility(View.GONE);
        }else {
            tv_business_order_state.setVisibility(View.VISIBLE);
            my_business_gridview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initValues() {
        setAdapter();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 初始化所有数据
     */
    private void setAdapter() {
        // The order-state shortcuts. The list index must match the position switch in the first
        // click listener, because that listener maps positions, not types, to the state it sends.
        final List<BusinessModel> modelList = new ArrayList<>();
        modelList.add(new BusinessModel("未支付", 0));
        modelList.add(new BusinessModel("已付款", 1));
        modelList.add(new BusinessModel("已使用", 2));
        modelList.add(new BusinessModel("已取消", 3));
        modelList.add(new BusinessModel("已退款", 4));
        //占位
        modelList.add(new BusinessModel("",-1));
        // The sixth item has type -1 and falls to the default branch below. It gets no icon, a
        // white background and no click, and its index 5 is the one the click listener skips.
        my_business_gridview.setAdapter(new CommonAdapter<BusinessModel>(this, modelList,
                R.layout.activity_business_item) {
            @Override
            public void convert(ViewHolder helper, BusinessModel item) {
                helper.setText(R.id.tv_business_name, item.getName());
                View view = helper.getConvertView();
                // The icon is picked by item type, and types 0 to 4 each have their own icon.
                switch (item.getType()){
                    case 0:
                        helper.setImageResource(R.id.img_business_icon, R.mipmap.icon_business_unpay);
                        break;
                    case 1:
                        helper.setImageResource(R.id.img_business_icon, R.mipmap.icon_business_pay);
                        break;
                    case 2:
                        helper.setImageResource(R.id.img_business_icon, R.mipmap.icon_business_uson);
                        break;
                    case 3:
                        helper.setImageResource(R.id.img_business_icon, R.mipmap.icon_business_cancel);
                        break;
                    case 4:
                        helper.setImageResource(R.id.img_business_icon, R.mipmap.icon_business_refund);
                        break;
                    default:
                        view.setBackgroundColor(ContextCompat.getColor(MyInComeActivity.this.context,R.color.colorWhite));
                        view.setClickable(false);
                        break;
                }
            }
        });

        // Settlement shortcuts are listed as types 6, 5, 7, 8. The click listener switches on type
        // rather than position, so this display order can change without changing which screen
        // each item opens.
        final List<BusinessModel> modelList1 = new ArrayList<>();
        modelList1.add(new BusinessModel("未到账", 6));
        modelList1.add(new BusinessModel("可结算", 5));
        modelList1.add(new BusinessModel("已结算", 7));
        modelList1.add(new BusinessModel("结算中", 8));
        my_business_gridview1.setAdapter(new CommonAdapter<BusinessModel>(this, modelList1,
                R.layout.activity_business_item) {
            @Override
            public void convert(ViewHolder helper, BusinessModel item) {
                helper.setText(R.id.tv_business_name, item.getName());
                switch (item.getType()){
                    case 5:
                        helper.setImageResource(R.id.img_business_icon, R.mipmap.icon_business_settlement);
                        break;
                    case 6:
                        helper.setImageResource(R.id.img_business_icon, R.mipmap.icon_business_wait_settlement);
                        break;
                    case 7:
                        helper.setImageResource(R.id.img_business_icon, R.mipmap.icon_business_wait_settlementa);
                        break;
                    case 8:
                        helper.setImageResource(R.id.img_business_icon, R.mipmap.icon_business_settlementing);
                        break;
                    default:
                        break;
                }
            }

        });

        my_business_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index 5 is the blank placeholder item, so tapping it does nothing.
                if(position!=5){
                    // The value sent comes from the position, not the item type. Positions 0 to 2
                    // send 0 to 2, position 3 (已取消) sends 6 and position 4 (已退款) sends 7. So
                    // tapping the cancelled item starts BusinessStateActivity with OrderState "6".
                    int OrderState = 0;
                    BusinessModel model = modelList.get(position);
                    switch (position) {
                        case 0:
                            OrderState = 0;
                            break;
                        case 1:
                            OrderState = 1;
                            break;
                        case 2:
                            OrderState = 2;
                            break;
                        case 3:
                            OrderState = 6;
                            break;
                        case 4:
                            OrderState = 7;
                            break;
                    }
                    //页面跳转
                    intent = new Intent(MyInComeActivity.this,BusinessStateActivity.class);
                    intent.putExtra("OrderState",String.valueOf(OrderState));
                    // The tapped item's label travels along as OrderStateName, for example "已付款"
                    // for position 1.
                    intent.putExtra("OrderStateName", String.valueOf(model.getName()));
                    startActivity(intent);
                }
            }
        });

        my_business_gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Dispatch is on the item's type, so any type outside 5 to 8 opens nothing.
                BusinessModel model = modelList1.get(position);
                switch (model.getType()) {
                    // The 可结算 and 未到账 items both open SettlementManageActivity and differ only in
                    // the int extra flag: 1 for type 5, 0 for type 6.
                    case 5: // 可结算
                        intent = new Intent(MyInComeActivity.this,SettlementManageActivity.class);
                        intent.putExtra("flag",1);
                        startActivity(intent);
                        break;
                    case 6: // 未到账

                        intent = new Intent(MyInComeActivity.this,SettlementManageActivity.class);
                        intent.putExtra("flag",0);
                        startActivity(intent);
                        break;
                    case 7: // 已结算
                        // Type 7 opens the history list with no extras.
                        intent = new Intent(MyInComeActivity.this,SettlementHistoryListActivity.class);
                        startActivity(intent);
                        break;
                    case 8: // 结算中
                        intent = new Intent(MyInComeActivity.this,SettlementStateActivity.class);
                        // Type 8 sends the fixed state "2" as a String together with the item's
                        // label, for example "结算中".
                        intent.putExtra("SettlementState", "2");
                        intent.putExtra("SettlementStateName", String.valueOf(modelList1.get(position).getName()));
                        startActivity(intent);
                        break;
                    default:
                        break;

                }
            }
        });
    }
}
