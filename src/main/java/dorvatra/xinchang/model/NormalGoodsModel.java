/*
 * Holds one goods order as a flat set of fields plus a nested list of its items, each read back
 * exactly as set. Amounts such as seedAmount, discountAmount, orderPrice, paymentAmount and
 * distributionAmount are strings, so any arithmetic must parse them first. Some status is carried
 * twice, as an int code and a display string: orderState with orderStateName, and payType with
 * payName. No setter keeps these pairs in step. Several fields are declared after their accessors,
 * which changes nothing in Java.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class NormalGoodsModel {

    /**
     * "orderNum": "123456",
     * "buyTime": "2019.02-21 18:19:00",
     * "seedAmount": "20.00",
     * "ticketType": "满10元",
     * "discountAmount": "2.00",
     * "orderPrice": "17.44",
     * "payType": 1,
     * "orderState": 1,
     * "shopQrcode": 2,
     * "isSend": 1,
     * "sendState": 1,
     * "goodsName": "肉",
     * "goodsNum": 2,
     * "orderStateName": "客户收货（配送完成）",
     * "payName": "微信支付",
     * "userRemark": ""
     * "addressDetail":"",
     * "paymentAmount":"29.00",
     * "orderTime":"2019.02-21 18:18:58",
     * "isComment":0,1//未评论，1已评论
     * "shopId":"75a369e991dc4a7cb61a5963ed6c466f",
     * "goodList":[{
     * "goodsName":商品名,
     * "goodsNum":2,
     * "goodsType":9
     * }]
     */

    private String orderNum;
    /**
     * buyTime, orderTime and paymentTime are separate strings. Nothing here derives one from
     * another or checks their format.
     */
    private String buyTime;
    private String seedAmount;
    /**
     * Display text, per the sample, rather than a number.
     */
    private String ticketType;
    private String discountAmount;
    private String orderPrice;
    /**
     * Unset ints in this class read 0. No list of payType values exists here, so its values come
     * from whatever fills the model.
     */
    private int payType;
    /**
     * Kept apart from orderStateName below, so updating one leaves the other unchanged.
     */
    private int orderState;
    /**
     * isSend and sendState are separate int flags. Neither is derived from sendAddress or
     * sendUserInfo.
     */
    private int isSend;
    private String sendUserInfo;
    private String sendAddress;
    private int sendState;
    private String goodsName;
    /**
     * A string here, although the sample shows a number; goodsNum is also a string in
     * GoodsListBean.
     */
    private String goodsNum;
    private String orderStateName;
    private String payName;
    private String shopQrcode;
    private String userRemark;
    private int orderType;
    /**
     * An int with no unit stated here. waitReceiveOrderMinute is a separate field, and no method
     * here changes either value, so neither counts down on its own.
     */
    private int countDownTime;

    private String customerInfo;
    /**
     * addressDetail and sendAddress are separate fields; setting one does not fill the other.
     */
    private String addressDetail;
    private String paymentAmount;
    private String orderTime;
    /**
     * Per the sample, 0 means not commented and 1 means commented, so an unset value reads as not
     * commented.
     */
    private int isComment;

    /**
     * shopId and shopName are set independently, and nothing checks that they describe the same
     * shop.
     */
    private String shopId;
    private String shopName;

    /**
     * This is a string, so the noted states are compared as text. An unset value is null, not the
     * normal state.
     */
    private String btnShowStatus;//0:正常 1:拒单
    /**
     * A string state, separate from the int sendState; no mapping between the two exists here.
     */
    private String distributionState;

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;

    }

    /**
     * Declared after the accessors above. It holds the order's items and is null when none were
     * set.
     */
    private List<GoodsListBean> goodList;

    public String getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this order's items.
     */
    public List<GoodsListBean> getGoodList() {
        return goodList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this model.
     */
    public void setGoodList(List<GoodsListBean> goodList) {
        this.goodList = goodList;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getSeedAmount() {
        return seedAmount;
    }

    public void setSeedAmount(String seedAmount) {
        this.seedAmount = seedAmount;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public String getSendUserInfo() {
        return sendUserInfo;
    }

    public void setSendUserInfo(String sendUserInfo) {
        this.sendUserInfo = sendUserInfo;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getOrderStateName() {
        return orderStateName;
    }

    public void setOrderStateName(String orderStateName) {
        this.orderStateName = orderStateName;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getShopQrcode() {
        return shopQrcode;
    }

    public void setShopQrcode(String shopQrcode) {
        this.shopQrcode = shopQrcode;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getBtnShowStatus() {
        return btnShowStatus;
    }

    public void setBtnShowStatus(String btnShowStatus) {
        this.btnShowStatus = btnShowStatus;
    }


    public String getDistributionState() {
        return distributionState;
    }

    public void setDistributionState(String distributionState) {
        this.distributionState = distributionState;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public String getDelOrder() {
        return delOrder;
    }

    public void setDelOrder(String delOrder) {
        this.delOrder = delOrder;
    }

    /**
     * delOrder and orderDel further down are two independent fields, each with its own accessors;
     * reading one never reflects the other.
     */
    private String delOrder;

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    private String paymentTime;


    public int getWaitReceiveOrderMinute() {
        return waitReceiveOrderMinute;
    }

    public void setWaitReceiveOrderMinute(int waitReceiveOrderMinute) {
        this.waitReceiveOrderMinute = waitReceiveOrderMinute;
    }

    /**
     * An int that defaults to 0, kept apart from countDownTime above.
     */
    private int waitReceiveOrderMinute;//：待接单时长

    public String getDistributionAmount() {
        return distributionAmount;
    }

    public void setDistributionAmount(String distributionAmount) {
        this.distributionAmount = distributionAmount;
    }

    private String distributionAmount;


    /**
     * A static nested class, so instances are built without an outer order. Each one holds one
     * item's name, count and type code.
     */
    public static class GoodsListBean {
        /**
         * goodsName : 商品名
         * goodsNum : 2
         * goodsType : 9
         */

        private String goodsName;
        private String goodsNum;
        /**
         * An int code, unlike goodsName and goodsNum, which stay strings.
         */
        private int goodsType;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }
    }

    public String getOrderDel() {
        return orderDel;
    }

    public void setOrderDel(String orderDel) {
        this.orderDel = orderDel;
    }

    private String orderDel;

}
