/*
 * Shop summary whose fields are all read-only except open, which setOpen lets callers change after
 * the other values are filled in; couponList nests ShopInfoCouponListModel entries.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class ShopInfoModel {

    private String buyCount;
    private List<ShopInfoCouponListModel> couponList;
    private String distance;
    /**
     * grade is a float that reads 0.0f when absent, while buyCount and distance stay Strings.
     */
    private float grade;
    private String id;
    private String shopAddress;
    private String shopName;
    private int state;
    private String thumbImg;
    /**
     * open is a plain boolean and reads false until setOpen(true) is called or it is filled from
     * outside.
     */
    private boolean open;

    public String getBuyCount() {
        return buyCount;
    }

    public List<ShopInfoCouponListModel> getCouponList() {
        return couponList;
    }

    public String getDistance() {
        return distance;
    }

    public float getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopName() {
        return shopName;
    }

    public int getState() {
        return state;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
