/*
 * Gathers the fields of a claim on a shop (contact, phone, message, shop id and name, user id and
 * photos) through setters only. Having no getters, it never reads them back itself.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class ClaimShopVo {

    private String contact;
    private String message;
    /**
     * Stores the caller's list reference, not a copy.
     */
    private List<PhotoVo> photoList;
    private String shopId;
    private String shopName;
    private String telphone;
    private String userId;

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhotoList(List<PhotoVo> photoList) {
        this.photoList = photoList;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
