/*
 * Read-only holder of four String image fields; it implements Serializable, and since every field
 * is a String the whole object can be serialized, though no serialVersionUID is declared.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

public class ShopPhotoModel implements Serializable {

    private String bigImg;
    private String photoId;
    private String sourceImg;
    private String thumbImg;

    public String getBigImg() {
        return bigImg;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getSourceImg() {
        return sourceImg;
    }

    public String getThumbImg() {
        return thumbImg;
    }
}
