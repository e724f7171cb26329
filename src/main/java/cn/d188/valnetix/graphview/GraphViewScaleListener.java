/*
 * Handles pinch gestures by zooming the GraphView's viewport around its current centre. It then
 * clamps the viewport to the data's X range and redraws, writing viewportStart and viewportSize on
 * the graph directly.
 */
package cn.d188.valnetix.graphview;

import android.view.ScaleGestureDetector;

class GraphViewScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final GraphView graphView;

    GraphViewScaleListener(GraphView graphView) {
        this.graphView = graphView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        double center = graphView.viewportStart + graphView.viewportSize / 2;
        // A factor above 1 shrinks the window (zoom in): start 0 and size 10 with factor 2 gives
        // size 5 and start 2.5, keeping centre 5.
        graphView.viewportSize /= detector.getScaleFactor();
        graphView.viewportStart = center - graphView.viewportSize / 2;

        // viewportStart must not be < minX
        double minX = graphView.lowestValueX(true);
        if (graphView.viewportStart < minX) {
            graphView.viewportStart = minX;
        }

        // viewportStart + viewportSize must not be > maxX
        double maxX = graphView.highestValueX(true);
        if (graphView.viewportSize == 0) {
            graphView.viewportSize = maxX;
        }
        // Shifts the window left by the excess past maxX, e.g. maxX 10, start 8, size 5 gives
        // overflow 3 and start 5. If that would reach minX, the window spans minX to maxX.
        double overflow = graphView.viewportStart + graphView.viewportSize - maxX;
        if (overflow > 0) {
            if (graphView.viewportStart - overflow > minX) {
                graphView.viewportStart -= overflow;
            } else {
                // snap to min:max
                graphView.viewportStart = minX;
                graphView.viewportSize = maxX - graphView.viewportStart;
            }
        }


        graphView.redrawAll();

        // Returning true marks the event as handled, so the detector restarts its factor from this
        // span.
        return true;
    }

}
