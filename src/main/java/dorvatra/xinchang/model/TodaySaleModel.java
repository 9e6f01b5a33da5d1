/*
 * Read-only holder for one sale item. groupPrice and shopPrice are separate Strings, so any
 * difference between them must be computed by parsing both.
 */
package dorvatra.xinchang.model;

public class TodaySaleModel {

    private String goodsName;
    private String groupPrice;
    private String id;
    private String shopPrice;
    private String sourceImg;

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

    public String getSourceImg() {
        return sourceImg;
    }
}
