/*
 * Shows an HTML document fetched from the server in a WebView. infoType, taken from the intent
 * extra "version_info_type" and defaulting to 4, selects which document is requested. The title
 * comes from the "title" extra or a default string. Any result arriving in doStuffWithResult is
 * treated as the question response, and its content is rendered as HTML.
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

/**
 * 版本信息/协议内容展示，默认类型为4
 */
@SuppressLint("SetJavaScriptEnabled")
public class VersionInfoActivity extends BaseActivity {

    /*tag*/
    private String tag = "VersionInfoActivity";
    /*类型int = 4*/
    private int infoType = 4;
    /*WebView*/
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        // A missing extra keeps the type at 4.
        infoType = getIntent().getIntExtra("version_info_type", 4);
        initTitleBar();
        requestQuestion();
    }


    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        // A missing or empty "title" extra falls back to the default version-info title.
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            setLeftTitle(getResources().getString(R.string.version_info_title));
        }else {
            setLeftTitle(getIntent().getStringExtra("title"));
        }
        webView = (WebView)findViewById(R.id.wv_html_show);
        webView.setBackgroundColor(0);
        // This call replaces the transparent background set just above, so the default activity
        // colour is what shows.
        webView.setBackgroundColor(getResources().getColor(R.color.activity_default_bg));
        /*设置Web视图，允许JS交互*/
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK to the caller, whether or not content ever loaded.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void requestQuestion() {
        ApiRequests.getInstance(VersionInfoActivity.this).getQuestion(this, tag,infoType);
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse response, String data) {
        super.doStuffWithResult(request, response, data);
        if (response !=null) {
            // The cast assumes every response here is a DataResponse of QuestionDataReponse. A
            // null data object leaves the WebView empty.
            DataResponse<QuestionDataReponse> questionResponse = (DataResponse<QuestionDataReponse>)response;
            if (questionResponse!=null&&questionResponse.getData()!=null){
                // A null base URL and explicit MIME type and charset render the content string
                // directly as UTF-8 HTML.
                webView.loadDataWithBaseURL(null, questionResponse.getData().getContent(), "text/html", "utf-8", null);
            }
        }

    }
}
