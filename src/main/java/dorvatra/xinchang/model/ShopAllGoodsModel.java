/*
 * Read-only holder of four Strings that no shown code assigns, so each stays null until something
 * writes the private fields.
 */
package dorvatra.xinchang.model;

public class ShopAllGoodsModel {

    private String goodsName;
    private String id;
    private String shopPrice;
    private String thumbImg;

    public String getGoodsName() {
        return goodsName;
    }

    public String getId() {
        return id;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getThumbImg() {
        return thumbImg;
    }
}
