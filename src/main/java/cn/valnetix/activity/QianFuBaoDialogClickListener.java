/*
 * Confirm-dialog listener for the real-name prompt. Any click first cancels realNameDialog. The
 * right button then starts BindBankCardActivity for a result.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.widget.ConfirmDialog;

class QianFuBaoDialogClickListener implements ConfirmDialog.ConfirmDialogListener {

	final QianFuBaoActivity activity;
	private final int requestCode;

	QianFuBaoDialogClickListener(QianFuBaoActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(View v) {
		activity.realNameDialog.cancel();
		switch (v.getId()) {
		case R.id.btn_left:
			activity.realNameDialog.dismiss();
			break;
		case R.id.btn_right:
			// The request code stored at construction is the one onActivityResult will receive for
			// this bind flow.
			activity.startActivityForResult(new Intent(activity, BindBankCardActivity.class), requestCode);
			break;
		default:
			break;
		}
	}
}
