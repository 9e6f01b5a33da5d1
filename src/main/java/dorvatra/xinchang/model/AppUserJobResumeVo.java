/*
 * Holds the read-only fields of one résumé for Java serialization, and every field is a string
 * except isOpen. Dates, salary and experience are free text here, so any parsing falls to the
 * caller.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

public class AppUserJobResumeVo implements Serializable {

    private String createTime;
    private String id;
    private String name;
    private String salary;
    private String workExperience;
    private String areaId;
    private String areaName;
    private String birthDate;
    /**
     * isOpen is an int flag that stays 0 when never assigned, so 0 cannot tell an unset value
     * apart from a real 0.
     */
    private int isOpen;
    private String positionName;
    private String selfEvaluation;
    private String sex;
    /**
     * telPhone is kept as a string, which keeps the leading zeros and plus signs that a number
     * type would drop.
     */
    private String telPhone;

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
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

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public String getPositionName() {
        return positionName;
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
}
