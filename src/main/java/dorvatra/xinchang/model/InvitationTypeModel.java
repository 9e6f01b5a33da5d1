/*
 * Holds one circle choice as a read-only id and circleName.
 */
package dorvatra.xinchang.model;

public class InvitationTypeModel {

    private String circleName;
    private String id;

    public String getCircleName() {
        return circleName;
    }

    public String getId() {
        return id;
    }
}
