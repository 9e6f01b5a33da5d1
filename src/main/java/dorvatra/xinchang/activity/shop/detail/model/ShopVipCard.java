/*
 * Serializable membership card record. Every field is read-only except the int isCheck, the one
 * value this class lets a caller change after the object is filled. vipCardAmount is a double and
 * validDate a plain string, so no date parsing happens here.
 */
package dorvatra.xinchang.activity.shop.detail.model;

import java.io.Serializable;

public class ShopVipCard implements Serializable {

    private String id;
    private int isCheck;
    private String permissionValue;
    private String shopName;
    private String validDate;
    private double vipCardAmount;
    private String vipCardQrcode;
    private String vipName;

    public String getId() {
        return id;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getPermissionValue() {
        return permissionValue;
    }

    public String getShopName() {
        return shopName;
    }

    public String getValidDate() {
        return validDate;
    }

    public double getVipCardAmount() {
        return vipCardAmount;
    }

    public String getVipCardQrcode() {
        return vipCardQrcode;
    }

    public String getVipName() {
        return vipName;
    }
}
