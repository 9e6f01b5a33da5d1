/*
 * Read-only record of one activity: id, activityTitle and activityImage Strings, each returned
 * exactly as stored, with no setters.
 */
package dorvatra.xinchang.model;

public class VideoTopActivityModel {

    private String activityImage;
    private String activityTitle;
    private String id;

    public String getActivityImage() {
        return activityImage;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getId() {
        return id;
    }
}
