/*
 * Handles taps in TransferCardActivity. The two rollout rows act as a radio pair over their check
 * boxes, and the recharge button checks the amount before opening the password dialog.
 */
package cn.valnetix.activity;

import android.text.TextUtils;
import android.view.View;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.util.ToastHelper;

class CardRechargeClickListener implements View.OnClickListener {

	final TransferCardActivity activity;

	CardRechargeClickListener(TransferCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_cb_common:
			// Each row sets both boxes explicitly, so exactly one stays checked whichever row was
			// tapped.
			activity.commonRolloutCheckBox.setChecked(true);

			activity.fastRolloutCheckBox.setChecked(false);
			break;
		case R.id.lay_cb_fast:
			activity.commonRolloutCheckBox.setChecked(false);

			activity.fastRolloutCheckBox.setChecked(true);
			break;
		case R.id.btn_card_recharge:
			// An empty amount stops here with an input-money toast.
			if (TextUtils.isEmpty(activity.amountInput.getText().toString()
					.trim())) {
				ToastHelper.showMiddleToast(activity, activity.getResources()
						.getString(R.string.input_money));
				return;
			}
			if (!TextUtils.isEmpty(activity.amountInput.getText().toString()
					.trim())) {
				// Only an amount strictly above the stored balance is rejected. For example, 120
				// against 100.5 shows the exceed toast, while 100.5 exactly goes on to the
				// password dialog.
				if (Float.valueOf(activity.amountInput.getText().toString()
						.trim()) > UserInfoStore.getInstance()
						.getUserMoney()) {
					ToastHelper.showMiddleToast(activity, activity
							.getResources().getString(R.string.exceed_money));
					return;
				}
			}
			activity.showPasswordDialog();
			break;

		}

	}

}
