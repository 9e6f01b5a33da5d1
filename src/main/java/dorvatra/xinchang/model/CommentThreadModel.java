/*
 * Describes a top-level comment with its author fields and a list of replies typed by the
 * parameter B, which must extend the nested ChildComment. Subclasses fix B to their own reply
 * class, as CountryCommentModel does, so callers get replies of that type without casts.
 */
package dorvatra.xinchang.model;

import java.util.List;

/**
 * A comment with its replies, as the circle, country and scenic comment lists answer it; each list's
 * model names its own reply class.
 */
public class CommentThreadModel<B extends CommentThreadModel.ChildComment> {

    /**
     * Stays null until set; the setter keeps the very list it is given, not a copy, so later
     * changes to that list show here, and callers should check for null before iterating.
     */
    private List<B> childCommentVos;
    private String content;
    private String id;
    private String nickName;
    private String publishTime;
    private String userId;
    private String userImage;

    public List<B> getChildCommentVos() {
        return childCommentVos;
    }

    public void setChildCommentVos(List<B> childCommentVos) {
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

    /**
     * One reply with id, author id and nickname, text and a pnickName field beside the author's
     * nickname. It is static, so an instance needs no enclosing thread object.
     */
    public static class ChildComment {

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
