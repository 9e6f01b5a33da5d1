/*
 * Mutable list-row bean whose fields are all Strings, read and written only through plain getters
 * and setters with no checks or conversion. It carries two parallel sets of text fields:
 * live-prefixed ones and unprefixed id, title, biref and image, plus a type field. Which set a row
 * fills is left to the code that builds it.
 */
package dorvatra.xinchang.model;

public class VideoListModel {
    private String liveId;
    private String liveTitle;
    private String liveBiref;
    private String liveEditionNum;
    /**
     * Held as a String here, unlike the Integer state in VideoEditModel, so comparing it with a
     * number needs parsing or a string comparison.
     */
    private String liveState;
    private String liveUrl;
    private String liveImage;
    private String liveSN;
    private String id;
    private String title;
    private String biref;
    private String image;
    /**
     * View count kept as text exactly as set; an unset value is null rather than zero.
     */
    private String liveLookNum;
    /**
     * Free-form text: no set of allowed values is enforced, so any string or null is accepted.
     */
    private String type;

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

    public String getLiveState() {
        return liveState;
    }

    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLiveImage() {
        return liveImage;
    }

    public void setLiveImage(String liveImage) {
        this.liveImage = liveImage;
    }

    public String getLiveSN() {
        return liveSN;
    }

    public void setLiveSN(String liveSN) {
        this.liveSN = liveSN;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBiref() {
        return biref;
    }

    public void setBiref(String biref) {
        this.biref = biref;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLiveLookNum() {
        return liveLookNum;
    }

    public void setLiveLookNum(String liveLookNum) {
        this.liveLookNum = liveLookNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
