/*
 * Read-only holder of six Strings that no shown code assigns, so each is null until filled
 * externally.
 */
package dorvatra.xinchang.model;

public class ShopGoodsListModel {

    private String goodsName;
    private String groupBiref;
    /**
     * groupPrice and shopPrice are separate String prices; parse both before comparing them.
     */
    private String groupPrice;
    private String id;
    private String shopPrice;
    private String thumbImg;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGroupBiref() {
        return groupBiref;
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
