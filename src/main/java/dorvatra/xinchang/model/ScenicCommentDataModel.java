/*
 * Write-only holder of five String fields, set one by one through setters; with no getters, the
 * values leave the object only through code that reads private fields.
 */
package dorvatra.xinchang.model;

public class ScenicCommentDataModel {

    private String content;
    private String pid;
    private String scenicAreaId;
    private String type;
    private String userId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setScenicAreaId(String scenicAreaId) {
        this.scenicAreaId = scenicAreaId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
