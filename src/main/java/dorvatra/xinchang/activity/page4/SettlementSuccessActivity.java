/*
 * Shows the settled amount received in the "banner" extra, formatted with the yuan price string;
 * the single button closes the screen.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.utils.NotNull;

/**
 * 结算申请成功: 显示结算管理提交后返回的金额("banner").
 */
public class SettlementSuccessActivity extends BaseActivity {

    private TextView tvSettlementMoney;
    private Button btnFinish;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_settlement_success;
    }

    @Override
    protected void initView() {
        tvSettlementMoney = (TextView) findViewById(R.id.tv_settlement_money);
        btnFinish = (Button) findViewById(R.id.btn_finish);
    }

    @Override
    protected void initValues() {
        // When the extra is missing or empty, the amount line is hidden rather than showing an
        // empty price.
        String balance = getIntent().getStringExtra("banner");
        if (NotNull.isNotNull(balance)) {
            // The raw string is inserted into the activity_price_yuan format resource without any
            // numeric parsing.
            tvSettlementMoney.setText(String.format(getResources().getString(R.string.activity_price_yuan), balance));
        } else {
            tvSettlementMoney.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
