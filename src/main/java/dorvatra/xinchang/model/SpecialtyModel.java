/*
 * Read-only holder for one specialty article: title, image path, biref and three counters, all
 * returned exactly as stored.
 */
package dorvatra.xinchang.model;

public class SpecialtyModel {

    private String biref;
    private String commentCount;
    /**
     * greatNum, readNum and commentCount are Strings, so callers must parse them before adding to
     * or comparing them as numbers.
     */
    private String greatNum;
    private String imagePath;
    private String readNum;
    private String specialtyId;
    private String title;

    public String getBiref() {
        return biref;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getGreatNum() {
        return greatNum;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getSpecialtyId() {
        return specialtyId;
    }

    public String getTitle() {
        return title;
    }
}
