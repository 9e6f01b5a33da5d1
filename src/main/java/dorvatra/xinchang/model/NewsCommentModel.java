/*
 * Represents one top-level news comment with author details and two separate lists of
 * CommentNewsBean replies, childCommentVos and sonList. Replies carry the parent id pid and the
 * parent's nickname pnickName but no list of their own, so nesting stops one level below the top
 * comment.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class NewsCommentModel {

    /**
     * childCommentVos and sonList are independent: setting one leaves the other untouched, so
     * callers must pick which list to read.
     */
    private List<CommentNewsBean> childCommentVos;
    private String comment;
    private String commentTime;
    private String id;
    private String nickName;
    private String pid;
    private List<CommentNewsBean> sonList;
    private String userId;
    private String userImage;

    public List<CommentNewsBean> getChildCommentVos() {
        return childCommentVos;
    }

    /**
     * Both list setters keep the given list reference rather than a copy.
     */
    public void setChildCommentVos(List<CommentNewsBean> childCommentVos) {
        this.childCommentVos = childCommentVos;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPid() {
        return pid;
    }

    public List<CommentNewsBean> getSonList() {
        return sonList;
    }

    public void setSonList(List<CommentNewsBean> sonList) {
        this.sonList = sonList;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    /**
     * Static nested reply type, read-only here and creatable without a NewsCommentModel instance.
     */
    public static class CommentNewsBean {

        private String comment;
        private String id;
        private String nickName;
        private String pid;
        private String pnickName;
        private String userId;

        public String getComment() {
            return comment;
        }

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPid() {
            return pid;
        }

        public String getPnickName() {
            return pnickName;
        }

        public String getUserId() {
            return userId;
        }
    }
}
