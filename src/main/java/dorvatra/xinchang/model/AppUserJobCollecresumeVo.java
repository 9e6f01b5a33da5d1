/*
 * Records one saved résumé entry: its own id, the résumé id it points to, a position name and a
 * collect time, all as read-only strings.
 */
package dorvatra.xinchang.model;

public class AppUserJobCollecresumeVo {

    private String collectTime;
    private String id;
    private String positionName;
    private String resumeId;

    public String getCollectTime() {
        return collectTime;
    }

    public String getId() {
        return id;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getResumeId() {
        return resumeId;
    }
}
