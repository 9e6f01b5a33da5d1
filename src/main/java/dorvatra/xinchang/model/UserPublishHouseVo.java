/*
 * Read-only summary of one published house. houseId, title and addTime are Strings, and isTop and
 * state are ints that read 0 when unassigned.
 */
package dorvatra.xinchang.model;

public class UserPublishHouseVo {

    private String addTime;
    private String houseId;
    private int isTop;
    private int state;
    private String title;

    public String getAddTime() {
        return addTime;
    }

    public String getHouseId() {
        return houseId;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }
}
