/*
 * Collects the fields for posting a comment to a post, including a pid and a puserId, as strings
 * with setters only. No getters exist, so the class never reads them back.
 */
package dorvatra.xinchang.model;

public class CircleCommentDataModel {

    private String content;
    private String dynamicId;
    private String pid;
    private String puserId;
    private String type;
    private String userId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPuserId(String puserId) {
        this.puserId = puserId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
