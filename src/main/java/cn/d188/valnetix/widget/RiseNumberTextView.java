/*
 * Animates the shown text from 0 to the stored target over one second with a ValueAnimator,
 * formatting every frame with the same pattern. withNumber only stores values, so call it before
 * start.
 */
package cn.d188.valnetix.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 数字从0滚动增长到目标值的TextView：withNumber给目标值（grouped为true时带千分位），start给小数位数。
 */
public class RiseNumberTextView extends TextView {

    private static final long DURATION = 1000;

    private float number;
    private boolean grouped;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView withNumber(float number) {
        return withNumber(number, false);
    }

    public RiseNumberTextView withNumber(float number, boolean grouped) {
        this.number = number;
        this.grouped = grouped;
        return this;
    }

    public void start(int decimals) {
        // Decimals 2 with grouping gives "%,.2f", so 1234.5 shows as "1,234.50"; without grouping
        // it shows "1234.50".
        final String format = (grouped ? "%,." : "%.") + decimals + "f";
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Locale.US fixes the comma and the dot as separators whatever the device
                // language.
                setText(String.format(Locale.US, format, (Float) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
