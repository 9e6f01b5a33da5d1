/*
 * Gathers one profile's detail: the person's own fields, an AttentionModel, and lists of dynamic
 * photo paths, FindMeModel comments, SkillDetailModel entries and ShopPhotoModel photos. It
 * implements Serializable, and FindMeModel does too. Most values are read-only; only remark,
 * userId and attentionUserId can be set.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;
import java.util.List;

public class FindMeDetailModel implements Serializable {

    private String address;
    private String age;
    private AttentionModel attention;
    private String className;
    private String describe;
    /**
     * The list getters return the stored lists themselves, so changes a caller makes to a returned
     * list change this object, and each returns null when its list was never filled.
     */
    private List<String> dynamicPhoto;
    /**
     * findMeComment holds FindMeModel comments, while findMeList holds SkillDetailModel entries;
     * the two names are close but the element types differ.
     */
    private List<FindMeModel> findMeComment;
    private List<SkillDetailModel> findMeList;
    private String goalTitle;
    private String interest;
    private String nickName;
    private List<ShopPhotoModel> photoList;
    private String price;
    private String remark;
    private String sex;
    private String shopId;
    private String signature;
    private String type;
    private String userId;
    private String userImage;
    private String validFlag;
    /**
     * attentionUserId has a setter but no getter, so it is written here and not read back by this
     * class; it is separate from the attention object.
     */
    private String attentionUserId;

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public AttentionModel getAttention() {
        return attention;
    }

    public String getClassName() {
        return className;
    }

    public String getDescribe() {
        return describe;
    }

    public List<String> getDynamicPhoto() {
        return dynamicPhoto;
    }

    public List<FindMeModel> getFindMeComment() {
        return findMeComment;
    }

    public List<SkillDetailModel> getFindMeList() {
        return findMeList;
    }

    public String getGoalTitle() {
        return goalTitle;
    }

    public String getInterest() {
        return interest;
    }

    public String getNickName() {
        return nickName;
    }

    public List<ShopPhotoModel> getPhotoList() {
        return photoList;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSex() {
        return sex;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSignature() {
        return signature;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * setUserId replaces only the value getUserId returns; attention and attentionUserId stay as
     * they were.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setAttentionUserId(String attentionUserId) {
        this.attentionUserId = attentionUserId;
    }
}
