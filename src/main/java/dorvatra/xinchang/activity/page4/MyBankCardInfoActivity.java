/*
 * Shows the details of one bank card that another screen passes in under the "obj" extra. It fills
 * five text views with the account name, identity, bank name, account number and phone value. It
 * makes no request of its own.
 */
package dorvatra.xinchang.activity.page4;

import android.widget.TextView;

import butterknife.Bind;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.model.MyBankCardInfo;

/**描述:我的银行卡信息详情
 */
public class MyBankCardInfoActivity extends BaseActivity {

	@Bind(R.id.tv_text1)TextView tv_text1;
	@Bind(R.id.tv_text2)TextView tv_text2;
	@Bind(R.id.tv_text3)TextView tv_text3;
	@Bind(R.id.tv_text4)TextView tv_text4;
	@Bind(R.id.tv_text5)TextView tv_text5;
	private MyBankCardInfo bankCardInfo;

	@Override
	protected int getContentViewId() {
		return R.layout.mybankcard_layout;
	}

	@Override
	protected void initView() {
		// The key must match the one MyBankCardActivity uses with putExtra. If the extra is
		// missing, the result is null and the views keep their layout defaults.
		bankCardInfo = (MyBankCardInfo) getIntent().getSerializableExtra("obj");
		if (bankCardInfo!=null) {
			setData();
		}
	}

	/**
	 * Needs bankCardInfo to be non-null, which initView checks before calling it.
	 */
	private void setData() {
		tv_text1.setText(bankCardInfo.getAccountName());
		tv_text2.setText(bankCardInfo.getIdentity());
		tv_text3.setText(bankCardInfo.getBankName());
		tv_text4.setText(bankCardInfo.getAccountNo());
		tv_text5.setText(bankCardInfo.getHidTelphone());
	}

	@Override
	protected void initValues() {
	}

	@Override
	protected void initListeners() {
	}

}
