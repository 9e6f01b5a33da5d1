/*
 * Mutable holder of four Strings, each with a getter and setter; every field starts null and keeps
 * whatever was last set, without validation.
 */
package dorvatra.xinchang.model;

public class ShardModel {

    /**
     * imageUrl and targetUrl are stored as plain Strings, and nothing here checks their format.
     */
    private String imageUrl;
    private String targetUrl;
    private String textContent;
    private String title;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
