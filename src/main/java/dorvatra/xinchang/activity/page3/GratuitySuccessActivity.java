/*
 * Shows the amount just paid and announces the payment on the default EventBus. The price comes
 * from the "orderPrice" extra. Tapping the detail button, or pressing any key, posts an
 * EventMessage of type VIDEO_REWARD. The detail button then finishes the activity, and a key press
 * passes on to the default key handling.
 */
package dorvatra.xinchang.activity.page3;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import org.greenrobot.eventbus.EventBus;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.utils.NotNull;

/**
 * 支付成功Activity
 */
public class GratuitySuccessActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.order_pay_detail)
    Button ibBack;

    @Bind(R.id.order_pay_price)
    TextView order_pay_price;

    private String orderPrice;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_gratuity_success;
    }


    @Override
    protected void initView() {
        // The price is shown as received with "元" appended. For example, "20" becomes "20元".
        // Without the extra, the layout's text stays.
        orderPrice = getIntent().getStringExtra("orderPrice");
        if (NotNull.isNotNull(orderPrice)) {
            order_pay_price.setText(orderPrice + "元");
        }
    }


    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {
        ibBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.order_pay_detail:
                setMessage();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 重写返回按钮事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts for every key press, not only back. A single visit can therefore post several
        // events before super handles the key.
        setMessage();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 发送支付成功事件
     */
    private void setMessage() {
        // EventBus delivers the message only to subscribers registered at the moment of posting.
        // They tell it apart by its type.
        EventMessage message = new EventMessage();
        message.setType(EventMessage.VIDEO_REWARD);
        EventBus.getDefault().post(message);
    }
}
