package cn.d188.valnetix.graphview;

/**
 * interface for a LabelFormatter.
 * it converts a double value to a string.
 *
 */
public interface LabelFormatter {
    /**
     * isValueX distinguishes X-axis values from Y-axis values, so each axis can be formatted
     * differently.
     */
    public String formatLabel(double value, boolean isValueX);
}
