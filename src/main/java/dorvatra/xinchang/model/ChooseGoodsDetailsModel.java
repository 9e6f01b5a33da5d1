/*
 * Holds one chosen goods line for a sale as strings: name, count, prices, discount and type. It is
 * Serializable and has setters only, with no getters, so nothing in this class reads its values
 * back.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

public class ChooseGoodsDetailsModel implements Serializable {

    private String discount;
    private String goodsId;
    private String goodsName;
    private String goodsNum;
    /**
     * goodsPrice and price are separate fields and discount is a third. Nothing here derives one
     * from the others, so callers must keep them consistent.
     */
    private String goodsPrice;
    private String price;
    private String relevanceType;
    private String typeId;
    private String typeName;

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRelevanceType(String relevanceType) {
        this.relevanceType = relevanceType;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
