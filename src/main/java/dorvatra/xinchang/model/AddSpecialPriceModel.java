/*
 * Carries one special-price sale as strings plus a list of chosen goods, and can go through Java
 * serialization. Some fields can only be read (id, offFlag, shopThumbImg, showStartTime,
 * stateName), some can only be written (hourNum, itmeList, offOperator), and the rest can be both.
 * The class converts and validates nothing, so dates, times and counts stay exactly as given, null
 * included.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization also reaches itmeList. Its elements are ChooseGoodsDetailsModel, which is
 * Serializable, but the List implementation passed in must be serializable as well.
 */
public class AddSpecialPriceModel implements Serializable {

    private String discountType;
    private String id;
    private String offFlag;
    private String saleType;
    /**
     * Start and end are each split into a date string and a time string. Nothing here checks their
     * format or that the end falls after the start.
     */
    private String sellEndDate;
    private String sellEndTime;
    private String sellStartDate;
    private String sellStartTime;
    private String sellTitle;
    private String sellType;
    private String shopId;
    private String shopThumbImg;
    private String showStartTime;
    private String showType;
    private String stateName;
    private String weekStart;
    /**
     * hourNum is a string, so any arithmetic on it needs parsing by the caller first.
     */
    private String hourNum;
    /**
     * Holds the very list the setter received, not a copy, so later changes the caller makes to
     * that list show through here; a null list stays null.
     */
    private List<ChooseGoodsDetailsModel> itmeList;
    private String offOperator;

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getId() {
        return id;
    }

    public String getOffFlag() {
        return offFlag;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getSellEndDate() {
        return sellEndDate;
    }

    public void setSellEndDate(String sellEndDate) {
        this.sellEndDate = sellEndDate;
    }

    public String getSellEndTime() {
        return sellEndTime;
    }

    public void setSellEndTime(String sellEndTime) {
        this.sellEndTime = sellEndTime;
    }

    public String getSellStartDate() {
        return sellStartDate;
    }

    public void setSellStartDate(String sellStartDate) {
        this.sellStartDate = sellStartDate;
    }

    public String getSellStartTime() {
        return sellStartTime;
    }

    public void setSellStartTime(String sellStartTime) {
        this.sellStartTime = sellStartTime;
    }

    public String getSellTitle() {
        return sellTitle;
    }

    public void setSellTitle(String sellTitle) {
        this.sellTitle = sellTitle;
    }

    public String getSellType() {
        return sellType;
    }

    public void setSellType(String sellType) {
        this.sellType = sellType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopThumbImg() {
        return shopThumbImg;
    }

    public String getShowStartTime() {
        return showStartTime;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getStateName() {
        return stateName;
    }

    public String getWeekStart() {
        return weekStart;
    }

    public void setWeekStart(String weekStart) {
        this.weekStart = weekStart;
    }

    public void setHourNum(String hourNum) {
        this.hourNum = hourNum;
    }

    public void setItmeList(List<ChooseGoodsDetailsModel> itmeList) {
        this.itmeList = itmeList;
    }

    public void setOffOperator(String offOperator) {
        this.offOperator = offOperator;
    }
}
