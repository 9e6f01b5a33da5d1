/*
 * Serializable, generic holder for one shop. It stores name, class, area, address, phone, opening
 * times, video paths, flags and states, plus a photo list whose element type T the caller chooses.
 * Accessors only store and return values; nothing is checked or copied, so nulls and empty strings
 * pass straight through.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;
import java.util.List;

/**
 * T is erased at runtime, so the class cannot check the list's element type. No serialVersionUID
 * is declared, so the stream id follows the class shape, and changing any field breaks reading
 * older serialized copies.
 */
public class UserShopVo<T> implements Serializable {

    private String areaName;
    private String classId;
    private String className;
    private String distributionFlag;
    private String id;
    private String keyWord;
    /**
     * la and lo are kept as Strings and returned unchanged, with no parsing or range check in this
     * class.
     */
    private String la;
    private String lo;
    /**
     * openStartTime, openEndTime and openState are stored independently, and nothing here derives
     * one from the others, so they can disagree. openState and state read 0 until set.
     */
    private String openEndTime;
    private String openStartTime;
    private int openState;
    /**
     * When photoList is non-null, writing the shop serializes its elements too, so whatever T is
     * must be serializable for the write to succeed.
     */
    private List<T> photoList;
    private String saleTimeFlag;
    private String shopAddress;
    private String shopDetails;
    private String shopName;
    private String shopPhone;
    private String shopQrcode;
    private int state;
    private String videoImgPath;
    private String videoPath;
    private String areaId;
    private String publishUserId;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDistributionFlag() {
        return distributionFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getLa() {
        return la;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getLo() {
        return lo;
    }

    public void setLo(String lo) {
        this.lo = lo;
    }

    public String getOpenEndTime() {
        return openEndTime;
    }

    public void setOpenEndTime(String openEndTime) {
        this.openEndTime = openEndTime;
    }

    public String getOpenStartTime() {
        return openStartTime;
    }

    public void setOpenStartTime(String openStartTime) {
        this.openStartTime = openStartTime;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public List<T> getPhotoList() {
        return photoList;
    }

    /**
     * The setter keeps the caller's list reference and the getter returns that same object, so
     * changes made through either side are shared.
     */
    public void setPhotoList(List<T> photoList) {
        this.photoList = photoList;
    }

    public String getSaleTimeFlag() {
        return saleTimeFlag;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopDetails() {
        return shopDetails;
    }

    public void setShopDetails(String shopDetails) {
        this.shopDetails = shopDetails;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getShopQrcode() {
        return shopQrcode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getVideoImgPath() {
        return videoImgPath;
    }

    public void setVideoImgPath(String videoImgPath) {
        this.videoImgPath = videoImgPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setPublishUserId(String publishUserId) {
        this.publishUserId = publishUserId;
    }
}
