/*
 * TextView row that shows a default label unless XML gave text, and styles itself. Its clicks go
 * to a listener set later through setClickListener.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import dorvatra.xinchang.R;

/**
 * 个人中心的"联系客服"一栏, 点击时回调 onItemClickListener.
 */
public class MyServiceView extends TextView {
    private onItemClickListener mClickListener;

    public MyServiceView(Context context) {
        this(context, null);
    }

    public MyServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text is checked after the super constructor has applied the XML attributes, so text
        // set in a layout takes priority.
        if (getText().length() == 0) {
            setText("联系客服");
        }
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(getResources().getColor(R.color.text_color));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The internal listener reads mClickListener at click time, so clicks before
        // setClickListener do nothing. Calling setOnClickListener from outside replaces this
        // forwarding.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });
    }

    public void setClickListener(onItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface onItemClickListener {
        void onClick(View v);
    }
}
