/*
 * Copies page-load progress onto the activity's progressBar and posts a ProgressHideRunnable when
 * progress reaches 100. A title containing "error" hides the bar.
 */
package cn.valnetix.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Locale;

/** WebChromeClient */
class TokenWebChromeClient extends WebChromeClient {

	final TokenWebViewActivity activity;

	TokenWebChromeClient(TokenWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// postInvalidate asks for a redraw through the UI thread's message queue.
		activity.progressBar.postInvalidate();
		if (newProgress == 100) {
			activity.handler.post(new ProgressHideRunnable(this));
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// The title is lowercased with a fixed locale so the match ignores case; for example,
		// "Page Error" hides the bar.
		if (title != null && title.toLowerCase(Locale.CHINA).contains("error")) {
			activity.progressBar.setVisibility(View.GONE);
		}
		if (activity.webView.canGoBack()) {
		}
		super.onReceivedTitle(view, title);
	}
}
