/*
 * Shows a full-screen splash, plays a sound, sets up the download service if needed and reads the
 * app's version code before deciding where to go. The wait before moving on depends on the stored
 * state. With no token, or with a token whose verification flag is set and whose card_no is 1, it
 * simply waits two seconds via scheduleNextScreen. Otherwise it asks the server for the
 * verification state, records the answer in UserInfoStore and calls gotoNextScreen. gotoNextScreen
 * compares the version code with the stored guide state to choose among the guide, login,
 * pay-password setup and main screens. A not-logged-in reply sends the user to login after the
 * same two-second delay.
 */
package cn.valnetix.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.valnetix.MyApp;
import cn.valnetix.R;
import cn.valnetix.DownloadServiceManager;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.framework.download.DownloadManager;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏界面
 */
public class SplashActivity extends BaseActivity {
	private UserInfoStore session;
	private String tag = SplashActivity.class.getSimpleName();
	private PackageInfo packageInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		playSound("sendingdata.wav");// 播放闪屏音效
		closeTitle();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
		session = MyApp.getInstance().getSession();
		// 初始化下载
		if (!DownloadManager.checkServiceBinded()) {
			// The service is set up only when DownloadManager reports that it is not yet bound.
			DownloadServiceManager.getInstance().init();
		}
		MyApp.isNetworkEnabled = true;

		// 获取当前版本信息
		PackageManager manager = getPackageManager();
		try {
			// packageInfo is read later by gotoNextScreen for its versionCode.
			packageInfo = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 本地如果有token且未完成认证，就去请求认证状态

		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getToken())) {
			// The server is skipped only when both stored values already show a completed state; a
			// set flag with a card_no of 0 still leads to checkYlVerify.
			if (UserInfoStore.getInstance().getIsYLVerify() && UserInfoStore.getInstance().getCard_no() == 1) {
				scheduleNextScreen();
			} else {
				checkYlVerify();
			}
		} else {
			scheduleNextScreen();
		}

	}

	private void scheduleNextScreen() {

		new Handler().postDelayed(new SplashGoMainRunnable(this), 2000);

	}

	private void checkYlVerify() {
		// 认证状态
		ApiRequests.getInstance(this).getYLVerify_State(this, tag);
	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response, String responseBody) {
		super.doStuffWithResult(request, response, responseBody);
		if (responseBody != null && !TextUtils.isEmpty(responseBody)) {
			try {
				// 认证状态
				JSONObject jsonObject = new JSONObject(responseBody);
				if (jsonObject.optJSONObject("data") != null) {
					JSONObject data = jsonObject.getJSONObject("data");
					// Both keys must be present before either is stored. If data or either key is
					// missing, only the flag is reset to false, and card_no keeps its old value.
					if (data.has("ylverify") && data.has("card_no")) {
						UserInfoStore.getInstance().setIsYLVerify(data.getBoolean("ylverify"));
						UserInfoStore.getInstance().setCard_no(data.getInt("card_no"));
					} else {
						UserInfoStore.getInstance().setIsYLVerify(false);
					}
				} else {
					UserInfoStore.getInstance().setIsYLVerify(false);
				}
				// Navigation happens only after the body parses; a JSONException leaves the user
				// on the splash.
				gotoNextScreen();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void doStuffWithNoLogin(ApiRequest request, String responseBody) {
		new Handler().postDelayed(new SplashGoLoginRunnable(this), 2000);
	}

	// 控制页面跳转
	final void gotoNextScreen() {
		// The guide state holds the version code the guide was last shown for. For example, a
		// stored 11 and a current versionCode of 12 shows the guide and stores 12, so the next
		// launch on 12 goes on to login or main.
		if (packageInfo.versionCode == UserInfoStore.getInstance()
				.getGuide_state()) {
			// With a token present, the pay-password flag picks the main screen or
			// SetPayPwdActivity.
			if (TextUtils.isEmpty(UserInfoStore.getInstance().getToken())) {
				goLoginAcitivty();
			} else {
				// 支付密码判断
				if (UserInfoStore.getInstance().getIsZf())
					goMainAcitivty();
				else
					goSetPayPwdAcitivty();
			}
		} else {
			UserInfoStore.getInstance().setGuide_state(packageInfo.versionCode);
			goGuideAcitivty();
		}
		finish();
	}

	/**
	 * 跳转到设置支付密码界面
	 */
	public void goSetPayPwdAcitivty() {
		openActivity(SetPayPwdActivity.class);
		finish();
	}

	/**
	 * 主页面
	 */
	public void goMainAcitivty() {
		openActivity(MainActivity.class);
		finish();
	}

	/**
	 * 登录页面
	 */
	public void goLoginAcitivty() {
		openActivity(LoginActivity.class);
		finish();
	}

	public void goGuideAcitivty() {
		openActivity(GuideActivity.class);
		finish();
	}

	private void playSound(String fileName) {
		// The sound file name is handed to an AssetCopyThread, which is started here so onCreate
		// does not wait for it.
		AssetCopyThread thread = new AssetCopyThread(SplashActivity.this, fileName);
		thread.start();
	}

}
