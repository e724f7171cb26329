/*
 * Shows a web page in a pull-to-refresh WebView, with the URL and title taken from the launching
 * intent. loadPage requests the URL with the stored user headers, enables JavaScript and file
 * access, and hands page events, chrome events and refresh gestures to companion classes that each
 * receive this activity. Back presses walk the WebView history before closing the screen.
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

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class MallWebViewActivity extends BaseActivity {
	/** WEB控件 */
	WebView webView;
	/** 进度条 */
	ProgressBar progressBar;
	/** 刷新layout */
	PullToRefreshWebView refreshLayout;
	/** 处理异常 */
	TipsLayout tipsLayout;
	/** URL */
	private String webUrl;
	/** 标题 */
	private String webTitle;
    /** 分享类型 */
    private int shareType;
	/** Handler */
	Handler handler = new Handler();
	/** false 已请求 true 可刷新 */
	boolean canRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_detail);
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);
		initTitleBar();
		loadPage();
	}
	/** 初始化标题栏 */
	private void initTitleBar() {
		tipsLayout = (TipsLayout) findViewById(R.id.tipslayout);
		refreshLayout = (PullToRefreshWebView) findViewById(R.id.detail_web);
		webView = refreshLayout.getRefreshableView();
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		progressBar = (ProgressBar) findViewById(R.id.probar);
		webTitle = getIntent().getStringExtra("web_title");
		webUrl = getIntent().getStringExtra("web_url");
        /** 分享类型 */
        shareType = getIntent().getIntExtra("index_share_type", 0);
        // A non-zero index_share_type adds a share button whose tag carries the type; 0, which is
        // also the default when the extra is absent, shows no button.
        if(shareType != 0){
            /** 设置分享按钮 */
            setRightShareImageView(R.drawable.icon_share_selector);
            rightShareImage.setTag(shareType);
        }
		setTitleLeftShow(webTitle);
	}
	/** 关闭页面 */
	@Override
	protected void onInitListener() {
		super.onInitListener(); 
        // Overridden to close the screen once the base handling has run.
        finish();
	}
	/** 加载页面 */
	private void loadPage() {
		// The URL passes through StringUtils.CheckWebUrl before loading, with headers from
		// UserInfoStore; the log line prints the URL as received.
		webView.loadUrl(StringUtils.CheckWebUrl(webUrl),UserInfoStore.getInstance().getHeaders());
		Log.i("api_HTTP", "H5_GET->" + webUrl);
		webView.setWillNotCacheDrawing(true);
		WebSettings webSetting = webView.getSettings();
		webSetting.setAllowFileAccess(true);
		webSetting.setJavaScriptEnabled(true);
		// Both client objects receive this activity, and the page client also gets the settings
		// object.
		webView.setWebViewClient(new MallWebViewClient(this,webSetting));
		webView.setWebChromeClient(new MallWebChromeClient(this));
		refreshLayout.setOnRefreshListener(new MallWebViewRefreshListener(this));
	}
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
			// Goes back one entry while the current index is above 0; at the first entry, or when
			// the WebView cannot go back, the screen closes.
			if (mWebBackForwardList.getCurrentIndex() > 0) {
				mWebBackForwardList.getItemAtIndex(mWebBackForwardList
						.getCurrentIndex() - 1).getUrl();
				webView.goBack();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}
}
