/*
 * Draws 27 index labels stacked top to bottom in equal bands and turns touches into a label
 * choice. dispatchTouchEvent maps the finger's y to a band. Whenever the band changes, it notifies
 * the listener, updates the optional overlay TextView and records the band in mChoose, which
 * onDraw then highlights. Lifting or cancelling clears the choice, hides the overlay and restores
 * a transparent background.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条: 竖排 A~Z 和 #, 手指按到或滑到一个字母时回调该字母, 并在 setTextView 给的TextView里显示它.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener mListener;
    /**
     * Index of the highlighted label, or -1 when no finger is down.
     */
    private int mChoose = -1;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer band height; pixels left over from the division stay unused at the bottom.
        int singleHeight = getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#2E9AF0") : Color.parseColor("#666666"));
            mPaint.setFakeBoldText(i == mChoose);
            // Centers each label horizontally using its measured width.
            float x = getWidth() / 2f - mPaint.measureText(LETTERS[i]) / 2f;
            // Text is drawn on its baseline, which sits at the bottom of band i.
            canvas.drawText(LETTERS[i], x, singleHeight * i + singleHeight, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // y divided by height and scaled to 27 bands: at y 250 in a 540px view the index is 12,
        // the "M" label. Touches above or below the view fall outside 0..26 and are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else {
            setBackgroundColor(Color.parseColor("#22000000"));
            // Repeated moves within one band fire the listener only once.
            if (index != mChoose && index >= 0 && index < LETTERS.length) {
                if (mListener != null) {
                    mListener.onTouchingLetterChanged(LETTERS[index]);
                }
                if (mTextDialog != null) {
                    mTextDialog.setText(LETTERS[index]);
                    mTextDialog.setVisibility(View.VISIBLE);
                }
                mChoose = index;
            }
        }
        invalidate();
        // Always consumes the event, so the view keeps receiving the whole gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
