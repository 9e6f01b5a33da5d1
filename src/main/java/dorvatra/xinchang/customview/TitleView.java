/*
 * Builds a title bar by inflating a layout into this FrameLayout and binding its back button, left
 * and right text buttons, title text and search image button. The constructor reads the styled
 * attributes, sets texts and colours, and then picks which buttons stay visible from four boolean
 * flags. The public setters change text, images and listeners afterwards. The right-button
 * listener setters first check whether the button is clickable, so removeRightBtn or an empty
 * setRightButtonText blocks later listeners. A back click goes to a registered listener, or else
 * finishes the hosting Activity.
 */
package dorvatra.xinchang.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;

public class TitleView extends FrameLayout {
	private ImageButton ibBack , ib_search;
	private Button btnLeft, btnRight;

	private TextView tvTitle;

	private RelativeLayout layout;

	private String titleText;
	private String leftBtnText;
	private String rightBtnText;

	private boolean hasLeftBtn;
	private boolean hasRightBtn;
	private boolean hasBackBtn;
	private boolean hasRightImageBtn;

	/**
	 * Read by BackClick on each back press, so it can be set or replaced at any time after
	 * construction.
	 */
	private onBackClickListener onBackClickListener;

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.title_view, this);
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		btnLeft = (Button) findViewById(R.id.btn_left);
		btnRight = (Button) findViewById(R.id.btn_right);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		layout = (RelativeLayout) findViewById(R.id.bar);
		ib_search = (ImageButton) findViewById(R.id.ib_search);

		//获取自定义属性和默认值
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleView, defStyle, 0);

		// getIndexCount and getIndex cover only the attributes actually given, so any flag left
		// unset stays false. With no attributes at all, the back, left, right and search buttons
		// are all hidden.
		int n = ta.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = ta.getIndex(i);
			// attribute indices of R.styleable.TitleView
			switch (attr) {
				case 0:
					titleText = ta.getString(attr);
					break;

				case 1:
					leftBtnText = ta.getString(attr);
					break;

				case 2:
					rightBtnText = ta.getString(attr);
					break;

				case 3:
					// The size is applied in raw pixels, with a 16sp default converted to pixels.
					btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(attr, DisplayUtil.sp2px(context, 16.0F)));
					break;

				case 4:
					layout.setBackgroundColor(ta.getColor(attr, getResources().getColor(R.color.title_bar_color)));
					break;

				case 5:
					// A single colour attribute is applied to the title and to both text buttons.
					tvTitle.setTextColor(ta.getColor(attr, getResources().getColor(R.color.gray)));
					btnLeft.setTextColor(ta.getColor(attr, getResources().getColor(R.color.gray)));
					btnRight.setTextColor(ta.getColor(attr, getResources().getColor(R.color.gray)));
					break;

				case 6:
					hasBackBtn = ta.getBoolean(attr, false);
					break;

				case 7:
					hasLeftBtn = ta.getBoolean(attr, false);
					break;

				case 8:
					hasRightBtn = ta.getBoolean(attr, false);
					break;

				case 9:
					hasRightImageBtn = ta.getBoolean(attr, false);
					break;
			}
		}
		ta.recycle();

		if (NotNull.isNotNull(titleText)) {
			tvTitle.setText(titleText);
		}

		if (NotNull.isNotNull(leftBtnText)) {
			btnLeft.setText(leftBtnText);
		}

		if (NotNull.isNotNull(rightBtnText)) {
			btnRight.setText(rightBtnText);
		}

		// A back button takes priority: the left text button is hidden even when hasLeftBtn is
		// true.
		if (hasBackBtn) {
			btnLeft.setVisibility(View.GONE);

			ibBack.setOnClickListener(new BackClick());
		} else {
			ibBack.setVisibility(View.GONE);

			if (!hasLeftBtn) {
				btnLeft.setVisibility(View.GONE);
			}
		}

		// Right text button shown hides the search image; otherwise the text button is hidden, and
		// the search image too unless hasRightImageBtn.
		if (hasRightBtn) {
			ib_search.setVisibility(View.GONE);

		} else {
			btnRight.setVisibility(View.GONE);

			if (!hasRightImageBtn) {
				ib_search.setVisibility(View.GONE);
			}
		}

	}

	public onBackClickListener getOnBackClickListener() {
		return onBackClickListener;
	}

	public void setOnBackClickListener(onBackClickListener onBackClickListener) {
		this.onBackClickListener = onBackClickListener;
	}

	public void removeRightBtn() {
		// Clears the text and marks the button unclickable, so later calls to
		// setRightButtonListener or setRightBtnTextAndListener attach nothing.
		if (NotNull.isNotNull(btnRight)) {
			btnRight.setText("");
			btnRight.setClickable(false);
		}
	}

	public void setTitleText(String text) {
		tvTitle.setText(text);
	}

	public void setTitleTextLength(String text) {
		// Caps the title width at 10 ems before the text is set.
		tvTitle.setMaxEms(10);
		tvTitle.setText(text);
	}

	public void setLeftButtonText(String text) {
		btnLeft.setText(text);
	}

	public void setTitleClickListener(OnClickListener listener) {
		tvTitle.setClickable(true);
		tvTitle.setOnClickListener(listener);
	}

	public void setLeftButtonListener(OnClickListener listener) {
		btnLeft.setOnClickListener(listener);
	}

	public void setLeftImageResource(int resid) {
		btnLeft.setBackgroundResource(resid);
	}

	public void setRightImageResource(int resid) {
		btnRight.setBackgroundResource(resid);
	}

	public void setRightButtonText(String text) {
		// Empty or null text only marks the button unclickable, which blocks later listener
		// setters. Non-empty text is shown but does not restore clickability.
		rightBtnText = text;
		if (!TextUtils.isEmpty(text)) {
			btnRight.setText(rightBtnText);
		} else {
			btnRight.setClickable(false);
		}
	}

	/**
	 * 设置右侧文本框的text和点击监听.
	 * @param text
	 * @param listener
     */
	public void setRightBtnTextAndListener(String text, OnClickListener listener) {
		btnRight.setText(text);
		// The listener is attached only if the button is still clickable. The text is set either
		// way, but it is not stored in rightBtnText.
		if (btnRight.isClickable()) {
			btnRight.setOnClickListener(listener);
		}
	}

	public void setRightButtonListener(OnClickListener listener) {
		if (btnRight.isClickable()) {
			btnRight.setOnClickListener(listener);
		}
	}

	/**
	 * get RightButton text.
	 *
	 * @return
	 */
	public String getRightBtnText() {
		// Reflects only text from the attribute or from setRightButtonText, and returns null for
		// both null and empty text.
		if (null != rightBtnText && !"".equals(rightBtnText)) {
			return rightBtnText;
		} else {
			return null;
		}
	}

	public void setRightImageButtonListener(OnClickListener listener) {
		// Skips attaching when the search button has been made unclickable.
		if (ib_search.isClickable()) {
			ib_search.setOnClickListener(listener);
		}
	}

	public void setRightImageButtonResource(int resid) {
		ib_search.setBackgroundResource(resid);
	}

	/**
	 * Handles back presses. With no listener it casts the context to Activity and finishes it, so
	 * the view must sit in an Activity context.
	 */
	private class BackClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (onBackClickListener != null) {
				onBackClickListener.onClick(v);
			} else {
				((Activity) getContext()).finish();
			}
		}

	}

	public interface onBackClickListener {
		public void onClick(View view);
	}



}
