/*
 * A video view that takes the size its parent offers, instead of the video's aspect-fitted size.
 */
package dorvatra.xinchang.customview.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 录完视频后的预览播放器，铺满给它的区域而不是按视频比例缩小
 */
public class MyVideoView extends VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) returns the spec size for EXACTLY and AT_MOST and 0 for
        // UNSPECIFIED, so an unbounded dimension measures to 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
