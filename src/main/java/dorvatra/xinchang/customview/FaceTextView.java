/*
 * Plain TextView subclass that adds no behaviour; any emoji in the text are drawn by normal
 * TextView rendering.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示带表情文字的TextView; 表情是 Unicode 表情字符(见 face.FaceView), 直接显示.
 */
public class FaceTextView extends TextView {

    public FaceTextView(Context context) {
        super(context);
    }

    public FaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
