/*
 * Delivery address record that is Serializable, so it can be placed in an Intent or Bundle as a
 * whole. It holds contact name, sex and phone, address text and detail, door number, id, and la
 * and lo as doubles. Every field has a getter and setter except userId, which is write-only here.
 */
package dorvatra.xinchang.activity.shop.detail.model;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java derives one from the class shape, so changing the fields
 * changes it and older serialized copies no longer read back.
 */
public class ShopDeliveryModel implements Serializable {

    private String accountName;
    private String accountSex;
    private String accountTelphone;
    private String address;
    private String addressDetail;
    private String doorNum;
    private String id;
    /**
     * la and lo are plain doubles defaulting to 0.0, so an unset pair cannot be told apart from a
     * stored 0.0.
     */
    private double la;
    private double lo;
    private String userId;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountSex() {
        return accountSex;
    }

    public void setAccountSex(String accountSex) {
        this.accountSex = accountSex;
    }

    public String getAccountTelphone() {
        return accountTelphone;
    }

    public void setAccountTelphone(String accountTelphone) {
        this.accountTelphone = accountTelphone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getDoorNum() {
        return doorNum;
    }

    public void setDoorNum(String doorNum) {
        this.doorNum = doorNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
