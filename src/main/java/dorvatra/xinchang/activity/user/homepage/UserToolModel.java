/*
 * Immutable pair of a display name and an int type, both fixed in the constructor, with no
 * setters.
 */
package dorvatra.xinchang.activity.user.homepage;

/**
 * 个人中心常用工具：名称和跳转类型
 */
public class UserToolModel {
    private String name;
    private int type;

    public UserToolModel(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
