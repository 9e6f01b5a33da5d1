/*
 * Pairs a name with an int type, both fixed by the constructor because no setters exist.
 */
package dorvatra.xinchang.model;

public class BusinessModel {

    private String name;
    private int type;

    public BusinessModel(String name, int type) {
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
