/*
 * Carries one used-car listing as strings plus a photo list, and supports Java serialization. Most
 * fields have both a getter and a setter; areaName, className and oldCarId can only be read, and
 * userId can only be written. Nothing is validated or converted, so price, mileage, buyYear and
 * isAuto stay as whatever strings were given.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;
import java.util.List;

public class AppUserOldCarSearchVo implements Serializable {

    private String areaId;
    private String areaName;
    private String brandModels;
    private String buyYear;
    private String carDesc;
    private String className;
    private String color;
    private String contact;
    private String contactPhone;
    /**
     * isAuto is a string, not a boolean, so callers must agree on its text values; the class
     * compares nothing.
     */
    private String isAuto;
    private String mileage;
    private String oldCarClassId;
    private String oldCarId;
    /**
     * The setter stores the caller's list itself, so later edits to that list show here.
     * Serialization also requires that list and its PhotoVo elements to be serializable.
     */
    private List<PhotoVo> photoList;
    private String price;
    private String title;
    /**
     * userId has a setter but no getter, so nothing in this class reads it back.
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

    public String getBrandModels() {
        return brandModels;
    }

    public void setBrandModels(String brandModels) {
        this.brandModels = brandModels;
    }

    public String getBuyYear() {
        return buyYear;
    }

    public void setBuyYear(String buyYear) {
        this.buyYear = buyYear;
    }

    public String getCarDesc() {
        return carDesc;
    }

    public void setCarDesc(String carDesc) {
        this.carDesc = carDesc;
    }

    public String getClassName() {
        return className;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    public String getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getOldCarClassId() {
        return oldCarClassId;
    }

    public void setOldCarClassId(String oldCarClassId) {
        this.oldCarClassId = oldCarClassId;
    }

    public String getOldCarId() {
        return oldCarId;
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

    /**
     * Price stays text: for example, "12.50" is kept exactly as given and never rounded. Parse it
     * with a decimal type before doing arithmetic.
     */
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
