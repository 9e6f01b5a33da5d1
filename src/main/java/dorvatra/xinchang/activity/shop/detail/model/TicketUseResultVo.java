/*
 * Read-only result of using a ticket: a double amount plus goodsCount and goodsName as strings,
 * all unset until filled from outside.
 */
package dorvatra.xinchang.activity.shop.detail.model;

public class TicketUseResultVo {

    private double amount;
    private String goodsCount;
    private String goodsName;

    public double getAmount() {
        return amount;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public String getGoodsName() {
        return goodsName;
    }
}
