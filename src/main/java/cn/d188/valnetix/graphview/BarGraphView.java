package cn.d188.valnetix.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * a bar graph view. can be used like the normal GraphView.
 */
public class BarGraphView extends GraphView {

    private boolean drawValuesOnTop;
    private int valuesOnTopColor;

    public BarGraphView(Context context, String title) {
        super(context, title);
        valuesOnTopColor = Color.WHITE;
    }

    public BarGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        valuesOnTopColor = Color.WHITE;
    }

    @Override
    protected void drawHorizontalLabels(Canvas canvas, float border, float horstart, float height, String[] horlabels, float graphwidth) {
        paint.setTextAlign(Paint.Align.CENTER);
        // Each label gets one equal column. For example, graphwidth 300 with 3 labels gives
        // horstep 100: grid lines at horstart+0, 100 and 200, labels centred at +50, 150 and 250.
        float horstep = graphwidth / horlabels.length;
        float offset = horstep/2f;
        for (int i=0; i<horlabels.length; i++) {

            // GRID
            float x = ((graphwidth/(float)horlabels.length)*i) + horstart;
            paint.setColor(style.getGridColor());
            canvas.drawLine(x, height - border, x, border, paint);

            if (getShowHorizontalLabels()) {
            	// LABEL
            	paint.setColor(style.getHorizontalLabelsColor());
                // Baseline sits 4px above the bottom edge, inside the space below the graph.
                canvas.drawText(horlabels[i], i*horstep+offset+horstart, height-4, paint);
            }
        }
    }

    @Override
    public void drawSeries(Canvas canvas, DataPoint[] values, float graphwidth, float graphheight, float border, double minX, double minY, double diffX, double diffY, float horstart, GraphViewSeries.GraphViewSeriesStyle style) {
        // One column per point, drawn by array index; X values are not used for placement. An
        // empty array draws nothing.
        float colwidth = graphwidth/values.length;

        paint.setStrokeWidth(style.strokeWidth);

        // draw data
        for (int i=0; i<values.length; i++) {
            // Height is proportional to Y within the span diffY, e.g. minY 0, diffY 10, Y 5,
            // graphheight 200 gives h 100.
            float valY = (float) (values[i].getY() - minY);
            float ratY = (float) (valY / diffY);
            float h = graphheight * ratY;

            // A value-dependent colour, when set, overrides the series colour for each bar.
            if (style.getValueDependentColor() != null) {
                paint.setColor(style.getValueDependentColor().get(values[i]));
            } else {
                paint.setColor(style.color);
            }

            float left = (i*colwidth) + horstart - 0f;
            // Screen Y grows downward, so the top is measured up from the graph bottom at
            // border+graphheight.
            float top = border - h + graphheight;
            // colwidth-1 leaves a 1px gap between neighbouring bars.
            float right = (i*colwidth) + horstart + (colwidth-1) - 0f;
            float bottom = (graphheight+border)-1;
            canvas.drawRect(left, top, right, bottom, paint);

            // draw labels
            if (drawValuesOnTop) {
                float value = top - 4;
                // A label that would reach the top border is moved inside the bar instead; for
                // example, border 20 and top 22 give 18, which becomes 42.
                if (value <= border) {
                    value = value + 4 + border;
                }
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(valuesOnTopColor);
                canvas.drawText(formatLabel(values[i].getY(), false), (left+right)/2, value, paint);
            }
        }
    }

    /**
     * draw the Y values on top on the bars.
     * @return true: the values are displayed on top
     */
    public boolean getDrawValuesOnTop() {
        return drawValuesOnTop;
    }

    /**
     * draw the Y values on top on the bars.
     * @return the color of the values on top
     */
    public int getValuesOnTopColor() {
        return valuesOnTopColor;
    }

    /**
     * draw the Y values on top on the bars.
     * @param drawValuesOnTop true: the values are displayed on top
     */
    public void setDrawValuesOnTop(boolean drawValuesOnTop) {
        this.drawValuesOnTop = drawValuesOnTop;
    }

    /**
     * draw the Y values on top on the bars.
     * @param valuesOnTopColor the color of the values on top
     */
    public void setValuesOnTopColor(int valuesOnTopColor) {
        this.valuesOnTopColor = valuesOnTopColor;
    }

}
