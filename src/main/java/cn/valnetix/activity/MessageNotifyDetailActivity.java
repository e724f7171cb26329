/*
 * Reads a notification id from the launching intent, requests that notification's detail, and
 * renders the returned HTML content in a WebView with JavaScript enabled. BaseActivity delivers
 * the reply to doStuffWithResult, which is overridden here.
 */
package cn.valnetix.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.MessageNotifydetailData;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;

/**
 * 公告详情
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class MessageNotifyDetailActivity extends BaseActivity {
	private static final String TAG = MessageNotifyDetailActivity.class.getSimpleName();
	private WebView webView;
	private int notifyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		// initViews reads notifyId from the intent, so it must run before requestDetail uses the
		// id.
		initViews();
		requestDetail();
	}

	private void requestDetail() {
		// getIntExtra yields -1 when the "id" extra is missing; then no request is sent and the
		// WebView stays blank.
		if (notifyId != -1) {
			ApiRequests.getInstance(this).getMessageNotifyDetail(this, TAG, notifyId);
		}
	}

	@Override
	public void onBackPressed() {
		// RESULT_OK lets MessageNotificationActivity mark the opened item as read.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	private void initViews() {
		notifyId = getIntent().getIntExtra("id", -1);
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
		setLeftTitle(this.getResources().getString(R.string.message_notifydetail_title));
		webView = (WebView) findViewById(R.id.wv_html_show);
		webView.setBackgroundColor(0);
		// The about_bg colour set here is the background that stays in effect.
		webView.setBackgroundColor(getResources().getColor(R.color.about_bg));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public void doStuffWithResult(ApiRequest apiRequest, ApiResponse response, String objResponse) {
		super.doStuffWithResult(apiRequest, response, objResponse);
		if (response != null) {
			DataResponse detailResponse = (DataResponse) response;
			if (detailResponse != null && detailResponse.getData() != null) {
				// Assumes the reply's data is a MessageNotifydetailData; its content is loaded as
				// UTF-8 HTML with no base URL and no history URL.
				webView.loadDataWithBaseURL(null, ((MessageNotifydetailData) detailResponse.getData()).getContent(),
						"text/html", "utf-8", null);
			}
		}
	}
}
