/*
 * Receives the result of an avatar upload and updates AccountBaseInfoActivity. What 1 carries the
 * new avatar path, and what 2 reports a failure with a toast.
 */
package cn.valnetix.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.util.ToastHelper;

class AccountInfoHandler extends Handler {

	final AccountBaseInfoActivity activity;

	AccountInfoHandler(AccountBaseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress indicator stops for every message, including success, failure and any other
		// code.
		activity.stopProgress();
		if (msg.what == 1) {
			String headImgPath = (String) msg.obj;
			UserInfoStore.getInstance().setAvatar(headImgPath);
			// When resultIntent is null, the stored path still changes but the avatar shown on
			// screen is not redrawn.
			if (activity.resultIntent != null) {
				activity.showAvatar(activity.resultIntent);
			}
			activity.setResult(Activity.RESULT_OK);
		} else if (msg.what == 2) {
			ToastHelper.showMiddleToast(activity,
					activity.getString(R.string.update_head_img_fail));
		}
	}
}
