/*
 * Describes one photo by an id and two image paths, all read-only, plus an isChecked flag, which
 * is the only field a method can change.
 */
package dorvatra.xinchang.model;

public class AppUserPhotoVo {

    private String id;
    private String sourceImg;
    private String thumbImg;
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public String getSourceImg() {
        return sourceImg;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
