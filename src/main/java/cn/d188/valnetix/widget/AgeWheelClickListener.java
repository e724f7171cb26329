/*
 * Moves the dialog's wheel to whichever row the user taps, with scroll animation, so a tap selects
 * an entry just as a swipe would.
 */
package cn.d188.valnetix.widget;

import cn.d188.valnetix.widget.wheelview.WheelItemClickListener;
import cn.d188.valnetix.widget.wheelview.WheelView;

class AgeWheelClickListener implements WheelItemClickListener {
    final AgeWheelDialog dialog;

    AgeWheelClickListener(AgeWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClicked(WheelView wheel, int index)
    {
        dialog.wheelView.setCurrentItem(index, true);
    }
}
