/*
 * Read-only holder of seven Strings that no shown code assigns, so each is null until filled.
 */
package dorvatra.xinchang.model;

public class SeckillModel {

    /**
     * endTime and startTime are Strings, so any time comparison must parse them first.
     */
    private String endTime;
    private String id;
    private String secondBuyName;
    private String secondBuyPrice;
    private String shopPrice;
    private String startTime;
    private String thumbImg;

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getSecondBuyName() {
        return secondBuyName;
    }

    /**
     * secondBuyPrice and shopPrice are separate String prices with no numeric form here.
     */
    public String getSecondBuyPrice() {
        return secondBuyPrice;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getThumbImg() {
        return thumbImg;
    }
}
