/*
 * Shows the about screen with the app version, the customer service phone, QQ and hours, and a
 * check-for-update row. Values cached in UserInfoStore are shown first, then an about request
 * refreshes them and saves the reply back to the store. Row clicks start the version check, open
 * the release notes, or dial or open QQ only while the store reports service online. Server
 * replies arrive through doStuffWithResult, which dispatches on request type or method name.
 */
package cn.valnetix.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.bean.GetAboutData;
import cn.d188.valnetix.bean.GetAboutRequest;
import cn.d188.valnetix.bean.VersionData;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.CommShowDialog;

import com.google.gson.Gson;

/**
 * 版本及关于页面
 */
@TargetApi(16)
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = AboutActivity.class.getSimpleName();

	/**
	 * 版本检测区域
	 */
	private RelativeLayout vercodeLayout;

	/**
	 * 版本Tips
	 */
	private TextView versionTips;

	/**
	 * 平台版本信息区域
	 */
	private RelativeLayout verinfoLayout;

	/**
	 * 客服热线区域
	 */
	private RelativeLayout serviceHotlineLayout;

	/**
	 * QQ客服区域
	 */
	private RelativeLayout serviceQqLayout;

	/**
	 * 新版本Tips
	 */
	private LinearLayout newVersionLayout;

	/**
	 * APP版本号
	 */
	private TextView appVersionText;

	/**
	 * 客服电话
	 */
	private TextView servicePhoneText;

	/**
	 * 客服QQ号码
	 */
	private TextView serviceQqText;

	/**
	 * 服务时间
	 */
	private TextView serviceTimeText;

	/**
	 * 版本更新信息
	 */
	private VersionData versionData;

	/**
	 * Holds the last update dialog shown; showUpdateDialog replaces it on each newer-version
	 * reply.
	 */
	Dialog updateDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		/* 标题栏 */
		setLeftTitle(getString(R.string.account_about_tv));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);

		/* 初始化&加载视图 */
		findViews();
		// findViews must run first, because refreshViews uses the fields it fills.
		refreshViews();

		/* 请求平台版本及关于信息 */
		requestAboutData();
	}

	/**
	 * 初始化UI引用
	 */
	private void findViews() {
		vercodeLayout = (RelativeLayout) findViewById(R.id.rl_about_vercode);
		verinfoLayout = (RelativeLayout) findViewById(R.id.rl_about_verinfo);
		serviceHotlineLayout = (RelativeLayout) findViewById(R.id.rl_about_service_hotline);
		serviceQqLayout = (RelativeLayout) findViewById(R.id.rl_about_service_qq);
		versionTips = (TextView) findViewById(R.id.tv_version_tips);
		newVersionLayout = (LinearLayout) findViewById(R.id.ll_fond_newver);
		appVersionText = (TextView) findViewById(R.id.tv_app_version);
		servicePhoneText = (TextView) findViewById(R.id.tv_service_num);
		serviceQqText = (TextView) findViewById(R.id.tv_service_qnum);
		serviceTimeText = (TextView) findViewById(R.id.tv_service_time);
	}

	/**
	 * 加载视图
	 */
	private void refreshViews() {
		vercodeLayout.setOnClickListener(this);
		verinfoLayout.setOnClickListener(this);
		serviceHotlineLayout.setOnClickListener(this);
		serviceQqLayout.setOnClickListener(this);

		/* 版本更新检测Tips */
		if (UserInfoStore.getInstance().isIsupdate()) {
			// When the store flags an update, the new-version marker replaces the tip and the row
			// gets a selector background; otherwise the background is cleared.
			versionTips.setVisibility(View.GONE);
			newVersionLayout.setVisibility(View.VISIBLE);
			vercodeLayout.setBackground(getResources().getDrawable(R.drawable.lay_selector));
		} else {
			versionTips.setVisibility(View.VISIBLE);
			newVersionLayout.setVisibility(View.GONE);
			vercodeLayout.setBackground(null);
		}

		/* 当前App版本号 */
		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getVersionName())) {
			// The stored version name fills the about_version format; with no name the text is
			// hidden but keeps its space.
			appVersionText.setText(String.format(getString(R.string.about_version), UserInfoStore.getInstance().getVersionName()));
		} else {
			appVersionText.setVisibility(View.INVISIBLE);
		}

		/* 客服电话 */
		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getService_Phone())) {
			// Phone, QQ and hours keep the layout's text when the store has none, and the about
			// reply overwrites them later.
			servicePhoneText.setText(UserInfoStore.getInstance().getService_Phone());
		}

		/* 客服QQ账号 */
		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getService_QQ())) {
			serviceQqText.setText(UserInfoStore.getInstance().getService_QQ());
		}

		/* 服务时间 */
		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getService_Time())) {
			serviceTimeText.setText(UserInfoStore.getInstance().getService_Time());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_about_vercode:// 检测更新
			// Sends the installed version code; the version/new branch of doStuffWithResult
			// compares the server ver_code with this same code.
			ApiRequests.getInstance(this).getIndexVersionRequest(this, TAG, AppUtils.getVersionCode(this));

			break;
		case R.id.rl_about_verinfo:// 版本信息，即:版本发布说明
			Intent intent_version = new Intent(this, VersionInfoActivity.class);
			intent_version.putExtra("title", getString(R.string.version_info_title));
			intent_version.putExtra("version_info_type", 4);
			startActivity(intent_version);
			break;
		case R.id.rl_about_service_hotline:// 客服电话，客服在线时可拨打
			// Reads the number from the text view, so it is whatever refreshViews or the about
			// reply last set. An empty value does nothing, and an offline service shows a toast
			// instead of dialing.
			String service_phone = servicePhoneText.getText().toString();
			if (!TextUtils.isEmpty(service_phone)) {
				if (UserInfoStore.getInstance().getService_Status()) {
					AppUtils.Tocall(service_phone, this);
				} else {
					ToastHelper.showMiddleToast(this, getString(R.string.about_service_offline));
				}

			}
			break;
		case R.id.rl_about_service_qq:// 客服QQ账号，客服在线时打开QQ
			String service_qq_num = serviceQqText.getText().toString();
			if (!TextUtils.isEmpty(service_qq_num)) {
				if (UserInfoStore.getInstance().getService_Status()) {
					AppUtils.ToQQ(service_qq_num, this);
				} else {
					ToastHelper.showMiddleToast(this, getString(R.string.about_service_offline));
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 请求平台版本及关于信息
	 */
	private void requestAboutData() {
		ApiRequests.getInstance(this).getAboutRequestCon(this, TAG);
	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response, String content) {
		// The base class handles the reply first; the two checks below are independent.
		super.doStuffWithResult(request, response, content);
		Gson gson = new Gson();
		if (request instanceof GetAboutRequest) {
			DataResponse<GetAboutData> aboutResponse = (DataResponse<GetAboutData>) response;
			// The response is cast unchecked; a null response or null data leaves the texts and
			// the store unchanged.
			if (aboutResponse != null && aboutResponse.getData() != null) {
				servicePhoneText.setText(aboutResponse.getData().getPhone());
				serviceQqText.setText(aboutResponse.getData().getQq());
				serviceTimeText.setText(aboutResponse.getData().getTime());
				// Saving here lets the next refreshViews show these values before any request
				// returns.
				UserInfoStore.getInstance().saveAbout_Service(aboutResponse.getData());
			}
		}

		// 版本更新
		if (request.getMethodName().equals("version/new")) {
			// The version reply is parsed again from the raw content rather than from response.
			versionData = gson.fromJson(content, VersionData.class);
			if (versionData.getCode() == 200) {
				if (versionData.getData() != null) {
					// Only a strictly higher server code counts as new: 12 against an installed 11
					// opens the dialog, while 11 against 11 shows the up-to-date toast. A non-200
					// code or null data shows nothing.
					if (versionData.getData().getVer_code() > AppUtils.getVersionCode(this)) {// 有新版本
						showUpdateDialog(versionData.getData().getUrl(), versionData.getData().getVer_code(), versionData.getData().getContent());
					} else {// 没有新版本
						ToastHelper.showMiddleToast(this, getString(R.string.system_setting_cuver_new));
					}
				}
			}
		}
	}

	/**
	 * 版本更新提示Dialog
	 * 
	 * @param downloadUrl
	 * @param verCode
	 * @param content
	 */
	private void showUpdateDialog(final String downloadUrl, final int verCode, String content) {
		// The confirm listener gets the version code and download URL; the dismiss listener gets
		// only the activity.
		updateDialog = CommShowDialog.showDialog(this, getString(R.string.update_dialog_title), content, getString(R.string.update_dialog_ok), getString(R.string.update_dialog_cancle), new AboutDownloadClickListener(this, verCode, downloadUrl), new AboutDismissClickListener(this), false);
	}

}
