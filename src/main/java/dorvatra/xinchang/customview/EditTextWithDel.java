/*
 * EditText that shows a clear icon as its right compound drawable only while it has focus and
 * non-empty text. Text changes, focus changes and construction all call updateDelIcon.
 * onTouchEvent treats a release over that icon as a request to clear the text.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import dorvatra.xinchang.R;

/**
 * 带删除按钮的输入框: 有焦点且有内容时右侧显示删除图标, 点击图标清空内容.
 */
public class EditTextWithDel extends EditText {
    private Drawable mDelDrawable;

    public EditTextWithDel(Context context) {
        this(context, null);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        // Passes the standard edit text style so this view looks like a plain EditText when
        // created from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDelDrawable = ContextCompat.getDrawable(context, R.mipmap.undelete);
        // The icon is sized to 1.2 times the text size, so 16 px text gives a 19 px square after
        // truncation.
        int size = (int) (getTextSize() * 1.2f);
        // setCompoundDrawables needs the bounds set beforehand, otherwise the icon would not be
        // drawn.
        mDelDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelIcon();
            }
        });
        updateDelIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDelIcon();
    }

    private void updateDelIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = mDelDrawable != null && isFocused() && length() > 0;
        // Keeps the left, top and bottom drawables already set and replaces only the right slot.
        setCompoundDrawables(drawables[0], drawables[1], show ? mDelDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test uses only the x coordinate: any release to the right of width minus right
        // padding minus icon width clears the text, whatever the y. setText("") fires the watcher,
        // which then hides the icon.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - mDelDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
