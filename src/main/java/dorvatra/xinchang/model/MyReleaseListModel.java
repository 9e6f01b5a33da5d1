/*
 * Read-only entry for one of the user's releases, keyed by oldCarId, with an add time, a title,
 * and int isTop and state flags that default to 0.
 */
package dorvatra.xinchang.model;

public class MyReleaseListModel {

    private String addTime;
    private int isTop;
    private String oldCarId;
    private int state;
    private String title;

    public String getAddTime() {
        return addTime;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getOldCarId() {
        return oldCarId;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }
}
