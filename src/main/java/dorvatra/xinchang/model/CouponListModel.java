/*
 * Holds one coupon entry: shop name and image, ticket name, details, type, state and user id,
 * validity and timeout values, the getCount, publishCount and usedCount counts, and offFlag. It
 * implements Serializable. Every field is a read-only String except show, the one value that can
 * be changed.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

public class CouponListModel implements Serializable {

    /**
     * A field named getCount yields the accessor name getGetCount, so the getter reads doubled.
     */
    private String getCount;
    private String id;
    private String offFlag;
    private String publishCount;
    private String shopImage;
    private String shopName;
    private String ticketDetails;
    private String ticketName;
    private String ticketState;
    private String ticketType;
    private String ticketUserId;
    private String timeOut;
    private String usedCount;
    private String validDate;
    /**
     * show starts false in each new instance and changes only through setShow; it is the one field
     * this class lets callers flip.
     */
    private boolean show;

    public String getGetCount() {
        return getCount;
    }

    public String getId() {
        return id;
    }

    public String getOffFlag() {
        return offFlag;
    }

    public String getPublishCount() {
        return publishCount;
    }

    public String getShopImage() {
        return shopImage;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTicketDetails() {
        return ticketDetails;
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

    public String getTicketUserId() {
        return ticketUserId;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public String getUsedCount() {
        return usedCount;
    }

    public String getValidDate() {
        return validDate;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
