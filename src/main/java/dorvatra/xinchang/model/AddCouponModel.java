/*
 * Holds the settings for creating a shop coupon as a mutable, serializable bean. It has an
 * implicit no-argument constructor and one getter and one setter per field, and each of them
 * stores or returns the reference unchanged. Every scalar field is a String, so nothing here
 * parses, range-checks or defaults an amount, count or flag, and a field that was never set reads
 * as null. The threshold/reduction fields and the buy-count/discount fields come in three numbered
 * sets each. The class does not tie these sets together, so a caller must fill each set
 * consistently before passing the object on.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;
import java.util.List;

/**
 * 添加优惠券
 */
public class AddCouponModel implements Serializable {
    /*
    * 店铺Id
    * */
    private String shopId;
    /*
    * 优惠券价值
    * */
    private String ticketPrice;
    /*
    * 优惠券抵扣金额
    * */
    private String ticketMoney;
    /*
    * 选取第一个金额限制
    * */
    private String consumerMoneyOne;
    /*
    * 第一个金额减少的金额
    * */
    private String reduceOne;
    /*
    * 选取第二个金额限制
    * */
    private String consumerMoneyTwo;
    /*
    * 第二个金额减少的金额
    * */
    private String reduceTwo;
    /*
    * 选取第三个金额限制
    * */
    private String consumerMoneyTh;
    /*
    * 第三个金额减少的金额
    * */
    private String reduceTh;
    /*
    * 第一个购买件数
    * */
    private String buyCountOne;
    /*
    * 第一个购买件数的折扣
    * */
    private String discountOne;
    /*
    * 第二个购买件数
    * */
    private String buyCountTwo;
    /*
    * 第二个购买件数的折扣
    * */
    private String discountTwo;
    /*
    * 第三个购买件数
    * */
    private String buyCountTh;
    /*
    * 第三个购买件数的折扣
    * */
    private String discountTh;
    /*
    * 优惠券类型
    * */
    private String ticketType;
    /*
    * 使用规则
    * */
    private String useRule;
    /*
    * 线上使用限制
    * */
    private String useOnline;
    /*
    * 线下使用限制
    * */
    private String useOffline;
    /*
    * 最大购买数量之前
    * */
    private String maxBuyBefor;
    /*
    * 最大购买数量
    * */
    private String maxBuy;
    /*
    * 最大使用数量
    * */
    private String maxUse;
    /*
    * 购买后期限类型
    * */
    private String relevanceType;
    /*
    * 发放数量
    * */
    private String publishCount;
    /*
    * 类型
    * */
    private String useInCommon;
    /*
    * 选择关联关系
    * */
    private List<String> list;

    private String offOperator;

    /**
     * Kept as free text rather than a date type, so its format is fixed only by the code that
     * fills and reads it; nothing here validates it.
     */
    private String validDate;

