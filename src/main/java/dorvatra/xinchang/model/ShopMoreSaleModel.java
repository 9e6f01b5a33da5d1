/*
 * Read-only holder of six values, one int and five Strings, that no shown code assigns.
 */
package dorvatra.xinchang.model;

public class ShopMoreSaleModel {

    /**
     * count is an int that reads 0 when absent; the two prices are Strings.
     */
    private int count;
    private String goodsName;
    private String groupPrice;
    private String id;
    private String shopPrice;
    private String thumbImg;

    public int getCount() {
        return count;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGroupPrice() {
        return groupPrice;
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
