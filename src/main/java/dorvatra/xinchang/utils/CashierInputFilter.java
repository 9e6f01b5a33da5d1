/*
 * An InputFilter that vets every edit to a money field by building the text the edit would produce
 * and then rejecting it outright when that text breaks a rule. Returning null keeps the edit as
 * typed, and returning "" drops the inserted characters.
 */
package dorvatra.xinchang.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 金额输入过滤: 只能输入数字和小数点, 小数点后最多两位, 不能以小数点开头, 不超过最大金额
 */
public class CashierInputFilter implements InputFilter {

    //输入的最大金额
    private static final int MAX_VALUE = Integer.MAX_VALUE;
    //小数点后的位数
    private static final int POINTER_LENGTH = 2;

    private static final String POINTER = ".";

    private static final String ZERO = "0";

    /**
     * @param source 新输入的字符串
     * @param start  新输入的字符串起始下标
     * @param end    新输入的字符串终点下标
     * @param dest   输入之前文本框内容
     * @param dstart 原内容起始坐标
     * @param dend   原内容终点坐标
     * @return 输入内容
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only the inserted slice counts; for a deletion it is empty.
        String sourceText = source.subSequence(start, end).toString();
        String destText = dest.toString();

        //删除等特殊字符, 直接返回
        if (TextUtils.isEmpty(sourceText)) {
            // null tells the framework to accept the change unchanged, which lets deletions
            // through.
            return null;
        }
        if (!sourceText.matches("[0-9.]+")) {
            // The whole insertion is rejected, so pasting "12a" inserts nothing, not even "12".
            return "";
        }

        // Builds the resulting text: with dest "12.3" and the cursor at 4, typing "4" gives
        // "12.34". A selection between dstart and dend is replaced.
        String newText = destText.substring(0, dstart) + sourceText + destText.substring(dend);
        int pointIndex = newText.indexOf(POINTER);
        // When the first and last index of the point differ, there is more than one point.
        if (pointIndex != newText.lastIndexOf(POINTER)) {
            //只能有一个小数点
            return "";
        }
        if (pointIndex == 0) {
            //不能以小数点开头
            return "";
        }
        // For "12.345" the point is at 2 and 6 - 2 - 1 = 3 digits follow, which is more than 2, so
        // it is rejected; "12.34" leaves 2 and is allowed.
        if (pointIndex > 0 && newText.length() - pointIndex - 1 > POINTER_LENGTH) {
            //小数点后最多两位
            return "";
        }
        String integerPart = pointIndex > 0 ? newText.substring(0, pointIndex) : newText;
        // "0" and "0.5" pass, while "05" and "00" are rejected.
        if (integerPart.length() > 1 && integerPart.startsWith(ZERO)) {
            //整数部分不能以0开头, 如 "01"
            return "";
        }
        // Java's parseDouble accepts a trailing point, so "12." parses as 12.0 while the user is
        // still typing decimals.
        if (Double.parseDouble(newText) > MAX_VALUE) {
            return "";
        }
        return null;
    }
}
