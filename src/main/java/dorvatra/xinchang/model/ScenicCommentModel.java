/*
 * Binds CommentThreadModel's type parameter to a nested subclass that adds no members.
 */
package dorvatra.xinchang.model;

public class ScenicCommentModel extends CommentThreadModel<ScenicCommentModel.CommentTravelBean> {

    public static class CommentTravelBean extends CommentThreadModel.ChildComment {
    }
}
