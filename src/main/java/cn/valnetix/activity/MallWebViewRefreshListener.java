/*
 * Pull-to-refresh handler for the mall web view; it starts a WebView reload and ends the refresh
 * indicator at once, without waiting for the page to finish loading.
 */
package cn.valnetix.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MallWebViewRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {

	final MallWebViewActivity activity;

	MallWebViewRefreshListener(MallWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		activity.webView.reload();
		activity.refreshLayout.onRefreshComplete();
	}
}
