/*
 * Clears the main activity's exitPending flag when the timer fires; it runs on the Timer's own
 * thread, not the main thread.
 */
package cn.valnetix.activity;

import java.util.TimerTask;

class MainResetTimerTask extends TimerTask {

    final MainActivity activity;

    MainResetTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }

}
