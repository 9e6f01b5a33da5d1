/*
 * Fixes the thread's reply type to CommentListBean, which adds nothing to ChildComment.
 */
package dorvatra.xinchang.model;

public class CountryCommentModel extends CommentThreadModel<CountryCommentModel.CommentListBean> {

    public static class CommentListBean extends CommentThreadModel.ChildComment {
    }
}
