package dorvatra.xinchang.model;

public class TypeNameModel {

    private String typeName;

    public String getTypeName() {
        return typeName;
    }

}
