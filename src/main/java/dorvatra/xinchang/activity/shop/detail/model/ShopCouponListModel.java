/*
 * Read-only coupon label for a shop: a slogan and a ticketType, both null until filled from
 * outside.
 */
package dorvatra.xinchang.activity.shop.detail.model;

public class ShopCouponListModel {

    private String slogan;
    private String ticketType;

    public String getSlogan() {
        return slogan;
    }

    public String getTicketType() {
        return ticketType;
    }
}
