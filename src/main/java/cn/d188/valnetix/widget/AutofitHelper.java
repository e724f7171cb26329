/*
 * Once enabled, it is attached to the TextView as both a text watcher and a layout listener, and
 * each trigger runs the same fit. The fit measures the whole text on one line at the original size
 * and, if the text is wider than the inner width, bisects down toward the minimum size. The
 * original size, captured at creation, is the upper bound and is restored on disable. Nothing runs
 * until the view has a positive width.
 */
package cn.d188.valnetix.widget;

import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * 让TextView的文字缩小到一行放得下：在原字号和minTextSize之间按precision二分查找最大的合适字号，文字或宽度
 * 变化时重算。
 */
public class AutofitHelper implements TextWatcher, View.OnLayoutChangeListener {

    private final TextView textView;
    private final TextPaint paint = new TextPaint();
    private final float maxTextSize;
    private float minTextSize;
    private float precision = 0.5f;
    private boolean enabled;

    private AutofitHelper(TextView view) {
        textView = view;
        // Captured once, in pixels, so a size set from outside later is not taken as the new
        // maximum.
        maxTextSize = view.getTextSize();
        // The default floor is 8 sp, converted to pixels for this display.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, view.getResources().getDisplayMetrics());
    }

    public static AutofitHelper create(TextView view) {
        return new AutofitHelper(view);
    }

    public AutofitHelper setEnabled(boolean enabled) {
        // Repeated calls with the same value do nothing, so the listeners are never added twice.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                textView.addTextChangedListener(this);
                textView.addOnLayoutChangeListener(this);
                autofit();
            } else {
                textView.removeTextChangedListener(this);
                textView.removeOnLayoutChangeListener(this);
                // Restores the size captured at creation, undoing any shrink.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            }
        }
        return this;
    }

    public AutofitHelper setPrecision(float precision) {
        this.precision = precision;
        autofit();
        return this;
    }

    public AutofitHelper setMinTextSize(int unit, float size) {
        // unit is a TypedValue unit such as COMPLEX_UNIT_SP, converted to pixels here; like
        // setPrecision, this refits at once if enabled.
        minTextSize = TypedValue.applyDimension(unit, size, textView.getResources().getDisplayMetrics());
        autofit();
        return this;
    }

    private void autofit() {
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Before the first layout the width is 0, so the fit waits for onLayoutChange, which fires
        // when the width becomes positive.
        if (!enabled || width <= 0) {
            return;
        }
        String text = textView.getText().toString();
        // Measures with a copy of the view's paint so the trial sizes never touch the view itself.
        paint.set(textView.getPaint());
        paint.setTextSize(maxTextSize);
        float size = maxTextSize;
        if (paint.measureText(text) > width) {
            float low = minTextSize;
            float high = maxTextSize;
            // Example: with max 40 px, min 16 px and precision 0.5, the range halves from 24 px
            // and drops to 0.375 after six rounds.
            while (high - low > precision) {
                float mid = (low + high) / 2;
                paint.setTextSize(mid);
                if (paint.measureText(text) > width) {
                    high = mid;
                } else {
                    low = mid;
                }
            }
            // low is the largest size measured to fit, or the minimum if no size fit, in which
            // case the text still overflows.
            size = low;
        }
        if (textView.getTextSize() != size) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        autofit();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        // Changes to height alone are ignored, since only the width decides whether the text fits.
        if (right - left != oldRight - oldLeft) {
            autofit();
        }
    }
}
