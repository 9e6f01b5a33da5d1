/*
 * Holds one house in a list: id, title, description, thumbnail, add time, price with its priceUnit
 * and an isTop value, all read-only Strings.
 */
package dorvatra.xinchang.model;

public class HouseInfoModel {

    private String addTime;
    private String houseDesc;
    private String houseId;
    /**
     * isTop is text, not a boolean, so tests on it compare strings.
     */
    private String isTop;
    private String price;
    private String priceUnit;
    private String thumbImg;
    private String title;

    public String getAddTime() {
        return addTime;
    }

    public String getHouseDesc() {
        return houseDesc;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public String getTitle() {
        return title;
    }
}
