/*
 * Read-only holder of thirteen values, mostly Strings with three ints; no shown code assigns any
 * of them, so they come only from outside writes.
 */
package dorvatra.xinchang.model;

public class SearchJobRecruitmentModel {

    /**
     * classValidFlag and count are ints and read 0 when absent, while the String fields read null,
     * so "missing" looks different by type.
     */
    private int classValidFlag;
    private String companyAddress;
    private String companyName;
    private String contact;
    private int count;
    private String jobDescriptions;
    private String needNum;
    private String pulishTime;
    private String salary;
    private String sex;
    private String telphone;
    private String title;
    /**
     * userId is an int here, while several other models keep their userId as a String.
     */
    private int userId;

    public int getClassValidFlag() {
        return classValidFlag;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContact() {
        return contact;
    }

    public int getCount() {
        return count;
    }

    public String getJobDescriptions() {
        return jobDescriptions;
    }

    public String getNeedNum() {
        return needNum;
    }

    public String getPulishTime() {
        return pulishTime;
    }

    public String getSalary() {
        return salary;
    }

    public String getSex() {
        return sex;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }
}
