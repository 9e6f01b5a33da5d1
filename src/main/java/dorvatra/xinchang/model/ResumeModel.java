/*
 * Read-only holder for six String values; nothing shown assigns them, so each stays null until
 * filled externally.
 */
package dorvatra.xinchang.model;

public class ResumeModel {

    private String createTime;
    private String id;
    private String isTop;
    private String name;
    private String salary;
    private String workExperience;

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    /**
     * isTop is a String, so code that tests it must compare text, not a boolean.
     */
    public String getIsTop() {
        return isTop;
    }

    public String getName() {
        return name;
    }

    public String getSalary() {
        return salary;
    }

    public String getWorkExperience() {
        return workExperience;
    }
}
