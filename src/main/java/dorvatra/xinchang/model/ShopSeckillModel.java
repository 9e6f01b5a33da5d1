/*
 * Read-only holder of twelve values (Strings, ints and a long) that no shown code assigns, so each
 * keeps its type default until filled externally.
 */
package dorvatra.xinchang.model;

public class ShopSeckillModel {

    /**
     * astrictUserBuyTime is a long and reads 0L when absent.
     */
    private long astrictUserBuyTime;
    private String bigImg;
    private String callAccount;
    private String endTime;
    private String id;
    /**
     * secondBuyCount and userId are ints that read 0 when absent; the two prices stay Strings.
     */
    private int secondBuyCount;
    private String secondBuyName;
    private String secondBuyPrice;
    private String shopId;
    private String shopPrice;
    /**
     * startTime and endTime are Strings with no parsing here.
     */
    private String startTime;
    private int userId;

    public long getAstrictUserBuyTime() {
        return astrictUserBuyTime;
    }

    public String getBigImg() {
        return bigImg;
    }

    public String getCallAccount() {
        return callAccount;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public int getSecondBuyCount() {
        return secondBuyCount;
    }

    public String getSecondBuyName() {
        return secondBuyName;
    }

    public String getSecondBuyPrice() {
        return secondBuyPrice;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getUserId() {
        return userId;
    }
}
