/*
 * Holds two independent lists, of activity entries and of video entries. Each is stored and
 * returned by reference without copying, and each is null until set.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class VideoActivityModel {

    private List<VideoTopActivityModel> activityList;

    public List<VideoTopActivityModel> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<VideoTopActivityModel> activityList) {
        this.activityList = activityList;
    }

    public List<VideoListModel> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListModel> videoList) {
        this.videoList = videoList;
    }

    private List<VideoListModel> videoList;

}
