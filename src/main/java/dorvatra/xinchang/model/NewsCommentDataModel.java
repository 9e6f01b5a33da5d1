/*
 * Write-only request body for posting a news comment, built through setters and exposing no
 * getters. It holds afficheId and newsId alongside pid and hid, all as strings, and any field
 * never set stays null.
 */
package dorvatra.xinchang.model;

public class NewsCommentDataModel {

    private String afficheId;
    private String comment;
    private String hid;
    private String newsId;
    private String pid;
    private String type;
    private String userId;

    public void setAfficheId(String afficheId) {
        this.afficheId = afficheId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
