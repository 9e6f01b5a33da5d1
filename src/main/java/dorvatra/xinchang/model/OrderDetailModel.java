/*
 * Holds the detail of one order: goods, price, payment, usage time, buyer, refund and integral
 * fields, each read back exactly as set. Prices and integral amounts are mostly strings, while
 * counts and codes are ints, and no method computes one field from another. Several fields are
 * declared among the accessors rather than at the top, which has no effect in Java.
 */
package dorvatra.xinchang.model;

public class OrderDetailModel {

    /**
     * "buyNum":2,
     * "buyTime":"2019.01.23",
     * "orderPrice":"20",
     * "byTime":"2019年04月10日",
     * "payType":2,
     * "goodsName":"虚拟商品",
     * "keyId":"45632545631235",
     * "isCommented":0,1//未评论，1已评论
     * //使用时间
     * "orderUseTime":"服务：2019.10.12  21:30-23:40",
     * //用户头像
     * "userImage":"",
     */

    private int buyNum;//订单数量
    /**
     * Validity text, not the order time. buyTime just below holds when the order was placed, and
     * the two are easy to swap.
     */
    private String byTime;//商品有效期 2019年04月10日-2019年04月11日\\票据有效期(长期有效\\截止到2020.02.02)
    private String buyTime;//下单时间
    private String orderPrice;//单价
    private String telPhone;//电话
    /**
     * Coded as in the note. payName further down carries a display name that is set separately and
     * never checked against this code.
     */
    private int payType;//支付方式 1微信 2支付宝 3银联卡 4会员卡 5信昌币 6现金
    private String goodsName;//商品名称
    private String keyId;//券码
    /**
     * Holds a path string for a QR image; nothing here loads or checks it.
     */
    private String qrCodePath;//二维码
    private String remark;//商品信息
    /**
     * Unset reads 0, which is the value the note gives for all orders, so a missing state cannot
     * be told apart from that one.
     */
    private int orderState;//0全部 1待接单 2待服务3已服务
    /**
     * orderNum, orderId and keyId are three separate identifiers, and none is derived from another
     * here.
     */
    private String orderNum;//订单号
    /**
     * Unset reads 0, which means not commented.
     */
    private int isComment;//0,未评论，1已评论
    private String orderUseTime;//使用时间
    private String userImage;//用户头像
    private String address;//地址
    private String nickName;//昵称
    /**
     * A string date per the note. Like the other time fields, it is not parsed or validated here.
     */
    private  String outTime;//退款日期
    private  String shopName;
    private  String orderId;//订单id
    /**
     * refundStatus and refundChannel are strings, while isRefunds is an int flag; the three are
     * set independently.
     */
    private  String refundStatus;
    private int isRefunds;//是否有退款
    private String refundChannel;//退款方式

    /**
     * Unset reads 0, the ordinary-goods value in the note.
     */
    private int orderType;//0 普通商品 1 到店游玩 2 虚拟商品；3 团购
    /**
     * The integral fields are stored exactly as received. integral, accountTotalIntegral and
     * isUseIntegral are ints, while integralRate, deductionMoney, surplusMoney and useableIntegral
     * are strings. Nothing here derives the deduction from the count and the rate.
     */
    private int isUseIntegral;//0 不用信息币 1 使用信息币
    private int integral;//使用信息币数量
    private int accountTotalIntegral;//账户可使用信息币
    private String integralRate;//信息币比例
    private String deductionMoney;//可抵扣金额
    private String surplusMoney;//剩余可使用金额
    private String   useableIntegral;//可使用信息币
    /**
     * A free-form string; no format or meaning is enforced here.
     */
    private String   msg;

    public String getUseableIntegral() {
        return useableIntegral;
    }

    public void setUseableIntegral(String useableIntegral) {
        this.useableIntegral = useableIntegral;
    }

    public int getIsRefunds() {
        return isRefunds;
    }

    public void setIsRefunds(int isRefunds) {
        this.isRefunds = isRefunds;
    }

    public String getRefundChannel() {
        return refundChannel;
    }

    public void setRefundChannel(String refundChannel) {
        this.refundChannel = refundChannel;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getDelOrder() {
        return delOrder;
    }

    public void setDelOrder(String delOrder) {
        this.delOrder = delOrder;
    }

    /**
     * Declared mid-class among the accessors; its note marks it as the state behind a delete
     * button.
     */
    private String  delOrder;//删除按钮


    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrderUseTime() {
        return orderUseTime;
    }

    public void setOrderUseTime(String orderUseTime) {
        this.orderUseTime = orderUseTime;
    }

    /**
     * Kept separate from nickName and userImage; nothing links them here.
     */
    private String  userId;//用户id

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    private  String  payName;//支付方式

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Object getThumbImg() {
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

    /**
     * thumbImg and typeName are declared here, after the accessors that use them, which Java
     * allows.
     */
    private String thumbImg;//商品图片
    private String typeName;

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getQrCodePath() {
        return qrCodePath;
    }

    public void setQrCodePath(String qrCodePath) {
        this.qrCodePath = qrCodePath;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getByTime() {
        return byTime;
    }

    public void setByTime(String byTime) {
        this.byTime = byTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIsUseIntegral() {
        return isUseIntegral;
    }

    public void setIsUseIntegral(int isUseIntegral) {
        this.isUseIntegral = isUseIntegral;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getAccountTotalIntegral() {
        return accountTotalIntegral;
    }

    public void setAccountTotalIntegral(int accountTotalIntegral) {
        this.accountTotalIntegral = accountTotalIntegral;
    }

    public String getIntegralRate() {
        return integralRate;
    }

    public void setIntegralRate(String integralRate) {
        this.integralRate = integralRate;
    }

    public String getDeductionMoney() {
        return deductionMoney;
    }

    public void setDeductionMoney(String deductionMoney) {
        this.deductionMoney = deductionMoney;
    }

    public String getSurplusMoney() {
        return surplusMoney;
    }

    public void setSurplusMoney(String surplusMoney) {
        this.surplusMoney = surplusMoney;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
