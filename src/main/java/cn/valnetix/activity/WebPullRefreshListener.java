/*
 * Reloads WebViewActivity's web view on pull-to-refresh and marks the refresh complete at once,
 * without waiting for the reload to finish.
 */
package cn.valnetix.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WebPullRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {

	final WebViewActivity activity;

	WebPullRefreshListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		activity.webView.reload();
		activity.refreshLayout.onRefreshComplete();
	}

}
