/*
 * Read-only holder for one skill listing. Its seven String fields have getters and no setters, so
 * nothing in this class changes them once an instance exists.
 */
package dorvatra.xinchang.model;

public class SkillVo {

    private String bigImg;
    private String describe;
    /**
     * distance is kept as text, so any sort or comparison by distance has to parse it first.
     */
    private String distance;
    private String id;
    private String nickName;
    private String price;
    private String userImage;

    public String getBigImg() {
        return bigImg;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPrice() {
        return price;
    }

    public String getUserImage() {
        return userImage;
    }
}
