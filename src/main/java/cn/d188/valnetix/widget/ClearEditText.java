/*
 * An EditText with a right-side clear icon that shows only while the field is focused and
 * non-empty; a tap in the icon strip empties it. The view is its own touch and focus listener
 * through super, and outside listeners set through the overridden setters run after its handling.
 * It also holds two flags set by setIsMoney and setIsTransfer.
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

public class ClearEditText extends EditText implements View.OnFocusChangeListener,
		View.OnTouchListener {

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
	/**
	 * Package-visible and false until a setter changes them.
	 */
	boolean isMoney = false;
	boolean isTransfer = false;

	public ClearEditText(Context context) {
		super(context);
		initClearIcon();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClearIcon();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initClearIcon();
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		// The listener is stored only; onTouch passes it the events the clear icon does not
		// consume.
		touchListener = l;
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		this.focusListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isConsume = false;

		if (getCompoundDrawables()[2] != null) {
			// The zone starts one icon width left of the right padding; width 400, padding 10 and
			// icon 40 means x above 350.
			boolean touched = event.getX() > getWidth() - getPaddingRight()
					- clearIcon.getIntrinsicWidth();

			if (touched) {
				isConsume = true;

				// The gesture is consumed from DOWN onward, but the text is cleared only on UP.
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
			// The icon appears on focus only if text is already present.
			boolean visible = !TextUtils.isEmpty(this.getText());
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
		// A drawableRight from XML takes priority over the default icon.
		clearIcon = getCompoundDrawables()[2];

		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(getDefaultClearIconId());
		}

		// Needed because setCompoundDrawables uses the drawable's existing bounds.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());
		setClearIconVisible(false);

		// Each constructor calls initClearIcon once, so exactly one watcher is added per instance.
		this.addTextChangedListener(new ClearEditTextWatcher(this));
		super.setOnTouchListener(this);
		super.setOnFocusChangeListener(this);
	}

	private int getDefaultClearIconId() {
		return R.drawable.button_edit_del_selected;
	}

	public void setClearIconVisible(boolean show) {
		Drawable drawableRight = show ? clearIcon : null;

		// Only the right drawable changes; the other three are reused as they are.
		this.setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], drawableRight,
				getCompoundDrawables()[3]);
	}

	public void setIsMoney(boolean isMoney) {
		this.isMoney = isMoney;
	}

	public void setIsTransfer(boolean isTransfer) {
		this.isTransfer = isTransfer;
	}
}
