/*
 * Describes one received payment: payer nickname and image, paid and discounted amounts, payment
 * time, and ticket name and type, all as read-only strings. The amounts are text, so subtracting
 * discountAmount or summing paymentAmount needs parsing first.
 */
package dorvatra.xinchang.model;

public class BusinessGetMoneyListModel {

    private String discountAmount;
    private String nickName;
    private String paymentAmount;
    private String paymentTime;
    private String ticketName;
    private String ticketType;
    private String userImage;

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public String getTicketName() {
        return ticketName;
    }

    public String getTicketType() {
        return ticketType;
    }

    public String getUserImage() {
        return userImage;
    }
}
