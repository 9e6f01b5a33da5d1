/*
 * Holds one record's values entirely as Strings. These cover ids, shop name and thumbnail, time,
 * counts, a minimum amount, type and remark fields, three distance and money pairs, and an off
 * flag. Accessors only read and write fields, with no parsing or checks. Since every field is a
 * String, the class serializes fully under standard Java serialization. Numeric or flag meaning
 * has to be applied by callers, who must also handle null for any field that was never set.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

public class ShopDistributionListModel implements Serializable {

    private String id;
    private String shopId;
    private String shopName;
    private String shopThumbImg;
    private String distributionTime;
    /**
     * goodsCount and typeCount are Strings, so a caller comparing or summing them must parse
     * first. Text such as "3" compares as text, where "10" sorts before "9".
     */
    private String goodsCount;
    private String minMoney;
    private String relevanceType;
    private String remark;
    /**
     * The three distance and money pairs (One, Two, Th) are independent Strings. Nothing here
     * orders them, requires all three, or ties a distance to its money value, so any tier logic
     * belongs to the caller.
     */
    private String distanceOne;
    private String moneyOne;
    private String distanceTwo;
    private String moneyTwo;
    private String distanceTh;
    private String moneyTh;
    private String typeCount;
    /**
     * A String rather than a boolean. Callers test it by string comparison, and null when unset.
     */
    private String offFlag;

    public String getTypeCount() {
        return typeCount;
    }

    public void setTypeCount(String typeCount) {
        this.typeCount = typeCount;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDistributionTime() {
        return distributionTime;
    }

    public String getShopThumbImg() {
        return shopThumbImg;
    }

    public void setShopThumbImg(String shopThumbImg) {
        this.shopThumbImg = shopThumbImg;
    }

    public void setDistributionTime(String distributionTime) {
        this.distributionTime = distributionTime;
    }

    public String getMinMoney() {
        return minMoney;
    }

    public void setMinMoney(String minMoney) {
        this.minMoney = minMoney;
    }

    public String getRelevanceType() {
        return relevanceType;
    }

    public void setRelevanceType(String relevanceType) {
        this.relevanceType = relevanceType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDistanceOne() {
        return distanceOne;
    }

    public void setDistanceOne(String distanceOne) {
        this.distanceOne = distanceOne;
    }

    public String getMoneyOne() {
        return moneyOne;
    }

    public void setMoneyOne(String moneyOne) {
        this.moneyOne = moneyOne;
    }

    public String getDistanceTwo() {
        return distanceTwo;
    }

    public void setDistanceTwo(String distanceTwo) {
        this.distanceTwo = distanceTwo;
    }

    public String getMoneyTwo() {
        return moneyTwo;
    }

    public void setMoneyTwo(String moneyTwo) {
        this.moneyTwo = moneyTwo;
    }

    public String getDistanceTh() {
        return distanceTh;
    }

    public void setDistanceTh(String distanceTh) {
        this.distanceTh = distanceTh;
    }

    public String getMoneyTh() {
        return moneyTh;
    }

    public void setMoneyTh(String moneyTh) {
        this.moneyTh = moneyTh;
    }


    public String getOffFlag() {
        return offFlag;
    }

    public void setOffFlag(String offFlag) {
        this.offFlag = offFlag;
    }
}
