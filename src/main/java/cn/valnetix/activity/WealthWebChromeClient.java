/*
 * Feeds WebView load progress into WealthPlanActivity's progress bar, and passes titles on to the
 * default handling unchanged.
 */
package cn.valnetix.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WealthWebChromeClient extends WebChromeClient {

	final WealthPlanActivity activity;

	WealthWebChromeClient(WealthPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// postInvalidate queues a redraw and may be called from any thread.
		activity.progressBar.postInvalidate();
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
