/*
 * Shows two grids of business tiles, an order-state grid and a settlement grid, and opens a
 * state-specific screen when a tile is tapped. initView hides the order-state label and grid for
 * users whose class id is 1. initValues builds both fixed tile lists, their adapters and their
 * click listeners. These listeners look tiles up by grid position, so list order is part of the
 * contract. initListeners routes the back and scan buttons to onClick. The scan button checks the
 * network, then the login, then the camera permission before opening the capture screen.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.mylhyl.acp.AcpListener;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page2.BusinessStateActivity;
import dorvatra.xinchang.activity.page2.SettlementStateActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.BusinessModel;
import dorvatra.xinchang.qrcode.MipcaActivityCapture;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.PermissionUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class MyBusinessActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_business_order_state)
    TextView tv_business_order_state;
    @Bind(R.id.my_business_gridview)
    GridViewMeasure my_business_gridview;
    @Bind(R.id.my_business_gridview1)
    GridViewMeasure my_business_gridview1;

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ib_code)
    ImageView ibCode;
    /**
     * Shared by both grid listeners and rebuilt on each tap, so it only ever holds the last intent
     * launched.
     */
    private Intent intent;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_business;
    }

    @Override
    protected void initView() {
        // Only the order-state header and grid depend on the class id; the settlement grid stays
        // visible for every user.
        if (UserManager.getInstance().getUserClassId() == 1) {
            tv_business_order_state.setVisibility(View.GONE);
            my_business_gridview.setVisibility(View.GONE);
        } else {
            tv_business_order_state.setVisibility(View.VISIBLE);
            my_business_gridview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initValues() {
        setAdapter();
    }

    /**
     * The two lists are captured by the click listeners below. Reordering or inserting entries
     * changes which extras a tap sends.
     */
    private void setAdapter() {
        final List<BusinessModel> modelList = new ArrayList<>();
        modelList.add(new BusinessModel("未支付", 0));
        modelList.add(new BusinessModel("已付款", 1));
        modelList.add(new BusinessModel("已使用", 2));
        modelList.add(new BusinessModel("已取消", 3));
        modelList.add(new BusinessModel("退款", 4));
        //占位符
        modelList.add(new BusinessModel("", -1));
        my_business_gridview.setAdapter(new CommonAdapter<BusinessModel>(this, modelList, R.layout.activity_business_item) {
            @Override
            public void convert(ViewHolder helper, BusinessModel item) {
                helper.setText(R.id.tv_business_name, item.getName());
                // Kept in a local variable so the default branch can restyle the whole tile rather
                // than a child view.
                View view = helper.getConvertView();
                onMeasureItem(helper.getConvertView());
                switch (item.getType()) {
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
                        // Reached only by the filler entry. It gets a plain white background and
                        // no click handling of its own.
                        view.setBackgroundColor(ContextCompat.getColor(MyBusinessActivity.this.context, R.color.colorWhite));
                        view.setClickable(false);
                        break;
                }
            }
        });

        // Types are deliberately out of position order (6, 5, 7, 8), which is why the settlement
        // listener switches on type instead of position.
        final List<BusinessModel> modelList1 = new ArrayList<>();
        modelList1.add(new BusinessModel("未到账", 6));
        modelList1.add(new BusinessModel("可结算", 5));
        modelList1.add(new BusinessModel("已结算", 7));
        modelList1.add(new BusinessModel("结算中", 8));
        my_business_gridview1.setAdapter(new CommonAdapter<BusinessModel>(this, modelList1, R.layout.activity_business_item) {
            @Override
            public void convert(ViewHolder helper, BusinessModel item) {
                helper.setText(R.id.tv_business_name, item.getName());
                onMeasureItem(helper.getConvertView());
                switch (item.getType()) {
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
                }
            }
        });
        my_business_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 5 is the filler tile, so tapping it launches nothing.
                if (position != 5) {
                    intent = new Intent(MyBusinessActivity.this, BusinessStateActivity.class);
                    // Position maps to the OrderState extra. Positions 0–2 send the same number,
                    // while position 3 (已取消) sends "6" and position 4 (退款) sends "7". For example,
                    // tapping 退款 starts BusinessStateActivity with OrderState "7".
                    switch (position) {
                        case 0:
                            intent.putExtra("OrderState", String.valueOf(0));
                            break;
                        case 1:
                            intent.putExtra("OrderState", String.valueOf(1));
                            break;
                        case 2:
                            intent.putExtra("OrderState", String.valueOf(2));
                            break;
                        case 3:
                            intent.putExtra("OrderState", String.valueOf(6));
                            break;
                        case 4:
                            intent.putExtra("OrderState", String.valueOf(7));
                            break;
                    }
                    // The display name comes from the same position in modelList, so the label and
                    // state stay paired only while list and grid order match.
                    intent.putExtra("OrderStateName", String.valueOf(modelList.get(position).getName()));
                    startActivity(intent);
                }
            }
        });

        my_business_gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is resolved to a model first, and the switch is on its type. For
                // example, position 0 is type 6, which opens SettlementManageActivity with flag 0,
                // and position 1 is type 5, which opens it with flag 1.
                BusinessModel model = modelList1.get(position);
                switch (model.getType()) {
                    case 5:
                        intent = new Intent(MyBusinessActivity.this, SettlementManageActivity.class);
                        intent.putExtra("flag", 1);
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(MyBusinessActivity.this, SettlementManageActivity.class);
                        intent.putExtra("flag", 0);
                        startActivity(intent);
                        break;
                    case 7:
                        // Type 7 opens the history list with no extras.
                        intent = new Intent(MyBusinessActivity.this, SettlementHistoryListActivity.class);
                        startActivity(intent);
                        break;
                    case 8:
                        // Type 8 passes a fixed SettlementState of "2" together with the tile's
                        // label.
                        intent = new Intent(MyBusinessActivity.this, SettlementStateActivity.class);
                        intent.putExtra("SettlementState", "2");
                        intent.putExtra("SettlementStateName", String.valueOf(modelList1.get(position).getName()));
                        startActivity(intent);
                        break;
                }

            }
        });
    }

    /**
     * Sets a tile's height to the screen width minus a 4 dp margin (converted by DisplayUtil),
     * divided by 3. For example, with a 1080 px screen and a 12 px margin, the tile is (1080 − 12)
     * / 3 = 356 px tall. The cast requires the convert view to carry AbsListView.LayoutParams.
     */
    private void onMeasureItem(View v) {
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) v.getLayoutParams();
        layoutParams.height = (DisplayUtil.getScreenWidthPx(this) - DisplayUtil.dip2px(this, 4)) / 3;
        v.setLayoutParams(layoutParams);
    }

    @Override
    protected void initListeners() {
        // Only these two buttons use this activity's onClick; the grids use their own item
        // listeners.
        ibCode.setOnClickListener(this);
        ibBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back simply finishes. Scan goes through three gates in order: network, then login, then
        // camera permission.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_code:
                //二维码扫码
                if (!Tools.CheckNetworkState(context)) {
                    ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                } else {
                    // Logged-in users get the camera permission request; everyone else is sent to
                    // LoginActivity instead of the scanner.
                    if (UserManager.getInstance().isLogin()) {
                        // The capture screen opens only in onGranted. A denial shows a long toast
                        // and stays on this screen.
                        PermissionUtils.getCameraPermission(context, new AcpListener() {
                            @Override
                            public void onGranted() {
                                startActivity(new Intent(MyBusinessActivity.this, MipcaActivityCapture.class));
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                ToastUtil.showLong(MyBusinessActivity.this, "用户禁止相机权限");
                            }
                        });

                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                }
                break;
        }
    }
}
