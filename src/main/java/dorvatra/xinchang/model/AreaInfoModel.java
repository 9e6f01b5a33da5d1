/*
 * Holds an area id and name, both settable, and a read-only orderCode. Because orderCode is a
 * string, it would sort "10" before "9" unless parsed first.
 */
package dorvatra.xinchang.model;

public class AreaInfoModel {

    private String areaId;
    private String areaName;
    private String orderCode;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getOrderCode() {
        return orderCode;
    }
}
