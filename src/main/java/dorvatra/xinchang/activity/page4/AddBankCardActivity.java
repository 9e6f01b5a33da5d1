/*
 * Lets the user type a bank card number and checks it with a remote card lookup before moving on.
 * A TextWatcher regroups the digits into blocks of four as they are typed, and enables the add
 * button once the text reaches 19 characters. Clicking the button checks the network, strips the
 * spaces and sends the number through a Retrofit call. A card that is not a credit card opens
 * VerifyBankCardMessageActivity with the digits and bank name. A credit card shows a dialog that
 * posts an EventMessage and closes this screen, and mBankNo carries each lookup's outcome into the
 * next click.
 */
package dorvatra.xinchang.activity.page4;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.model.BankInfobean;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 添加银行卡
 */

public class AddBankCardActivity extends BaseActivity {

    @Bind(R.id.btn_add_bankcard)
    Button btnAddBankcard;
    @Bind(R.id.edit_bankcard_number)
    EditText editBankcardNumber;

    private String mBankNo;

    // Formats the card number into groups of four digits separated by spaces
    TextWatcher watcher = new TextWatcher() {

        private char[] tempChar;
        int beforeTextLength = 0;
        int onTextLength = 0;
        // isChanged also stops recursion: the setText in afterTextChanged fires this watcher
        // again, and that nested onTextChanged finds isChanged true, resets it and skips
        // regrouping.
        boolean isChanged = false;

        int location = 0;
        private StringBuffer buffer = new StringBuffer();
        int konggeNumberB = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onTextLength = s.length();
            buffer.append(s.toString());
            // An unchanged length, or text of three characters or fewer, needs no regrouping
            // because no space can be due yet.
            if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                isChanged = false;
                return;
            }
            isChanged = true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeTextLength = s.length();
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            // konggeNumberB counts the spaces already in the old text, so afterTextChanged can
            // tell how many spaces the regrouping added.
            konggeNumberB = 0;

            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ')
                    konggeNumberB++;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Sixteen digits with their three separating spaces make 19 characters, the shortest
            // text that enables the button.
            if (s.length() >= 19) {
                btnAddBankcard.setEnabled(true);
            } else {
                btnAddBankcard.setEnabled(false);
            }

            if (isChanged) {
                location = editBankcardNumber.getSelectionEnd();
                int index = 0;
                // Every space is removed first, so the grouping is rebuilt from plain digits
                // however the text was typed or pasted.
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        buffer.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }
                index = 0;
                int konggeNumberC = 0;
                while (index < buffer.length()) {
                    // The check runs against the growing buffer, so each inserted space shifts the
                    // later digits and 4, 9, 14 and 19 fall after every fourth digit; for example
                    // 123456789 becomes 1234 5678 9 with two spaces inserted.
                    if ((index == 4) || (index == 9) || (index == 14) || (index == 19)) {
                        buffer.insert(index, ' ');
                        konggeNumberC++;
                    }
                    index++;
                }

                // When regrouping added spaces the cursor moves right by that many; typing the
                // fifth digit of 12345 gives konggeNumberC 1 against konggeNumberB 0, so the
                // cursor goes from 5 to 6, past the new space.
                if (konggeNumberC > konggeNumberB) {
                    location += (konggeNumberC - konggeNumberB);
                }

                tempChar = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String str = buffer.toString();
                // The cursor position was read before the text was rebuilt, so it is clamped to
                // lie inside the new string.
                if (location > str.length()) {
                    location = str.length();
                } else if (location < 0) {
                    location = 0;
                }

                editBankcardNumber.setText(str);
                Editable etable = editBankcardNumber.getText();
                Selection.setSelection(etable, location);
                isChanged = false;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_bankcard;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {
        btnAddBankcard.setOnClickListener(this);
        editBankcardNumber.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add_bankcard:
                // The network is checked before anything else, so no progress dialog and no lookup
                // happen while offline.
                if (!Tools.CheckNetworkState(this)) {
                    ToastUtil.showLong(this, this.getResources().getString(R.string.app_no_network_hint));
                    return;
                }

                String no = editBankcardNumber.getText().toString().trim();
                // mBankNo keeps the last number the lookup refused. Entering that same number again
                // is refused without a request.
                if (NotNull.isNotNull(mBankNo) && no.equals(mBankNo)) {
                    ToastUtil.showLong(this, "银行卡验证不通过请重新输入");
                    return;
                }
                // An empty field shows the enter-number prompt instead of calling the service.
                if (NotNull.isNotNull(no)) {
                    // Recorded before the request is sent, and cleared again unless the lookup refuses the card.
                    mBankNo = no;
                    //查询银行卡信息
                    ProgressDialogUtil.showProgressDialog(this, "加载中...", false);
                    // The grouping spaces are removed, so both the lookup and the next screen get
                    // the digits alone.
                    String bankCard = no.replaceAll(" ", "");
                    Call<BankInfobean> call = ServiceFactory.createBankServiceFrom(RequestApiService.class).getBankInfo("YOUR_BANK_API_KEY", bankCard);
                    call.enqueue(new Callback<BankInfobean>() {
                        @Override
                        public void onResponse(Call<BankInfobean> call, Response<BankInfobean> response) {
                            // Retrofit gives a null body for an unsuccessful HTTP status; this is
                            // treated as a service problem rather than a refused card, so mBankNo
                            // is cleared.
                            if (response.body() == null) {
                                ToastUtil.showLong(AddBankCardActivity.this, "系统繁忙");
                                mBankNo = null;
                                ProgressDialogUtil.dismissProgressDialog();
                            } else {
                                // Only error_code 0 reads the result; any other code shows the
                                // reason and keeps mBankNo, so the same number is refused on the
                                // next click.
                                if (response.body().getError_code() == 0) {
                                    // A card whose type text contains 信用卡 (credit card) gets a
                                    // dialog that cannot be cancelled. Its only button posts an
                                    // EventMessage of type 28 and closes this activity.
                                    if (response.body().getResult().getType().contains("信用卡")) {
                                        Dialog alertDialog = new AlertDialog.Builder(context).
                                                setMessage("不支持信用卡,请重新绑定银行卡").
                                                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        EventMessage message = new EventMessage();
                                                        message.setType(28);
                                                        EventBus.getDefault().post(message);
                                                        finish();
                                                    }
                                                }).setCancelable(false).
                                                        create();
                                        alertDialog.show();
                                    } else {
                                        // For an accepted card the refusal record is cleared, and
                                        // the digits and the bank name from the result go to the
                                        // verification screen while this activity stays open.
                                        mBankNo = null;
                                        Intent intent = new Intent(AddBankCardActivity.this, VerifyBankCardMessageActivity.class);
                                        intent.putExtra("BankCard", bankCard);
                                        intent.putExtra("BankInfo", response.body().getResult().getBank());
                                        startActivity(intent);
                                    }
                                } else {
                                    ToastUtil.showLong(AddBankCardActivity.this, response.body().getReason());
                                }
                                // The progress dialog is dismissed in every branch that has a
                                // body, including the credit card dialog case.
                                ProgressDialogUtil.dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(Call<BankInfobean> call, Throwable t) {
                            // A transport or conversion failure shows the exception text and
                            // clears mBankNo, so the same number can be tried again.
                            ToastUtil.showLong(AddBankCardActivity.this, t.toString());
                            mBankNo = null;
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                    });
                } else {
                    ToastUtil.showLong(this, "请输入银行卡号");
                }
                break;

            default:
                break;
        }
    }
}
