/*
 * Collects a price range. On the confirm tap, the trimmed minimum and maximum texts go into a
 * FilterNumber, which is returned as the "price" extra with RESULT_OK, and the screen closes.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.data.FilterNumber;

/**
 * 价格筛选: 填最低价和最高价, 以 "price"(FilterNumber) 带回; 空着的一端表示不限
 */
public class FilterPriceActivity extends BaseActivity {

    private EditText etMinPrice;
    private EditText etMaxPrice;
    private Button btnSure;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_filter_price;
    }

    @Override
    protected void initView() {
        etMinPrice = (EditText) findViewById(R.id.et_filter_min_price);
        etMaxPrice = (EditText) findViewById(R.id.et_filter_max_price);
        btnSure = (Button) findViewById(R.id.btn_filter_sure);
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
        // The activity is the click listener itself, and onClick handles only btn_filter_sure.
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter_sure:
                // The texts stay strings, neither parsed nor ordered. An empty field arrives as ""
                // after trim, so " 50 " and an empty max give min "50" and max "".
                FilterNumber price = new FilterNumber();
                price.setMinNumber(etMinPrice.getText().toString().trim());
                price.setMaxNumber(etMaxPrice.getText().toString().trim());
                Intent intent = new Intent();
                intent.putExtra("price", price);
                // Backing out without confirming leaves the default RESULT_CANCELED with no data.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
