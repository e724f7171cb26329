/*
 * Lets the user set or change a nickname. The title depends on whether UserInfoStore already holds
 * a nickname. Submit rejects empty input and otherwise sends it through ApiRequests, and the
 * nickName field keeps the submitted value until the reply arrives. doStuffWithResult then shows a
 * set or updated toast, saves the nickname locally and closes with RESULT_OK.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.ClearEditText;

/**
 * 设置/修改昵称
 */
public class UpdateNickNameActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Passed as the tag with each request.
	 */
	private String TAG = UpdateNickNameActivity.class.getSimpleName();

	private ClearEditText nickNameInput;

	private Button submitButton;

	String nickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_update_nickname);
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);
		initTitleBar();
		bindListeners();
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		setLeftTitle(TextUtils.isEmpty(UserInfoStore.getInstance()
				.getNickName()) ? getString(R.string.set_nickname_title)
				: getString(R.string.update_nickname_title));

		nickNameInput = (ClearEditText) findViewById(R.id.et_update_nickname);
		submitButton = (Button) findViewById(R.id.btn_nickname_submit);
	}

	private void bindListeners() {
		submitButton.setOnClickListener(this);
	}

	/**
	 * 提交昵称
	 */
	private void submitNickName(String nickName) {
		ApiRequests.getInstance(this).setNickNameRequestCon(this, TAG, nickName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_nickname_submit:
			// Kept in the field so doStuffWithResult can save the same value later; text of only
			// spaces passes the emptiness check.
			nickName = nickNameInput.getText().toString();
			if (TextUtils.isEmpty(nickName)) {
				ToastHelper.showMiddleToast(this,
						getString(R.string.nickname_err_null));

				return;
			}
			submitNickName(nickName);
			break;
		}
	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response,
			String json) {
		super.doStuffWithResult(request, response, json);

		// Must run before setNickName below: it reads the old nickname, so an empty one counts as
		// a first-time set and gets the set toast instead of the update toast.
		if(TextUtils.isEmpty(UserInfoStore.getInstance().getNickName()))
			ToastHelper.showMiddleToast(
					UpdateNickNameActivity.this,
					getString(R.string.nickname_setting_ok));
		else 
			ToastHelper.showMiddleToast(
					UpdateNickNameActivity.this,
					getString(R.string.nickname_update_ok));
		
		UserInfoStore.getInstance().setNickName(nickName);
		
		setResult(RESULT_OK);
		finish();
	}
}
