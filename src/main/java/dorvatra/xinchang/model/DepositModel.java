/*
 * Holds the details for withdrawing money: bank name, last four card digits, a phone number, an
 * id, a minimum amount and the totalVaildMoney amount. Only getters exist.
 */
package dorvatra.xinchang.model;

public class DepositModel {

    private String bankName;
    private String id;
    private String lastFourCardNo;
    /**
     * Amounts are doubles, so sums carry binary rounding: 0.1 plus 0.2 gives 0.30000000000000004.
     */
    private double minWithdrawMoney;
    private String telphone;
    private double totalVaildMoney;

    public String getBankName() {
        return bankName;
    }

    public String getId() {
        return id;
    }

    public String getLastFourCardNo() {
        return lastFourCardNo;
    }

    public double getMinWithdrawMoney() {
        return minWithdrawMoney;
    }

    public String getTelphone() {
        return telphone;
    }

    public double getTotalVaildMoney() {
        return totalVaildMoney;
    }
}
