/*
 * Describes one comment together with the post it belongs to: the comment's content, author
 * nickname and image, and time, plus the post's id, title, flag, image and video paths. All fields
 * are read-only strings.
 */
package dorvatra.xinchang.model;

public class CircleComment {

    private String content;
    /**
     * dynamicFlag is a string; the class attaches no meaning to its values and checks none.
     */
    private String dynamicFlag;
    private String dynamicId;
    private String dynamicImgPath;
    private String dynamicTitle;
    private String id;
    private String nickName;
    private String publishTime;
    private String userImage;
    private String videoImgPath;
    private String videoPath;

    public String getContent() {
        return content;
    }

    public String getDynamicFlag() {
        return dynamicFlag;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicImgPath() {
        return dynamicImgPath;
    }

    public String getDynamicTitle() {
        return dynamicTitle;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getVideoImgPath() {
        return videoImgPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
