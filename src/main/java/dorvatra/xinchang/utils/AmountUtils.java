/*
 * Converts amounts held as whole fen strings into yuan strings by dividing by 100, either with
 * trailing zeros trimmed or with exactly two decimals. Both methods first trim the input and match
 * it against the fen pattern, and throw on any mismatch.
 */
package dorvatra.xinchang.utils;

import java.math.BigDecimal;

/**
 * 金额换算(分/元)
 */
public class AmountUtils {

    /**
     * 金额为分的格式
     */
    public static final String CURRENCY_FEN_REGEX = "\\-?[0-9]+";

    /**
     * 将分为单位的转换为元 (除100)
     *
     * @param amount 分, 如 "1250"
     * @return 元, 如 "12.5"
     * @throws Exception 金额格式有误
     */
    public static String changeF2Y(String amount) throws Exception {
        // The pattern takes only an optional minus sign and digits, so "12.5", "" and null all
        // throw, while " 1250 " is accepted after trimming.
        if (amount == null || !amount.trim().matches(CURRENCY_FEN_REGEX)) {
            throw new Exception("金额格式有误");
        }
        // Long.valueOf throws NumberFormatException for digit strings beyond the long range.
        // Division by 100 is always exact, so "1250" gives "12.5" and "100" gives "1".
        return BigDecimal.valueOf(Long.valueOf(amount.trim())).divide(new BigDecimal(100)).toString();
    }

    /**
     * 将分为单位的转换为元, 保留两位小数, 如 "1250" 得 "12.50"
     */
    public static String gradeToBigMoney(String amount) throws Exception {
        if (amount == null || !amount.trim().matches(CURRENCY_FEN_REGEX)) {
            throw new Exception("金额格式有误");
        }
        // Parsing the string directly has no long limit. setScale(2) pads the result, so "5" gives
        // "0.05" and "1250" gives "12.50"; the half-up rounding never triggers, because dividing
        // by 100 leaves at most two decimals.
        return new BigDecimal(amount.trim()).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
