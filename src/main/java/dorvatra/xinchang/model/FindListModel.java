/*
 * Holds one user entry: id, nickname, image, sex, remark, distance, last login time, userClassId
 * and sId, all Strings readable only through getters.
 */
package dorvatra.xinchang.model;

public class FindListModel {

    private String distance;
    private String id;
    private String lastLoginTime;
    private String nickName;
    private String remark;
    private String sex;
    private String userClassId;
    private String userImage;
    private String sId;

    public String getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getSex() {
        return sex;
    }

    public String getUserClassId() {
        return userClassId;
    }

    public String getUserImage() {
        return userImage;
    }

    /**
     * The getter for sId is named getsId, keeping the lowercase s after get, so callers must use
     * that exact name.
     */
    public String getsId() {
        return sId;
    }
}
