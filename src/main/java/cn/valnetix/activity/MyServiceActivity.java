/*
 * Shows customer-service contacts: a phone number, a QQ number and service hours. The title comes
 * from the "title" extra. setListeners first fills the views from values cached in UserInfoStore,
 * then requestAboutData asks the server for fresh data. doStuffWithResult writes the reply over
 * those views and hands it to UserInfoStore. Tapping the phone or QQ row acts on whatever text is
 * shown at that moment, but only while getService_Status is true; otherwise a toast is shown. The
 * question row opens QuestionActivity.
 */
package cn.valnetix.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.bean.GetAboutData;
import cn.d188.valnetix.bean.GetAboutRequest;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;

/**
 * 关于界面
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyServiceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Passed as the request tag, so requests from this screen can be told apart.
	 */
	private static final String TAG = MyServiceActivity.class.getSimpleName();
	
	private FrameLayout numLayout, qNumLayout;
	private TextView numText, qNumText, timeText, questionText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_service);

		Intent intent = getIntent();
		// A missing extra leaves the title null.
		String title = intent.getStringExtra("title");
		
		setLeftTitle(title);
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);

		initTitleBar();
		setListeners();
		
		requestAboutData();
	}

	/**
	 * 初始化控件
	 */
	private void initTitleBar() {
		numLayout = (FrameLayout) findViewById(R.id.fl_service_num);
		qNumLayout = (FrameLayout) findViewById(R.id.fl_service_qnum);
		numText = (TextView) findViewById(R.id.tv_service_num);
		qNumText = (TextView) findViewById(R.id.tv_service_qnum);
		timeText = (TextView) findViewById(R.id.tv_service_time);
		
		questionText = (TextView) findViewById(R.id.my_service_question);
	}

	private void setListeners() {
		numLayout.setOnClickListener(this);
		qNumLayout.setOnClickListener(this);
		questionText.setOnClickListener(this);
		
		// Only non-empty cached values are applied, so the layout's default text stays when the
		// cache is empty.
		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getService_Phone())) {
			numText.setText(UserInfoStore.getInstance().getService_Phone());
		}
		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getService_QQ())) {
			qNumText.setText(UserInfoStore.getInstance().getService_QQ());
		}
		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getService_Time())) {
			timeText.setText(UserInfoStore.getInstance().getService_Time());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_service_num:
			// The number is read back from the view, so it is the server value once a reply has
			// arrived, and the cached value before that.
			String num = numText.getText().toString();
			if (!TextUtils.isEmpty(num)) {
				// An offline service blocks both the call and the QQ jump and shows the same
				// toast.
				if(UserInfoStore.getInstance().getService_Status()){
					AppUtils.Tocall(num, MyServiceActivity.this);
				}else{
					ToastHelper.showMiddleToast(MyServiceActivity.this, getString(R.string.about_service_offline));
				}
					
			}
			break;
		case R.id.fl_service_qnum:
			String qnum = qNumText.getText().toString();
			if (!TextUtils.isEmpty(qnum)) {
				if(UserInfoStore.getInstance().getService_Status()){
					AppUtils.ToQQ(qnum, MyServiceActivity.this);
				}else{
					ToastHelper.showMiddleToast(MyServiceActivity.this, getString(R.string.about_service_offline));
				}
			}
			break;
		case R.id.my_service_question:
			Intent intent = new Intent(MyServiceActivity.this, QuestionActivity.class);
			intent.putExtra("title", getString(R.string.message_question_title));
			// question_type 1 is passed to QuestionActivity as given.
			intent.putExtra("question_type", 1);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * 请求关于的数据
	 */
	private void requestAboutData() {
		ApiRequests.getInstance(this).getAboutRequestCon(this, TAG);
	}
	
	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response, String message) {
		// The superclass handles the reply first; this screen then reacts only to the about
		// request.
		super.doStuffWithResult(request, response, message);
		// 获取关于信息的接口
		if (request instanceof GetAboutRequest) {
			//返回获取的数据
			DataResponse<GetAboutData> result = (DataResponse<GetAboutData>) response;
			// 对返回的数据处理
			if (result != null && result.getData() != null) {
				// Null fields in the reply clear the matching text, because TextView shows null as
				// empty.
				numText.setText(result.getData().getPhone());
				qNumText.setText(result.getData().getQq());
				timeText.setText(result.getData().getTime());
				// The reply is handed to UserInfoStore after the views are updated.
				UserInfoStore.getInstance().saveAbout_Service(result.getData());
			}
		}
	}
}
