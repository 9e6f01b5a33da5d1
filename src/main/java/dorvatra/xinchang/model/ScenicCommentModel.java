package dorvatra.xinchang.model;

import java.util.List;

public class ScenicCommentModel {

    private List<CommentTravelBean> childCommentVos;
    private String content;
    private String id;
    private String nickName;
    private String publishTime;
    private String userId;
    private String userImage;

    public List<CommentTravelBean> getChildCommentVos() {
        return childCommentVos;
    }

    public void setChildCommentVos(List<CommentTravelBean> childCommentVos) {
        this.childCommentVos = childCommentVos;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public static class CommentTravelBean {

        private String content;
        private String id;
        private String nickName;
        private String pnickName;
        private String userId;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPnickName() {
            return pnickName;
        }

        public String getUserId() {
            return userId;
        }
    }
}
