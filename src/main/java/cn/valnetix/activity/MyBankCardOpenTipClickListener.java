/*
 * Click handler that shows a centred toast with the yet_open_look_forward string, then closes the
 * popup given at construction.
 */
package cn.valnetix.activity;

import android.view.View;
import android.widget.PopupWindow;

import cn.valnetix.R;
import cn.d188.valnetix.util.ToastHelper;

class MyBankCardOpenTipClickListener implements View.OnClickListener {

	final MyBankCardInfoActivity activity;
	private final PopupWindow popup;

	MyBankCardOpenTipClickListener(MyBankCardInfoActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		ToastHelper.showMiddleToast(activity, activity.getResources().getString(R.string.yet_open_look_forward));
		// The popup is dismissed only while it is still showing.
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
}
