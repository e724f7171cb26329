/*
 * Shows a web page from the "web_url" extra inside a pull-to-refresh WebView, sending the headers
 * from UserInfoStore with the first load. initTitleBar reads the intent extras and looks up the
 * views. initWebView then loads the page and enables JavaScript and file access. It hands page
 * events, chrome events and refreshes to TokenWebViewClient, TokenWebChromeClient and
 * TokenWebRefreshListener, each built with this activity. Back presses step back through the web
 * history before closing the screen.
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

@SuppressLint("JavascriptInterface")
public class TokenWebViewActivity extends BaseActivity {

	WebView webView;
	ProgressBar progressBar;
	PullToRefreshWebView pullToRefresh;
	private String webUrl;
	private String webTitle;
	TipsLayout tipsLayout;
	private int shareType;// 分享类型
	Handler handler = new Handler();
	boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_detail);
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
		initTitleBar();
		initWebView();
	}

	private void initTitleBar() {
		tipsLayout = (TipsLayout) findViewById(R.id.tipslayout);
		pullToRefresh = (PullToRefreshWebView) findViewById(R.id.detail_web);
		webView = pullToRefresh.getRefreshableView();
		// Refresh is offered only by pulling down from the start of the page.
		pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		progressBar = (ProgressBar) findViewById(R.id.probar);
		webTitle = getIntent().getStringExtra("web_title");
		webUrl = getIntent().getStringExtra("web_url");

		// A share type of 0, which is also the default when the extra is absent, shows no share
		// button; any other value is stored as the share image's tag.
		shareType = getIntent().getIntExtra("index_share_type", 0);
		if (shareType != 0) {
			// 分享
			setRightShareImageView(R.drawable.icon_share_selector);
			rightShareImage.setTag(shareType);
		}
		setTitleLeftShow(webTitle);

	}

	@Override
	protected void onInitListener() {
		super.onInitListener();
		finish();

	}

	private void initWebView() {
		// The URL goes through StringUtils.CheckWebUrl before loading, while the log line prints
		// the raw extra.
		webView.loadUrl(StringUtils.CheckWebUrl(webUrl),UserInfoStore.getInstance().getHeaders());
		Log.i("api_HTTP", "H5_GET->"+webUrl);
		webView.setWillNotCacheDrawing(true);

		final WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);

		webView.setWebViewClient(new TokenWebViewClient(this,webSettings));
		webView.setWebChromeClient(new TokenWebChromeClient(this));

		/**
		 * 下拉刷新
		 */

		pullToRefresh.setOnRefreshListener(new TokenWebRefreshListener(this));
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
			// The WebView goes back only when the current history entry is not the first one;
			// otherwise the activity finishes.
			if (mWebBackForwardList.getCurrentIndex() > 0) {

				String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
				webView.goBack();
				return;
			}
		}
		finish();
	}
}
