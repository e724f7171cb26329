package cn.d188.valnetix.graphview;

/**
 * the data object which holds all information for the drawing.
 */
public interface DataPoint {
    /**
     * BarGraphView reads only Y and places bars by their index.
     */
    double getX();
    double getY();
}
