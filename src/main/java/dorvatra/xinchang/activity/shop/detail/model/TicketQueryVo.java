/*
 * Carries one ticket's settings and its holder data as flat fields: identifiers, purchase and use
 * limits, money values, three amount-and-reduction slots and three count-and-discount slots. Every
 * money, limit and id value is an int, while the three discounts and the shop name and image are
 * strings. The class computes nothing, so no rule linking a slot's amount to its reduction or a
 * count to its discount is enforced by it.
 */
package dorvatra.xinchang.activity.shop.detail.model;

public class TicketQueryVo {
	/**
	 * Both ticketId and shopId are ints here, while other models in this package keep shopId as a
	 * String.
	 */
	private int ticketId;
	private int shopId;
	private int ticketType;
	/**
	 * The three limits, maxBuyBefor, maxBuy and maxUse, default to 0 and take any int, including
	 * negatives, since the setters do not check them.
	 */
	private int maxBuyBefor;
	private int maxBuy;
	private int maxUse;
	private int ticketMoney;
	/**
	 * The One, Two and Th suffixes mark three parallel slots laid out in pairs by suffix, each
	 * consumerMoney value next to the reduce value with the same suffix; unset slots read as 0.
	 */
	private int consumerMoneyOne;
	private int reduceOne;
	private int consumerMoneyTwo;
	private int reduceTwo;
	private int consumerMoneyTh;
	private int reduceTh;
	/**
	 * The count slots pair an int buyCount with a String discount, so discounts must be parsed
	 * before any arithmetic and are null when unset.
	 */
	private int buyCountOne;
	private String discountOne;
	private int buyCountTwo;
	private String discountTwo;
	private int buyCountTh;
	private String discountTh;
	private int ticketUserId;
	private int ticketPrice;
	private int ticketState;
	private String shopName;
	
	public int getTicketId() {
		return ticketId;
	}
	public void setTicketId(int ticketId) {
		this.ticketId = ticketId;
	}
	public int getShopId() {
		return shopId;
	}
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	public int getTicketType() {
		return ticketType;
	}
	public void setTicketType(int ticketType) {
		this.ticketType = ticketType;
	}
	public int getMaxBuyBefor() {
		return maxBuyBefor;
	}
	public void setMaxBuyBefor(int maxBuyBefor) {
		this.maxBuyBefor = maxBuyBefor;
	}
	public int getMaxBuy() {
		return maxBuy;
	}
	public void setMaxBuy(int maxBuy) {
		this.maxBuy = maxBuy;
	}
	public int getMaxUse() {
		return maxUse;
	}
	public void setMaxUse(int maxUse) {
		this.maxUse = maxUse;
	}
	public int getTicketMoney() {
		return ticketMoney;
	}
	public void setTicketMoney(int ticketMoney) {
		this.ticketMoney = ticketMoney;
	}
	public int getConsumerMoneyOne() {
		return consumerMoneyOne;
	}
	public void setConsumerMoneyOne(int consumerMoneyOne) {
		this.consumerMoneyOne = consumerMoneyOne;
	}
	public int getReduceOne() {
		return reduceOne;
	}
	public void setReduceOne(int reduceOne) {
		this.reduceOne = reduceOne;
	}
	public int getConsumerMoneyTwo() {
		return consumerMoneyTwo;
	}
	public void setConsumerMoneyTwo(int consumerMoneyTwo) {
		this.consumerMoneyTwo = consumerMoneyTwo;
	}
	public int getReduceTwo() {
		return reduceTwo;
	}
	public void setReduceTwo(int reduceTwo) {
		this.reduceTwo = reduceTwo;
	}
	public int getConsumerMoneyTh() {
		return consumerMoneyTh;
	}
	public void setConsumerMoneyTh(int consumerMoneyTh) {
		this.consumerMoneyTh = consumerMoneyTh;
	}
	public int getReduceTh() {
		return reduceTh;
	}
	public void setReduceTh(int reduceTh) {
		this.reduceTh = reduceTh;
	}
	public int getBuyCountOne() {
		return buyCountOne;
	}
	public void setBuyCountOne(int buyCountOne) {
		this.buyCountOne = buyCountOne;
	}
	public String getDiscountOne() {
		return discountOne;
	}
	public void setDiscountOne(String discountOne) {
		this.discountOne = discountOne;
	}
	public int getBuyCountTwo() {
		return buyCountTwo;
	}
	public void setBuyCountTwo(int buyCountTwo) {
		this.buyCountTwo = buyCountTwo;
	}
	public String getDiscountTwo() {
		return discountTwo;
	}
	public void setDiscountTwo(String discountTwo) {
		this.discountTwo = discountTwo;
	}
	public int getBuyCountTh() {
		return buyCountTh;
	}
	public void setBuyCountTh(int buyCountTh) {
		this.buyCountTh = buyCountTh;
	}
	public String getDiscountTh() {
		return discountTh;
	}
	public void setDiscountTh(String discountTh) {
		this.discountTh = discountTh;
	}
	
	public int getTicketUserId() {
		return ticketUserId;
	}
	public void setTicketUserId(int ticketUserId) {
		this.ticketUserId = ticketUserId;
	}
	public int getTicketPrice() {
		return ticketPrice;
	}
	public void setTicketPrice(int ticketPrice) {
		this.ticketPrice = ticketPrice;
	}
	public int getTicketState() {
		return ticketState;
	}
	public void setTicketState(int ticketState) {
		this.ticketState = ticketState;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getThumbImg() {
		return thumbImg;
	}
	public void setThumbImg(String thumbImg) {
		this.thumbImg = thumbImg;
	}
	/**
	 * Declared after its accessors, which Java allows; it is null until setThumbImg runs.
	 */
	private String thumbImg;
	
}
