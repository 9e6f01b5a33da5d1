/*
 * Shows the no-card screen with a single add button that opens the supported bank list; nothing is
 * loaded, so initValues stays empty.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;

/**
 * 我的银行卡(未绑定时)
 * 点击添加进入支持的银行列表，再填写卡号；绑定成功后由 VerifyBankCardMessageActivity 关闭本页。
 */
public class MyAddBankCardActivity extends BaseActivity {

    private Button btnMyAddBankcard;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_add_bankcard;
    }

    @Override
    protected void initView() {
        btnMyAddBankcard = (Button) findViewById(R.id.btn_my_add_bankcard);
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
        btnMyAddBankcard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_my_add_bankcard:
                // This only starts the next screen; this page stays on the back stack until
                // something else finishes it.
                startActivity(new Intent(context, SupportBankListActivity.class));
                break;
        }
    }
}
