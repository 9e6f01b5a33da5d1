/*
 * Pairs a name with an int rouserId, which reads as 0 until setRouserId is called.
 */
package dorvatra.xinchang.model;

public class ListModel {

    private String name;
    private int rouserId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRouserId() {
        return rouserId;
    }

    public void setRouserId(int rouserId) {
        this.rouserId = rouserId;
    }
}
