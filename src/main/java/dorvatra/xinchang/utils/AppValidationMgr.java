/*
 * Flags any string holding a character that is not a CJK ideograph, an ASCII letter or a digit.
 */
package dorvatra.xinchang.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class AppValidationMgr {

    /**
     * 是否含有特殊字符(只允许中文、字母、数字)
     */
    public static boolean isPeculiarStr(String str) {
        if (str == null) {
            return false;
        }
        // The pattern uses *, so an empty string matches and counts as not special, just as null
        // does; spaces and punctuation make the result true.
        return !Pattern.matches("[\\u4e00-\\u9fa5a-zA-Z0-9]*", str);
    }
}
