/*
 * Summarises one listing with an id, a title, an add time and two int fields, isTop and state,
 * which stay 0 when never assigned.
 */
package dorvatra.xinchang.model;

public class AppUserOldGoodsVo {

    private String addTime;
    private int isTop;
    private String oldGoodsId;
    private int state;
    private String title;

    public String getAddTime() {
        return addTime;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getOldGoodsId() {
        return oldGoodsId;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }
}
