/*
 * On message 1, leaves the guide through goToAcitivty, but only once the activity's isLastPage
 * flag is set; earlier pages and other codes do nothing.
 */
package cn.valnetix.activity;

import android.os.Handler;
import android.os.Message;

class GuideHandler extends Handler {
    private final GuideActivity activity;

    GuideHandler(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.activity.isLastPage) {
                    this.activity.goToAcitivty();
                }
                break;

            default:
                break;
        }
    }

}
