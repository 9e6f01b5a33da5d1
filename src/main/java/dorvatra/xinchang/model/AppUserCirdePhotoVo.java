/*
 * Holds three image path strings for one photo, bigImg, thumbImg and sourceImg, which can be read
 * but not set through this class.
 */
package dorvatra.xinchang.model;

public class AppUserCirdePhotoVo {

    private String bigImg;
    private String thumbImg;
    private String sourceImg;

    public String getBigImg() {
        return bigImg;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public String getSourceImg() {
        return sourceImg;
    }
}
