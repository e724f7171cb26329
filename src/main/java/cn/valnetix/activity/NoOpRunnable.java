/*
 * Runnable whose run does nothing; it only holds a reference to its MallWebChromeClient.
 */
package cn.valnetix.activity;

/** 空回调 */
class NoOpRunnable implements Runnable {

	final MallWebChromeClient chromeClient;

	NoOpRunnable(MallWebChromeClient chromeClient) {
		this.chromeClient = chromeClient;
	}

	@Override
	public void run() {

	}
}
