/*
 * Holds a shop's delivery settings, its minimum order amount and its packaging settings as a
 * mutable, serializable bean whose accessors store and return values without change. Every scalar
 * field is a String, and two fields are lists of Strings, so no parsing, range check or default
 * happens here, and an unset field reads as null. Five distance/money pairs share the suffixes
 * One, Two, Th, Fo and Fi. The class neither orders the distances nor requires a money value to
 * accompany its distance, so callers must keep each pair and the order of the tiers consistent.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;
import java.util.List;

/**
 * 添加配送方式和起送价起送包装费
 */
public class AddDistributionModel implements Serializable {

    /*
    * 店铺Id
    * */
    private String shopId;
    /*
    * 配送方式ID
    * */
    private String id;
    /*
    * 起送价
    * */
    private String minMoney;
    /*
    * 类型
    * */
    private String relevanceType;
    /*
    * 表示备注
    * */
    private String remark;
    /*
    * 第一个距离
    * */
    private String distanceOne;
    /*
    * 第一个距离对应的钱
    * */
    private String moneyOne;
    /*
    * 第二个距离
    * */
    private String distanceTwo;
    /*
     * 第二个距离对应的钱
     * */
    private String moneyTwo;
    /*
    * 第三个距离
    * */
    private String distanceTh;
    /*
     * 第三个距离对应的钱
     * */
    private String moneyTh;
    /*
    * 第四个距离
    * */
    private String distanceFo;
    /*
     * 第四个距离对应的钱
     * */
    private String moneyFo;
    /*
    * 第五个距离
    * */
    private String distanceFi;
    /*
     * 第五个距离对应的钱
     * */
    private String moneyFi;

    private String offOperator;

    /**
     * Held by reference like packageList; the class keeps no relation between the two lists or
     * between either list and the count fields.
     */
    private List<String> list;

    private String distributionTime;

    /**
     * delString and delPackage are single Strings rather than lists, so whatever they encode is
     * defined outside this class; nothing here splits or parses them.
     */
    private String delString;

    private String goodsCount;

    private String delPackage;

    private List<String> packageList;

    private String typeCount;

    /**
     * typeCount and goodsCount are counts kept as text; nothing checks that they are numeric or
     * that they agree with the sizes of list or packageList.
     */
    public String getTypeCount() {
        return typeCount;
    }

    public void setTypeCount(String typeCount) {
        this.typeCount = typeCount;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through the returned list change this
     * model too.
     */
    public List<String> getPackageList() {
        return packageList;
    }

    /**
     * Stores the caller's list by reference; null and empty lists are both accepted.
     */
    public void setPackageList(List<String> packageList) {
        this.packageList = packageList;
    }

    public String getDelPackage() {
        return delPackage;
    }

    public void setDelPackage(String delPackage) {
        this.delPackage = delPackage;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getDelString() {
        return delString;
    }

    public void setDelString(String delString) {
        this.delString = delString;
    }

    /**
     * Same sharing rule as packageList: the returned value is the stored instance, or null if
     * setList was never called.
     */
    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getOffOperator() {
        return offOperator;
    }

    public void setOffOperator(String offOperator) {
        this.offOperator = offOperator;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Time kept as free text, with no format applied or checked here.
     */
    public String getDistributionTime() {
        return distributionTime;
    }

    public void setDistributionTime(String distributionTime) {
        this.distributionTime = distributionTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * First of five distance/money tiers. moneyOne belongs to distanceOne only through the shared
     * suffix, and any tier left unset reads as null.
     */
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

    public String getDistanceFo() {
        return distanceFo;
    }

    public void setDistanceFo(String distanceFo) {
        this.distanceFo = distanceFo;
    }

    public String getMoneyFo() {
        return moneyFo;
    }

    public void setMoneyFo(String moneyFo) {
        this.moneyFo = moneyFo;
    }

    /**
     * Last of the five tiers; there is no sixth slot, so a rule that needs more tiers cannot be
     * expressed by this model.
     */
    public String getDistanceFi() {
        return distanceFi;
    }

    public void setDistanceFi(String distanceFi) {
        this.distanceFi = distanceFi;
    }

    public String getMoneyFi() {
        return moneyFi;
    }

    public void setMoneyFi(String moneyFi) {
        this.moneyFi = moneyFi;
    }
}
