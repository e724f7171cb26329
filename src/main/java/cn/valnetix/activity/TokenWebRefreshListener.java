/*
 * Pull-to-refresh handler that reloads the token web view and ends the refresh indicator at once
 * rather than after the page loads.
 */
package cn.valnetix.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** 刷新 */
class TokenWebRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {

	final TokenWebViewActivity activity;

	TokenWebRefreshListener(TokenWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		activity.webView.reload();
		activity.pullToRefresh.onRefreshComplete();
	}
}
