/*
 * Read-only summary of one posted recruitment: id, title, pulishTime and a count, with isShow,
 * isTop and state as ints.
 */
package dorvatra.xinchang.model;

public class UserJobRecruitmentVo {

    private int count;
    private String id;
    /**
     * isShow and isTop are ints, not booleans. This class gives their values no meaning, and each
     * reads 0 if never assigned.
     */
    private int isShow;
    private int isTop;
    private String pulishTime;
    private int state;
    private String title;

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getPulishTime() {
        return pulishTime;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }
}
