/*
 * Holds one news list entry, and every field is read back exactly as set. Counts and flags mix
 * types: classId, commentNum and isRecommend are Integer wrappers, while lookNum and isTop are
 * strings.
 */
package dorvatra.xinchang.model;

public class NewsListModel {

    /**
     * "id": "bfe20a5c0cbf4e9e9efa7833a112f1fc",
     * "biref": "《浪费这件肮脏事，不要去挑战》电影故事的主角沙志文是一位加拿大黑人，他是著名的音...",
     * "title": "10分钟扒开死了还有人贪污补助金的现象",
     * "lookNum": null
     */

    private String id;
    private String newsImage;
    /**
     * Spelled biref, matching the key in the sample entry above.
     */
    private String biref;
    private String title;
    /**
     * This string can be null, as the sample shows, so callers check for null before parsing it as
     * a number.
     */
    private String lookNum;
    private String publishTime;
    /**
     * An Integer rather than an int, so an absent value stays null. Unboxing it into an int then
     * throws NullPointerException; the same holds for commentNum and isRecommend.
     */
    private Integer classId;
    private Integer commentNum;
    private Integer isRecommend;
    /**
     * A string flag, unlike the Integer isRecommend, so tests on it compare text rather than
     * numbers.
     */
    private String isTop;

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public Integer getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(Integer isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public void setNewsImage(String newsImage) {
        this.newsImage = newsImage;
    }

    public String getBiref() {
        return biref;
    }

    public void setBiref(String biref) {
        this.biref = biref;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }
}
