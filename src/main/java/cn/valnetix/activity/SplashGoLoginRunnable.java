/*
 * Runnable wrapper so that the splash screen's goLoginAcitivty call can be posted or scheduled.
 */
package cn.valnetix.activity;

/** 启动页跳转 */
class SplashGoLoginRunnable implements Runnable {

	final SplashActivity activity;

	SplashGoLoginRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.goLoginAcitivty();
	}
}
