/*
 * Draws a chart frame on a View: horizontal grid lines with Y labels at the left, vertical grid
 * lines with X labels along the bottom and an optional title, then hands each series' visible
 * points and one shared scale to the subclass's drawSeries. The Y range always comes from points
 * inside the X range. Everything is recomputed in each onDraw, so setters only store values and
 * invalidate.
 */
package cn.d188.valnetix.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 图表基类：画网格、X/Y轴刻度文字和标题，数据线由子类的drawSeries画。viewportSize不为0时只显示
 * [viewportStart, viewportStart + viewportSize]内的X范围。
 */
public abstract class GraphView extends View {

    /** 一个数据点 */
    public static class GraphViewData implements DataPoint {
        public final double valueX;
        public final double valueY;

        public GraphViewData(double valueX, double valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }

        @Override
        public double getX() {
            return valueX;
        }

        @Override
        public double getY() {
            return valueY;
        }
    }

    /** 网格与刻度文字的样式，刻度数为0时按图表大小自定 */
    public static class GraphViewStyle {
        private int gridColor = Color.DKGRAY;
        private int horizontalLabelsColor = Color.WHITE;
        private int verticalLabelsColor = Color.WHITE;
        private int numHorizontalLabels;
        private int numVerticalLabels;
        /**
         * Also sets the top and bottom margin, textSize + 10, and the default label column width,
         * textSize * 3.
         */
        private float textSize = 30f;
        private float textSizeDot;
        private Paint.Align verticalLabelsAlign = Paint.Align.LEFT;
        /**
         * 0 or less uses textSize * 3 as the width of the Y label column.
         */
        private int verticalLabelsWidth;

        public int getGridColor() {
            return gridColor;
        }

        public void setGridColor(int color) {
            gridColor = color;
        }

        public int getHorizontalLabelsColor() {
            return horizontalLabelsColor;
        }

        public void setHorizontalLabelsColor(int color) {
            horizontalLabelsColor = color;
        }

        public void setVerticalLabelsColor(int color) {
            verticalLabelsColor = color;
        }

        public void setNumHorizontalLabels(int num) {
            numHorizontalLabels = num;
        }

        public void setNumVerticalLabels(int num) {
            numVerticalLabels = num;
        }

        public void setTextSize(float size) {
            textSize = size;
        }

        public float getTextSizeDot() {
            return textSizeDot;
        }

        /** 数据点上数值文字的大小，0为不画 */
        public void setTextSizeDot(float size) {
            textSizeDot = size;
        }

        public void setVerticalLabelsAlign(Paint.Align align) {
            verticalLabelsAlign = align;
        }

        public void setVerticalLabelsWidth(int width) {
            verticalLabelsWidth = width;
        }
    }

    /**
     * Shared with subclasses; drawSeries receives it with the stroke width, round cap and whatever
     * colour and alignment the labels left.
     */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final GraphViewStyle style = new GraphViewStyle();
    private final String title;
    private final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
    private boolean showHorizontalLabels = true;
    private boolean showVerticalLabels = true;
    private LabelFormatter customLabelFormatter;
    /**
     * viewportStart and viewportSize have no setter here; a size of 0 means the whole X range is
     * shown.
     */
    double viewportStart;
    double viewportSize;

    public GraphView(Context context, String title) {
        super(context);
        // A null title becomes a zero-length string, which onDraw skips.
        this.title = title == null ? "" : title;
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = "";
    }

    public abstract void drawSeries(Canvas canvas, DataPoint[] values, float graphwidth, float graphheight,
            float border, double minX, double minY, double diffX, double diffY, float horstart,
            GraphViewSeries.GraphViewSeriesStyle style);

    public GraphViewStyle getGraphViewStyle() {
        return style;
    }

    public void addSeries(GraphViewSeries graphViewSeries) {
        series.add(graphViewSeries);
        redrawAll();
    }

    public boolean getShowHorizontalLabels() {
        return showHorizontalLabels;
    }

