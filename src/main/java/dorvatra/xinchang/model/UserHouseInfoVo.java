/*
 * Serializable holder for one house listing. It stores area, contacts, address, descriptions,
 * house type, size, price and supply type as Strings, plus a list of PhotoVo. Accessors only store
 * and return values; none validate, convert or copy them, so null or empty values are kept as
 * given.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the stream id is derived from the class structure. Adding,
 * removing or retyping a field makes copies serialized before the change unreadable.
 */
public class UserHouseInfoVo implements Serializable {

    private String areaId;
    private String areaName;
    private String contactsPerson;
    private String contactsTel;
    private String floorDesc;
    private String houseAddress;
    private String houseDesc;
    private String houseId;
    /**
     * Serializing a listing also serializes this list, so its PhotoVo elements must be
     * serializable too, or writing fails with NotSerializableException.
     */
    private List<PhotoVo> housePhotoList;
    private String houseTypeId;
    private String houseTypeName;
    /**
     * measureArea and price are text, so compare or sum them only after parsing. As Strings, "10"
     * sorts before "9".
     */
    private String measureArea;
    private String price;
    private String priceUnit;
    private String supplyTypeId;
    private String supplyTypeName;
    private String title;
    private String addTime;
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

    public String getContactsPerson() {
        return contactsPerson;
    }

    public void setContactsPerson(String contactsPerson) {
        this.contactsPerson = contactsPerson;
    }

    public String getContactsTel() {
        return contactsTel;
    }

    public void setContactsTel(String contactsTel) {
        this.contactsTel = contactsTel;
    }

    public String getFloorDesc() {
        return floorDesc;
    }

    public void setFloorDesc(String floorDesc) {
        this.floorDesc = floorDesc;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getHouseDesc() {
        return houseDesc;
    }

    public void setHouseDesc(String houseDesc) {
        this.houseDesc = houseDesc;
    }

    public String getHouseId() {
        return houseId;
    }

    public List<PhotoVo> getHousePhotoList() {
        return housePhotoList;
    }

    /**
     * The setter keeps the caller's list reference and the getter hands back that same object, so
     * an edit made through either side changes this listing's photos.
     */
    public void setHousePhotoList(List<PhotoVo> housePhotoList) {
        this.housePhotoList = housePhotoList;
    }

    public String getHouseTypeId() {
        return houseTypeId;
    }

    public void setHouseTypeId(String houseTypeId) {
        this.houseTypeId = houseTypeId;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public String getMeasureArea() {
        return measureArea;
    }

    public void setMeasureArea(String measureArea) {
        this.measureArea = measureArea;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getSupplyTypeId() {
        return supplyTypeId;
    }

    public void setSupplyTypeId(String supplyTypeId) {
        this.supplyTypeId = supplyTypeId;
    }

    public String getSupplyTypeName() {
        return supplyTypeName;
    }

    public void setSupplyTypeName(String supplyTypeName) {
        this.supplyTypeName = supplyTypeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
