/*
 * Holds one contact entry whose id and value can be read and set, while post and userName have
 * only setters and are never read by this class.
 */
package dorvatra.xinchang.model;

public class CountryContactsModels {

    private String id;
    private String value;
    private String post;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
