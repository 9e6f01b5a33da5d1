/*
 * Shows and hides the soft keyboard for a view and prepares comment boxes for replies. The reply
 * helpers write a prefix into the text or the hint and raise the keyboard, and hideKeyboardComment
 * resets the box and lowers it.
 */
package dorvatra.xinchang.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具
 */
public class InputTools {

    private static InputMethodManager getManager(View v) {
        return (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 隐藏软键盘
     */
    public static void HideKeyboard(View v) {
        InputMethodManager imm = getManager(v);
        if (imm != null) {
            // The token comes from the view's window, and flag 0 hides the keyboard however it was
            // shown.
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    public static void ShowKeyboard(EditText v) {
        // A view that is not focusable cannot take focus, and showSoftInput only works for the
        // focused view.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        InputMethodManager imm = getManager(v);
        if (imm != null) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 软键盘是否显示
     */
    public static boolean KeyBoard(EditText edittext) {
        InputMethodManager imm = getManager(edittext);
        // isActive reports whether the input method is currently serving this view, which is the
        // closest the manager offers to keyboard visibility.
        return imm != null && imm.isActive(edittext);
    }

    /**
     * 回复评论: 输入框以"回复昵称："开头(发送时取"："之后的内容作为回复), 并弹出键盘
     */
    public static void showKeyboardComment(EditText editText, String nickName) {
        // Both reply forms share one implementation.
        showKeyboardComment2(editText, nickName);
    }

    /**
     * 回复圈子评论: 输入框以"回复昵称："开头(发送时取"："之后的内容作为回复), 并弹出键盘
     */
    public static void showKeyboardComment2(EditText editText, String nickName) {
        editText.setText("回复" + nickName + "：");
        // Places the cursor after the prefix so typing continues the reply.
        editText.setSelection(editText.length());
        ShowKeyboard(editText);
    }

    /**
     * 视频评论回复
     */
    public static void showKeyboardForVideo(EditText editText, String nickName) {
        // The video box clears the text and puts the prefix in the hint with an ASCII colon, so no
        // prefix ever has to be stripped from what is sent.
        editText.setText("");
        editText.setHint("回复" + nickName + ":");
        ShowKeyboard(editText);
    }

    /**
     * 评论发出或取消后: 清空内容, 恢复提示, 收起键盘
     */
    public static void hideKeyboardComment(EditText editText) {
        editText.setText("");
        editText.setHint("说点什么吧...");
        // Focus is cleared before the keyboard is hidden, so the box does not hold focus while
        // idle.
        editText.clearFocus();
        HideKeyboard(editText);
    }
}
