/*
 * Keeps the RippleLayout it was built for and uses Handler's default message handling on the
 * creating thread's looper.
 */
package cn.d188.valnetix.widget;

import android.os.Handler;

/**
 * The ripple layout's UI-thread handler; the layout's animations run on their own and send it
 * nothing.
 */
class RippleHandler extends Handler {
    final RippleLayout layout;

    RippleHandler(RippleLayout layout) {
        this.layout = layout;
    }
}
