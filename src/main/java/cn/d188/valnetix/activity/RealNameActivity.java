/*
 * Real-name verification screen: the user enters a name and ID card number, and a successful reply
 * marks the user verified in UserInfoStore along with the submitted values. If the store already
 * says the user is verified, the fields show masked stored values, are disabled, and the submit
 * button is hidden. Submission runs through RealNameSubmitListener and requestRealName; an error
 * reply with code 201 shows the server's msg. The back key follows a press-twice pattern whose
 * second press calls MyApp's exitActivity and sends a broadcast.
 */
package cn.d188.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.valnetix.MyApp;
import cn.valnetix.R;
import cn.valnetix.activity.BaseActivity;
import cn.valnetix.activity.MainActivity;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.util.InputWatcher;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.widget.ConfirmDialog;

import java.util.Timer;

import org.json.JSONObject;

public class RealNameActivity extends BaseActivity {
	
	EditText nameEdit;
	EditText idCardEdit;
	private Button submitButton;
	
	/**
	 * doStuffWithResult stores these fields, not the text in the inputs, so they must hold the
	 * submitted values when the reply arrives.
	 */
	String realName;
	String idCard;
	
	ConfirmDialog warnDialog;
	/**
	 * False until the first back press; once true, the next back press takes the exit path.
	 */
	boolean exitPending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realname);
		setTitleLeftShow(getString(R.string.real_name_title));

		initViews();
	}

	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.et_input_realname);
		idCardEdit = (EditText) findViewById(R.id.et_input_realidcard);
		submitButton = (Button) findViewById(R.id.btn_realname_submit);

		nameEdit.setHint(getString(R.string.real_name_hint));

		idCardEdit.setHint(getString(R.string.real_idcard_hint));

		// 当用户已经实名认证通过过后，将所有输入框设置为不可编辑状态，并隐藏提交按钮
		if (UserInfoStore.getInstance().getIsVerify()) {

			nameEdit.setText(StringUtils.hideUserName(UserInfoStore.getInstance().getRealName()));
			idCardEdit.setText(StringUtils.hideIdCard(UserInfoStore.getInstance().getIdCard()));

			nameEdit.setEnabled(false);
			idCardEdit.setEnabled(false);
			submitButton.setVisibility(View.GONE);
		}

		// One InputWatcher instance is shared by both fields.
		InputWatcher textWatcher = new InputWatcher();
		textWatcher.setContext(this);

		nameEdit.addTextChangedListener(textWatcher);
		idCardEdit.addTextChangedListener(textWatcher);

		submitButton.setOnClickListener(new RealNameSubmitListener(this));
		
	}
	
	private String TAG=RealNameActivity.class.getSimpleName();
	
	final void requestRealName(String realNameStr,
			String idCardStr) {
		ApiRequests.getInstance(this).setRealNameRequestCon(this, TAG,
				realNameStr, idCardStr);
	}

	@Override
	public void doStuffWithResult(ApiRequest req, ApiResponse resp, String jsonStr) {
		super.doStuffWithResult(req, resp, jsonStr);

		// Every successful reply marks the user verified without inspecting resp or jsonStr.
		UserInfoStore.getInstance().setIsVerify(true);
		
		setResult(RESULT_OK);
		UserInfoStore.getInstance().setRealName(realName);
		UserInfoStore.getInstance().setIdCard(idCard);
		ToastHelper.showMiddleToast(this, getResources().getString(R.string.real_name_authentication));
		finish();
	}
	
	@Override
	public void doStuffWithResponseError(ApiRequest req, String jsonStr) {
		super.doStuffWithResponseError(req, jsonStr);

        try {
            JSONObject object = new JSONObject(jsonStr);
            // Only code 201 produces a message; other codes, or a body that does not parse, show
            // nothing.
            if (object.optInt("code") == 201) {
                if (!TextUtils.isEmpty(object.optString("msg"))) {
                    ToastHelper.showMiddleToast(this, object.optString("msg"));
                }
            }
        } catch (Exception e) {
        }

	}
	
	final void showWarnDialog() {
		warnDialog = new ConfirmDialog(this);
		warnDialog.setCanceledOnTouchOutside(false);
		warnDialog.setButtonText(getString(R.string.real_name_dialog_cancle), getString(R.string.real_name_dialog_sure));
		warnDialog.setContent(getString(R.string.real_name_dialog_warn));
		warnDialog.show();
		warnDialog.setLeaveMeetingDialogListener(new RealNameDialogListener(this));
	}

	public void goMainAcitivty() {
		// Opens MainActivity and finishes so this screen is not left underneath it.
		openActivity(MainActivity.class);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            handleBackPress();
            return true;
        }	
	}

	private void handleBackPress() {
		// 再按一次退出程序的逻辑
		if (exitPending) {
            // Taken on any press after the first: MyApp's exitActivity runs with true and the
            // broadcast is sent.
            MyApp.getInstance().exitActivity(true);
            sendBroadcast(new Intent("cn.d188.valnetix.action.servicestop_state_changed"));
		} else {
			ToastHelper.showMiddleToast(this, R.string.double_click_exit);
		}
		// Set on every press, and each press schedules a new ExitTimerTask on its own Timer to run
		// 3000 ms later.
		exitPending = true;
		new Timer().schedule(new ExitTimerTask(this), 3000L);
	}

}
