/*
 * Shows a web page in a pull-to-refresh WebView, with the title and URL taken from intent extras.
 * The first load passes the URL through StringUtils.CheckWebUrl and sends the headers stored in
 * UserInfoStore. JavaScript and file access are enabled, and custom chrome and view clients plus a
 * refresh listener receive this activity. Back steps through the page history before the activity
 * closes.
 */
package cn.valnetix.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.widget.TipsLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * 网页详情
 */
@SuppressLint("JavascriptInterface")
public class WebViewActivity extends BaseActivity {
    /**
     * web_view
     */
    WebView webView;
    ProgressBar progressBar;
    PullToRefreshWebView refreshLayout;
    /**
     * 数据网址
     */
    private String url;
    /**
     * 标题
     */
    String title;

    TipsLayout tipsLayout;

    Handler handler = new Handler();

    boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_detail);
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        initTitleBar();
        loadPage();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        tipsLayout = (TipsLayout)findViewById(R.id.tipslayout);
        refreshLayout = (PullToRefreshWebView)findViewById(R.id.detail_web);
        // The WebView is the refreshable child of the pull-to-refresh container, not a separate
        // view in the layout.
        webView = refreshLayout.getRefreshableView();
        // Only pulling down from the top triggers a refresh.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        progressBar = (ProgressBar)findViewById(R.id.probar);
        title = getIntent().getStringExtra("web_title");
        url = getIntent().getStringExtra("web_url");
        // A missing "web_title" extra passes null as the title.
        setLeftTitle(title);
    }

    private void loadPage() {
        /*携带请求头加载页面*/
        webView.loadUrl(StringUtils.CheckWebUrl(url), UserInfoStore.getInstance().getHeaders());
        Log.i("api_HTTP", "H5_GET->" + url);
        // ***********************WebView的设置*****************************//
        webView.setWillNotCacheDrawing(true);
        WebSettings wsWebSettings = webView.getSettings();
        wsWebSettings.setAllowFileAccess(true);
        wsWebSettings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebPageChromeClient(WebViewActivity.this));
        webView.setWebViewClient(new WebPageClient(WebViewActivity.this, wsWebSettings));
        refreshLayout.setOnRefreshListener(new WebPullRefreshListener(this));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()){
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            // History is used only when an earlier entry exists (index greater than 0). Otherwise
            // the activity finishes without setting a result.
            if (mWebBackForwardList.getCurrentIndex() > 0){
                String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                webView.goBack();
                return;
            }
        }
        finish();
    }
}
