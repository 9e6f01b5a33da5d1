/*
 * Wraps one product's detail, a ProductQueryModel, together with its list of comments; both stay
 * null until set and are returned exactly as stored.
 */
package dorvatra.xinchang.activity.shop.detail.model;

import java.util.List;

public class ShopProductDetailsModel {

	private ProductQueryModel goodsQuery;
	private List<ProductCommentModel> goodsComment;
	public ProductQueryModel getGoodsQuery() {
		return goodsQuery;
	}
	public void setGoodsQuery(ProductQueryModel goodsQuery) {
		this.goodsQuery = goodsQuery;
	}
	public List<ProductCommentModel> getGoodsComment() {
		return goodsComment;
	}
	public void setGoodsComment(List<ProductCommentModel> goodsComment) {
		this.goodsComment = goodsComment;
	}
	
	
}
