/*
 * Gathers a second-hand goods listing for submission through setters, with title the only field
 * that can be read back. areaId and oldClassId are ids, not display names, and every field,
 * including price, is a string stored as given.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class OldGoodsEditorModel {

    private String title;
    private String areaId;
    private String contact;
    private String contactPhone;
    private String goodsDesc;
    private String oldClassId;
    private List<PhotoVo> photoList;
    private String price;
    private String userId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setOldClassId(String oldClassId) {
        this.oldClassId = oldClassId;
    }

    /**
     * Keeps the caller's list reference, so clearing that list afterwards also empties this
     * model's photos.
     */
    public void setPhotoList(List<PhotoVo> photoList) {
        this.photoList = photoList;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
