/*
 * Each pull on the mall web view reloads the page and then marks the refresh complete at once, so
 * the pull header closes without waiting for the load to finish.
 */
package cn.d188.valnetix.fragment;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MallRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {
    final MallWebViewFragment fragment;

    MallRefreshListener(MallWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        fragment.webView.reload();
        fragment.pullToRefreshWebView.onRefreshComplete();
    }
}
