/*
 * Represents one entry in a user's favourites list, together with a selection flag and a nested
 * TypeNameModel. Fields are set and read unchanged. state is an int and isChoose is a boolean, so
 * when they are unset they default to 0 and false rather than null.
 */
package dorvatra.xinchang.model;

/**
 * 我的 收藏列表Model
 */
public class CollectionModel {

    private String id;
    private String logoId;
    private String userId;
    private String type;
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Named getIsChoose rather than isChoose, so JavaBeans introspection reports a property called
     * isChoose. The field itself is declared after these accessors, which Java allows.
     */
    public boolean getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    private boolean isChoose;
    /**
     * 收藏时间
     */
    private String collectTime;
    /**
     * 标题
     */
    private String title;

    /**
     * A nested object rather than text, stored and returned as the same reference.
     */
    private TypeNameModel typeName;

    private String collectCount;

    public TypeNameModel getTypeName() {
        return typeName;
    }

    public void setTypeName(TypeNameModel typeName) {
        this.typeName = typeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getLogoId() {
        return logoId;
    }

    public String getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public Object getCollectCount() {
        return collectCount;
    }

    public String getTitle() {
        return title;
    }
}
