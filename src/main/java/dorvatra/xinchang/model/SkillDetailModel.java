/*
 * Read-only holder of one skill record with nested FindMeModel comments, an AppUserSkillVo and a
 * photo list; no shown code assigns any field.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so the runtime derives one from the class
 * shape and any field change alters it.
 */
public class SkillDetailModel implements Serializable {

    private String addTime;
    private String address;
    private String className;
    private List<FindMeModel> commentList;
    private String describe;
    private AppUserSkillVo findMeSearch;
    private String id;
    private String nickName;
    private List<ShopPhotoModel> photoList;
    private String price;
    private String userImage;

    public String getAddTime() {
        return addTime;
    }

    public String getAddress() {
        return address;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Returns the stored list itself, so edits through it change this model; null when unset.
     */
    public List<FindMeModel> getCommentList() {
        return commentList;
    }

    public String getDescribe() {
        return describe;
    }

    public AppUserSkillVo getFindMeSearch() {
        return findMeSearch;
    }

    public String getId() {
        return id;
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

    public String getUserImage() {
        return userImage;
    }
}
