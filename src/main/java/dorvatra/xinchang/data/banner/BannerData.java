/*
 * Holds one banner item: an image location that BannerView hands to Glide, and an optional title
 * shown only when titles are enabled. The one-argument constructor leaves the title null.
 */
package dorvatra.xinchang.data.banner;

public class BannerData {
    private String imageUris;
    private String textTitle;

    public BannerData(String imageUris, String textTitle) {
        this.imageUris = imageUris;
        this.textTitle = textTitle;
    }

    public BannerData(String imageUris) {
        this.imageUris = imageUris;
    }

    public String getImageUris() {
        return imageUris;
    }

    public void setImageUris(String imageUris) {
        this.imageUris = imageUris;
    }

    public String getTextTitle() {
        return textTitle;
    }

    public void setTextTitle(String textTitle) {
        this.textTitle = textTitle;
    }
}
