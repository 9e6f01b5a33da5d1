/*
 * Carries a request to link goods to a package or a coupon. It holds a shop id, the target's id, a
 * relevance type and two comma-separated id strings. All five fields are plain Strings that are
 * set and read unchanged. The id lists are not split, trimmed or checked here, so an empty or null
 * list passes through as it is.
 */
package dorvatra.xinchang.model;

public class ChooseRightGoodsModel {
    //店铺Id
    private String shopId;
    //套餐id或优惠券Id
    private String vipId;
    //类型 1套餐关联(ticket_package)    2优惠券管理(ticket_coupon)
    private String relevanceType;
    //商品id字符串 (例：1,2,3,4)
    private String goodsIdStr;
    //商品分类id字符串 (例：1,2,3,4)
    private String goodsTypeIdStr;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getRelevanceType() {
        return relevanceType;
    }

    public void setRelevanceType(String relevanceType) {
        this.relevanceType = relevanceType;
    }

    public String getGoodsIdStr() {
        return goodsIdStr;
    }

    public void setGoodsIdStr(String goodsIdStr) {
        this.goodsIdStr = goodsIdStr;
    }

    public String getGoodsTypeIdStr() {
        return goodsTypeIdStr;
    }

    public void setGoodsTypeIdStr(String goodsTypeIdStr) {
        this.goodsTypeIdStr = goodsTypeIdStr;
    }
}
