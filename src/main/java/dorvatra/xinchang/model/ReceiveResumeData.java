/*
 * Read-only holder for five Strings that no shown code assigns, so each is null until filled from
 * outside.
 */
package dorvatra.xinchang.model;

public class ReceiveResumeData {

    private String createTime;
    private String name;
    private String resumeId;
    private String salary;
    private String workExperience;

    public String getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public String getResumeId() {
        return resumeId;
    }

    /**
     * salary is a String, not a number; compare or sort it only after parsing.
     */
    public String getSalary() {
        return salary;
    }

    public String getWorkExperience() {
        return workExperience;
    }
}
