/*
 * Holds the outcome of applying coupons: one integer discount total plus a list of per-ticket
 * results, both set and read through plain accessors with no checks.
 */
package dorvatra.xinchang.activity.shop.detail.model;

import java.util.List;

public class CouponUseModel {

	private int discountAmount;
	/**
	 * Null until setResultList runs; the getter returns the same list object it was given.
	 */
	private List<TicketUseResultVo> resultList;
	public int getDiscountAmount() {
		return discountAmount;
	}
	public void setDiscountAmount(int discountAmount) {
		this.discountAmount = discountAmount;
	}
	public List<TicketUseResultVo> getResultList() {
		return resultList;
	}
	public void setResultList(List<TicketUseResultVo> resultList) {
		this.resultList = resultList;
	}
	
	
}
