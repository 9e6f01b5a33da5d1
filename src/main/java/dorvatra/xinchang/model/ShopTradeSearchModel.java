/*
 * Read-only holder of seven values that no shown code assigns, so each keeps its type default
 * until filled.
 */
package dorvatra.xinchang.model;

public class ShopTradeSearchModel {

    private String distance;
    /**
     * grade is a float and state an int, both zero by default, while distance stays a String.
     */
    private float grade;
    private String id;
    private String shopAddress;
    private String shopName;
    private int state;
    private String thumbImg;

    public String getDistance() {
        return distance;
    }

    public float getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopName() {
        return shopName;
    }

    public int getState() {
        return state;
    }

    public String getThumbImg() {
        return thumbImg;
    }
}
