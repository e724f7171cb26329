/*
 * Bundles what drawSeries needs for one line. GraphView reads the package-private fields directly,
 * and the points array is stored as passed, not copied, so later changes to it show on the next
 * draw.
 */
package cn.d188.valnetix.graphview;

/**
 * 一条数据线：说明、样式和数据点（按X从小到大）。
 */
public class GraphViewSeries {

    /**
     * 线的颜色和粗细。
     */
    public static class GraphViewSeriesStyle {
        /**
         * Public and mutable, so colour and stroke width can be changed after construction.
         */
        public int color;
        public int strokeWidth;
        private ValueDependentColor valueDependentColor;

        public GraphViewSeriesStyle(int color, int strokeWidth) {
            this.color = color;
            this.strokeWidth = strokeWidth;
        }

        public ValueDependentColor getValueDependentColor() {
            return valueDependentColor;
        }
    }

    /**
     * 按数据点取颜色（柱状图每根柱子的颜色）。
     */
    public interface ValueDependentColor {
        int get(DataPoint data);
    }

    final String description;
    final GraphViewSeriesStyle style;
    final DataPoint[] values;

    public GraphViewSeries(String description, GraphViewSeriesStyle style, DataPoint[] values) {
        this.description = description;
        this.style = style;
        this.values = values;
    }
}
