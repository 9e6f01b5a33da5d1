/*
 * Holds one position as a read-only id and positionName.
 */
package dorvatra.xinchang.model;

public class JobClass {

    private String id;
    private String positionName;

    public String getId() {
        return id;
    }

    public String getPositionName() {
        return positionName;
    }
}
