/*
 * Read-only holder for six String values that no shown code assigns, so they stay null until
 * filled externally.
 */
package dorvatra.xinchang.model;

public class ScenicAreaModel {

    private String count;
    private String greatNum;
    private String imagePath;
    private String scenicAreaId;
    private String title;
    private String visitNum;

    /**
     * count, greatNum and visitNum are all Strings; parse them before adding or comparing them as
     * numbers.
     */
    public String getCount() {
        return count;
    }

    public String getGreatNum() {
        return greatNum;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getScenicAreaId() {
        return scenicAreaId;
    }

    public String getTitle() {
        return title;
    }

    public String getVisitNum() {
        return visitNum;
    }
}