    public void setShowVerticalLabels(boolean show) {
        showVerticalLabels = show;
        redrawAll();
    }

    public void setCustomLabelFormatter(LabelFormatter formatter) {
        customLabelFormatter = formatter;
        redrawAll();
    }

    public void redrawAll() {
        invalidate();
    }

    /** 自定义格式为空或返回null时按数值范围取小数位 */
    protected String formatLabel(double value, boolean isValueX) {
        if (customLabelFormatter != null) {
            String label = customLabelFormatter.formatLabel(value, isValueX);
            if (label != null) {
                return label;
            }
        }
        // Decimals follow the spread of the labelled axis: under 1 allows 4, under 20 allows 2,
        // otherwise none, so a range of 1.2 gives two decimals and a range of 50 none.
        double range = isValueX ? highestValueX(false) - lowestValueX(false) : highestValueY() - lowestValueY();
        // Grouping and decimal separator follow the device's default locale.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(range < 1 ? 4 : range < 20 ? 2 : 0);
        return format.format(value);
    }

    double lowestValueX(boolean ignoreViewport) {
        // With a viewport the bounds are the viewport's, even where no point lies.
        if (!ignoreViewport && viewportSize != 0) {
            return viewportStart;
        }
        double lowest = Double.MAX_VALUE;
        for (GraphViewSeries s : series) {
            for (DataPoint point : s.values) {
                lowest = Math.min(lowest, point.getX());
            }
        }
        // With no points the sentinel is replaced by 0.
        return lowest == Double.MAX_VALUE ? 0 : lowest;
    }

    double highestValueX(boolean ignoreViewport) {
        if (!ignoreViewport && viewportSize != 0) {
            return viewportStart + viewportSize;
        }
        double highest = -Double.MAX_VALUE;
        for (GraphViewSeries s : series) {
            for (DataPoint point : s.values) {
                highest = Math.max(highest, point.getX());
            }
        }
        return highest == -Double.MAX_VALUE ? 0 : highest;
    }

    private double lowestValueY() {
        double lowest = Double.MAX_VALUE;
        for (GraphViewSeries s : series) {
            for (DataPoint point : visibleValues(s)) {
                lowest = Math.min(lowest, point.getY());
            }
        }
        return lowest == Double.MAX_VALUE ? 0 : lowest;
    }

    private double highestValueY() {
        double highest = -Double.MAX_VALUE;
        for (GraphViewSeries s : series) {
            for (DataPoint point : visibleValues(s)) {
                highest = Math.max(highest, point.getY());
            }
        }
        return highest == -Double.MAX_VALUE ? 0 : highest;
    }

    /**
     * Returns the series' own array when there is no viewport, otherwise a new array of the points
     * inside it, ends included.
     */
    private DataPoint[] visibleValues(GraphViewSeries s) {
        if (viewportSize == 0) {
            return s.values;
        }
        List<DataPoint> visible = new ArrayList<DataPoint>();
        for (DataPoint point : s.values) {
            if (point.getX() >= viewportStart && point.getX() <= viewportStart + viewportSize) {
                visible.add(point);
            }
        }
        return visible.toArray(new DataPoint[visible.size()]);
    }

