/*
 * Collects feedback text, submits it, and shows a service hotline that can be dialed. The hotline
 * comes from UserInfoStore, or, when that is empty, from an about request whose reply is both
 * shown and saved to the store. Both requests report back to doStuffWithResult, which tells them
 * apart by request type. A successful submit shows a toast and closes the screen, and the title's
 * right button opens the feedback record list.
 */
package cn.valnetix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.bean.GetAboutData;
import cn.d188.valnetix.bean.GetAboutRequest;
import cn.d188.valnetix.bean.PutFeedbackRequest;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.ToastHelper;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = FeedbackActivity.class.getSimpleName();
	private EditText contentEdit;
	TextView tipsText;
	private TextView hotlineText;
	private Button submitButton;

	/**
	 * This is the count shown in the tip when the screen opens; LengthLimitWatcher is given this
	 * activity when it is attached.
	 */
	int maxLength = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setLeftTitle(getString(R.string.account_feedback_tv));
		setRightTitleTextButton(getString(R.string.my_feedback_tv));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);

		findViews();
		initListeners();
	}

	@Override
	protected void onInitData() {
		super.onInitData();
		// 我的反馈
		openActivity(FeedbackRecordActivity.class);
	}

	private void findViews() {
		contentEdit = (EditText) findViewById(R.id.et_feedback_content);
		tipsText = (TextView) findViewById(R.id.tv_feedback_tips);
		hotlineText = (TextView) findViewById(R.id.tv_service_hotline);
		submitButton = (Button) findViewById(R.id.btn_feedback_submit);
		// The tip starts at the full 100 before anything has been typed.
		tipsText.setText(doLengthChange(maxLength));
	}

	private void initListeners() {

		// The network lookup happens only when no phone is cached. After one successful reply the
		// store holds it and later visits skip the request.
		if (TextUtils.isEmpty(UserInfoStore.getInstance().getService_Phone())) {
			loadAbout();
		} else {
			hotlineText.setText(UserInfoStore.getInstance().getService_Phone());
		}

		contentEdit.addTextChangedListener(new LengthLimitWatcher(this));
		hotlineText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * 拨打客服电话、提交反馈
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_service_hotline:
			// The number is read back from the displayed text, so a tap does nothing until the
			// hotline has been filled. When the service status is off, a toast shows the offline
			// message and the service hours instead of dialing.
			String phone = hotlineText.getText().toString();
			if (!TextUtils.isEmpty(phone)) {
				if (UserInfoStore.getInstance().getService_Status()) {
					AppUtils.Tocall(phone, this);
				} else {
					ToastHelper
							.showMiddleToast(
									this,
									new StringBuilder()
											.append(getString(R.string.about_service_offline))
											.append("\n")
											.append(getString(R.string.about_service_time_tips))
											.append(UserInfoStore
													.getInstance()
													.getService_Time())
											.toString());
				}
			}
			break;
		case R.id.btn_feedback_submit:
			// The text is trimmed, so input of only spaces counts as empty and is not sent.
			String content = contentEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastHelper.showMiddleToast(this,
						getString(R.string.feedback_null));
			} else {
				submitFeedback(content);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 查询客服电话
	 */
	private void loadAbout() {
		ApiRequests.getInstance(this).getAboutRequestCon(this,"GetAbout");
	}

	private void submitFeedback(String content) {
		ApiRequests.getInstance(this).putFeedbackRequestCon(this, TAG,
				content);
	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response,
			String json) {
		super.doStuffWithResult(request, response, json);
		// Two separate checks rather than else, since only one request type matches per reply.
		if (request instanceof PutFeedbackRequest) {
			ToastHelper.showMiddleToast(this, "意见发送成功");
			finish();
		}

		if (request instanceof GetAboutRequest) {
			DataResponse dataResponse = (DataResponse) response;
			// Both the response and its data must be present before the phone is shown and saved.
			if (dataResponse != null && dataResponse.getData() != null) {
				hotlineText.setText(((GetAboutData) dataResponse.getData())
						.getPhone());
				UserInfoStore.getInstance().saveAbout_Service(
						(GetAboutData) dataResponse.getData());
			}
		}
	}

	/**
	 * 字符串变色
	 * 
	 * @param can_length 可输入的字数
	 * @return 带颜色的提示文字
	 */
	public SpannableString doLengthChange(int can_length) {

		// The limit is inserted into the feedback_maxlength format. For a text like "...输入100个字",
		// the span runs from the character after the first "入" up to the first "个", coloring
		// "100".
		String text = String.format(getString(R.string.feedback_maxlength),
				can_length);

		SpannableString ss = new SpannableString(text);
		// 设置前景色，

		ForegroundColorSpan span = new ForegroundColorSpan(getResources()
				.getColor(R.color.text_red));

		// If either marker character is missing from the formatted text, the indices are invalid
		// and setSpan throws. EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the
		// color.
		ss.setSpan(span, text.indexOf("入") + 1, text.indexOf("个"),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		return ss;
	}

	/**
	 * 带结果返回
	 */
	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives RESULT_OK.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
		
	}

}
