/*
 * Read-only holder for seven String values; nothing shown assigns them, so they default to null
 * until filled externally.
 */
package dorvatra.xinchang.model;

public class RecruitmentModel {

    private String areaName;
    private String companyName;
    private String id;
    private String isTop;
    private String pulishTime;
    private String salary;
    private String title;

    public String getAreaName() {
        return areaName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getId() {
        return id;
    }

    /**
     * isTop comes back as a String, so flag checks must compare text rather than test a boolean.
     */
    public String getIsTop() {
        return isTop;
    }

    public String getPulishTime() {
        return pulishTime;
    }

    public String getSalary() {
        return salary;
    }

    public String getTitle() {
        return title;
    }
}
