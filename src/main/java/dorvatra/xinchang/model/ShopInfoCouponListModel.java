/*
 * Read-only pair of Strings; nothing shown assigns them, so both default to null.
 */
package dorvatra.xinchang.model;

public class ShopInfoCouponListModel {

    private String slogan;
    private String ticketType;

    public String getSlogan() {
        return slogan;
    }

    public String getTicketType() {
        return ticketType;
    }
}
