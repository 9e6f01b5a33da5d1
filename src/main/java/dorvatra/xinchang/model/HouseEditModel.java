/*
 * Collects a house listing to send: title, area, house and supply type ids, address, floor and
 * house descriptions, measured area, price, contact person and phone, user id and a list of
 * PhotoVo photos. Only title can be read back; every other field has just a setter, so the class
 * fills values and does not read them.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class HouseEditModel {

    private String title;
    private String areaId;
    private String contactsPerson;
    private String contactsTel;
    private String floorDesc;
    private String houseAddress;
    private String houseDesc;
    /**
     * setHousePhotoList stores the list it is given, not a copy, so adding photos to that list
     * after the call also changes this model.
     */
    private List<PhotoVo> housePhotoList;
    private String houseTypeId;
    /**
     * measureArea and price are Strings, so no numeric check or unit conversion happens here.
     */
    private String measureArea;
    private String price;
    private String supplyTypeId;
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

    public void setContactsPerson(String contactsPerson) {
        this.contactsPerson = contactsPerson;
    }

    public void setContactsTel(String contactsTel) {
        this.contactsTel = contactsTel;
    }

    public void setFloorDesc(String floorDesc) {
        this.floorDesc = floorDesc;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public void setHouseDesc(String houseDesc) {
        this.houseDesc = houseDesc;
    }

    public void setHousePhotoList(List<PhotoVo> housePhotoList) {
        this.housePhotoList = housePhotoList;
    }

    public void setHouseTypeId(String houseTypeId) {
        this.houseTypeId = houseTypeId;
    }

    public void setMeasureArea(String measureArea) {
        this.measureArea = measureArea;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSupplyTypeId(String supplyTypeId) {
        this.supplyTypeId = supplyTypeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
