/*
 * Shows the signed-in user's profile, read from UserInfoStore, and sends each tapped row to
 * another screen. Rows that can change the profile are opened with startActivityForResult, so
 * onActivityResult can refresh that row when the screen returns RESULT_OK. The avatar flow has
 * several steps. The gallery (request 1) or camera (request 2) result goes to startPhotoZoom,
 * which opens the system crop with request 3. The cropped bitmap then goes to AvatarBitmapTask on
 * a worker thread. uploadAvatar and uploadFile write the image to a file, post it as multipart,
 * and report the outcome to the AccountInfoHandler as a Message. Logout clears the session fields
 * and returns to LoginActivity.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.cache.CacheConfig;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.util.AppInitializer;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.ScreenUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.ConfirmDialog;
import cn.d188.valnetix.widget.PhotoPickDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 帐号基本信息
 * 
 * 点击头像后可以选择照相与本地相册，进行截屏改头像。 如果认证则不可以进入此界面，认证就是进入绑定银行卡界面。
 * 
 */

public class AccountBaseInfoActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Shared trailing arrow for rows that still need setting. It is given explicit bounds in
	 * initData because setCompoundDrawables draws nothing for a drawable without bounds.
	 */
	Drawable rightArrow;

	private Button btnLogout;
	private ImageView ivAvatar;
	// 尼称，二维码，记住我，实名认证，修改头像
	private RelativeLayout rlNickName, rlQRCode, rlRmember, rlRealName,
			rlHeadIcon;

	// 姓名,电话,尼称、是否记住我，是否认证
	private TextView tvName, tvPhone, tvNickName, tvRMember, tvAuth;
	private TextView tvLoginPassword;
	private TextView tvTradePassword;
	// 头像上传
	PhotoPickDialog dialog;
	// 头像显示参数
	private DisplayImageOptions imageOptions;
	/**
	 * Reused for whichever screen onClick last launched with a plain startActivity.
	 */
	private Intent intent;

	/**
	 * Request codes matched in onActivityResult. They differ from 1, 2 and 3, which the avatar
	 * flow uses, so those rows fall to the default branch of its switch.
	 */
	private int RememberResult = 5075;

	private int nameResult = 5074;
	private int nickNameResult = 5072;

	ConfirmDialog logoutDialog;
	/**
	 * Receives the Message built in uploadFile: what 1 carries the new avatar URL in obj, and what
	 * 2 means the server rejected the upload.
	 */
	Handler handler = new AccountInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before initData, because initData uses the views it looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountbaseinfo);
		setLeftTitle(getString(R.string.account_base_title));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);
		initViews();
		initData();
	}

	private void initViews() {

		rlNickName = (RelativeLayout) findViewById(R.id.rl_account_nickname);
		rlQRCode = (RelativeLayout) findViewById(R.id.rl_account_qrcode);
		rlRmember = (RelativeLayout) findViewById(R.id.rl_r_remmber);
		rlRealName = (RelativeLayout) findViewById(R.id.rl_account_realname);
		rlHeadIcon = (RelativeLayout) findViewById(R.id.rl_headicon);
		ivAvatar = (ImageView) findViewById(R.id.iv_account_avatars);

		tvName = (TextView) findViewById(R.id.tv_account_name);
		tvPhone = (TextView) findViewById(R.id.tv_account_phone);
		tvNickName = (TextView) findViewById(R.id.tv_nickname);
		tvRMember = (TextView) findViewById(R.id.tv_r_member);
		tvAuth = (TextView) findViewById(R.id.tv_auth);

		imageOptions = AppInitializer
				.getOptions(R.drawable.default_accountinfo_img);

		tvLoginPassword = (TextView) findViewById(R.id.tv_login_password);
		tvTradePassword = (TextView) findViewById(R.id.tv_trade_password);

		btnLogout = (Button) findViewById(R.id.btn_logout);

		// 显示头像
		loadAvatar();

	}

	@Override
	protected void goBack() {
		// Reports RESULT_OK to the caller whenever the user leaves through the title bar, whether
		// or not anything changed.
		setResult(RESULT_OK);
		super.goBack();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The hardware back key likewise finishes with RESULT_OK and consumes the event. Other
		// keys return false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
			return true;
		}
		return false;
	}

	private void initData() {
		// 设置右箭头icon
		rightArrow = getResources().getDrawable(R.drawable.icon_arrow_right2);
		// Bounds come from the drawable's minimum size, so the arrow draws at its natural size
		// beside the text.
		rightArrow.setBounds(0, 0, rightArrow.getMinimumWidth(),
				rightArrow.getMinimumHeight());

		// Only unverified users get the arrow and a click listener on the real-name row. For a
		// verified user the row stays inert and cannot open the card-binding screen.
		if (UserInfoStore.getInstance().getIsYLVerify()) {

			tvName.setText(UserInfoStore.getInstance().getRealName());
			tvAuth.setText(getString(R.string.account_authorized));

		} else {

			tvAuth.setText(getString(R.string.account_unauthorized));
			tvName.setText(getString(R.string.account_no_real_name));

			// 右箭头
			tvAuth.setCompoundDrawables(null, null, rightArrow, null);
			tvAuth.setCompoundDrawablePadding(ScreenUtils.dip2px(this, 4));
			rlRealName.setOnClickListener(this);
		}

		// An empty memo value shows a "not set" label and makes the row clickable. Once a memo
		// exists, the row only displays it.
		if (TextUtils.isEmpty(UserInfoStore.getInstance().getRmember())) {
			// 右箭头
			tvRMember.setText(getString(R.string.account_no_setting));
			tvRMember.setCompoundDrawables(null, null, rightArrow, null);
			tvRMember.setCompoundDrawablePadding(ScreenUtils.dip2px(this, 4));
			rlRmember.setOnClickListener(this);
		} else {
			tvRMember.setText(UserInfoStore.getInstance().getRmember());
		}

		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getNickName())) {
			tvNickName.setText(UserInfoStore.getInstance().getNickName());
		} else {
			tvNickName.setText(getString(R.string.account_no_nick_name));
		}
		tvPhone.setText(UserInfoStore.getInstance().getMobile());


		// 侦听器
		rlNickName.setOnClickListener(this);
		rlQRCode.setOnClickListener(this);
		rlHeadIcon.setOnClickListener(this);
		tvLoginPassword.setOnClickListener(this);
		findViewById(R.id.tv_gestures_password).setOnClickListener(this);
		tvTradePassword.setOnClickListener(this);
		btnLogout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 退出登录
		case R.id.btn_logout:
			showLogoutDialog();
			break;

		// 头像
		case R.id.rl_headicon:
			showAvatarDialog();

			break;

		// 实名认证
		case R.id.rl_account_realname:
			// Uses nameResult so that a successful return marks the account as authorized without
			// reloading the screen.
			startActivityForResult(new Intent(this, BindBankCardActivity.class), nameResult);
			break;

		// 昵称
		case R.id.rl_account_nickname:

			startActivityForResult(new Intent(this, UpdateNickNameActivity.class), nickNameResult);
			break;

		// 二维码
		case R.id.rl_account_qrcode:
			intent = new Intent(this, MyQRCodeActivity.class);
			startActivity(intent);
			break;

		// 我的备忘
		case R.id.rl_r_remmber:
			startActivityForResult(new Intent(this, UpdateRmemberActivity.class), RememberResult);
			break;

		// 修改登录密码
		case R.id.tv_login_password:
			intent = new Intent(this, UpdatePassWordActivity.class);
			// The extra type 1 tells UpdatePassWordActivity which password is being changed.
			intent.putExtra("type", 1);
			startActivity(intent);
			break;

		// 手势密码
		case R.id.tv_gestures_password:
			startActivity(new Intent(this, GesturesPasswordManagerActivity.class));
			break;

		// 修改交易密码
		case R.id.tv_trade_password:
			// When getIsZf() is false, a pay password is first set up. Otherwise the user goes to
			// the screen for changing the existing one.
			if (!UserInfoStore.getInstance().getIsZf()) {
				intent = new Intent(this, SetPayPwdActivity.class);
				startActivity(intent);
			} else {

				intent = new Intent(this, UpdatePayPwdModelActivity.class);
				startActivity(intent);
			}

			break;

		default:
			break;
		}
	}

	final void logout() {

		// Empties the session id, token, app key, balances and news id in the shared store before
		// leaving, so the next screen sees no signed-in user.
		UserInfoStore.getInstance().setSessionId("");
		UserInfoStore.getInstance().setToken("");
        UserInfoStore.getInstance().setAppKey("");
        UserInfoStore.getInstance().setUserMoney(0);
        UserInfoStore.getInstance().setQfbMoney(0);
        UserInfoStore.getInstance().setNews_ID("");
       
		CacheConfig.shareData = null;
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		// Finishing means back from the login screen cannot return to this profile.
		finish();

	}

	/**
	 * dialog选择头像来源
	 */
	private void showAvatarDialog() {
		dialog = new PhotoPickDialog(this);
		// The dialog can only be closed through its own buttons.
		dialog.setCanceledOnTouchOutside(false);
		// 显示dialog
		dialog.show();
		dialog.setLeaveMeetingDialogListener(new AvatarSourceClickListener(this));

	}

	/**
	 * 上传的头像文件
	 */
	final File getFaceImageFile() {
		// Fixed file at the external storage root, used as the camera output in the request 2
		// branch. Only the parent directory is created; the file itself is returned even if it
		// does not exist yet.
		File faceImage = new File(Environment.getExternalStorageDirectory(),
				"faceImage.jpg");
		if (!faceImage.exists()) {
			faceImage.getParentFile().mkdirs();
		}
		return faceImage;
	}

	/**
	 * 调用系统裁剪，返回150x150的图片数据
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks the system cropper for a square crop (aspect 1:1) scaled to 150x150. With
		// return-data true, the bitmap comes back in the result extras under "data" rather than as
		// a file. Request code 3 routes it to the crop branch.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 上传头像到服务器
	 */
	void uploadAvatar(Bitmap bmp) {

		try {

			// The bitmap is saved under the name faceImage.jpg and then read back from the app's
			// private files directory under that same name.
			AppUtils.saveMyBitmap(this, bmp, "faceImage.jpg");
			File faceImage = new File(getFilesDir()
					+ File.separator + "faceImage.jpg");

			ApiRequest request = new ApiRequest();
			request.setMethodName("member/avatar");
			System.out.println(request.toUrl(false, 1));
			// uploadFile does blocking HTTP, so it runs on its own thread and reports back through
			// the handler.
			Thread updateAvatarThread = new Thread(new AvatarUploadTask(this,
					faceImage, request));
			updateAvatarThread.start();

		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	/**
	 * 上传文件 执行http请求
	 */
	final String uploadFile(String actionUrl, File file) throws IOException {

		// The message is created up front so the finally block can send it on every path. Its what
		// stays 0 when the HTTP status is not 200 or the server code is 204.
		Message msg = new Message();

		DefaultHttpClient defaultHttpClient = new DefaultHttpClient();

		HttpPost httpPost = new HttpPost(actionUrl);

		httpPost.addHeader("client-sysName", "Android");
		httpPost.addHeader("client-sysVersion", Build.VERSION.RELEASE);

		// The session id travels as a cookie. The token travels as the access_token form part.
		httpPost.addHeader("Cookie", "DLBPHPSESSIONID="
				+ UserInfoStore.getInstance().getSessionId());

		MultipartEntity multipartEntity = new MultipartEntity();

		FileBody fileBody = new FileBody(file);

		StringBody value = new StringBody(file.getName(), Charset
				.forName("UTF-8"));

		StringBody token = new StringBody(UserInfoStore.getInstance().getToken(), Charset
				.forName("UTF-8"));

		// The form has three parts: name holds the file name (faceImage.jpg), file holds the image
		// bytes, and access_token holds the token.
		multipartEntity.addPart("name", value);
		multipartEntity.addPart("file", fileBody);
		multipartEntity.addPart("access_token", token);

		try {

			httpPost.setEntity(multipartEntity);

			HttpResponse response = defaultHttpClient.execute(httpPost);

			String resultStr = EntityUtils.toString(response.getEntity(),
					"UTF-8");

			int statusCode = response.getStatusLine().getStatusCode();

			// Only an HTTP 200 body is parsed as JSON, and the outcome is then chosen by the JSON
			// code field.
			if (statusCode == 200) {

				JSONObject jsonResult = new JSONObject(resultStr);

				int code = jsonResult.getInt("code");
				JSONObject data = null;
				// The data field may be null. In that case a success message still has what 1, but
				// obj stays null.
				if (!jsonResult.isNull("data")) {
					data = jsonResult.getJSONObject("data");
				}
				
				if (code == 200) {
					msg.what = 1;
					if (data != null) {
						msg.obj = data.getString("url");
					}
				} else if (code == 204) {
					//重新登录
					ToastHelper.showMiddleToast(this,
							R.string.update_head_img_login);
					// A 204 code clears the stored session id, so the next request is made without
					// a valid session.
					UserInfoStore.getInstance().setSessionId("");
				} else {
					msg.what = 2;
				}
			}

		} catch (Exception e) {

			// Any failure returns null here. The finally block still runs, so the handler receives
			// the message as built so far, and the connection manager is shut down.
			return null;
		} finally {

			handler.sendMessage(msg);
			multipartEntity.consumeContent();
			defaultHttpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * 加载头像
	 */
	private void loadAvatar() {

		// With no stored avatar URL, nothing is loaded and the image view keeps whatever the
		// layout gives it.
		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getAvatar())) {
			ImageLoader.getInstance().displayImage(
					UserInfoStore.getInstance().getAvatar(), ivAvatar,
					imageOptions);
		}

	}

	/**
	 * 动态显示头像
	 * 
	 * @param data
	 *            是Intent onActivityResult函数中传递的参数
	 */

	void showAvatar(Intent data) {

		System.out.println(data.hashCode() + "tupian");
		// The old image is cleared first, so a result without extras leaves the view empty instead
		// of showing a stale avatar.
		ivAvatar.setImageDrawable(null);

		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			ivAvatar.setImageDrawable(drawable);
		}

	}

	/**
	 * Holds the crop result Intent after request 3 returns.
	 */
	Intent resultIntent = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled result returns before any branch runs, including the nickname, real-name and
		// memo refreshes below.
		if (resultCode == RESULT_CANCELED) {
			return;
		}

		switch (requestCode) {
		// 如果是直接从相册获取
		case 1:
			// The gallery result Uri goes straight to the cropper.
			startPhotoZoom(data.getData());
			break;
		// 如果是调用相机拍照时
		case 2:
			// The camera wrote to getFaceImageFile(), which lives on external storage. Without an
			// SD card there is nothing to crop, so a toast is shown instead.
			if (AppUtils.hasSdcard()) {
				startPhotoZoom(Uri.fromFile(getFaceImageFile()));
			} else {
				ToastHelper.showMiddleToast(this,
						getString(R.string.update_img_no_sdcard));
			}
			break;
		// 取得裁剪后的图片
		case 3:
			// 裁剪被放弃时data可能为空
			if (data != null) {

				Bundle extras = data.getExtras();
				// A missing extras bundle or a missing "data" bitmap both give null, and then no
				// upload starts.
				Bitmap photo = extras != null ? (Bitmap) extras.getParcelable("data") : null;
				this.resultIntent = data;
				if (photo != null) {
					// Progress is shown before the worker thread starts.
					showProgress();
					// 上传图片 
					Thread avatarThread = new Thread(new AvatarBitmapTask(this, photo));
					avatarThread.start();
				}
			}
			break;
		default:
			break;
		}

		if (requestCode == nickNameResult && resultCode == RESULT_OK) {
			tvNickName
					.setText(UserInfoStore.getInstance().getNickName());
		}

		// After successful binding the arrow is removed, its padding set to 0 and the row
		// disabled, so it cannot be opened again. The method then returns.
		if (requestCode == nameResult && resultCode == RESULT_OK) {

			tvName.setText(UserInfoStore.getInstance().getRealName());
			tvAuth.setText(getString(R.string.account_authorized));
			// 右箭头
			tvAuth.setCompoundDrawables(null, null, null, null);
			tvAuth.setCompoundDrawablePadding(ScreenUtils.dip2px(this, 0));
			rlRealName.setEnabled(false);

			return;
		}

		// A saved memo likewise locks its row, as in the real-name case above.
		if (requestCode == RememberResult && resultCode == RESULT_OK) {

			tvRMember
					.setText(UserInfoStore.getInstance().getRmember());
			// 右箭头
			tvRMember.setCompoundDrawables(null, null, null, null);
			tvRMember.setCompoundDrawablePadding(ScreenUtils.dip2px(this, 0));
			rlRmember.setEnabled(false);

			return;
		}

	}

   //点击退出弹出对话框
	private void showLogoutDialog() {
		logoutDialog = new ConfirmDialog(this);
		logoutDialog.setCanceledOnTouchOutside(false);
		logoutDialog.setButtonText(
				getString(R.string.dialog_loginout_canle),
				getString(R.string.dialog_loginout_sure));
		logoutDialog.setContent(getString(R.string.dialog_loginout_tips));
		logoutDialog.show();
		// The listener is attached after show(), as in showAvatarDialog.
		logoutDialog.setLeaveMeetingDialogListener(new AccountDialogClickListener(this));
	}

}
