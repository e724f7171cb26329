/*
 * Forwards adapter data events to the wheel: onChanged calls invalidateWheel with false, and
 * onInvalidated calls it with true.
 */
package cn.d188.valnetix.widget.wheelview;

import android.database.DataSetObserver;

class WheelDataObserver extends DataSetObserver {

    final WheelView wheelView;

    WheelDataObserver(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onChanged() {
        wheelView.invalidateWheel(false);
    }

    @Override
    public void onInvalidated() {
        wheelView.invalidateWheel(true);
    }

}
