/*
 * Renders a reply line "userA回复userB：comment" in a TextView and makes each of its three parts
 * clickable. with() returns a Builder that collects the two names and the text, and Builder.show
 * copies them into its CommentTextView and calls that object's show. That show styles the view,
 * builds the spanned text through TextTools and attaches one OnUserNameClick span per part. Each
 * span passes its own text to the CommentClickListener method chosen by its state, and draws names
 * in nameColor and the comment in defaultColor.
 */
package dorvatra.xinchang.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import dorvatra.xinchang.customview.face.TextTools;

/**
 * 评论列表
 */

public class CommentTextView {
    private TextView textView;
    private String userA, userB, commentText;
    /**
     * These are ARGB ints: nameColor paints both user names, and defaultColor paints the base text
     * and the comment span.
     */
    private int nameColor = 0xff576b95;
    private int defaultColor = 0xff000000;

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    public void setUserA(String userA) {
        this.userA = userA;
    }

    public void setUserB(String userB) {
        this.userB = userB;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public static final class Builder {
        /**
         * There is one instance per Builder, so calling show again on the same Builder overwrites
         * its fields and renders again.
         */
        private CommentTextView commentTextView = new CommentTextView();
        private TextView textView;
        private String userA, userB, commentText;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setUserA(String userA) {
            this.userA = userA;
            return this;
        }

        public Builder setUserB(String userB) {
            this.userB = userB;
            return this;
        }

        public Builder setCommentText(String commentText) {
            this.commentText = commentText;
            return this;
        }

        public void show(CommentClickListener listener) {
            commentTextView.setUserA(userA);
            commentTextView.setUserB(userB);
            commentTextView.setCommentText(commentText);
            commentTextView.setTextView(textView);
            commentTextView.show(listener);
        }
    }

    public void show(final CommentClickListener listener) {
        textView.setTextColor(defaultColor);
        textView.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod routes touches to ClickableSpan.onClick, and the transparent
        // highlight leaves pressed spans with no background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        try {
            SpannableString spannableString = TextTools.getInstance().parseTextComment(
                    userA,
                    userB,
                    commentText,
                    textView.getContext(),
                    textView.getTextSize());
            // The offsets assume the parsed text reads userA+"回复"+userB+"：" then the comment. For
            // example, userA "ab" spans 0–2, userB "cde" spans 4–7, and the comment starts at 8.
            spannableString.setSpan(new OnUserNameClick(userA, OnUserNameClick.USER_A_CLICK, listener),
                    0, userA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new OnUserNameClick(userB, OnUserNameClick.USER_B_CLICK, listener),
                    (userA + "回复").length(), (userA + "回复" + userB).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new OnUserNameClick(commentText, OnUserNameClick.COMMENT_CLICK, listener),
                    (userA + "回复" + userB + "：").length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A non-static inner class, so it reads nameColor and defaultColor from the enclosing
     * instance.
     */
    public class OnUserNameClick extends ClickableSpan {
        /**
         * A用户点击
         */
        public static final int USER_A_CLICK = 0;
        /**
         * B用户点击
         */
        public static final int USER_B_CLICK = 1;
        /**
         * 评论点击
         */
        public static final int COMMENT_CLICK = 2;

        private CommentClickListener listener;
        private String text;
        private int state;

        public OnUserNameClick(String text, int state, CommentClickListener listener) {
            this.listener = listener;
            this.text = text;
            this.state = state;
        }

        @Override
        public void onClick(View widget) {
            // listener is dereferenced on every click with a known state, so it must be non-null.
            // An unknown state does nothing.
            switch (state) {
                case USER_A_CLICK:
                    listener.onUserAClick(text);
                    break;
                case USER_B_CLICK:
                    listener.onUserBClick(text);
                    break;
                case COMMENT_CLICK:
                    listener.onCommentClick(text);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Underlines are removed, and only the comment span falls back to defaultColor.
            ds.setUnderlineText(false);
            if (state == COMMENT_CLICK) {
                ds.setColor(defaultColor);
            } else {
                ds.setColor(nameColor);
            }
        }
    }

    public interface CommentClickListener {
        /**
         * 用户A点击
         *
         * @param userA
         */
        void onUserAClick(String userA);

        /**
         * 用户B点击
         *
         * @param userB
         */
        void onUserBClick(String userB);

        /**
         * 评论内容点击
         *
         * @param commentText
         */
        void onCommentClick(String commentText);
    }
}
