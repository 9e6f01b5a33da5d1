/*
 * Shows the logged-in user's bank card. It fetches the card from the server as soon as the view is
 * set up, shows a loading dialog while it waits, and writes the bank name and account number into
 * two text views. The response object is kept in bankCardInfo. Both click handlers pass that
 * object on, to the unbind screen or to the detail screen. Until a successful response with data
 * has arrived, both taps do nothing.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.MyBankCardInfo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

/**描述:我的银行卡
 */
public class MyBankCardActivity extends BaseActivity {

	@Bind(R.id.title)TitleView title;
	@Bind(R.id.tv_bank_info)TextView tv_bank_info;
	@Bind(R.id.tv_bank_card)TextView tv_bank_card;
	@Bind(R.id.layout_bank_user_info)RelativeLayout layout_bank_user_info;
	/**
	 * Stays null until a response with code 200 and non-null data arrives. Both click listeners
	 * check it before starting another screen.
	 */
	private MyBankCardInfo bankCardInfo;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_bankcard_detail;
	}

	@Override
	protected void initView() {
		requestBankInfo();
	}

	// 获取我的银行卡信息
	private void requestBankInfo() {
		String title = "加载中";
		// The dialog cannot be dismissed by the user, so each callback path below must close it
		// itself.
		ProgressDialogUtil.createLoadingDialog(MyBankCardActivity.this, title).setCancelable(false);
		Call<JsonResultBase<MyBankCardInfo>> myBankCardInfo = ServiceFactory
				.createServiceFrom(RequestApiService.class).getMyBankCardInfo(UserManager.getInstance().getUserId() + "");
		myBankCardInfo.enqueue(new MyCallBack<JsonResultBase<MyBankCardInfo>>() {

			@Override
			public void onSuccessful(JsonResultBase<MyBankCardInfo> bean) {
				// Only code 200 counts as success. For any other code, the server's message is
				// shown as a toast and the views stay unchanged.
				if (bean.getCode()==200) {
					// 获取数据成功
					if (NotNull.isNotNull(bean.getData())) {
						bankCardInfo = bean.getData();
						tv_bank_info.setText(bean.getData().getBankName());
						tv_bank_card.setText(bean.getData().getAccountNo());
					}else{
						ToastUtil.showShortToast(MyBankCardActivity.this, "数据为空");
					}
				}else
				ToastUtil.showShortToast(MyBankCardActivity.this, bean.getMessage());
				// This runs after every branch of the success handler, including the error-code
				// branch, so the dialog always closes.
				ProgressDialogUtil.dismissProgressDialog();
			}
			
			@Override
			public void onFailure(String info) {
				ToastUtil.showShortToast(MyBankCardActivity.this, info);
				ProgressDialogUtil.dismissProgressDialog();
			}
		});
	}

	@Override
	protected void initValues() {
	}

	@Override
	protected void initListeners() {
		// 解除绑定
		title.setRightButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Taps while the request is pending or after it failed are ignored.
				if (bankCardInfo!=null) {
					Intent intent = new Intent(MyBankCardActivity.this, UnBoundBankCardActivity.class);
					// MyBankCardInfoActivity reads this object back under the same "obj" key with
					// getSerializableExtra.
					intent.putExtra("obj", bankCardInfo);
					startActivity(intent);
				}
			}
		});
		
		//查看我的银行卡信息列表
		layout_bank_user_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (bankCardInfo!=null) {
					Intent intent = new Intent(MyBankCardActivity.this, MyBankCardInfoActivity.class);
					intent.putExtra("obj", bankCardInfo);
					startActivity(intent);
				}
			}
		});
	}

}
