/*
 * Builds and shows a confirm dialog that asks the user to set a pay password. The wrapper listener
 * always dismisses the dialog before it forwards the click, so the caller's listener never has to
 * close it.
 */
package cn.d188.valnetix.util;

import android.app.Activity;
import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.widget.ConfirmDialog;

public class DialogHelper {

	/**
	 * 未设置支付密码时的提示框：左"暂不设置"、右"去设置"。点击任一按钮关闭提示框，再交给 listener（按 view id 区分）。
	 */
	public static void showPayStylePwdNotSet(Activity activity, final ConfirmDialog.ConfirmDialogListener listener) {
		// Declared final because the anonymous listener below captures it in order to dismiss it.
		final ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setButtonText(activity.getString(R.string.dialog_setting_no), activity.getString(R.string.dialog_setting));
		dialog.setContent(activity.getString(R.string.dialog_pay));
		dialog.setLeaveMeetingDialogListener(new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onClick(v);
			}
		});
		dialog.show();
	}
}
