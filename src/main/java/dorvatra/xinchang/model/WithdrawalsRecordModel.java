/*
 * Holds a withdrawal history: the total already withdrawn, as text, plus a list of per-withdrawal
 * records with id, amount, date and an integer result.
 */
package dorvatra.xinchang.model;

import java.util.List;

/**
 * 提现明细
 */
public class WithdrawalsRecordModel {
    private String totalWithdrawMoney;/* 用户已提现余额 */
    private List<RecordListModel> withdrawList;

    public List<RecordListModel> getWithdrawList() {
        return withdrawList;
    }

    public void setWithdrawList(List<RecordListModel> withdrawList) {
        this.withdrawList = withdrawList;
    }

    public String getTotalWithdrawMoney() {
        return totalWithdrawMoney;
    }

    public void setTotalWithdrawMoney(String totalWithdrawMoney) {
        this.totalWithdrawMoney = totalWithdrawMoney;
    }

    /**
     * Non-static inner class, so every RecordListModel carries a hidden reference to a
     * WithdrawalsRecordModel and can only be created through one, as outer.new RecordListModel().
     */
    public class RecordListModel {
        private String id;
        private String withdrawMoney;
        private String withdrawDate;
        /**
         * Primitive int, so an unset result reads as 0 rather than null; what each value means is
         * not defined here.
         */
        private int withdrawResult;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWithdrawMoney() {
            return withdrawMoney;
        }

        public void setWithdrawMoney(String withdrawMoney) {
            this.withdrawMoney = withdrawMoney;
        }

        public String getWithdrawDate() {
            return withdrawDate;
        }

        public void setWithdrawDate(String withdrawDate) {
            this.withdrawDate = withdrawDate;
        }

        public int getWithdrawResult() {
            return withdrawResult;
        }

        public void setWithdrawResult(int withdrawResult) {
            this.withdrawResult = withdrawResult;
        }
    }
}
