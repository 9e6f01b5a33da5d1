/*
 * Holds one house entry with id, title, description, thumbnail, measured area, price and
 * priceUnit; it matches HouseInfoModel but carries measureArea in place of addTime and isTop. All
 * fields are read-only Strings.
 */
package dorvatra.xinchang.model;

public class HouseReferModel {

    private String houseDesc;
    private String houseId;
    private String measureArea;
    private String price;
    private String priceUnit;
    private String thumbImg;
    private String title;

    public String getHouseDesc() {
        return houseDesc;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getMeasureArea() {
        return measureArea;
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
