/*
 * Steps the month and year held by an SDialogFragment in response to Handler messages. Messages 1
 * and 4 move the month forward and back with wraparound, and 2 and 3 move the year between
 * baseYear and 2100. Each step writes the new value straight into the fragment's fields and then
 * refreshes the matching text view. Other message codes are ignored.
 */
package cn.d188.valnetix.fragment;

import android.os.Handler;
import android.os.Message;

class DateSpinnerHandler extends Handler {
    final SDialogFragment fragment;

    DateSpinnerHandler(SDialogFragment sDialogFragment) {
        this.fragment = sDialogFragment;
    }

    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1:
                // December wraps to January: month 12 becomes 1, and any lower month goes up by
                // one.
                if (fragment.month < 12) {
                    this.fragment.month += 1;
                }
                else {
                    this.fragment.month = 1;
                }
                if (this.fragment.month > 9) {
                    this.fragment.monthDataView.setText(new StringBuilder(String.valueOf(this.fragment.month)).toString());
                    return;
                }
                // Pads single digits so the month always shows two characters, for example 7
                // becomes "07".
                this.fragment.monthDataView.setText("0" + this.fragment.month);
                break;
            case 4:
                if (this.fragment.month > 1) {
                    --this.fragment.month;
                }
                else {
                    // January wraps back to December.
                    this.fragment.month = 12;
                }
                if (this.fragment.month > 9) {
                    this.fragment.monthDataView.setText(new StringBuilder(String.valueOf(this.fragment.month)).toString());
                    return;
                }
                this.fragment.monthDataView.setText("0" + this.fragment.month);
                break;
            case 2:
                // The year stops at 2100, and a message at the limit only redraws the same value.
                if (this.fragment.year < 2100) {
                    ++this.fragment.year;
                }
                this.fragment.yearDataView.setText(new StringBuilder(String.valueOf(this.fragment.year)).toString());
                break;
            case 3:
                // baseYear is the lower bound, and years do not wrap around.
                if (this.fragment.year > this.fragment.baseYear) {
                    --this.fragment.year;
                }
                this.fragment.yearDataView.setText(new StringBuilder(String.valueOf(this.fragment.year)).toString());
                break;
            default:
                break;
        }
    }
}
