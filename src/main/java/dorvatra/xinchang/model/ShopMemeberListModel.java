/*
 * Holds one record's values as plain mutable fields: counts, a QR string, name, image and price
 * strings, a show flag, off and overdue strings, an id, and permission and validity strings. It
 * has accessors only, with no logic or checks. It implements Serializable, and every field is a
 * String, int or boolean, so standard Java serialization writes them all.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

public class ShopMemeberListModel implements Serializable {
    /**
     * cardUserCount is a String while vipCardCount and buyCount are ints. The first reads null
     * when unset and the others read 0.
     */
    private String cardUserCount;
    private int vipCardCount;
    private int buyCount;


    private String vipCardQrcode;
    private String shopName;
    private String thumbImg;
    /**
     * vipPrice and vipAmount are Strings passed through unchanged. Any arithmetic needs a parse in
     * the caller first.
     */
    private String vipPrice;
    /**
     * The accessors are isShow() and setShow(boolean), so bean-style tools see a property named
     * show, while field-based binding sees isShow. Renaming either changes what such tools match.
     */
    private boolean isShow;
    private String overDue;
    private String offFlag;
    private String offOperator;
    private String id;
    private String vipName;
    private String vipImg;
    private String vipAmount;
    /**
     * permissionTyp and permissionValue are stored separately. Nothing here checks that the value
     * fits the type, or that both are set together.
     */
    private String permissionTyp;
    private String permissionValue;
    private String validDate;

    public String getCardUserCount() {
        return cardUserCount;
    }

    public void setCardUserCount(String cardUserCount) {
        this.cardUserCount = cardUserCount;
    }

    public int getVipCardCount() {
        return vipCardCount;
    }

    public void setVipCardCount(int vipCardCount) {
        this.vipCardCount = vipCardCount;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public String getVipCardQrcode() {
        return vipCardQrcode;
    }

    public void setVipCardQrcode(String vipCardQrcode) {
        this.vipCardQrcode = vipCardQrcode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getOverDue() {
        return overDue;
    }

    public void setOverDue(String overDue) {
        this.overDue = overDue;
    }

    public String getOffFlag() {
        return offFlag;
    }

    public void setOffFlag(String offFlag) {
        this.offFlag = offFlag;
    }

    public String getOffOperator() {
        return offOperator;
    }

    public void setOffOperator(String offOperator) {
        this.offOperator = offOperator;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getVipImg() {
        return vipImg;
    }

    public void setVipImg(String vipImg) {
        this.vipImg = vipImg;
    }

    public String getVipAmount() {
        return vipAmount;
    }

    public void setVipAmount(String vipAmount) {
        this.vipAmount = vipAmount;
    }

    public String getPermissionTyp() {
        return permissionTyp;
    }

    public void setPermissionTyp(String permissionTyp) {
        this.permissionTyp = permissionTyp;
    }

    public String getPermissionValue() {
        return permissionValue;
    }

    public void setPermissionValue(String permissionValue) {
        this.permissionValue = permissionValue;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
