/*
 * Validates Chinese ID numbers of 15 or 18 characters. Both forms are normalized to a 17-digit
 * body, with the two-digit year of the 15-digit form widened by "19", and then checked for digits
 * only, a real birth date, a known province prefix and, for 18 characters only, the weighted
 * mod-11 check character.
 */
package dorvatra.xinchang.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 身份证号码校验: 15位或18位, 地区码、出生日期、18位的校验码
 */
public class CheckIDCard {

    //加权因子
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    //校验码
    private static final String[] VERIFY_CODE = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
    //省级地区码
    private static final String[] AREA_CODE = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34",
            "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91"};

    /**
     * 身份证号码是否有效
     */
    public static boolean IDCardValidate(String IDStr) {
        if (IDStr == null) {
            return false;
        }
        // Upper-casing lets a trailing lowercase x match the "X" check code.
        String id = IDStr.trim().toUpperCase();
        String body;
        if (id.length() == 18) {
            // The 18th character is left out of the body and compared separately at the end.
            body = id.substring(0, 17);
        } else if (id.length() == 15) {
            //15位的出生年份只有两位, 补"19"
            body = id.substring(0, 6) + "19" + id.substring(6, 15);
        } else {
            return false;
        }
        // For 18-character input only the first 17 characters must be digits, because the last may
        // be X.
        if (!body.matches("[0-9]+")) {
            return false;
        }

        //出生日期
        String birthday = body.substring(6, 14);
        // Strict parsing rejects dates such as "19900230" that a lenient parser would roll
        // forward.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Date birthDate;
        try {
            birthDate = format.parse(birthday);
        } catch (ParseException e) {
            return false;
        }
        GregorianCalendar calendar = new GregorianCalendar();
        int year = Integer.parseInt(birthday.substring(0, 4));
        // Rejects years before 1900, birth dates in the future and anyone more than 150 years old
        // by calendar year.
        if (year < 1900 || birthDate.after(new Date()) || calendar.get(Calendar.YEAR) - year > 150) {
            return false;
        }

        //地区码
        boolean areaValid = false;
        // The first two digits must be one of the listed province-level codes.
        for (String code : AREA_CODE) {
            if (code.equals(body.substring(0, 2))) {
                areaValid = true;
                break;
            }
        }
        if (!areaValid) {
            return false;
        }

        //18位的校验码
        if (id.length() == 18) {
            // Each of the 17 digits is multiplied by its weight and the sum taken mod 11 indexes
            // VERIFY_CODE; a sum of 189 gives 189 % 11 = 2, so the last character must be "X".
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHT[i];
            }
            return VERIFY_CODE[sum % 11].equals(id.substring(17));
        }
        // A 15-digit number has no check character, so it passes once the date and area are valid.
        return true;
    }
}
