/*
 * Builds a horizontal minus, count, plus control in code, starting from the qv_quantity attribute,
 * or 0 if it is not set. Each click changes the count by one, shows it, and then reports the old
 * and new count to the listener. A tap on minus at zero reports onLimitReached instead of going
 * negative.
 */
package dorvatra.xinchang.activity.shop.detail;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorvatra.xinchang.R;

/**
 * 数量加减器：减号、数量、加号。每次点击把旧数量和新数量交给 QuantityChangeListener。
 */
public class QuantityView extends LinearLayout implements View.OnClickListener {
    private ImageView ivRemove;
    private ImageView ivAdd;
    private TextView tvQuantity;
    private int quantity;
    private QuantityChangeListener quantityChangeListener;

    public QuantityView(Context context) {
        this(context, null);
    }

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 24 dp converted to pixels for the two icons and the minimum width of the count; at a
        // density of 2.0 this is 48 px.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        ivRemove = new ImageView(context);
        ivRemove.setImageResource(R.mipmap.undelete);
        ivRemove.setContentDescription("减少");
        addView(ivRemove, new LayoutParams(size, size));
        tvQuantity = new TextView(context);
        tvQuantity.setGravity(Gravity.CENTER);
        tvQuantity.setMinWidth(size);
        addView(tvQuantity, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ivAdd = new ImageView(context);
        ivAdd.setImageResource(R.mipmap.icon_shop_goods_add);
        ivAdd.setContentDescription("增加");
        addView(ivAdd, new LayoutParams(size, size));
        ivRemove.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        // The starting count goes through setQuantity, so the text is set but no listener is
        // called.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QuantityView);
        setQuantity(a.getInt(R.styleable.QuantityView_qv_quantity, 0));
        a.recycle();
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Setting the count directly has no bounds check and does not notify the listener.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
        tvQuantity.setText(String.valueOf(quantity));
    }

    public void setQuantityChangeListener(QuantityChangeListener quantityChangeListener) {
        this.quantityChangeListener = quantityChangeListener;
    }

    @Override
    public void onClick(View v) {
        // The count before the click is kept so that the callbacks receive both the old and the
        // new value.
        int oldQuantity = quantity;
        if (v == ivAdd) {
            // There is no upper limit: each tap on plus adds one, for example from 5 to 6.
            setQuantity(oldQuantity + 1);
            if (quantityChangeListener != null) {
                quantityChangeListener.onQuantityAdd(oldQuantity, quantity, false);
            }
        } else if (oldQuantity > 0) {
            setQuantity(oldQuantity - 1);
            if (quantityChangeListener != null) {
                quantityChangeListener.onQuantityRemove(oldQuantity, quantity, false);
            }
        } else if (quantityChangeListener != null) {
            quantityChangeListener.onLimitReached();
        }
    }
}
