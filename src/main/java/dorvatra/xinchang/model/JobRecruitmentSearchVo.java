/*
 * Holds one job recruitment record as plain strings, pairing display names such as areaName and
 * positionName with the matching areaId and positionId and the owning userId. The class is
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape, and
 * any added, removed or retyped field makes earlier serialized copies unreadable.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

public class JobRecruitmentSearchVo implements Serializable {

    /**
     * Display text for the area. Nothing here keeps it in step with areaId, so callers must set
     * both when the area changes.
     */
    private String areaName;
    private String companyAddress;
    private String companyName;
    private String contact;
    private String jobDescriptions;
    /**
     * Head count and salary stay strings, so no parsing or range check happens here; a value like
     * "3" or "5k-8k" is stored exactly as given.
     */
    private String needNum;
    private String positionName;
    private String salary;
    private String sex;
    private String telphone;
    private String title;
    private String areaId;
    private String positionId;
    private String pulishTime;
    private String userId;
    /** 招聘记录的id: 由详情带来, 修改时随记录原样提交 */
    private String id;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getJobDescriptions() {
        return jobDescriptions;
    }

    public void setJobDescriptions(String jobDescriptions) {
        this.jobDescriptions = jobDescriptions;
    }

    public String getNeedNum() {
        return needNum;
    }

    public void setNeedNum(String needNum) {
        this.needNum = needNum;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * areaId, positionId and userId have setters but no getters, so no method in this class reads
     * them back once written.
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPulishTime() {
        return pulishTime;
    }

    public void setPulishTime(String pulishTime) {
        this.pulishTime = pulishTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
