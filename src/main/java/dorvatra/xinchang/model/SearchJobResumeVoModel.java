/*
 * Read-only holder of twelve values, ten Strings and two ints; nothing shown assigns them, so each
 * keeps its type default until filled externally.
 */
package dorvatra.xinchang.model;

public class SearchJobResumeVoModel {

    private String areaName;
    private String birthDate;
    private String createTime;
    /**
     * isOpen is an int rather than a boolean, so callers test it by value; it reads 0 when not
     * filled.
     */
    private int isOpen;
    private String name;
    private String positionName;
    private String salary;
    private String selfEvaluation;
    private String sex;
    private String telPhone;
    /**
     * userId is an int and reads 0 when absent, which cannot be told apart from a real 0.
     */
    private int userId;
    private String workExperience;

    public String getAreaName() {
        return areaName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public String getName() {
        return name;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getSalary() {
        return salary;
    }

    public String getSelfEvaluation() {
        return selfEvaluation;
    }

    public String getSex() {
        return sex;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public int getUserId() {
        return userId;
    }

    public String getWorkExperience() {
        return workExperience;
    }
}
