/*
 * Collects the fields of a used-car listing for submission through setters; only title can be read
 * back.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class OldCarsEditorModel {

    private String title;
    private String areaId;
    private String brandModels;
    private String buyYear;
    private String carDesc;
    private String color;
    private String contact;
    private String contactPhone;
    /**
     * A string here, unlike the int isAuto in OldCarInfoVo.
     */
    private String isAuto;
    private String mileage;
    private String oldCarClassId;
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

    public void setBrandModels(String brandModels) {
        this.brandModels = brandModels;
    }

    public void setBuyYear(String buyYear) {
        this.buyYear = buyYear;
    }

    public void setCarDesc(String carDesc) {
        this.carDesc = carDesc;
    }

    /**
     * The setter name differs from the field: bean tools see a carsColor property, while
     * field-based mapping sees color.
     */
    public void setCarsColor(String carsColor) {
        this.color = carsColor;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    /**
     * Likewise writes oldCarClassId through a setter named for oldClassId, so the two naming
     * schemes do not match.
     */
    public void setOldClassId(String oldClassId) {
        this.oldCarClassId = oldClassId;
    }

    /**
     * Stores the caller's list itself, so later edits to that list change what this model holds.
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