    private String[] labels(int count, double min, double max, boolean isValueX) {
        // At least two labels, so the divisor labels.length - 1 is never 0.
        String[] labels = new String[Math.max(2, count)];
        for (int i = 0; i < labels.length; i++) {
            // X labels run from min to max and Y labels from max down to min, so index 0 is the
            // leftmost X and the top Y label; min 0, max 10 and 3 labels give X 0, 5, 10 and Y 10,
            // 5, 0.
            double value = isValueX ? min + (max - min) * i / (labels.length - 1)
                    : max - (max - min) * i / (labels.length - 1);
            labels[i] = formatLabel(value, isValueX);
            if (labels[i] == null) {
                labels[i] = "";
            }
        }
        return labels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeWidth(0);
        paint.setTextSize(style.textSize);
        float border = style.textSize + 10;
        float height = getHeight();
        // With the default text size 30, border is 40 and horstart 90, so a 1000 by 600 view
        // leaves a grid 909 wide and 520 high.
        float horstart = showVerticalLabels ? (style.verticalLabelsWidth > 0 ? style.verticalLabelsWidth : style.textSize * 3) : 0;
        float graphwidth = getWidth() - horstart - 1;
        float graphheight = height - 2 * border;

        double minX = lowestValueX(false);
        double maxX = highestValueX(false);
        double minY = lowestValueY();
        double maxY = highestValueY();
        // A zero spread becomes 1 so drawSeries can divide by it; for Y the minimum also drops by
        // 0.5, so all-equal values of 5 span 4.5 to 5.5 and sit at mid-height.
        double diffX = maxX == minX ? 1 : maxX - minX;
        double diffY = maxY == minY ? 1 : maxY - minY;
        if (maxY == minY) {
            minY -= 0.5;
        }

        // Automatic counts give one X label per 4 text heights and one Y label per 2: 909 / 120
        // gives 7 and 520 / 60 gives 8.
        int horCount = style.numHorizontalLabels > 0 ? style.numHorizontalLabels : (int) (graphwidth / (style.textSize * 4));
        int verCount = style.numVerticalLabels > 0 ? style.numVerticalLabels : (int) (graphheight / (style.textSize * 2));
        drawHorizontalLabels(canvas, border, horstart, height, labels(horCount, minX, maxX, true), graphwidth);

        // Uses minY + diffY rather than maxY, so the labels match the adjusted scale given to
        // drawSeries.
        String[] verlabels = labels(verCount, minY, minY + diffY, false);
        int vers = verlabels.length - 1;
        for (int i = 0; i < verlabels.length; i++) {
            float y = graphheight / vers * i + border;
            paint.setColor(style.gridColor);
            canvas.drawLine(horstart, y, horstart + graphwidth, y, paint);
            if (showVerticalLabels) {
                paint.setTextAlign(style.verticalLabelsAlign);
                paint.setColor(style.verticalLabelsColor);
                // LEFT draws at the view's left edge, RIGHT ends 4 px before the graph, and any
                // other alignment centres in the label column.
                float x = style.verticalLabelsAlign == Paint.Align.LEFT ? 0
                        : style.verticalLabelsAlign == Paint.Align.RIGHT ? horstart - 4 : horstart / 2;
                // Adding a third of the text size to the baseline roughly centres the text on the
                // grid line.
                canvas.drawText(verlabels[i], x, y + style.textSize / 3, paint);
            }
        }

        if (title.length() > 0) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(style.horizontalLabelsColor);
            canvas.drawText(title, horstart + graphwidth / 2, border - 4, paint);
        }

        // Round caps are set only here, just before drawSeries.
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (GraphViewSeries s : series) {
            // Each series gets only its visible points but the common scale, so all series share
            // one coordinate system.
            drawSeries(canvas, visibleValues(s), graphwidth, graphheight, border, minX, minY, diffX, diffY, horstart, s.style);
        }
    }

    /** 竖网格线和X轴刻度文字，首尾文字靠边对齐 */
    protected void drawHorizontalLabels(Canvas canvas, float border, float horstart, float height, String[] horlabels,
            float graphwidth) {
        int hors = horlabels.length - 1;
        for (int i = 0; i < horlabels.length; i++) {
            // Lines run from the bottom margin up to the top one; X labels sit 4 px above the
            // view's bottom edge.
            float x = graphwidth / hors * i + horstart;
            paint.setColor(style.gridColor);
            canvas.drawLine(x, height - border, x, border, paint);
            if (showHorizontalLabels) {
                // The first label is left-aligned and the last right-aligned, so neither runs past
                // the grid's edges.
                paint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == hors ? Paint.Align.RIGHT : Paint.Align.CENTER);
                paint.setColor(style.horizontalLabelsColor);
                canvas.drawText(horlabels[i], x, height - 4, paint);
            }
        }
    }
}
