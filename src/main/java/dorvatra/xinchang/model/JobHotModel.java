/*
 * Holds one position with id, pid, positionName and an isHot String, all read-only; it matches
 * JobAllModel without letter or SortContentModel.
 */
package dorvatra.xinchang.model;

public class JobHotModel {

    private String id;
    private String isHot;
    private String pid;
    private String positionName;

    public String getId() {
        return id;
    }

    public String getIsHot() {
        return isHot;
    }

    public String getPid() {
        return pid;
    }

    public String getPositionName() {
        return positionName;
    }
}
