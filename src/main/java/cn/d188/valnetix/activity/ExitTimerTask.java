/*
 * Resets the exitPending flag on the RealNameActivity passed in at construction; that reference is
 * the only state the task keeps.
 */
package cn.d188.valnetix.activity;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread 3 s after a back press and clears exitPending, so the next press
 * only shows the toast again.
 */
class ExitTimerTask extends TimerTask {

	final RealNameActivity activity;

	ExitTimerTask(RealNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPending = false;
	}
}
