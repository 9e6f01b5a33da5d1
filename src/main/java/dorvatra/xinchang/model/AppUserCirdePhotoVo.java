package dorvatra.xinchang.model;

public class AppUserCirdePhotoVo {

    private String bigImg;
    private String thumbImg;

    public String getBigImg() {
        return bigImg;
    }

    public String getThumbImg() {
        return thumbImg;
    }

}
