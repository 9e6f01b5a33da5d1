/*
 * Callbacks that receive the LikeButton that was switched to liked or unliked.
 */
package dorvatra.xinchang.customview.like;

/**
 * description:  liked listener
 */

public interface OnLikeListener {
    void liked(LikeButton likeButton);
    void unLiked(LikeButton likeButton);
}
