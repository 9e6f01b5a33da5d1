/*
 * Mutable bean of wallet figures, all held as Strings with no parsing, so amounts keep whatever
 * format the setter received.
 */
package dorvatra.xinchang.model;

public class WalletModel {
   private String bankCardNo;
   private String balance;
    /**
     *   用户余额
     */
   private String userMoney;

   /**
    * sumPrice and unliquidated sit beside balance and userMoney with no code linking them, so no
    * total is derived.
    */
   private String sumPrice;
   private String unliquidated;

    public String getBankCardNo() {
        return bankCardNo;
    }

    /**
     * The only writer of bankCardNo: the value passed here is what getBankCardNo later returns.
     */
    public void setHaveBoundCard(String haveBoundCard) {
        this.bankCardNo = haveBoundCard;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getUnliquidated() {
        return unliquidated;
    }

    public void setUnliquidated(String unliquidated) {
        this.unliquidated = unliquidated;
    }
}
