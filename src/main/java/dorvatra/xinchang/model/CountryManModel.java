/*
 * Holds one listed entry: title, image path, manId and the biref text, with count, greatNum and
 * readNum. Only getters exist, so nothing here changes these values.
 */
package dorvatra.xinchang.model;

public class CountryManModel {

    private String biref;
    /**
     * The counters are Strings, so arithmetic needs parsing first, and a null or non-numeric value
     * fails there.
     */
    private String count;
    private String greatNum;
    private String imagePath;
    private String manId;
    private String readNum;
    private String title;

    public String getBiref() {
        return biref;
    }

    public String getCount() {
        return count;
    }

    public String getGreatNum() {
        return greatNum;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getManId() {
        return manId;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getTitle() {
        return title;
    }
}
