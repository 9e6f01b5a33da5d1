/*
 * Holds one message about a post, with sender details, text, and image and video paths, for Java
 * serialization. Most fields have a getter and a setter; state and time can only be written, so
 * nothing in this class reads them back.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

public class CircleMessage implements Serializable {

    /**
     * circleId is an int and id is a long, while userId is a string. The ints stay 0 and id stays
     * 0L until a setter runs.
     */
    private int circleId;
    private String circleType;
    private String content;
    private long id;
    private String imagePath;
    /**
     * messageType is a plain int; the class gives its values no meaning and checks no range.
     */
    private int messageType;
    private String userId;
    private String userImage;
    private String userName;
    private String videoImagePath;
    private String videoPath;
    private int state;
    /**
     * time is free text, not a parsed date, so any ordering by it compares strings.
     */
    private String time;

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public String getCircleType() {
        return circleType;
    }

    public void setCircleType(String circleType) {
        this.circleType = circleType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVideoImagePath() {
        return videoImagePath;
    }

    public void setVideoImagePath(String videoImagePath) {
        this.videoImagePath = videoImagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
