/*
 * Supplies a wheel widget with consecutive integers from minValue to maxValue, rendering each as
 * text through an optional format pattern.
 */
package cn.valnetix.adapter;

import android.content.Context;

import cn.d188.valnetix.widget.wheelview.WheelAdapter;

public class NumericWheelAdapter extends WheelAdapter {
    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(Context context) {
        this(context, 0, 9);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside 0 to count minus one give null. With minValue 5 and format "%02d", index
        // 3 yields value 8 and text "08".
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both bounds are inclusive: 0 to 9 gives 10 items.
        return maxValue - minValue + 1;
    }

}
