/*
 * Text helpers for strings that contain emoji. A static method truncates text without splitting a
 * surrogate pair, and an instance method, reached through a lazily created shared object, builds a
 * reply line.
 */
package dorvatra.xinchang.customview.face;

import android.content.Context;
import android.text.SpannableString;

/**
 * 带表情文字的处理.
 */
public class TextTools {
    private static TextTools sInstance;

    public static TextTools getInstance() {
        if (sInstance == null) {
            sInstance = new TextTools();
        }
        return sInstance;
    }

    /**
     * 把文字截到最多 maxLength 个字符, 不把一个表情截成两半.
     */
    public static String filerFace(int maxLength, String text) {
        // Null and text already within the limit are returned as they are.
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        int end = maxLength;
        // If the last kept char is a high surrogate, the cut would split its pair, so the cut
        // moves back one: with maxLength 5 and an emoji at indices 4 and 5, the result has 4
        // chars.
        if (Character.isHighSurrogate(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }

    /**
     * 评论回复的文字: "userA回复userB：comment".
     */
    public SpannableString parseTextComment(String userA, String userB, String comment, Context context, float textSize) {
        // The result is plain text with no spans attached.
        return new SpannableString(userA + "回复" + userB + "：" + comment);
    }
}
