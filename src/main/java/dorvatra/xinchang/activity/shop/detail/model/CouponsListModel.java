/*
 * Read-only holder for one coupon list entry: eight string fields with getters and no setters or
 * constructor. Nothing here assigns a value, so every getter returns null until the object is
 * filled from outside, for example by reflection.
 */
package dorvatra.xinchang.activity.shop.detail.model;

public class CouponsListModel {

    private String shopImage;
    private String shopName;
    private String ticketDetails;
    private String ticketId;
    private String ticketName;
    private String ticketState;
    private String ticketType;
    private String validDate;

    public String getShopImage() {
        return shopImage;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTicketDetails() {
        return ticketDetails;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public String getTicketState() {
        return ticketState;
    }

    public String getTicketType() {
        return ticketType;
    }

    public String getValidDate() {
        return validDate;
    }
}
