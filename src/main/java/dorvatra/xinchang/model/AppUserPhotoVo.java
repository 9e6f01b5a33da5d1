package dorvatra.xinchang.model;

public class AppUserPhotoVo {

    private String id;
    private String sourceImg;
    private String thumbImg;
    private boolean checked;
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
        return checked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
