/*
 * Serializable read-only holder for topId, topFees and topTime. No serialVersionUID is declared,
 * so the stream id follows the class shape.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

public class TopInfoVo implements Serializable {

    private String topFees;
    private String topId;
    private String topTime;

    public String getTopFees() {
        return topFees;
    }

    public String getTopId() {
        return topId;
    }

    public String getTopTime() {
        return topTime;
    }
}
