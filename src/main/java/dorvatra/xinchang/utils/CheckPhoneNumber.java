/*
 * Checks that a string is an 11-digit mobile number: 1, then 3/4/5/7/8, then nine digits.
 */
package dorvatra.xinchang.utils;

import android.text.TextUtils;

public class CheckPhoneNumber {

    // 对手机号进行正则表达式匹配
    public static boolean checkPhone(String phone) {
        String telRegex = "[1][34578]\\d{9}";//"[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。

        if (TextUtils.isEmpty(phone)) return false;

        else return phone.matches(telRegex);
    }

    public static boolean checkPhoneNum(String phone) {
        String telRegex = "[1][34578]\\d{9}";//"[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // String.matches needs the whole string to match, so " 13000000000" passes the
        // trimmed-length check but still fails the pattern.
        if (TextUtils.isEmpty(phone) || phone.toString().trim().length() != 11) {
            return false;
        }

        return phone.matches(telRegex);
    }

}
