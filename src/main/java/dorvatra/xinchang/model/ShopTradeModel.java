/*
 * Read-only holder of four Strings; nothing shown assigns them, so each stays null until something
 * writes the private fields.
 */
package dorvatra.xinchang.model;

public class ShopTradeModel {

    private String title;
    private String tradeBiref;
    private String tradeId;
    private String tradeImage;

    public String getTitle() {
        return title;
    }

    public String getTradeBiref() {
        return tradeBiref;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getTradeImage() {
        return tradeImage;
    }
}
