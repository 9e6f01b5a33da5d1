/*
 * Read-only list item for a published post, holding a title, a view count, photos and optional
 * video paths. With no setters or constructor, a plain new instance holds only nulls.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class ListEntity {

    private String circleName;
    private String id;
    private String lookNum;
    private List<PhotoVo> photoList;
    private String publishTime;
    private String title;
    private String videoImgPath;
    private String videoPath;

    public String getCircleName() {
        return circleName;
    }

    public String getId() {
        return id;
    }

    public String getLookNum() {
        return lookNum;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<PhotoVo> getPhotoList() {
        return photoList;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoImgPath() {
        return videoImgPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
