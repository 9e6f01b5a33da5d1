/*
 * Read-only holder of six Strings that no shown code assigns, so they stay null until filled
 * externally.
 */
package dorvatra.xinchang.model;

public class ShopGroupModel {

    private String bigImg;
    /**
     * buyNum is a String; parse it before counting or sorting by it.
     */
    private String buyNum;
    private String goodsName;
    private String groupPrice;
    private String id;
    private String shopPrice;

    public String getBigImg() {
        return bigImg;
    }

    public String getBuyNum() {
        return buyNum;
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
}
