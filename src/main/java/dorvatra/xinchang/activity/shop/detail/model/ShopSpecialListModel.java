/*
 * Groups a shop's special settings with three product lists: a hot list and a package list that
 * share the ProductModel element type, and a goods list of ShopProductListModel. The settings live
 * in the non-static inner ShopSpecialEntity, which can only be created through an enclosing
 * ShopSpecialListModel. All members are plain stored values with no derived logic.
 */
package dorvatra.xinchang.activity.shop.detail.model;

import java.util.List;

public class ShopSpecialListModel {
	private ShopSpecialEntity entity;
	/**
	 * Each list is null until its setter runs and the getter returns that same list object, so
	 * callers should check for null before iterating.
	 */
	private List<ProductModel> hotList;
	private List<ShopProductListModel> goodsList;
	private List<ProductModel> packageList;
	
	public ShopSpecialEntity getEntity() {
		return entity;
	}

	public void setEntity(ShopSpecialEntity entity) {
		this.entity = entity;
	}

	public List<ProductModel> getHotList() {
		return hotList;
	}

	public void setHotList(List<ProductModel> hotList) {
		this.hotList = hotList;
	}

	public List<ShopProductListModel> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<ShopProductListModel> goodsList) {
		this.goodsList = goodsList;
	}

	public List<ProductModel> getPackageList() {
		return packageList;
	}

	public void setPackageList(List<ProductModel> packageList) {
		this.packageList = packageList;
	}

	/**
	 * Settings record whose id is an int while shopId is a String; sellType, saleType and
	 * discountType are all strings.
	 */
	public class ShopSpecialEntity{
		/**
		 * state and stateName are set independently; nothing here keeps the text matching the int.
		 */
		private int state;
		private String remark;
		private String distributionTime;
		private int id;
		private String shopId;
		private String sellType;
		private String saleType;
		private String discountType;
		/**
		 * Held as a String here, unlike the int offFlag in the package models.
		 */
		private String offFlag;
		private String stateName;
		private String showString;
		
		public int getState() {
			return state;
		}
		public void setState(int state) {
			this.state = state;
		}
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public String getDistributionTime() {
			return distributionTime;
		}
		public void setDistributionTime(String distributionTime) {
			this.distributionTime = distributionTime;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getShopId() {
			return shopId;
		}
		public void setShopId(String shopId) {
			this.shopId = shopId;
		}
		public String getSellType() {
			return sellType;
		}
		public void setSellType(String sellType) {
			this.sellType = sellType;
		}
		public String getSaleType() {
			return saleType;
		}
		public void setSaleType(String saleType) {
			this.saleType = saleType;
		}
		public String getDiscountType() {
			return discountType;
		}
		public void setDiscountType(String discountType) {
			this.discountType = discountType;
		}
		public String getOffFlag() {
			return offFlag;
		}
		public void setOffFlag(String offFlag) {
			this.offFlag = offFlag;
		}
		public String getStateName() {
			return stateName;
		}
		public void setStateName(String stateName) {
			this.stateName = stateName;
		}
		public String getShowString() {
			return showString;
		}
		public void setShowString(String showString) {
			this.showString = showString;
		}
		
		
		
	}
}
