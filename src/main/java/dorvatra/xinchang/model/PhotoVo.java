/*
 * Holds the values of one image entry. It has three image path strings, two nullable Integer keys
 * and two int fields, with plain accessors and no logic. It implements Serializable, and every
 * field is a String, int or Integer, so standard Java serialization can write all of them.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

/**
 * 图片集合
 */
public class PhotoVo implements Serializable {

    private int photoId;
    /**
     * id and keyId are Integer and may be null. Unboxing them, as in int k = photo.getKeyId(),
     * throws NullPointerException when they were never set. photoId and infoFlag instead read 0.
     */
    private Integer id;
    private String thumbImg;
    private String sourceImg;
    private Integer keyId;
    private String bigImg;
    private int infoFlag;

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public String getSourceImg() {
        return sourceImg;
    }

    public void setSourceImg(String sourceImg) {
        this.sourceImg = sourceImg;
    }

    public Integer getKeyId() {
        return keyId;
    }

    public void setKeyId(Integer keyId) {
        this.keyId = keyId;
    }

    public String getBigImg() {
        return bigImg;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public int getInfoFlag() {
        return infoFlag;
    }

    public void setInfoFlag(int infoFlag) {
        this.infoFlag = infoFlag;
    }
}
