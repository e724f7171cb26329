/*
 * Drives TokenWebViewActivity's WebView. It blocks non-http schemes and holds back images while a
 * page loads. A special login URL sends the user to LoginActivity. Page finish and errors update
 * the progress bar, close label and tips layout.
 */
package cn.valnetix.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.valnetix.MyApp;
import cn.valnetix.R;

/** WebViewClient */
class TokenWebViewClient extends WebViewClient {

	final TokenWebViewActivity activity;
	private final WebSettings settings;

	TokenWebViewClient(TokenWebViewActivity activity, WebSettings settings) {
		this.activity = activity;
		this.settings = settings;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean flag = false;
		// Any URL not starting with "http" (a prefix that also matches https) returns true, so the
		// WebView will not load it; http URLs fall back to the default handling.
		if (url.startsWith("http")) {
			flag = super.shouldOverrideUrlLoading(view, url);
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Network images stay blocked until onPageFinished lifts the block.
		settings.setBlockNetworkImage(true);
		// Reaching this exact login URL opens LoginActivity and calls exitActivity(true) instead
		// of showing a page.
		if (url.equals("http://appaction_login/")) {
			activity.openActivity(LoginActivity.class);
			MyApp.getInstance().exitActivity(true);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		settings.setBlockNetworkImage(false);
		super.onPageFinished(view, url);

		if (!activity.webView.canGoBack()) {
		}

		// The close label appears only when the WebView has history to go back to.
		if (activity.webView.canGoBack()) {
			activity.setLeftCenterShow(activity.getString(R.string.webview_close));
		} else {
			activity.setLeftCenterShow("");
		}

		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.progressBar.setVisibility(View.GONE);
		activity.stopProgress();
		// Only the first load error swaps the WebView for tipsLayout; clearing firstLoad here
		// means later errors leave the page visible.
		if (activity.firstLoad) {
			activity.webView.setVisibility(View.GONE);
			activity.tipsLayout.setVisibility(View.VISIBLE);
			activity.firstLoad = false;
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		// Form resubmission is always resent without asking the user.
		resend.sendToTarget();
	}
}
