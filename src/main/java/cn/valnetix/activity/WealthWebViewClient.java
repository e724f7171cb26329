/*
 * Drives WealthPlanActivity's web view. Network images are blocked while a page loads and allowed
 * when it finishes. The progress bar hides at the end or on error, and the first load failure
 * replaces the page with an error tips layout.
 */
package cn.valnetix.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.valnetix.R;

class WealthWebViewClient extends WebViewClient {

	final WealthPlanActivity activity;
	private final WebSettings settings;

	WealthWebViewClient(WealthPlanActivity activity, WebSettings settings) {
		this.activity = activity;
		this.settings = settings;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		settings.setBlockNetworkImage(false);
		activity.progressBar.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		// Always resends form data when a repost is asked for, where the default WebViewClient
		// would not resend.
		resend.sendToTarget();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		settings.setBlockNetworkImage(true);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String des, String failingUrl) {
		activity.progressBar.setVisibility(View.GONE);
		// firstLoad is cleared here, so only the first error swaps in the tips layout. Later
		// errors only hide the progress bar.
		if (activity.firstLoad) {
			activity.contentWebView.setVisibility(View.GONE);
			activity.tipsLayout.setVisibility(View.VISIBLE);
			activity.tipsLayout.showCustomTitle(activity.getString(R.string.load_url_faile));
			activity.tipsLayout.setImageView(R.drawable.pic_no_data);
			activity.firstLoad = false;
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Only URLs starting with "http", which covers https, load in the view. Any other scheme
		// returns true and nothing is loaded.
		if (url.startsWith("http")) {
			return super.shouldOverrideUrlLoading(view, url);
		} else {
			return true;
		}
	}
}
