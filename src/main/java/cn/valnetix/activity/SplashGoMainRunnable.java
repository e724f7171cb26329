/*
 * Runnable wrapper that calls the splash activity's gotoNextScreen when run.
 */
package cn.valnetix.activity;

/** 启动页跳转 */
class SplashGoMainRunnable implements Runnable {

	final SplashActivity activity;

	SplashGoMainRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.gotoNextScreen();
	}
}
