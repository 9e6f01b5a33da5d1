/*
 * Models a package detail response in three parts: the package itself, its photos and its
 * comments. The package part, an inner PackageQueryModel, carries a list of PackageListModel
 * goods, so data nests from ProductPackageQuery to PackageQueryModel to goods entries. Both inner
 * types are non-static, so each instance is bound to an enclosing ProductPackageQuery and can only
 * be built through one.
 */
package dorvatra.xinchang.activity.shop.detail.model;

import java.util.List;

public class ProductPackageQuery {

	
	/**
	 * Null until setPackageQuery runs; the two lists below are likewise null, not empty, when
	 * unset, and their getters hand back the same list objects that were set.
	 */
	private PackageQueryModel packageQuery;
	/**
	 * Reuses the photo type nested in ProductQueryModel, so this package view and that product
	 * model share one photo shape.
	 */
	private List<ProductQueryModel.ProductPhotoModel> packagePhoto;
	private List<ProductCommentModel> packageComment;
	
	public List<ProductCommentModel> getPackageComment() {
		return packageComment;
	}

	public void setPackageComment(List<ProductCommentModel> packageComment) {
		this.packageComment = packageComment;
	}

	public List<ProductQueryModel.ProductPhotoModel> getPackagePhoto() {
		return packagePhoto;
	}

	public void setPackagePhoto(List<ProductQueryModel.ProductPhotoModel> packagePhoto) {
		this.packagePhoto = packagePhoto;
	}

	public PackageQueryModel getPackageQuery() {
		return packageQuery;
	}

	public void setPackageQuery(PackageQueryModel packageQuery) {
		this.packageQuery = packageQuery;
	}




	/**
	 * Package summary: prices and counts are ints, while grade and the delivery flag are strings,
	 * and nothing here checks that buyCount or packageCount stay non-negative.
	 */
	public class PackageQueryModel{
		
		private String id;
		private String shopId;      //商铺id
		private String packageName; //套餐名称
		private int packagePrice;   //套餐价格
		private int packageCount;   //套餐数量
		private int goodsAmount;    //可选商品数量
		private String grade;       //评分
		private int greatCount;     //好评数量
		private int commentCount;   //评论数量
		private int buyCount;       //购买数量
	    private String distributionFlag;  //商铺配送标识
	    /**
	     * Declared between the other fields with its accessors right after; field order has no
	     * effect on behaviour in Java.
	     */
	    private String userId;
	    public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		/**
		 * Both status values are ints here, whereas MemberListModel and ShopSpecialEntity keep
		 * offFlag as a String, so values cannot be copied across without conversion.
		 */
		private int offFlag;  //上架状态
	    private int deleteFlag; //删除状态
	    private String packageBiref;  //    套餐简介
	    /**
	     * Holds the goods that make up the package; goodsAmount above is a separate int and is not
	     * derived from this list's size.
	     */
	    private List<PackageListModel> goodsList;
	    
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getShopId() {
			return shopId;
		}
		public void setShopId(String shopId) {
			this.shopId = shopId;
		}
		public String getPackageName() {
			return packageName;
		}
		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}
		public int getPackagePrice() {
			return packagePrice;
		}
		public void setPackagePrice(int packagePrice) {
			this.packagePrice = packagePrice;
		}
		public int getPackageCount() {
			return packageCount;
		}
		public void setPackageCount(int packageCount) {
			this.packageCount = packageCount;
		}
		public int getGoodsAmount() {
			return goodsAmount;
		}
		public void setGoodsAmount(int goodsAmount) {
			this.goodsAmount = goodsAmount;
		}
		public String getGrade() {
			return grade;
		}
		public void setGrade(String grade) {
			this.grade = grade;
		}
		public int getGreatCount() {
			return greatCount;
		}
		public void setGreatCount(int greatCount) {
			this.greatCount = greatCount;
		}
		public int getCommentCount() {
			return commentCount;
		}
		public void setCommentCount(int commentCount) {
			this.commentCount = commentCount;
		}
		public int getBuyCount() {
			return buyCount;
		}
		public void setBuyCount(int buyCount) {
			this.buyCount = buyCount;
		}
		public String getDistributionFlag() {
			return distributionFlag;
		}
		public void setDistributionFlag(String distributionFlag) {
			this.distributionFlag = distributionFlag;
		}
		public int getOffFlag() {
			return offFlag;
		}
		public void setOffFlag(int offFlag) {
			this.offFlag = offFlag;
		}
		public int getDeleteFlag() {
			return deleteFlag;
		}
		public void setDeleteFlag(int deleteFlag) {
			this.deleteFlag = deleteFlag;
		}
		public String getPackageBiref() {
			return packageBiref;
		}
		public void setPackageBiref(String packageBiref) {
			this.packageBiref = packageBiref;
		}
		public List<PackageListModel> getGoodsList() {
			return goodsList;
		}
		public void setGoodsList(List<PackageListModel> goodsList) {
			this.goodsList = goodsList;
		}
	    
	    
	}
	
	/**
	 * One goods entry inside a package, with three separate int money-related fields, shopPrice,
	 * price and discount, that are stored independently and never combined here.
	 */
	public class PackageListModel{
		private String id; //商品id
		private String goodsName; //商品名称
		private int shopPrice;
		private int buyCount;// 购买数量
		private String grade;// 评分
		private int goodsCount; // 商品数量
		private int isRecommend; // 是否推荐
		/**
		 * The category id is a String while isRecommend is an int; typeName is a separate string
		 * that is not looked up from goodsType here.
		 */
		private String goodsType; //商品所属分类Id
		private int price;   //价格
		private int discount; //折扣
	    private int offFlag;  //上架状态
	    private String typeName;  
	    private String thumbImg;
	    
	    
		/**
		 * The accessors for type sit above its declaration, which Java allows; the field defaults
		 * to 0 until set.
		 */
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		private int type;
		
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getGoodsName() {
			return goodsName;
		}
		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}
		public int getShopPrice() {
			return shopPrice;
		}
		public void setShopPrice(int shopPrice) {
			this.shopPrice = shopPrice;
		}
		public int getBuyCount() {
			return buyCount;
		}
		public void setBuyCount(int buyCount) {
			this.buyCount = buyCount;
		}
		public String getGrade() {
			return grade;
		}
		public void setGrade(String grade) {
			this.grade = grade;
		}
		public int getGoodsCount() {
			return goodsCount;
		}
		public void setGoodsCount(int goodsCount) {
			this.goodsCount = goodsCount;
		}
		public int getIsRecommend() {
			return isRecommend;
		}
		public void setIsRecommend(int isRecommend) {
			this.isRecommend = isRecommend;
		}
		public String getGoodsType() {
			return goodsType;
		}
		public void setGoodsType(String goodsType) {
			this.goodsType = goodsType;
		}
		public int getPrice() {
			return price;
		}
		public void setPrice(int price) {
			this.price = price;
		}
		public int getOffFlag() {
			return offFlag;
		}
		public void setOffFlag(int offFlag) {
			this.offFlag = offFlag;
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
		public int getDiscount() {
			return discount;
		}
		public void setDiscount(int discount) {
			this.discount = discount;
		}
		
	}
}
