/*
 * A serializable record for one membership card entry, mixing display text, counts and flags that
 * callers fill and read through getters and setters. Most values, including counts and money such
 * as buyCount or vipPrice, are kept as strings, while vipAmount and vipCardState are ints and
 * isShow is a boolean. No method derives one field from another, so any consistency between them
 * rests with whoever sets them.
 */
package dorvatra.xinchang.activity.shop.detail.model;

import java.io.Serializable;

/**
 * Every field is a String, int or boolean, so the whole object goes through Java serialization
 * without extra handling.
 */
public class MemberListModel implements Serializable {
	private String id;
	private String vipImg;
	private String vipName;
	private int vipAmount;
	private String permissionValue;
	private String validDate;
	private String offFlag;
	private String vipCardMoney;
	/**
	 * With the getter named isShow and the setter named setShow, JavaBeans introspection sees a
	 * property called "show", while anything reading fields directly sees "isShow"; it defaults to
	 * false.
	 */
	private boolean isShow;
    private String overDue;
    private String vipPrice;
    private String shopName;
    private String buyCount;
    private String vipCardCount;
    private String vipCardQrcode;
    private String permissionType;
    private String thumbImg;
	

	public String getThumbImg() {
		return thumbImg;
	}
	public void setThumbImg(String thumbImg) {
		this.thumbImg = thumbImg;
	}
	public String getPermissionType() {
		return permissionType;
	}
	public void setPermissionType(String permissionType) {
		this.permissionType = permissionType;
	}
	public String getVipCardQrcode() {
		return vipCardQrcode;
	}
	public void setVipCardQrcode(String vipCardQrcode) {
		this.vipCardQrcode = vipCardQrcode;
	}
	public String getVipCardCount() {
		return vipCardCount;
	}
	public void setVipCardCount(String vipCardCount) {
		this.vipCardCount = vipCardCount;
	}
	public String getBuyCount() {
		return buyCount;
	}
	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getVipPrice() {
		return vipPrice;
	}
	public void setVipPrice(String vipPrice) {
		this.vipPrice = vipPrice;
	}
	public String getOverDue() {
		return overDue;
	}
	public void setOverDue(String overDue) {
		this.overDue = overDue;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getVipName() {
		return vipName;
	}
	public void setVipName(String vipName) {
		this.vipName = vipName;
	}
	public String getVipImg() {
		return vipImg;
	}
	public void setVipImg(String vipImg) {
		this.vipImg = vipImg;
	}
	public int getVipAmount() {
		return vipAmount;
	}
	public void setVipAmount(int vipAmount) {
		this.vipAmount = vipAmount;
	}
	public String getPermissionValue() {
		return permissionValue;
	}
	public void setPermissionValue(String permissionValue) {
		this.permissionValue = permissionValue;
	}
	public String getValidDate() {
		return validDate;
	}
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}
	public String getOffFlag() {
		return offFlag;
	}
	public void setOffFlag(String offFlag) {
		this.offFlag = offFlag;
	}
	public String getVipCardMoney() {
		return vipCardMoney;
	}
	public void setVipCardMoney(String vipCardMoney) {
		this.vipCardMoney = vipCardMoney;
	}
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	/**
	 * Declared after the accessors, which Java allows; it stays 0 until setVipCardState is called.
	 */
	private int vipCardState;
	public int getVipCardState() {
		return vipCardState;
	}
	public void setVipCardState(int vipCardState) {
		this.vipCardState = vipCardState;
	}
}
