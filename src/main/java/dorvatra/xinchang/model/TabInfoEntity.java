/*
 * Pairs a tab name with an int type, both set once by the constructor. Both fields are also
 * public, so callers can change them directly without using the getters.
 */
package dorvatra.xinchang.model;

public class TabInfoEntity {

    public String name;
    public int type;

    public TabInfoEntity(String name, int type) {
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
