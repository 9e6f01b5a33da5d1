/*
 * A serializable bundle of the data gathered before placing a cart order: cart and delivery
 * identifiers, an int delivery amount, address parts and the account's name and phone. Each value
 * is stored and returned as given, with no checks.
 */
package dorvatra.xinchang.activity.shop.detail.model;

import java.io.Serializable;

public class PreOrderShopCartModel implements Serializable {
	
	/**
	 * The identifiers, including shopCartId and distributionId, are strings while
	 * distributionAmount is an int; unset strings are null and the amount is 0.
	 */
	private String shopCartId;
	/**
	 * 商铺配送标识
	 */
	private String distributionFlag;
	private String distributionId;
	private int distributionAmount;
	/**
	 * The address is split into three strings, address, addressDetail and doorNum, that are never
	 * joined here; a caller wanting a full address must combine them.
	 */
	private String address;
	private String addressDetail;
	private String doorNum;
	private String accountName;
	private String accountTelphone;
	public String getShopCartId() {
		return shopCartId;
	}
	public void setShopCartId(String shopCartId) {
		this.shopCartId = shopCartId;
	}
	public String getDistributionFlag() {
		return distributionFlag;
	}
	public void setDistributionFlag(String distributionFlag) {
		this.distributionFlag = distributionFlag;
	}
	public String getDistributionId() {
		return distributionId;
	}
	public void setDistributionId(String distributionId) {
		this.distributionId = distributionId;
	}
	public int getDistributionAmount() {
		return distributionAmount;
	}
	public void setDistributionAmount(int distributionAmount) {
		this.distributionAmount = distributionAmount;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddressDetail() {
		return addressDetail;
	}
	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}
	public String getDoorNum() {
		return doorNum;
	}
	public void setDoorNum(String doorNum) {
		this.doorNum = doorNum;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getAccountTelphone() {
		return accountTelphone;
	}
	public void setAccountTelphone(String accountTelphone) {
		this.accountTelphone = accountTelphone;
	}
	
	
	
}
