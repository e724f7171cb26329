/*
 * Draws one data series as a polyline. Each point's value is scaled into pixel coordinates inside
 * the graph area that GraphView passes to drawSeries. An optional filled region can run from the
 * bottom edge up to the line, and each point can get a dot and a value label above it. The three
 * setters only change drawing state and call invalidate, so the next draw picks up the change.
 */
package cn.d188.valnetix.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 折线图：按X、Y比例连线，可在折线下方填充背景色，可在数据点上画圆点和数值。
 */
public class LineGraphView extends GraphView {

    private final Paint paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawBackground;
    private float dataPointsRadius = 10f;

    public LineGraphView(Context context, String title) {
        super(context, title);
        // The default fill is a half-transparent colour (alpha 128), so whatever is drawn behind
        // it stays visible through it.
        paintBackground.setColor(Color.argb(128, 20, 40, 60));
    }

    /** 折线下方填充的颜色（不是整个控件的背景） */
    @Override
    public void setBackgroundColor(int color) {
        paintBackground.setColor(color);
        invalidate();
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
        invalidate();
    }

    public void setDataPointsRadius(float radius) {
        dataPointsRadius = radius;
        invalidate();
    }

    @Override
    public void drawSeries(Canvas canvas, DataPoint[] values, float graphwidth, float graphheight, float border,
            double minX, double minY, double diffX, double diffY, float horstart,
            GraphViewSeries.GraphViewSeriesStyle style) {
        // An empty series draws nothing, and the later values.length - 1 index needs at least one
        // point.
        if (values.length == 0) {
            return;
        }
        float[] xs = new float[values.length];
        float[] ys = new float[values.length];
        Path backgroundPath = new Path();
        for (int i = 0; i < values.length; i++) {
            // Example: horstart 50, graphwidth 200, minX 0, diffX 10 and x 5 give 50 + 1 + 100 =
            // 151.
            xs[i] = horstart + 1 + (float) (graphwidth * (values[i].getX() - minX) / diffX);
            // Screen Y grows downward, so the scaled value is subtracted from the bottom edge
            // border + graphheight. With border 20, graphheight 100, minY 0 and diffY 50, y 25
            // gives 120 - 50 = 70, and y equal to minY lands on the bottom edge at 120.
            ys[i] = border + graphheight - (float) (graphheight * (values[i].getY() - minY) / diffY);
            if (i == 0) {
                // The fill outline starts on the bottom edge below the first point, so closing it
                // later yields a polygon under the line.
                backgroundPath.moveTo(xs[i], border + graphheight);
            }
            backgroundPath.lineTo(xs[i], ys[i]);
        }
        if (drawBackground) {
            // Dropping to the bottom edge under the last point and closing back to the start
            // completes the shape; a single point gives a zero-area path.
            backgroundPath.lineTo(xs[values.length - 1], border + graphheight);
            backgroundPath.close();
            canvas.drawPath(backgroundPath, paintBackground);
        }

        paint.setColor(style.color);
        paint.setStrokeWidth(style.strokeWidth);
        // Segments start at index 1 so each one joins a point to its predecessor; a single point
        // draws no line.
        for (int i = 1; i < values.length; i++) {
            canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], paint);
        }
        float textSizeDot = getGraphViewStyle().getTextSizeDot();
        for (int i = 0; i < values.length; i++) {
            if (dataPointsRadius > 0) {
                canvas.drawCircle(xs[i], ys[i], dataPointsRadius, paint);
            }
            if (textSizeDot > 0) {
                paint.setTextSize(textSizeDot);
                // The first label is left-aligned and the last right-aligned so neither runs past
                // the graph edges; with only one point, its label is left-aligned.
                paint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == values.length - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
                // The label's baseline sits the dot radius plus 6 px above the point, so the text
                // clears the dot.
                canvas.drawText(formatLabel(values[i].getY(), false), xs[i], ys[i] - dataPointsRadius - 6, paint);
            }
        }
    }
}
