/*
 * Read-only holder of three Strings; nothing shown assigns them, so each remains null until filled
 * externally.
 */
package dorvatra.xinchang.model;

public class SettlementHistoryModel {

    private String createTime;
    private String id;
    private String orderPrice;

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getOrderPrice() {
        return orderPrice;
    }
}
