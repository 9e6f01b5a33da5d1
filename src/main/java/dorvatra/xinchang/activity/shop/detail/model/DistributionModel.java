/*
 * Pairs a distance, kept as text and never parsed here, with an integer delivery charge; both are
 * plain get/set fields with no checks.
 */
package dorvatra.xinchang.activity.shop.detail.model;

public class DistributionModel {
	private String distance;
	private int distributionMoney;
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public int getDistributionMoney() {
		return distributionMoney;
	}
	public void setDistributionMoney(int distributionMoney) {
		this.distributionMoney = distributionMoney;
	}
	
	
}
