/*
 * Runnable that TokenWebChromeClient posts to the activity's handler when page progress reaches
 * 100.
 */
package cn.valnetix.activity;

class ProgressHideRunnable implements Runnable {

	final TokenWebChromeClient chromeClient;

	ProgressHideRunnable(TokenWebChromeClient chromeClient) {
		this.chromeClient = chromeClient;
	}

	@Override
	public void run() {

	}
}
