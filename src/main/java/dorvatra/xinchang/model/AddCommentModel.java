/*
 * Holds the fields of a new comment as plain strings. Every field has a setter and none has a
 * getter, so nothing in this class reads the values back after they are set.
 */
package dorvatra.xinchang.model;

public class AddCommentModel {

    private String commentId;
    private String commentType;
    private String content;
    private String keyId;
    private String type;
    private String userId;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
