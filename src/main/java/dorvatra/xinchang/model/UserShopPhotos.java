/*
 * Read-only photo record: an int photoId and two image paths, bigImg and sourceImg, returned
 * unchanged.
 */
package dorvatra.xinchang.model;

public class UserShopPhotos {

    private int photoId;
    private String bigImg;
    private String sourceImg;

    public int getPhotoId() {
        return photoId;
    }

    public String getBigImg() {
        return bigImg;
    }

    public String getSourceImg() {
        return sourceImg;
    }
}
