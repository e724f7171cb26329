/*
 * Handles page events for WebViewActivity. Images are blocked during a load and allowed once it
 * ends, and the progress bar hides on finish or error. The first failed load also stops progress
 * and hides the web view behind tipsLayout.
 */
package cn.valnetix.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;


class WebPageClient extends WebViewClient {

	final WebViewActivity activity;
	private final WebSettings settings;

	WebPageClient(WebViewActivity activity, WebSettings settings) {
		this.activity = activity;
		this.settings = settings;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		settings.setBlockNetworkImage(false);
		super.onPageFinished(view, url);
		// With no back history, the first page shows the activity's own title. Later pages get
		// theirs from WebPageChromeClient.
		if (!activity.webView.canGoBack()) {
			if (activity.title != null)
				activity.setLeftTitle(activity.title);
		}
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		// Form reposts are always resent rather than dropped.
		resend.sendToTarget();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		settings.setBlockNetworkImage(true);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.progressBar.setVisibility(View.GONE);
		activity.stopProgress();
		// firstLoad turns false here, so errors after the first leave the web view visible and
		// only hide progress.
		if (activity.firstLoad) {
			activity.webView.setVisibility(View.GONE);
			activity.tipsLayout.setVisibility(View.VISIBLE);
			activity.firstLoad = false;
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return super.shouldOverrideUrlLoading(view, url);
		} else {
			return true;
		}
	}
}
