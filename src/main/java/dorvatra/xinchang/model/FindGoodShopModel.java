/*
 * Holds one shop in a list: id, name, thumbnail image and an int state, each read through a getter
 * only.
 */
package dorvatra.xinchang.model;

public class FindGoodShopModel {

    private String id;
    private String shopName;
    private int state;
    private String thumbImg;

    public String getId() {
        return id;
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
