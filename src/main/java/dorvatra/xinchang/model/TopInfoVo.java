package dorvatra.xinchang.model;

public class TopInfoVo {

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
