/*
 * Holds one notice in a list: id, title, title image, biref text, creation time, type id and name,
 * an answer count and a reanswerFlag. All are Strings with getters only.
 */
package dorvatra.xinchang.model;

public class CountryNoticeModel {

    /**
     * answerCount is text, not a number, so code that adds to or compares it must parse it first.
     */
    private String answerCount;
    private String biref;
    private String createOn;
    private String id;
    private String reanswerFlag;
    private String title;
    private String titleImg;
    private String typeId;
    private String typeName;

    public String getAnswerCount() {
        return answerCount;
    }

    public String getBiref() {
        return biref;
    }

    public String getCreateOn() {
        return createOn;
    }

    public String getId() {
        return id;
    }

    public String getReanswerFlag() {
        return reanswerFlag;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
