/*
 * Read-only holder for five String values; with no constructor or setter shown, each field stays
 * null until something writes the private fields directly.
 */
package dorvatra.xinchang.model;

public class ReWordModel {

    private String headImage;
    private String nickName;
    private String payTime;
    private String paymentPrice;
    private String userId;

    public String getHeadImage() {
        return headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPaymentPrice() {
        return paymentPrice;
    }

    public String getUserId() {
        return userId;
    }
}
