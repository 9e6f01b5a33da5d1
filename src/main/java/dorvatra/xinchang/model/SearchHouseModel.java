/*
 * Read-only holder for one listing of fourteen values, mostly Strings plus a photo list and an int
 * userId; no shown code assigns them, so they arrive only through direct field access.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class SearchHouseModel {

    private String addTime;
    private String contactsPerson;
    private String contactsTel;
    private String floorDesc;
    private String houseAddress;
    private String houseDesc;
    private String houseTypeName;
    private String measureArea;
    private List<ShopPhotoModel> photoList;
    /**
     * price and priceUnit are separate Strings, so display code has to join them itself.
     */
    private String price;
    private String priceUnit;
    private String title;
    private String typeName;
    private int userId;

    public String getAddTime() {
        return addTime;
    }

    public String getContactsPerson() {
        return contactsPerson;
    }

    public String getContactsTel() {
        return contactsTel;
    }

    public String getFloorDesc() {
        return floorDesc;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public String getHouseDesc() {
        return houseDesc;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public String getMeasureArea() {
        return measureArea;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this model; it is null when
     * no list was filled in.
     */
    public List<ShopPhotoModel> getPhotoList() {
        return photoList;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getUserId() {
        return userId;
    }
}
