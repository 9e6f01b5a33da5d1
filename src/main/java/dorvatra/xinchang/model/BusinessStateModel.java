/*
 * Describes one order row for display. It carries identifiers, the goods name and image, the
 * purchase time and quantity, the price, and state and flag values. Most fields are Strings that
 * are set and read unchanged. distributionState and showRefundBtn are ints, so when they are never
 * set they read 0 rather than null. No member computes one field from another, so whoever fills
 * the object must keep codes such as orderState and the matching display text in orderStateName
 * consistent.
 */
package dorvatra.xinchang.model;

/**
 * 商品订单状态的实体类
 */
public class BusinessStateModel {
    /*
    * 订单Id
    * */
    private String orderId;
    /*
    * 订单编号
    * */
    private String orderNum;
    /*
    * 商品/票种名称
    * */
    private String goodsName;
    /*
    * 商品/票种头图
    * */
    private String  thumbImg;

    private String typeName;

    private String orderType;
    /*
    * 购买时间
    * */
    private String buyTime;
    /*
    * 购买数量
    * */
    private String buyNum;
    /*
    * 订单价格
    * */
    private String orderPrice;
    /*
    * 状态 待付款/待提货/待评价/已完成/待接单/已接单/配送中/退款中/已退款/已撤单/已关闭
    * */
    private String orderState;
    /*
    * 二维码
    * */
    private String qrCodePath;
    /*
    *   1：门票 2：商品
    * */
    private String keyId;
    /*
    *  0：未评价 1：已评价
    * */
    private String isComment;
    /*
    * 1代表是自取，配送状态就显示未配送，2是配送状态如数据库所示
    * */
    private int distributionState;
    /*
    * 店铺名称
    * */
    private String shopName;
    /*
    * 退款按钮是否显示
    * */
    private int showRefundBtn;

    private String orderStateName;
    /*
    * 0 申请退款中  1退款成功  2退款拒绝
    * */
    private String orderRefundState;

    private String delOrder;

    /**
     * orderId and orderNum are separate strings; nothing here derives one from the other.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDelOrder() {
        return delOrder;
    }

    public void setDelOrder(String delOrder) {
        this.delOrder = delOrder;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public Object getQrCodePath() {
        return qrCodePath;
    }

    public void setQrCodePath(String qrCodePath) {
        this.qrCodePath = qrCodePath;
    }

    /**
     * The code is kept as a String, so values other than the two listed in the field note are
     * stored without complaint.
     */
    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    /**
     * Despite its boolean-looking name, this returns a String, so JavaBeans sees a String property
     * named isComment rather than a boolean property named comment.
     */
    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    /**
     * Because the field is an int, an unset value reads 0, which matches neither code 1 nor code 2
     * named in the field note.
     */
    public int getDistributionState() {
        return distributionState;
    }

    public void setDistributionState(int distributionState) {
        this.distributionState = distributionState;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * An int flag that reads 0 until a setter call stores something else; which nonzero values
     * mean the button is shown is decided by the code that sets it.
     */
    public int getShowRefundBtn() {
        return showRefundBtn;
    }

    public void setShowRefundBtn(int showRefundBtn) {
        this.showRefundBtn = showRefundBtn;
    }

    public String getOrderStateName() {
        return orderStateName;
    }

    public void setOrderStateName(String orderStateName) {
        this.orderStateName = orderStateName;
    }

    /**
     * Stored as a String even though the field note lists the codes 0, 1 and 2. Comparisons must
     * therefore use string equality, for example "1".equals(getOrderRefundState()), because ==
     * compares references.
     */
    public String getOrderRefundState() {
        return orderRefundState;
    }

    public void setOrderRefundState(String orderRefundState) {
        this.orderRefundState = orderRefundState;
    }
}
