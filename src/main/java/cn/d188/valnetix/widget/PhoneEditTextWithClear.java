/*
 * An EditText that shows a clear icon in its right compound drawable slot and empties the field
 * when that icon is tapped. The view registers itself through super as its own touch and focus
 * listener. The overridden setters only store outside listeners, which onTouch and onFocusChange
 * call after their own handling. setText rewrites an 11-digit mobile number into 3-4-4 groups.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.util.AppUtils;

public class PhoneEditTextWithClear extends EditText implements View.OnTouchListener, View.OnFocusChangeListener {
    private Drawable clearIcon;
    /**
     * Receives only the touches that the clear icon does not consume.
     */
    private OnTouchListener touchListener;
    private OnFocusChangeListener focusListener;

    public PhoneEditTextWithClear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    public PhoneEditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon();

        // Only this constructor adds PhoneNumberFormatWatcher.
        addTextChangedListener(new PhoneNumberFormatWatcher(this));
    }

    public PhoneEditTextWithClear(Context context) {
        super(context);
        initClearIcon();
    }

    /**
     * Overriding keeps callers from replacing this view as its own listener.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.touchListener = l;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.focusListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Slot 2 is the right drawable, which setClearIconVisible sets to clearIcon or null.
        if (getCompoundDrawables()[2] != null) {

            // A tap hits the icon when x lies past width minus right padding minus icon width. For
            // example, width 600, padding 20 and icon 40 give x > 540.
            boolean tappedX = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth());
            if (tappedX) {
                // Text is cleared only on ACTION_UP, but down and move events on the icon are also
                // consumed, so they never reach touchListener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                }
                return true;
            }
        }
        return touchListener != null ? touchListener.onTouch(v, event) : false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }

        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    private void initClearIcon() {
        // An icon already set as the right drawable, such as from XML, is kept; otherwise the
        // default resource is used.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(getDefaultClearIconId());
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set
        // here once.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        setClearIconVisible(false);
        addTextChangedListener(new PhoneClearTextWatcher(this));
        // Calling super bypasses the overridden setters, which would only store this view as an
        // outside listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
    }

    private int getDefaultClearIconId() {
        return R.drawable.button_edit_del_selected;
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The other three drawables are passed back unchanged.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    // 11位手机号显示为 3-4-4 分组
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // When AppUtils.isMobileNO accepts an 11-character text such as 13812345678, it becomes
        // 138 1234 5678. The result is 13 characters long, so setting it again leaves it as is,
        // and the empty text from the clear icon passes through unchanged.
        super.setText(
                (!TextUtils.isEmpty(text) && AppUtils.isMobileNO(text.toString()) && text.length() == 11) ? text
                        .toString().substring(0, 3) + " " + text.toString().substring(3, 7) + " " + text.toString().substring(7, 11) :
                        text, type);
    }

}
