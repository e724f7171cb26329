/*
 * Web view client that drives MallWebViewFragment's progress display and error screen through a
 * page load. onPageStarted shows progress and blocks network images, and onPageFinished unblocks
 * them and hides progress. If a load starts on the fixed login URL, the client opens LoginActivity
 * and asks MyApp to exit activities. On an error it hides progress and, only while needsLoad is
 * set, replaces the web view with the tips layout.
 */
package cn.d188.valnetix.fragment;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.valnetix.MyApp;
import cn.valnetix.activity.LoginActivity;

class MallWebViewClient extends WebViewClient {
    final MallWebViewFragment fragment;
    private final WebSettings settings;

    MallWebViewClient(MallWebViewFragment fragment, WebSettings settings) {
        this.fragment = fragment;
        this.settings = settings;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Network images stay blocked from onPageStarted until this point.
        settings.setBlockNetworkImage(false);
        super.onPageFinished(view, url);
        if (!fragment.webView.canGoBack()) {
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.stopProgress();
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Every form resubmission is sent again without asking the user.
        resend.sendToTarget();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.showProgress(fragment.getActivity());
        settings.setBlockNetworkImage(true);
        // This is an exact string match, so the login URL with any other path or query does not
        // take this branch.
        if (url.equals("http://appaction_login/")) {
            fragment.openActivity(fragment.getActivity(), LoginActivity.class);
            MyApp.getInstance().exitActivity(true);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.stopProgress();
        if (fragment.needsLoad) {
            fragment.webView.setVisibility(View.GONE);
            fragment.tipsLayout.setVisibility(View.VISIBLE);
            // Clearing the flag makes the switch to the tips layout happen once; later errors only
            // hide progress.
            fragment.needsLoad = false;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean returnValue;
        // URLs starting with "http" get default handling. Any other URL is not loaded and is
        // reported as handled.
        if (url.startsWith("http")) {
            returnValue = super.shouldOverrideUrlLoading(view, url);
        } else {
            returnValue = true;
        }
        return returnValue;
    }
}