    /**
     * Returns the stored List instance itself, not a copy, so changes made through the returned
     * list are seen by every holder of this model; it reads null until setList runs.
     */
    public List<String> getList() {
        return list;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list also change this model;
     * null and empty lists are both accepted without complaint.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getOffOperator() {
        return offOperator;
    }

    public void setOffOperator(String offOperator) {
        this.offOperator = offOperator;
    }

    public String getUseInCommon() {
        return useInCommon;
    }

    public void setUseInCommon(String useInCommon) {
        this.useInCommon = useInCommon;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Returned as set; no member links ticketType to which threshold or buy-count sets are filled,
     * so a reader must check those fields against the type itself.
     */
    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    /**
     * useOnline and useOffline are independent strings, so both, either or neither may be set;
     * nothing here treats them as a pair or resolves a conflict.
     */
    public String getUseOnline() {
        return useOnline;
    }

    public void setUseOnline(String useOnline) {
        this.useOnline = useOnline;
    }

    public String getUseOffline() {
        return useOffline;
    }

    public void setUseOffline(String useOffline) {
        this.useOffline = useOffline;
    }

    /**
     * The spelling maxBuyBefor is shared by the field and its accessors, so JavaBeans-style
     * binding expects a property named exactly maxBuyBefor.
     */
    public String getMaxBuyBefor() {
        return maxBuyBefor;
    }

    public void setMaxBuyBefor(String maxBuyBefor) {
        this.maxBuyBefor = maxBuyBefor;
    }

    public String getMaxBuy() {
        return maxBuy;
    }

    public void setMaxBuy(String maxBuy) {
        this.maxBuy = maxBuy;
    }

    public String getMaxUse() {
        return maxUse;
    }

    public void setMaxUse(String maxUse) {
        this.maxUse = maxUse;
    }

    public String getRelevanceType() {
        return relevanceType;
    }

    public void setRelevanceType(String relevanceType) {
        this.relevanceType = relevanceType;
    }

    /**
     * The count is kept as text, so a non-numeric, negative or empty value is not rejected here.
     */
    public String getPublishCount() {
        return publishCount;
    }

    public void setPublishCount(String publishCount) {
        this.publishCount = publishCount;
    }

    /**
     * ticketPrice and ticketMoney are separate plain strings; this class neither compares them nor
     * computes one from the other.
     */
    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getTicketMoney() {
        return ticketMoney;
    }

    public void setTicketMoney(String ticketMoney) {
        this.ticketMoney = ticketMoney;
    }

    /**
     * First of three threshold/reduction sets (One, Two, Th). Each threshold is matched to
     * reduceOne, reduceTwo or reduceTh only by its suffix. Nothing here orders the three
     * thresholds or requires both halves of a set to be present.
     */
    public String getConsumerMoneyOne() {
        return consumerMoneyOne;
    }

    public void setConsumerMoneyOne(String consumerMoneyOne) {
        this.consumerMoneyOne = consumerMoneyOne;
    }

    public String getReduceOne() {
        return reduceOne;
    }

    public void setReduceOne(String reduceOne) {
        this.reduceOne = reduceOne;
    }

    public String getConsumerMoneyTwo() {
        return consumerMoneyTwo;
    }

    public void setConsumerMoneyTwo(String consumerMoneyTwo) {
        this.consumerMoneyTwo = consumerMoneyTwo;
    }

    public String getReduceTwo() {
        return reduceTwo;
    }

    public void setReduceTwo(String reduceTwo) {
        this.reduceTwo = reduceTwo;
    }

    public String getConsumerMoneyTh() {
        return consumerMoneyTh;
    }

    public void setConsumerMoneyTh(String consumerMoneyTh) {
        this.consumerMoneyTh = consumerMoneyTh;
    }

    public String getReduceTh() {
        return reduceTh;
    }

    public void setReduceTh(String reduceTh) {
        this.reduceTh = reduceTh;
    }

    /**
     * First of three buy-count/discount sets matched by suffix (One, Two, Th). A discount stored
     * without its count, or counts given out of ascending order, are kept unchanged.
     */
    public String getBuyCountOne() {
        return buyCountOne;
    }

    public void setBuyCountOne(String buyCountOne) {
        this.buyCountOne = buyCountOne;
    }

    public String getDiscountOne() {
        return discountOne;
    }

    public void setDiscountOne(String discountOne) {
        this.discountOne = discountOne;
    }

    public String getBuyCountTwo() {
        return buyCountTwo;
    }

    public void setBuyCountTwo(String buyCountTwo) {
        this.buyCountTwo = buyCountTwo;
    }

    public String getDiscountTwo() {
        return discountTwo;
    }

    public void setDiscountTwo(String discountTwo) {
        this.discountTwo = discountTwo;
    }

    public String getBuyCountTh() {
        return buyCountTh;
    }

    public void setBuyCountTh(String buyCountTh) {
        this.buyCountTh = buyCountTh;
    }

    public String getDiscountTh() {
        return discountTh;
    }

    public void setDiscountTh(String discountTh) {
        this.discountTh = discountTh;
    }
}
