/*
 * Write-only holder set through four setters; type is a boxed Integer, so it can hold null as well
 * as a number.
 */
package dorvatra.xinchang.model;

public class Shard2CollModel {

    private String logoId;
    private String title;
    private Integer type;
    private String userId;

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
