/*
 * Base class for the app's fragments, with helpers to start an activity, show and cancel a loading
 * dialog, and look up views. It reports page start and end to Baidu mobile statistics on resume
 * and pause. As an ApiManager.ApiCallback it gives empty result and error handlers for subclasses
 * to override. The no-login case is handled here: it opens the login activity and then calls
 * exitActivity(true) on the application instance.
 */
package cn.d188.valnetix.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.valnetix.MyApp;
import cn.valnetix.activity.LoginActivity;
import cn.d188.valnetix.net.ApiManager;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.widget.LoadingDialog;

import com.baidu.mobstat.StatService;

public class BaseFragment extends Fragment implements ApiManager.ApiCallback {

	/**
	 * Only the most recent dialog is kept, because each showProgress call builds a new one and
	 * overwrites this field.
	 */
	private LoadingDialog progressDialog;

	public void openActivity(Context context, Class<?> activityClass) {
		startActivity(new Intent(context, activityClass));
	}

	public void showProgress(Context context) {
		progressDialog = new LoadingDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public void stopProgress() {
		// The null check lets stopProgress run safely before any showProgress call, or after the
		// dialog is already gone.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	public void doStuffWithResult(ApiRequest request, ApiResponse response,
			String jsonStr) {
	}

	public void doStuffWithResponseError(ApiRequest request, String msg) {
	}

	public void doStuffWithResponseErrorData(ApiRequest request, Throwable error) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// The runtime class name is used as the page name, so each subclass is reported as its own
		// page; onPause closes the same page name.
		StatService.onPageStart(getActivity(), getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), getClass().getName());
	}

	@Override
	public void doStuffWithNoLogin(ApiRequest request, String msg) {
		openActivity(getActivity(), LoginActivity.class);
		// The login activity is started first, then exitActivity(true) is called on the
		// application instance.
		MyApp.getInstance().exitActivity(true);
	}

	@Override
	public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable error) {
	}

	@Override
	public void doStuffWithResponseErrorTime(ApiRequest request) {
	}

	/**
	 * Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the result.
	 * It also needs the fragment's view to exist, so it fails before onCreateView returns.
	 */
	public <T extends View> T getView(int id) {
		return (T) getView().findViewById(id);
	}

}
