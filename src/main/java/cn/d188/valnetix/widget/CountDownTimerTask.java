/*
 * Each run of the timer posts message 1 to the button's handler, so the tick is handled on the
 * handler's thread instead of the timer thread.
 */
package cn.d188.valnetix.widget;

import java.util.TimerTask;

class CountDownTimerTask extends TimerTask {
    final CountDownButton button;

    CountDownTimerTask(CountDownButton button) {
        this.button = button;
    }

    @Override
    public void run()
    {
        button.handler.sendEmptyMessage(1);
    }
}
