/*
 * Shows a help page as HTML in a WebView. The "question_type" extra, default 1, is sent with the
 * request. The content string from the response is loaded into the page, and leaving the screen
 * always reports RESULT_OK.
 */
package cn.valnetix.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.QuestionDataReponse;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;

@SuppressLint("SetJavaScriptEnabled")
/**
 * 常见问题
 */
public class QuestionActivity extends BaseActivity {

	private WebView webView;
	private int questionType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		// This must be read before requestQuestion, which sends it as the question type.
		questionType = getIntent().getIntExtra("question_type", 1);
		initViews();
		requestQuestion();
	}

	private void requestQuestion() {
		ApiRequests.getInstance(QuestionActivity.this)
				.getQuestion(QuestionActivity.this, "QuestionActivity", questionType);
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	private void initViews() {
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);
		// An empty or missing "title" extra falls back to the default help title.
		if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
			setLeftTitle(getResources().getString(R.string.message_question_title));
		} else {
			setLeftTitle(getIntent().getStringExtra("title"));
		}
		webView = (WebView) findViewById(R.id.wv_html_show);
		webView.setBackgroundColor(0);
		webView.setBackgroundColor(getResources().getColor(R.color.about_bg));
		WebSettings webSettings = webView.getSettings();
		// JavaScript is turned on so scripts inside the returned HTML can run, which is why
		// SetJavaScriptEnabled is suppressed on the class.
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response, String json) {
		super.doStuffWithResult(request, response, json);
		if (null != response) {
			DataResponse<QuestionDataReponse> dataResponse = (DataResponse<QuestionDataReponse>) response;
			if (dataResponse != null && dataResponse.getData() != null) {
				String data = dataResponse.getData().getContent();
				// With a null base URL, relative links in the content have no base to resolve
				// against. A null content string leaves nothing to show.
				webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			}
		}
	}
}
