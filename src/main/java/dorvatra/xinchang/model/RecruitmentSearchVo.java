/*
 * Write-only holder for eleven String fields and a photo list, each filled through its own setter;
 * no getters are declared, so the values leave the object only through code that reads private
 * fields directly. It implements Serializable without declaring serialVersionUID, so the JVM
 * derives one from the class shape, and adding or removing fields changes that value.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;
import java.util.List;

public class RecruitmentSearchVo implements Serializable {

    private String areaId;
    private String birthDate;
    private String expectedPositionId;
    private String id;
    private String name;
    private List<PhotoVo> photoList;
    private String salary;
    private String selfEvaluation;
    private String sex;
    private String telPhone;
    private String userId;
    private String workExperience;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setExpectedPositionId(String expectedPositionId) {
        this.expectedPositionId = expectedPositionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * up here too.
     */
    public void setPhotoList(List<PhotoVo> photoList) {
        this.photoList = photoList;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSelfEvaluation(String selfEvaluation) {
        this.selfEvaluation = selfEvaluation;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }
}
