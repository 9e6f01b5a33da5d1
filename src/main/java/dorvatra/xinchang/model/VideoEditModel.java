/*
 * Mutable bean describing one live or video item for editing: its ids, text, state, cover image,
 * counters, category, author nickname, start time, linked activity and a list of PhotoVo media
 * entries. Every field is a reference type and starts as null. Each field is read and written only
 * through its plain getter and setter, with no validation, conversion or defaults. Callers fill it
 * field by field and read it back the same way.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class VideoEditModel {
    private String liveId;
    private String liveTitle;
    private String liveBiref;
    private String liveEditionNum;
    /**
     * Integer rather than int, so an unset state stays null, and unboxing that null into an int
     * throws NullPointerException; VideoListModel keeps the same state as a String.
     */
    private Integer liveState;
    private String liveSN;
    private String liveImage;
    /**
     * Counters such as this one and commCount are kept as text, so any arithmetic or sorting on
     * them needs parsing first.
     */
    private String liveLookNum;
    /**
     * liveClassId and liveUserId are nullable Integers; className is stored separately, so nothing
     * here keeps the class id and its name in step.
     */
    private Integer liveClassId;
    private String className;
    private String commCount;
    private Integer liveUserId;
    private String liveStartTime;
    private String liveActivityId;
    private String pageFlag;
    private String nickName;
    private String activityTitle;
    private List<PhotoVo> photoList;//图片视频

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getLiveBiref() {
        return liveBiref;
    }

    public void setLiveBiref(String liveBiref) {
        this.liveBiref = liveBiref;
    }

    public String getLiveEditionNum() {
        return liveEditionNum;
    }

    public void setLiveEditionNum(String liveEditionNum) {
        this.liveEditionNum = liveEditionNum;
    }

    public Integer getLiveState() {
        return liveState;
    }

    public void setLiveState(Integer liveState) {
        this.liveState = liveState;
    }

    public String getLiveSN() {
        return liveSN;
    }

    public void setLiveSN(String liveSN) {
        this.liveSN = liveSN;
    }

    public String getLiveImage() {
        return liveImage;
    }

    public void setLiveImage(String liveImage) {
        this.liveImage = liveImage;
    }

    public String getLiveLookNum() {
        return liveLookNum;
    }

    public void setLiveLookNum(String liveLookNum) {
        this.liveLookNum = liveLookNum;
    }

    public Integer getLiveClassId() {
        return liveClassId;
    }

    public void setLiveClassId(Integer liveClassId) {
        this.liveClassId = liveClassId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCommCount() {
        return commCount;
    }

    public void setCommCount(String commCount) {
        this.commCount = commCount;
    }

    public Integer getLiveUserId() {
        return liveUserId;
    }

    public void setLiveUserId(Integer liveUserId) {
        this.liveUserId = liveUserId;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getLiveActivityId() {
        return liveActivityId;
    }

    public void setLiveActivityId(String liveActivityId) {
        this.liveActivityId = liveActivityId;
    }

    public String getPageFlag() {
        return pageFlag;
    }

    public void setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * model; it is null until setPhotoList is called.
     */
    public List<PhotoVo> getPhotoList() {
        return photoList;
    }

    /**
     * Keeps the caller's list reference as is, so later edits the caller makes to that list also
     * change this model.
     */
    public void setPhotoList(List<PhotoVo> photoList) {
        this.photoList = photoList;
    }
}
