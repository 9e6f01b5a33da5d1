/*
 * Builds a bottom popup for password entry entirely in code. A title bar with a cancel text, a
 * PayEditText and a numeric Keyboard are stacked in a vertical LinearLayout. Keyboard presses
 * become add or remove calls on the PayEditText. When the PayEditText reports that input is
 * finished, the popup dismisses itself and then hands the password to the OnPasswordInputFinish
 * set through setOnPasswordInputFinish. The constructor only builds the window; the caller still
 * has to show it.
 */
package dorvatra.xinchang.customview.psdkeyboard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.Keyboard;
import dorvatra.xinchang.customview.PayEditText;

/**
 * 从底部弹出的支付密码输入框: 密码框 + 数字键盘, 输满6位后关闭并回调 OnPasswordInputFinish.
 */
public class PopEnterPassword extends PopupWindow {
    /**
     * Twelve keys laid out like a phone keypad: position 9 is the blank key and position 11 is the
     * delete key, and onKeyClick below relies on those indexes, so reordering this array means
     * updating them.
     */
    private static final String[] KEY = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "<<"};

    private OnPasswordInputFinish mInputFinish;

    public PopEnterPassword(Activity context) {
        super(context);
        // 15 dp converted to pixels for this screen, for example 30 px at density 2; it is reused
        // for every padding and margin below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        RelativeLayout titleBar = new RelativeLayout(context);
        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.BLACK);
        title.setPadding(0, padding, 0, padding);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(title, titleParams);
        TextView close = new TextView(context);
        close.setText("取消");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Cancel sits at the left edge of the title bar, while the title stays centred across the
        // whole bar.
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(close, closeParams);
        content.addView(titleBar);

        final PayEditText payEditText = new PayEditText(context);
        LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin is doubled, for example 60 px at density 2, to separate the password
        // box from the keyboard.
        passwordParams.setMargins(padding, padding, padding, padding * 2);
        content.addView(payEditText, passwordParams);

        Keyboard keyboard = new Keyboard(context);
        keyboard.setKeyboardKeys(KEY);
        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String value) {
                // Position 11 removes the last character, position 9 (the blank key) is ignored,
                // and every other key appends its text.
                if (position == 11) {
                    payEditText.remove();
                } else if (position != 9) {
                    payEditText.add(value);
                }
            }
        });
        content.addView(keyboard);

        payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String password) {
                // The popup is dismissed before the listener runs; with no listener set, finishing
                // input just closes it.
                dismiss();
                if (mInputFinish != null) {
                    mInputFinish.inputFinish(password);
                }
            }
        });

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes focus while it shows; with outside touches enabled and a
        // non-null background, a touch outside closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popwindow_anim_style);
    }

    public void setOnPasswordInputFinish(OnPasswordInputFinish inputFinish) {
        mInputFinish = inputFinish;
    }
}
