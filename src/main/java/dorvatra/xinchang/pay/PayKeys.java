/*
 * Holds fixed payment identifiers and the public key text that PayTool's balance payment loads to
 * encrypt its request before sending it.
 */
package dorvatra.xinchang.pay;

public class PayKeys {
    //微信partnerId
    public static final String WX_PARTNER_ID="YOUR_WX_PARTNER_ID";
    /* *
    * 余额支付参数加密公钥
    */
    public static final String ZX_PUBLICKKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVEJX2cpkPICYuQESO//MJWJzny1JuO1+5ex5FJb+JcCuQ+g4R4NccHHg7YozExikX6Ver+qnqhHZk8O2bes1kgSy0VGG1FzusLNbPLbXcIEtzE8vy6QO29xei8aSML6oDDMOdmI/+AsTo0UsfY2smOc7cmPfiuGE7UDM4IT7vgQIDAQAB";

    /*
      支付宝APPID
    */
    public static final String ALIPAY_APPID="YOUR_ALIPAY_APP_ID";
}
