/*
 * Describes one card or category with an id, name, URL and image, all read-only, plus isShow and
 * orderBy int fields that can be set. orderBy has no getter, so it is never read through this
 * class.
 */
package dorvatra.xinchang.model;

public class CircleTypeModel {

    private int cardId;
    private String cardName;
    private String cardUrl;
    private String classImage;
    private int isShow;
    private int orderBy;

    public int getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public String getClassImage() {
        return classImage;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }
}
