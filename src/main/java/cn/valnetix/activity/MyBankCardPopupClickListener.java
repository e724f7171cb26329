/*
 * Popup click handler that opens the activity's pay-password dialog, then dismisses the popup only
 * if it is still showing.
 */
package cn.valnetix.activity;

import android.view.View;
import android.widget.PopupWindow;

class MyBankCardPopupClickListener implements View.OnClickListener {

	final MyBankCardInfoActivity activity;
	private final PopupWindow popup;

	MyBankCardPopupClickListener(MyBankCardInfoActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		activity.showPayPasswordDialog();
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
}
