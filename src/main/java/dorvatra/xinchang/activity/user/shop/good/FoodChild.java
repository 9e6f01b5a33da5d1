/*
 * Plain data holder for a child entry: a text value cChile and an integer id cId, read and written
 * through getters and setters.
 */
package dorvatra.xinchang.activity.user.shop.good;

public class FoodChild {
    private String cChile;
    private int cId;

    public String getcChile() {
        return cChile;
    }

    public void setcChile(String cChile) {
        this.cChile = cChile;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

}
