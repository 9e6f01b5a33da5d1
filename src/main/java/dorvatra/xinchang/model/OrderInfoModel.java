/*
 * Holds a header record and a list of per-item records as plain mutable state. The outer object
 * carries banner, day, sort, balance time, total price and a count, plus a list of
 * OrderInfoListBean entries. No method computes, checks or converts anything: each getter returns
 * its field as last set. Unset fields keep Java defaults, which are 0 for int and null for String
 * or List. Prices and times are held as strings, so any arithmetic or date handling happens in
 * callers after they parse them.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class OrderInfoModel {
    private String banner;
    private String day;
    private int sort;
    private String balanceTime;
    /**
     * Kept as a String, so a value such as "12.50" goes in and comes out unchanged. A null or
     * non-numeric value only fails later, in whatever parse the caller applies.
     */
    private String totlePrice;
    /**
     * Set on its own, separately from the list. Nothing keeps it equal to list.size(), so orderSum
     * 5 alongside an empty or null list is a state this class allows.
     */
    private int orderSum;
    private List<OrderInfoListBean> list;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getBalanceTime() {
        return balanceTime;
    }

    public void setBalanceTime(String balanceTime) {
        this.balanceTime = balanceTime;
    }

    public String getTotlePrice() {
        return totlePrice;
    }

    public void setTotlePrice(String totlePrice) {
        this.totlePrice = totlePrice;
    }

    public int getOrderSum() {
        return orderSum;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setOrderSum(int orderSum) {
        this.orderSum = orderSum;
    }

    /**
     * Returns the stored reference itself, so changes the caller makes to it are seen by every
     * holder of this object. It is null until setList is called.
     */
    public List<OrderInfoListBean> getList() {
        return list;
    }

    /**
     * Stores the given reference without copying it, so later changes to the passed list show
     * through getList.
     */
    public void setList(List<OrderInfoListBean> list) {
        this.list = list;
    }

    /**
     * A static nested class with no link to an outer instance, so entries can be built and filled
     * on their own and then placed in the list.
     */
    public static class OrderInfoListBean {
        private String keyId;
        private String orderPrice;
        private String buyTime;
        /**
         * The int fields here default to 0 when never set. A 0 read back therefore cannot be told
         * apart from a value that was never supplied.
         */
        private int orderType;
        private int orderId;
        private String orderNum;
        private String paymentType;
        private int buyNum;
        private int orderState;
        private String typeName;
        private String thumbImg;
        private String goodsName;
        private String className;
        private String nickName;
        private int isComment;
        private String price;
        private String creatTime;
        private int handleResult;
        private String handleTime;
        private String deductionIntegral;
        private String applyTime;

        public String getRefundState() {
            return refundState;
        }

        public void setRefundState(String refundState) {
            this.refundState = refundState;
        }

        /**
         * orderDel and delOrder are two separate int fields with their own accessors. Writing one
         * leaves the other untouched, so code must read the same field that its producer wrote.
         */
        public int getOrderDel() {
            return orderDel;
        }

        public void setOrderDel(int orderDel) {
            this.orderDel = orderDel;
        }

        private int orderDel;
        private String refundState;
        private int delOrder;

        public int getDelOrder() {
            return delOrder;
        }

        public void setDelOrder(int delOrder) {
            this.delOrder = delOrder;
        }

        public String getRefundChannel() {
            return refundChannel;
        }

        public void setRefundChannel(String refundChannel) {
            this.refundChannel = refundChannel;
        }

        private String refundChannel;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getKeyId() {
            return keyId;
        }

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public void setBuyTime(String buyTime) {
            this.buyTime = buyTime;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getThumbImg() {
            return thumbImg;
        }

        public void setThumbImg(String thumbImg) {
            this.thumbImg = thumbImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getIsComment() {
            return isComment;
        }

        public void setIsComment(int isComment) {
            this.isComment = isComment;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCreatTime() {
            return creatTime;
        }

        public void setCreatTime(String creatTime) {
            this.creatTime = creatTime;
        }

        public int getHandleResult() {
            return handleResult;
        }

        public void setHandleResult(int handleResult) {
            this.handleResult = handleResult;
        }

        public String getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(String handleTime) {
            this.handleTime = handleTime;
        }

        public String getDeductionIntegral() {
            return deductionIntegral;
        }

        public void setDeductionIntegral(String deductionIntegral) {
            this.deductionIntegral = deductionIntegral;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getDistributionState() {
            return distributionState;
        }

        public void setDistributionState(int distributionState) {
            this.distributionState = distributionState;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        /**
         * These fields are declared after the accessors that use them. Java resolves instance
         * fields regardless of where they appear in the class, so moving them changes nothing.
         */
        private String shopName;
        private int distributionState;
        private String stateName;
    }
}
