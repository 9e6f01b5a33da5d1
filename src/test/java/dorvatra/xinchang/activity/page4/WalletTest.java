/*
 * Robolectric tests of the wallet screens against the fake backend, each building its screen from
 * an intent and waiting on asynchronous answers with idleUntil. SMS codes are read back from the
 * backend for the logged-in phone, so a test can enter a wrong code first and then the right one.
 * Small helpers type text, press keys on the on-screen number pads and run the main looper,
 * because the screens react to clicks and animations posted there. The pay-password flag in
 * SharedPrefUtils is shared state, so it is cleared after each test.
 */
package dorvatra.xinchang.activity.page4;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;
import dorvatra.xinchang.model.MyBankCardInfo;
import dorvatra.xinchang.utils.MD5Util;
import dorvatra.xinchang.utils.SharedPrefUtils;

import static dorvatra.xinchang.activity.user.shop.MerchantScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the wallet: the pay password (CertificateCodeAuthActivity sets it, VerifyPsdActivity
 * checks the old one first), bank cards (MyAddBankCardActivity → SupportBankListActivity →
 * AddBankCardActivity → VerifyBankCardMessageActivity; MyBankCardActivity, its details and
 * UnBoundBankCardActivity) and the withdrawal with its records. Each starts with the Intent the
 * wallet screen builds.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Fake backend: the tests read sent requests with lastReceived, records with store() and sent
     * SMS codes with smsCode.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Logs in as seed user 1 with the phone number whose SMS codes the tests read from the
     * backend.
     */
    @Before
    public void logIn() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setTelphone("13800000000");
        user.setUserClassId(1);
        UserManager.getInstance().saveUserInfo(user);
    }

    /**
     * Clears the stored pay-password flag so the next test starts as a user who has not set one.
     */
    @After
    public void logOut() {
        SharedPrefUtils.savePayPassword(RuntimeEnvironment.getApplication(), 0);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, so its first requests are
        // already on their way.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the keys of an on-screen number pad (views whose text is the key). */
    private static void press(View pad, String keys) {
        for (char key : keys.toCharArray()) {
            // One click per character, e.g. "135790" is six key taps.
            find(pad, String.valueOf(key)).performClick();
        }
    }

    /** A tap, then the main looper runs (ButterKnife lets the next tap through after that). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void runAnimations() {
        // Moves the clock on by two seconds so running animations and delayed posts complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void clickDialogButton() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the newest alert dialog, followed by idling so its handler's
        // posted work runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheBalancesAndOpensCardAndPasswordScreens() throws Exception {
        MyWalletActivity wallet = open(MyWalletActivity.class);
        TextView total = (TextView) wallet.findViewById(R.id.tv_wallet_balance);
        backend.idleUntil(() -> { // the layout already reads 未绑定银行卡 and 0.00: wait for the answer's total
            runAnimations();
            return "268.50".equals(total.getText().toString());
        });
        // With no card bound, the label keeps its placeholder text.
        assertEquals("未绑定银行卡", ((TextView) wallet.findViewById(R.id.text_bank_num)).getText().toString());
        // The available balance of 200.00 is the limit that the withdrawal test later works
        // against.
        assertEquals("200.00", ((TextView) wallet.findViewById(R.id.tv_wallet_available_balance)).getText().toString());
        assertEquals("待确认(元)", ((TextView) wallet.findViewById(R.id.tv_wallet_available_unbalance)).getText().toString());

        tap(wallet, R.id.layout_wallet_bank);
        // Without a bound card, both the bank row and the withdrawal button lead to the add-card
        // screen.
        assertEquals(MyAddBankCardActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        tap(wallet, R.id.btn_wallet_withdraw);
        assertEquals(MyAddBankCardActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        // The label offers to set a password because the flag was cleared after the previous test.
        assertEquals("设置支付密码", ((TextView) wallet.findViewById(R.id.tv_modify_pay_psd)).getText().toString());
        tap(wallet, R.id.layout_wallet_setPassword);
        assertEquals(CertificateCodeAuthActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

    }

    @Test
    public void setsThePayPasswordThenVerifiesIt() throws Exception {
        CertificateCodeAuthActivity set = open(CertificateCodeAuthActivity.class);
        View pad = set.findViewById(R.id.Keyboard_pay);
        press(pad, "135790");
        // The screen moves to the confirmation step after an animation, so the clock is run before
        // the second entry.
        runAnimations();
        assertEquals("验证你刚输入的支付密码", ((TextView) set.findViewById(R.id.tv_title_info)).getText().toString());
        press(pad, "135791");
        // A confirmation that differs is refused with a toast.
        assertEquals("密码输入不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        press(pad, "135790");
        // A matching entry reveals the SMS code section.
        assertEquals(View.VISIBLE, set.findViewById(R.id.layout_code).getVisibility());

        set.findViewById(R.id.btn_register_obtain).performClick();
        // The button is disabled once the code has been requested and its countdown starts.
        backend.idleUntil(() -> !set.findViewById(R.id.btn_register_obtain).isEnabled());
        // This screen asks for SMS type "4"; the withdrawal below uses "6".
        assertEquals("4", backend.lastReceived("sendSms").params.get("sSt"));
        type(set, R.id.et_register_authCode, "6060"); // not the code sent
        set.findViewById(R.id.btn_register).performClick();
        backend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code stores no pay password.
        assertTrue(backend.store().records("userCenter/setPayPwd").isEmpty());
        String code = backend.smsCode("13800000000");
        type(set, R.id.et_register_authCode, code);
        set.findViewById(R.id.btn_register).performClick();
        backend.idleUntil(set::isFinishing);
        assertEquals("支付密码设置成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPrefUtils.isExistPayPassword(set));
        Map<String, String> sent = backend.lastReceived("setPayPwd").params;
        // The password is sent as the MD5 of its digits and not as the plain digits.
        assertEquals(MD5Util.MD5Encode("135790", "UTF-8"), sent.get("pWd"));
        assertEquals(code, sent.get("pSc"));
        assertEquals("13800000000", sent.get("tEl"));

        VerifyPsdActivity verify = open(VerifyPsdActivity.class);
        press(verify.findViewById(R.id.Keyboard_pay), "111111");
        // A wrong password is reported in the title and keeps the screen open.
        backend.idleUntil(() -> "支付密码错误".equals(((TextView) verify.findViewById(R.id.tv_title_info)).getText().toString()));
        press(verify.findViewById(R.id.Keyboard_pay), "135790");
        backend.idleUntil(verify::isFinishing);
        // The right password closes the screen and opens the set-password screen to choose a new
        // one.
        assertEquals(CertificateCodeAuthActivity.class.getName(),
                shadowOf(verify).getNextStartedActivity().getComponent().getClassName());

        // set again, the new one replaces the old
        setPayPassword("246802");
        // Still one record after setting a second password, so the new one replaced the old.
        assertEquals(1, backend.store().records("userCenter/setPayPwd").size());
        VerifyPsdActivity again = open(VerifyPsdActivity.class);
        press(again.findViewById(R.id.Keyboard_pay), "135790");
        // The old password no longer passes, and the new one does.
        backend.idleUntil(() -> "支付密码错误".equals(((TextView) again.findViewById(R.id.tv_title_info)).getText().toString()));
        press(again.findViewById(R.id.Keyboard_pay), "246802");
        backend.idleUntil(again::isFinishing);

        // logged out (no pay password known) and in again, the login tells it has one
        SharedPrefUtils.savePayPassword(again, 0);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_name, "13800000000");
        type(login, R.id.ed_auth_code, backend.smsCode("13800000000")); // the code sent for the pay password
        login.findViewById(R.id.btn_login_start).performClick();
        backend.idleUntil(login::isFinishing);
        // The login answer restores the flag that was cleared just before.
        assertTrue(SharedPrefUtils.isExistPayPassword(login));
    }

    @Test
    public void bindsABankCardThenShowsAndUnbindsIt() throws Exception {
        MyWalletActivity wallet = open(MyWalletActivity.class);
        TextView walletCard = (TextView) wallet.findViewById(R.id.text_bank_num);
        // Waiting for the placeholder ensures the wallet has loaded before it is left for the card
        // screens.
        backend.idleUntil(() -> "未绑定银行卡".equals(walletCard.getText().toString()));
        tap(wallet, R.id.layout_wallet_bank);
        MyAddBankCardActivity myCard = open(MyAddBankCardActivity.class, shadowOf(wallet).getNextStartedActivity());
        myCard.findViewById(R.id.btn_my_add_bankcard).performClick();
        SupportBankListActivity banks = open(SupportBankListActivity.class, shadowOf(myCard).getNextStartedActivity());
        ListView list = (ListView) banks.findViewById(R.id.list_bank_listview);
        backend.idleUntil(() -> list.getAdapter() != null);
        assertEquals("中国工商银行", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        // The row view is passed as well, in case the click handler reads it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        AddBankCardActivity add = open(AddBankCardActivity.class, shadowOf(banks).getNextStartedActivity());
        type(add, R.id.edit_bankcard_number, "6222 0212 3456 7890");
        // Typing the number alone enables the add button.
        assertTrue(add.findViewById(R.id.btn_add_bankcard).isEnabled());
        add.findViewById(R.id.btn_add_bankcard).performClick();
        backend.idleUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent next = shadowOf(add).getNextStartedActivity();
        // The spaces are stripped, both in the extra for the next screen and in the request that
        // checks the card.
        assertEquals("6222021234567890", next.getStringExtra("BankCard"));
        assertEquals("6222021234567890", backend.lastReceived("bankcardsilk").params.get("num"));

        VerifyBankCardMessageActivity verify = open(VerifyBankCardMessageActivity.class, next);
        assertEquals("中国工商银行", ((TextView) verify.findViewById(R.id.text_bankcard_name)).getText().toString());
        type(verify, R.id.edit_user_name, "王小明");
        type(verify, R.id.edit_user_idcard, "33062419900101123X");
        verify.findViewById(R.id.btn_bank_code).performClick();
        // A disabled code button means the code request went out.
        backend.idleUntil(() -> !verify.findViewById(R.id.btn_bank_code).isEnabled());
        type(verify, R.id.edit_bank_code, "5151"); // not the code sent
        verify.findViewById(R.id.btn_add_bankcard).performClick();
        backend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code stores no card.
        assertTrue(backend.store().records("bankCard/info").isEmpty());
        type(verify, R.id.edit_bank_code, backend.smsCode("13800000000"));
        verify.findViewById(R.id.btn_add_bankcard).performClick();
        backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "银行卡绑定成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        clickDialogButton();
        assertTrue(verify.isFinishing());
        // Confirming the success dialog closes both the verify screen and the earlier add-card
        // screen.
        assertTrue(myCard.isFinishing());
        JsonObject card = backend.store().records("bankCard/info").get(0);
        assertEquals("王小明", card.get("accountName").getAsString());

        // the wallet, told by event 28, shows the card; bank and withdrawal open the card's screens
        backend.idleUntil(() -> "6222****7890".equals(walletCard.getText().toString()));
        tap(wallet, R.id.btn_wallet_withdraw);
        // With a card bound, withdrawal now opens the deposit screen instead of the add-card
        // screen.
        assertEquals(AccountDepositActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        tap(wallet, R.id.layout_wallet_bank);
        MyBankCardActivity mine = open(MyBankCardActivity.class, shadowOf(wallet).getNextStartedActivity());
        TextView cardNo = (TextView) mine.findViewById(R.id.tv_bank_card);
        backend.idleUntil(() -> "6222021234567890".equals(cardNo.getText().toString()));
        mine.findViewById(R.id.layout_bank_user_info).performClick();
        MyBankCardInfoActivity info = open(MyBankCardInfoActivity.class, shadowOf(mine).getNextStartedActivity());
        assertEquals("33062419900101123X", ((TextView) info.findViewById(R.id.tv_text2)).getText().toString());
        // The phone number keeps its first three and last four digits.
        assertEquals("138****0000", ((TextView) info.findViewById(R.id.tv_text5)).getText().toString());

        mine.findViewById(R.id.btn_right).performClick();
        UnBoundBankCardActivity unbind = open(UnBoundBankCardActivity.class, shadowOf(mine).getNextStartedActivity());
        // The hint names the last four digits of the logged-in phone.
        assertEquals("手机尾号0000", ((TextView) unbind.findViewById(R.id.text_send_verify_info)).getText().toString());
        type(unbind, R.id.et_sms_verify_code, "123");
        // A three-digit code leaves confirm disabled.
        assertFalse(unbind.findViewById(R.id.btn_confirm).isEnabled());
        unbind.findViewById(R.id.btn_get_verify_code).performClick();
        backend.idleUntil(() -> !unbind.findViewById(R.id.btn_get_verify_code).isEnabled());
        // Clearing toasts makes sure the wait below matches this refusal, not the same text left
        // from the binding steps.
        ShadowToast.reset();
        type(unbind, R.id.et_sms_verify_code, "123456"); // not the code sent
        unbind.findViewById(R.id.btn_confirm).performClick();
        backend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.store().records("bankCard/info").size());
        type(unbind, R.id.et_sms_verify_code, backend.smsCode("13800000000"));
        unbind.findViewById(R.id.btn_confirm).performClick();
        backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "银行卡解除成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The unbind request names the bound card by its record id.
        assertEquals(card.get("id").getAsString(), backend.lastReceived("unBundingBankCard").params.get("pId"));
        clickDialogButton();
        assertTrue(backend.store().records("bankCard/info").isEmpty());
        // After the unbind the wallet falls back to the placeholder.
        backend.idleUntil(() -> "未绑定银行卡".equals(walletCard.getText().toString()));
    }

    @Test
    public void leavingTheUnbindScreenBeforeTheAnswerShowsNoDialog() throws Exception {
        // Seeds a bound card for user 1 directly, skipping the binding flow.
        JsonObject card = backend.add("bankCard/info", "{\"userId\": 1, \"bankName\": \"中国工商银行\","
                + " \"accountNo\": \"6222021234567890\", \"telphone\": \"13800000000\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnBoundBankCardActivity.class)
                .putExtra("obj", new Gson().fromJson(card, MyBankCardInfo.class));
        ActivityController<UnBoundBankCardActivity> controller = Robolectric.buildActivity(UnBoundBankCardActivity.class, intent).setup();
        UnBoundBankCardActivity unbind = controller.get();
        unbind.findViewById(R.id.btn_get_verify_code).performClick();
        backend.idleUntil(() -> !unbind.findViewById(R.id.btn_get_verify_code).isEnabled());
        type(unbind, R.id.et_sms_verify_code, backend.smsCode("13800000000"));
        unbind.findViewById(R.id.btn_confirm).performClick();
        // Both dialogs are captured before leaving, so the checks below can compare against them.
        Dialog loading = ShadowDialog.getLatestDialog();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog(); // the code request's progress dialog

        unbind.finish();
        // The lifecycle is driven to destroy while the unbind request is still unanswered.
        controller.pause().stop().destroy();
        // The loading dialog closing marks the arrival of the answer.
        backend.idleUntil(() -> !loading.isShowing());
        // The server still carries out the unbind after the screen is gone.
        assertTrue(backend.store().records("bankCard/info").isEmpty());
        // The latest alert dialog is still the earlier one, so no success dialog was created after
        // destroy.
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** 设置支付密码 (CertificateCodeAuthActivity): the password twice, then the SMS code. */
    private void setPayPassword(String password) throws Exception {
        CertificateCodeAuthActivity set = open(CertificateCodeAuthActivity.class);
        // The same entry twice, with animations run between the two steps, as the full test does.
        press(set.findViewById(R.id.Keyboard_pay), password);
        runAnimations();
        press(set.findViewById(R.id.Keyboard_pay), password);
        set.findViewById(R.id.btn_register_obtain).performClick();
        backend.idleUntil(() -> !set.findViewById(R.id.btn_register_obtain).isEnabled());
        type(set, R.id.et_register_authCode, backend.smsCode("13800000000"));
        set.findViewById(R.id.btn_register).performClick();
        backend.idleUntil(set::isFinishing);
    }

    @Test
    public void refusesACreditCard() throws Exception {
        AddBankCardActivity add = open(AddBankCardActivity.class);
        // For this number the backend answers with the credit-card refusal shown below.
        type(add, R.id.edit_bankcard_number, "4367 4800 1234 5678");
        add.findViewById(R.id.btn_add_bankcard).performClick();
        backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "不支持信用卡,请重新绑定银行卡".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The refusal opens no further screen.
        assertNull(shadowOf(add).getNextStartedActivity());
        clickDialogButton();
        assertTrue(add.isFinishing());
    }

    @Test
    public void withdrawsToTheCardWithThePayPassword() throws Exception {
        // Marks a pay password as set, as a user who already has one.
        SharedPrefUtils.savePayPassword(RuntimeEnvironment.getApplication(), 1);
        AccountDepositActivity deposit = open(AccountDepositActivity.class);
        TextView bank = (TextView) deposit.findViewById(R.id.text_bankcard_name);
        // The seeded card's bank and last four digits mean the screen has loaded.
        backend.idleUntil(() -> "中国工商银行(1234)".equals(bank.getText().toString()));

        type(deposit, R.id.edit_recharge_money, "250");
        deposit.findViewById(R.id.btn_count_down).performClick();
        // 250 is more than the available 200, so it is refused before any request.
        assertEquals("钱包余额不足，请重新输入金额", ShadowToast.getTextOfLatestToast());
        type(deposit, R.id.edit_recharge_money, "5");
        deposit.findViewById(R.id.btn_count_down).performClick();
        // 5 is below the minimum of 10.
        assertEquals("最低提现10.0元", ShadowToast.getTextOfLatestToast());
        type(deposit, R.id.edit_recharge_money, ".");
        deposit.findViewById(R.id.btn_count_down).performClick();
        // A lone point is not a valid amount.
        assertEquals("提现金额格式不正确", ShadowToast.getTextOfLatestToast());

        withdraw(deposit, "50", "7788", "246810"); // not the code sent
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1600); // the screen takes one confirmation in 1.5 s
        String code = backend.smsCode("13800000000");
        confirm(deposit, code, "246810");
        String sent = backend.lastReceived("withdrawApply").params.get("obj");
        // The amount is sent in hundredths, e.g. 50 becomes 5000; the code and the MD5 of the
        // password are in the same JSON.
        assertTrue(sent, sent.contains("\"applyAmount\":\"5000\"") && sent.contains("\"pSc\":\"" + code + "\"")
                && sent.contains(MD5Util.MD5Encode("246810", "UTF-8")));
        AccountDepositActivity second = open(AccountDepositActivity.class);
        backend.idleUntil(() -> "中国工商银行(1234)".equals(((TextView) second.findViewById(R.id.text_bankcard_name)).getText().toString()));
        // A second withdrawal of 30.5 from a new screen, this time with the code actually sent.
        withdraw(second, "30.5", null, "246810");

        second.findViewById(R.id.text_recording_money).performClick();
        WithdrawalsRecordActivity records = open(WithdrawalsRecordActivity.class, shadowOf(second).getNextStartedActivity());
        ListView list = (ListView) records.findViewById(R.id.list_view_recording);
        // Two records mean both applications were stored.
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The total is 50 + 30.5 = 80.5.
        assertEquals("¥80.5", ((TextView) records.findViewById(R.id.text_recording_num)).getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is the latest withdrawal.
        assertEquals("30.5元", ((TextView) row.findViewById(R.id.text_record_amount)).getText().toString());
        assertEquals("提现中", ((TextView) row.findViewById(R.id.text_record_state)).getText().toString());

        // 200 less both: more than that is refused
        AccountDepositActivity third = open(AccountDepositActivity.class);
        // 200 − 50 − 30.5 = 119.5 left to withdraw.
        backend.idleUntil(() -> "钱包余额为¥119.5".equals(((TextView) third.findViewById(R.id.btn_withdraw_money)).getText().toString()));
        // 120 is just over 119.5.
        type(third, R.id.edit_recharge_money, "120");
        third.findViewById(R.id.btn_count_down).performClick();
        assertEquals("钱包余额不足，请重新输入金额", ShadowToast.getTextOfLatestToast());
        MyWalletActivity wallet = open(MyWalletActivity.class);
        TextView available = (TextView) wallet.findViewById(R.id.tv_wallet_available_balance);
        // The wallet shows the same reduced balance once its animations have run.
        backend.idleUntil(() -> { runAnimations(); return "119.50".equals(available.getText().toString()); });
    }

    /** User 2 of the seed has no purse and no withdrawals: an empty wallet, its minimum to withdraw, no records. */
    @Test
    public void noWithdrawalsShowTheEmptyRecords() throws Exception {
        // Switches the session to seed user 2.
        backend.logIn(2);
        open(MyWalletActivity.class);
        TextView rule = (TextView) open(AccountDepositActivity.class).findViewById(R.id.text_extract_rule);
        // The rule text carries the minimum even when there is no purse.
        backend.idleUntil(() -> rule.getText().toString().contains("最低提现额10.0元"));
        // Loading an empty wallet shows no error toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        WithdrawalsRecordActivity records = open(WithdrawalsRecordActivity.class);
        TextView total = (TextView) records.findViewById(R.id.text_recording_num);
        backend.idleUntil(() -> "暂无提现记录".equals(total.getText().toString()));
        // The empty layout is shown in place of the list.
        assertEquals(View.VISIBLE, records.findViewById(R.id.empty_layout).getVisibility());
    }

    /** Asks for the SMS code, then confirms with code (null: the code sent) and the pay password. */
    private void withdraw(AccountDepositActivity deposit, String amount, String code, String password) throws Exception {
        type(deposit, R.id.edit_recharge_money, amount);
        deposit.findViewById(R.id.btn_count_down).performClick();
        // A disabled button means the amount passed validation and the code was requested.
        backend.idleUntil(() -> !deposit.findViewById(R.id.btn_count_down).isEnabled());
        assertEquals("6", backend.lastReceived("sendSms").params.get("sSt"));
        // A null code means the one the backend actually sent.
        confirm(deposit, code != null ? code : backend.smsCode("13800000000"), password);
    }

    /** Types the SMS code, confirms with the pay password and waits for the apply or its refusal. */
    private void confirm(AccountDepositActivity deposit, String code, String password) throws Exception {
        // The record count before confirming, so a new application can be told apart from older
        // ones.
        int before = backend.store().records("withdraw/withdrawApply").size();
        // Clearing toasts means any toast seen in the wait below comes from this confirmation.
        ShadowToast.reset();
        type(deposit, R.id.edit_verification_code, code);
        deposit.findViewById(R.id.btn_deposit).performClick();
        // Running the looper lets the password popup appear.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        // The digits are typed on the popup's own number pad.
        press(popup.getContentView(), password);
        // Either a new application or a toast ends the wait, so the call returns for both success
        // and refusal.
        backend.idleUntil(() -> backend.store().records("withdraw/withdrawApply").size() == before + 1
                || ShadowToast.getTextOfLatestToast() != null);
    }
}
