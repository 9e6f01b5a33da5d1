/*
 * Holds the three ids needed to pair a resume with a recruitment. Each is assigned through its own
 * setter, and the class offers no getters.
 */
package dorvatra.xinchang.model;

public class SubmitResumeModel {

    private String recruitmentId;
    private String resumeId;
    private String userId;

    public void setRecruitmentId(String recruitmentId) {
        this.recruitmentId = recruitmentId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
