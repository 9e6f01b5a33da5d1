/*
 * Ticket entry that is Parcelable, so it can be passed between Android components. writeToParcel
 * writes isCheck followed by seven strings, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in the same order. isCheck is the only field with a setter; the rest
 * are read-only.
 */
package dorvatra.xinchang.activity.shop.detail.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketVo implements Parcelable {

    /**
     * The one field a caller can change after loading; it is written first in the parcel.
     */
    private int isCheck;
    private String shopImage;
    private String shopName;
    private String ticketDetails;
    private String ticketName;
    private String ticketType;
    private String ticketUserId;
    private String validDate;

    public TicketVo() {
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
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

    public String getTicketType() {
        return ticketType;
    }

    public String getTicketUserId() {
        return ticketUserId;
    }

    public String getValidDate() {
        return validDate;
    }

    /**
     * Reads in the exact order writeToParcel writes; moving or adding a field in only one of the
     * two methods shifts every following string.
     */
    protected TicketVo(Parcel in) {
        isCheck = in.readInt();
        shopImage = in.readString();
        shopName = in.readString();
        ticketDetails = in.readString();
        ticketName = in.readString();
        ticketType = in.readString();
        ticketUserId = in.readString();
        validDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isCheck);
        dest.writeString(shopImage);
        dest.writeString(shopName);
        dest.writeString(ticketDetails);
        dest.writeString(ticketName);
        dest.writeString(ticketType);
        dest.writeString(ticketUserId);
        dest.writeString(validDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static field Android uses to rebuild TicketVo from a Parcel and to allocate arrays of it.
     */
    public static final Creator<TicketVo> CREATOR = new Creator<TicketVo>() {
        @Override
        public TicketVo createFromParcel(Parcel in) {
            return new TicketVo(in);
        }

        @Override
        public TicketVo[] newArray(int size) {
            return new TicketVo[size];
        }
    };
}
