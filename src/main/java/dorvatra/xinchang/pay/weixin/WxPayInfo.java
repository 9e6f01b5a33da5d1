/*
 * Read-only holder for four payment Strings: noncestr, prepayid, sign and timestamp, returned as
 * stored, with no setters.
 */
package dorvatra.xinchang.pay.weixin;

public class WxPayInfo {

    private String noncestr;
    private String prepayid;
    private String sign;
    private String timestamp;

    public String getNoncestr() {
        return noncestr;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
