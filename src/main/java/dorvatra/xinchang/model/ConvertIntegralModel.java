/*
 * Holds three figures for a points conversion: usable points, the deducted amount and the
 * remaining amount. They are Strings set and read unchanged, so no arithmetic links them here, and
 * whoever fills the object must compute them consistently.
 */
package dorvatra.xinchang.model;

/**
 * 兑换积分实体
 */

public class ConvertIntegralModel {

    private String useableIntegral;
    private String deductionMoney;
    private String surplusMoney;

    public String getDeductionMoney() {
        return deductionMoney;
    }

    public void setDeductionMoney(String deductionMoney) {
        this.deductionMoney = deductionMoney;
    }

    public String getSurplusMoney() {
        return surplusMoney;
    }

    public void setSurplusMoney(String surplusMoney) {
        this.surplusMoney = surplusMoney;
    }

    public String getUseableIntegral() {
        return useableIntegral;
    }

    public void setUseableIntegral(String useableIntegral) {
        this.useableIntegral = useableIntegral;
    }
}
