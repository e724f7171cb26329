/*
 * Lets the user choose a payment password. The Next button reads the grid input, rejects an empty
 * value or one shorter than six characters, and sends only its MD5 hash. Every result callback
 * then marks the password as set in UserInfoStore, puts the plain password in the "pwd" result
 * extra and moves on to MainActivity. The back key exits the whole app instead of returning to the
 * previous screen.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.gridpasswordview.GridPasswordView;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.util.AppExitUtils;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.ToastHelper;

/**
 * @ClassName: SetPayPwdActivity
 * @Description: 设置支付密码
 */
public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener{
	//设置支付密码
	private Button nextButton;
	//输入支付密码
	private GridPasswordView passwordView;
	
	/**
	 * Tag sent with the set-password request.
	 */
	private String tag = "SetPayPwdActivity";
	/**
	 *支付密码
	 */
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pay_pwd);
		setTitleLeftShow( getString(R.string.set_pay_pwd) );
		initTitleBar();
	}

	private void initTitleBar() {
		passwordView = (GridPasswordView) findViewById(R.id.view_paypwd);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener( this );
	}

	@Override
	public void onClick(View view) {
		switch ( view.getId() ) {
			case R.id.btn_next:
				// The input is trimmed before both checks.
				password = passwordView.getPassWord().toString().trim();
				if(TextUtils.isEmpty( password ) ){
					ToastHelper.showMiddleToast(this, getString(R.string.zfpassword_error_null));
					return;
				}else if(password.length() < 6 ){
					ToastHelper.showMiddleToast(this, getString(R.string.zfpwd_error_input));
					return;
				}
				requestSetPassword( password );
				break;
			default:
				break;
		}
	}

	/**
	 *@Title requestSetPassword
	 *@Description 请求设置支付密码
	 * @param pwd   支付密码
	 */
	private void requestSetPassword( String pwd ) {
		// Only the MD5 hash of the password is sent.
		ApiRequests.getInstance( this ).getSetPayPassWordRequestCon(this, tag, AppUtils.Md5Utils.md5s(pwd));
	}

	/* (non-Javadoc)
	 * @see cn.valnetix.activity.BaseActivity#doStuffWithResult(cn.d188.valnetix.net.ApiRequest, cn.d188.valnetix.net.ApiResponse, java.lang.String)
	 */
	@Override
	public void doStuffWithResult(ApiRequest request,ApiResponse response, String jsonStrng) {
		// Any result is treated as success, since the request type is not checked.
		super.doStuffWithResult(request, response, jsonStrng);
		UserInfoStore.getInstance().setIsZf( true );
		Intent intent = new Intent();
		// The result intent carries the plain password, not the hash.
		intent.putExtra("pwd", password);
		this.setResult(RESULT_OK, intent);
		ToastHelper.showMiddleToast(this, this.getString(R.string.zfpwd_set_successful));
		// setResult comes before this call, which finishes the activity, so the result is already
		// set when it closes.
		goMainAcitivty();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// Back exits the app through AppExitUtils; other keys return false without calling the
		// superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			AppExitUtils.ExitApp( this );
			return true;
		}return false;
	}

	public void goMainAcitivty() {
		openActivity(MainActivity.class);
		finish();
	}
}
