/*
 * Holds a single read-only source image path for one goods photo.
 */
package dorvatra.xinchang.model;

public class AppUserShopGoodsPhotoVo {

    private String sourceImg;

    public String getSourceImg() {
        return sourceImg;
    }
}
