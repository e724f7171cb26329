/*
 * Drives the mall WebView's page lifecycle: while a page loads it shows progress and blocks
 * network images, and when it finishes it lets images load and updates the close label. The first
 * load error swaps the WebView for the tips layout, and loading the login address opens
 * LoginActivity instead.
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

class MallWebViewClient extends WebViewClient {
    
    final MallWebViewActivity activity;
    
    private final WebSettings settings;
    
    MallWebViewClient(MallWebViewActivity activity, WebSettings settings) {
        this.activity = activity;
        this.settings = settings;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        // Network images blocked in onPageStarted are let through here, so they load after the
        // page text.
        settings.setBlockNetworkImage(false);
        super.onPageFinished(view, url);
        if (!activity.webView.canGoBack()) {
        }
        // 页面加载完成
        if (activity.webView.canGoBack()) {
            // A close label appears once there is back history; otherwise the label is cleared.
            activity.setLeftCenterShow(activity.getString(R.string.webview_close));
        } else {
            activity.setLeftCenterShow("");
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.stopProgress();
    }
    
    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Form data is always resent on resubmission, with no prompt to the user.
        resend.sendToTarget();
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // 隐藏网络图片
        settings.setBlockNetworkImage(true);
        activity.showProgress();
        // This exact address acts as a signal rather than a page: it opens LoginActivity and then
        // calls MyApp.exitActivity(true).
        if (url.equals("http://appaction_login/")) {
            activity.openActivity(LoginActivity.class);
            MyApp.getInstance().exitActivity(true);
        }
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.progressBar.setVisibility(View.GONE);
        activity.stopProgress();
        // canRefresh makes the swap to the tips layout happen once; it is cleared right after.
        if (activity.canRefresh) {
            activity.webView.setVisibility(View.GONE);
            activity.tipsLayout.setVisibility(View.VISIBLE);
            activity.canRefresh = false;
        }
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean ret;
        if (url.startsWith("http")) {
            ret = super.shouldOverrideUrlLoading(view, url);
        } else {
            // 非http协议交由WebView按默认导航规则处理
            ret = super.shouldOverrideUrlLoading(view, url);
        }
        return ret;
    }
}
