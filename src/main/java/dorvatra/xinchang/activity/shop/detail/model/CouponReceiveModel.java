/*
 * Request payload for receiving a coupon, filled only through setters. Account, shop and ticket
 * ids, ticket type, ticket price, and order amount and ticket count are set one by one. The class
 * has no getters, so the values leave the object only by means outside these methods, such as
 * reflection-based serialization.
 */
package dorvatra.xinchang.activity.shop.detail.model;

public class CouponReceiveModel {

    private String accountId;
    private int orderAmount;
    private int orderTicketCount;
    private String shopId;
    private String ticketId;
    private int ticketPrice;
    private String ticketType;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderTicketCount(int orderTicketCount) {
        this.orderTicketCount = orderTicketCount;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketPrice(int ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }
}
