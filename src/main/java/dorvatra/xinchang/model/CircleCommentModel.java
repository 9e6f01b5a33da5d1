/*
 * Binds CommentThreadModel to its own nested child type, which adds nothing of its own.
 */
package dorvatra.xinchang.model;

public class CircleCommentModel extends CommentThreadModel<CircleCommentModel.CommentCircleBean> {

    public static class CommentCircleBean extends CommentThreadModel.ChildComment {
    }
}
