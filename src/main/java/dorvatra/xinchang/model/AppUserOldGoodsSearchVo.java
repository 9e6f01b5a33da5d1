/*
 * Carries one second-hand goods listing as strings and a photo list, for Java serialization. Every
 * field except userId has a getter and a setter; userId can only be written. No field is checked,
 * so empty, null or non-numeric values, price included, pass through unchanged.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;
import java.util.List;

public class AppUserOldGoodsSearchVo implements Serializable {

    private String areaId;
    private String areaName;
    private String className;
    private String contact;
    private String contactPhone;
    private String goodsDesc;
    /**
     * oldClassId and className are set independently, so nothing keeps the name matching the id.
     */
    private String oldClassId;
    private String oldGoodsId;
    /**
     * Holds the list reference passed to the setter, not a copy. Serializing needs that list and
     * its PhotoVo elements to be serializable.
     */
    private List<PhotoVo> photoList;
    private String price;
    private String title;
    /**
     * With no getter, userId is never read back through this class.
     */
    private String userId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getOldClassId() {
        return oldClassId;
    }

    public void setOldClassId(String oldClassId) {
        this.oldClassId = oldClassId;
    }

    public String getOldGoodsId() {
        return oldGoodsId;
    }

    public void setOldGoodsId(String oldGoodsId) {
        this.oldGoodsId = oldGoodsId;
    }

    public List<PhotoVo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoVo> photoList) {
        this.photoList = photoList;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
