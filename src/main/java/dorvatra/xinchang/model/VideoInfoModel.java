/*
 * Mutable record of one video: path, time and title Strings plus a check flag.
 */
package dorvatra.xinchang.model;

public class VideoInfoModel {

    private String path;
    private String time;
    /**
     * check starts false. As a boolean property it is read through isCheck, so bean introspection
     * names the property check.
     */
    private boolean check;
    private String title;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
