/*
 * Runs on the looper of the thread that created the handler; a message with another what code, or
 * with no object, is ignored.
 */
package cn.d188.valnetix.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the animation step that SwitchButton.requestAnimationFrame sends as message 1000.
 */
class AnimationHandler extends Handler {
    final SwitchButton button;

    AnimationHandler(SwitchButton button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000 && msg.obj != null) {
            ((Runnable) msg.obj).run();
        }
    }
}
