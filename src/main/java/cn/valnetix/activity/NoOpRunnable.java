package cn.valnetix.activity;

/** 空回调 */
class NoOpRunnable implements Runnable {

	final MallWebChromeClient activity;

	NoOpRunnable(MallWebChromeClient activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

	}
}
