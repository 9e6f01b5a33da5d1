/*
 * Computes MD5 digests as hex strings: lowercase for passwords and uppercase for parameter
 * signatures. Any failure yields null rather than an exception.
 */
package dorvatra.xinchang.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5Util {

    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    private static String byteArrayToHexString(byte[] b) {
        StringBuilder resultSb = new StringBuilder();
        for (byte aB : b) {
            // Masking with 0xff gives the unsigned value 0 to 255, so byte -1 becomes 255 and is
            // written as "ff".
            int n = aB & 0xff;
            resultSb.append(HEX_DIGITS[n / 16]).append(HEX_DIGITS[n % 16]);
        }
        return resultSb.toString();
    }

    /**
     * 密码摘要, 小写十六进制
     */
    public static String MD5Encode(String origin, String charsetname) {
        String resultString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset name falls back to the platform default charset.
            if (charsetname == null || "".equals(charsetname)) {
                resultString = byteArrayToHexString(md.digest(origin.getBytes()));
            } else {
                // An unsupported charset name throws, and the catch leaves the result null.
                resultString = byteArrayToHexString(md.digest(origin.getBytes(charsetname)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * 参数签名, 大写十六进制
     */
    public static String MD5ParamsEncode(String origin, String charsetname) {
        String result = MD5Encode(origin, charsetname);
        // A null digest passes through as null and is not upper-cased.
        return result == null ? null : result.toUpperCase();
    }
}
