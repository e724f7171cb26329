/*
 * Hosts a pull-to-refresh WebView for a mall page. onActivityCreated only binds views; loading
 * starts when a caller passes a title and URL to initData. initData shows the title and calls
 * loadWebPage, which loads the URL checked through StringUtils.CheckWebUrl with headers from
 * UserInfoStore. loadWebPage enables JavaScript and file access and installs a web client, a
 * chrome client and a refresh listener, each given this fragment. onBackPressed walks back through
 * web history and returns true only when there is none left.
 */
package cn.d188.valnetix.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.widget.TipsLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

@SuppressLint("SetJavaScriptEnabled")
public class MallWebViewFragment extends BaseFragment {
	/**
	 * Log tag built from the simple class name.
	 */
	private static final String TAG = MallWebViewFragment.class.getSimpleName();
	TipsLayout tipsLayout;
	WebView webView;
	ProgressBar progressBar;
	PullToRefreshWebView pullToRefreshWebView;
	private String url;// 地址
	private String title;// 标题
	private TextView titleView;
	/**
	 * Created with the fragment, so it is bound to the thread that constructs it.
	 */
	Handler handler = new Handler();
	boolean needsLoad = true;

	/**
	 * Stores the URL and title in the arguments bundle under web_url and web_title.
	 */
	public static MallWebViewFragment newInstance(String url, String title) {
		MallWebViewFragment fragment = new MallWebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("web_url", url);
		bundle.putString("web_title", title);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mallwebview_detail, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
	}

	/**
	 * Must be called after onActivityCreated, because titleView and the web views are null until
	 * bindViews runs.
	 */
	public void initData(String title, String url) {
		this.url = url;
		this.title = title;
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		loadWebPage();

	}

	private void bindViews() {
		tipsLayout = (TipsLayout) getView().findViewById(R.id.tips);
		titleView = (TextView) getView().findViewById(R.id.tv_main_title);
		pullToRefreshWebView = (PullToRefreshWebView) getView().findViewById(
				R.id.detail_web);
		webView = pullToRefreshWebView.getRefreshableView();
		pullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		progressBar = (ProgressBar) getView().findViewById(R.id.probar);
	}

	private void loadWebPage() {
		// Clears any error tip and shows the page and its progress bar before the load starts.
		tipsLayout.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		webView.loadUrl(StringUtils.CheckWebUrl(url), UserInfoStore
				.getInstance().getHeaders());
		// Logs the URL as passed in, not the checked form that was loaded.
		Log.i("api_HTTP", "H5_GET->" + url);
		webView.setWillNotCacheDrawing(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		// The web client also receives the settings object, alongside this fragment.
		webView.setWebViewClient(new MallWebViewClient(this, webSettings));
		webView.setWebChromeClient(new MallChromeClient(this));
		pullToRefreshWebView
				.setOnRefreshListener(new MallRefreshListener(this));
	}

	/**
	 * Returns false when the WebView still has history, so the back press is consumed. It returns
	 * true when there is nothing to go back to, leaving the caller to handle it.
	 */
	public boolean onBackPressed() {
		tipsLayout.setVisibility(View.GONE);
		if (webView.canGoBack()) {
			WebBackForwardList mWebBackForwardList = webView
					.copyBackForwardList();
			// Steps back only when the history index is past the first entry.
			if (mWebBackForwardList.getCurrentIndex() > 0) {
				mWebBackForwardList.getItemAtIndex(
						mWebBackForwardList.getCurrentIndex() - 1).getUrl();
				webView.goBack();

			}
		} else {
			return true;
		}
		return false;
	}

}
