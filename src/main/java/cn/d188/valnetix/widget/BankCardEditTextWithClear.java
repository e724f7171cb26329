/*
 * An EditText with a clear icon that is shown on the right only while the field has focus and
 * holds text; tapping the icon area empties the field. It registers itself as its own touch and
 * focus listener through super, while its overridden setters only store outside listeners, which
 * run after its own handling. setText splits a 16- or 19-digit number that AppUtils.checkBankCard
 * accepts into groups of four separated by spaces.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.valnetix.R;
import cn.d188.valnetix.util.AppUtils;

public class BankCardEditTextWithClear extends EditText implements View.OnFocusChangeListener, View.OnTouchListener {

	/**
	 * 清除按钮图标
	 */
	private Drawable clearIcon;

	/**
	 * 保存父类的OnFocusChangeListener
	 */
	private OnFocusChangeListener focusListener;

	/**
	 * 保存父类的OnTouchListener
	 */
	private OnTouchListener touchListener;

	public BankCardEditTextWithClear(Context context) {
		super(context);
		initClearIcon();
	}

	public BankCardEditTextWithClear(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClearIcon();

		this.addTextChangedListener(new BankCardTextWatcher(this));
	}

	public BankCardEditTextWithClear(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initClearIcon();
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		// The listener is stored, not handed to super, so this view stays the registered listener;
		// onTouch forwards only the touches it does not consume.
		touchListener = l;
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		this.focusListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isConsume = false;

		// Index 2 is the right drawable; it is null while the icon is hidden, so touches then fall
		// through.
		if (getCompoundDrawables()[2] != null) {
			// The hit zone is the icon-wide strip inside the right padding: with width 600,
			// padding 20 and icon 48, any x above 532 counts.
			boolean touched = event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth();

			if (touched) {
				isConsume = true;

				// The whole gesture in the zone is consumed, but only ACTION_UP clears the text.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					this.setText("");
				}
			}
		}

		if (!isConsume && touchListener != null) {
			isConsume = touchListener.onTouch(v, event);
		}

		return isConsume;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			boolean visible = !TextUtils.isEmpty(getText());
			setClearIconVisible(visible);
		} else {
			setClearIconVisible(false);
		}

		if (focusListener != null) {
			focusListener.onFocusChange(v, hasFocus);
		}
	}

	/**
	 * 初始化清除按钮
	 */
	private void initClearIcon() {
		// A drawableRight set in XML is used if present; otherwise the default resource is used.
		clearIcon = getCompoundDrawables()[2];

		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(getDefaultClearIconId());
		}

		// Bounds must be set because setCompoundDrawables draws using each drawable's own bounds.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		setClearIconVisible(false);

		this.addTextChangedListener(new BankCardClearWatcher(this));
		super.setOnTouchListener(this);
		super.setOnFocusChangeListener(this);
	}

	private int getDefaultClearIconId() {
		return R.drawable.button_edit_del_selected;
	}

	public void setClearIconVisible(boolean show) {
		Drawable drawableRight = show ? clearIcon : null;

		// Left, top and bottom drawables are kept; only the right one is swapped.
		this.setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawableRight, getCompoundDrawables()[3]);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (!TextUtils.isEmpty(text)) {
			if (AppUtils.checkBankCard(text.toString())) {
				// Example: "1234567890123456" becomes "1234 5678 9012 3456"; a 19-digit number
				// gains a final group of three. Other lengths pass through unchanged.
				if (text.length() == 16) {
					text = text.toString().substring(0, 4) + " " + text.toString().substring(4, 8) + " " + text.toString().substring(8, 12) + " " + text.toString().substring(12, 16);
				} else if (text.length() == 19) {
					text = text.toString().substring(0, 4) + " " + text.toString().substring(4, 8) + " " + text.toString().substring(8, 12) + " " + text.toString().substring(12, 16) + " " + text.toString().substring(16, 19);
				}
			}
		}

		super.setText(text, type);
	}
}
