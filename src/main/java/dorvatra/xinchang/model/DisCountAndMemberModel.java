/*
 * Holds one order row: goods name, nickname, order time, amount, money, payment type name, ticket
 * order number, details and delOrder, plus an int orderState. Only getters exist, so every value
 * is read as supplied.
 */
package dorvatra.xinchang.model;

public class DisCountAndMemberModel {

    private String delOrder;
    private String details;
    private String goodsName;
    private String money;
    private String nickName;
    private String orderAmount;
    /**
     * orderState is the one int field and starts at 0 when no value is given, so 0 cannot be told
     * apart from missing.
     */
    private int orderState;
    private String orderTime;
    private String paymentTypeName;
    private String ticketOrderNum;

    public String getDelOrder() {
        return delOrder;
    }

    public String getDetails() {
        return details;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getMoney() {
        return money;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public String getTicketOrderNum() {
        return ticketOrderNum;
    }
}
