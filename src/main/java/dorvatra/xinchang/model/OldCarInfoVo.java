/*
 * Read-only detail of one used-car listing: seller contact, area, car attributes, price,
 * thumbnail, photo list and owner userId. Most values are strings; isAuto, isTop and userId are
 * ints that read 0 when absent.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class OldCarInfoVo {

    private String addTime;
    private String areaName;
    private String brandModels;
    private String buyYear;
    private String carDesc;
    private String color;
    private String contact;
    private String contactPhone;
    private int isAuto;
    private int isTop;
    private String mileage;
    private String oldCarId;
    /**
     * Photos here use ShopPhotoModel, while the editor model uses PhotoVo, so moving photos from a
     * detail into an edit needs a conversion by the caller.
     */
    private List<ShopPhotoModel> photoList;
    private String price;
    private String thumbImg;
    private String title;
    private int userId;

    public String getAddTime() {
        return addTime;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getBrandModels() {
        return brandModels;
    }

    public String getBuyYear() {
        return buyYear;
    }

    public String getCarDesc() {
        return carDesc;
    }

    public String getColor() {
        return color;
    }

    public String getContact() {
        return contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public int getIsAuto() {
        return isAuto;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getMileage() {
        return mileage;
    }

    public String getOldCarId() {
        return oldCarId;
    }

    public List<ShopPhotoModel> getPhotoList() {
        return photoList;
    }

    public String getPrice() {
        return price;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public String getTitle() {
        return title;
    }

    /**
     * An int here but a string in the editor model, so copying it across needs String.valueOf or
     * similar.
     */
    public int getUserId() {
        return userId;
    }
}
