/*
 * Describes one coupon or card order for display, with its order number, time, shop, amounts,
 * state, payment type and details. orderState is an int, while orderStateName, paymentType and
 * paymentTypeName are Strings. No member maps a code to its name, so whoever fills the object must
 * set each code together with its name. An unset orderState reads 0, not null.
 */
package dorvatra.xinchang.model;

/**
 * 优惠券订单状态
 */
public class DiscountCardModel {

	private String ticketOrderNum;
	private String orderTime;
	private String shopId;
	private String orderAmount;
	private int orderState;
	private String paymentType;
	private String details;
	/**
	 * money sits beside orderAmount with no link between them; neither is parsed or compared here.
	 */
	private String money;
	private String orderStateName;
	private String paymentTypeName;
	private String vipName;

	/**
	 * goodsName and vipName are separate strings, so an order row may fill either, both or
	 * neither.
	 */
	private String goodsName;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getVipName() {
		return vipName;
	}

	public void setVipName(String vipName) {
		this.vipName = vipName;
	}

	public String getPaymentTypeName() {
		return paymentTypeName;
	}

	public void setPaymentTypeName(String paymentTypeName) {
		this.paymentTypeName = paymentTypeName;
	}

	public String getOrderStateName() {
		return orderStateName;
	}

	public void setOrderStateName(String orderStateName) {
		this.orderStateName = orderStateName;
	}
	public String getTicketOrderNum() {
		return ticketOrderNum;
	}
	public void setTicketOrderNum(String ticketOrderNum) {
		this.ticketOrderNum = ticketOrderNum;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public int getOrderState() {
		return orderState;
	}
	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
}
