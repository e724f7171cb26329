/*
 * Timer task that clears AppExitUtils.exitPending when it runs.
 */
package cn.d188.valnetix.util;

import java.util.TimerTask;

class ResetClickGuardTask extends TimerTask {
	@Override
	public void run() {
		AppExitUtils.exitPending = false;
	}
}
