/*
 * Chrome client that copies a MallWebViewFragment page's load progress into the fragment's
 * progress bar and, when progress reaches 100, posts a ProgressDoneRunnable to the fragment's
 * handler. A page title containing "error" in any letter case hides the bar and stops the
 * fragment's progress indicator.
 */
package cn.d188.valnetix.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Locale;

class MallChromeClient extends WebChromeClient {
    final MallWebViewFragment fragment;

    MallChromeClient(MallWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        fragment.progressBar.setProgress(newProgress);
        // postInvalidate only asks for a redraw, and it may be called from a thread other than the
        // UI thread.
        fragment.progressBar.postInvalidate();
        if (newProgress == 100) {
            fragment.handler.post(new ProgressDoneRunnable(this));
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (title != null && title.toLowerCase(Locale.CHINA).contains("error")) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.stopProgress();
        }
        if (!fragment.webView.canGoBack()) {
        }
        super.onReceivedTitle(view, title);
    }
}
