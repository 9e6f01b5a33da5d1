/*
 * Holds one read-only type string and can be Java-serialized.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

public class AttentionModel implements Serializable {

    private String type;

    public String getType() {
        return type;
    }
}
