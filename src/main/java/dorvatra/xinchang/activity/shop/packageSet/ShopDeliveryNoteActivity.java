/*
 * Shows a remark passed by actionStartCoupon under the Intent key "Remark". initView only reads
 * the remark. initValues then either calls onAnimComplete on the multi-state layout and puts the
 * text in text_view, or shows the empty layout when NotNull.isNotNull rejects the remark.
 */
package dorvatra.xinchang.activity.shop.packageSet;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.utils.NotNull;

public class ShopDeliveryNoteActivity extends BaseActivity {
String remark;
    @Bind(R.id.text_view)
    TextView text_view;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_delivery_note;
    }

    @Override
    protected void initView() {
        remark = getIntent().getStringExtra("Remark");

    }

    @Override
    protected void initValues() {
        if(NotNull.isNotNull(remark)){
            multi_state_layout.onAnimComplete();
            text_view.setText(remark+"");
        }else {
            multi_state_layout.showEmptyLayout();
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * The key "Remark" must match the one initView reads.
     */
    public static void actionStartCoupon(Activity activity,String remark) {
        Intent intent = new Intent(activity, ShopDeliveryNoteActivity.class);
        intent.putExtra("Remark", remark);
        activity.startActivity(intent);
    }
}
