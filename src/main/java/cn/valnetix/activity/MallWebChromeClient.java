/*
 * Feeds WebView load progress into the mall screen's progress bar, and hides the bar when the page
 * title contains "error".
 */
package cn.valnetix.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Locale;

class MallWebChromeClient extends WebChromeClient {

    final MallWebViewActivity activity;

    MallWebChromeClient(MallWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        activity.progressBar.postInvalidate();
        if (newProgress == 100) {
            // At 100 percent a NoOpRunnable is posted to the activity's handler.
            activity.handler.post(new NoOpRunnable(this));
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Lowercasing with Locale.CHINA lets "Error" and "ERROR" match as well.
        if (null != title && title.toLowerCase(Locale.CHINA).contains("error")) {
            activity.progressBar.setVisibility(View.GONE);
            activity.stopProgress();
        }

        activity.webView.canGoBack();
        super.onReceivedTitle(view, title);
    }
}
