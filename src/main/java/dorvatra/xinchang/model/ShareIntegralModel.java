/*
 * Holds two int values, each 0 by default. The field named getIntegral gives the accessor
 * getGetIntegral.
 */
package dorvatra.xinchang.model;

public class ShareIntegralModel {

    private int deductionMoney;
    private int getIntegral;

    public int getDeductionMoney() {
        return deductionMoney;
    }

    public void setDeductionMoney(int deductionMoney) {
        this.deductionMoney = deductionMoney;
    }

    public int getGetIntegral() {
        return getIntegral;
    }

    public void setGetIntegral(int getIntegral) {
        this.getIntegral = getIntegral;
    }
}
