/*
 * Holds one advertisement entry: id, title, image path, href, type and logoId, all Strings
 * readable only through getters, so nothing here changes them.
 */
package dorvatra.xinchang.model;

public class GroupAdvertiseModel {

    private String href;
    private String id;
    private String imagePath;
    private String logoId;
    private String title;
    private String type;

    public String getHref() {
        return href;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLogoId() {
        return logoId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
