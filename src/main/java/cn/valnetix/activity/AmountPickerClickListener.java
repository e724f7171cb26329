/*
 * Opens an age wheel dialog seeded from the current text of ageView, and hands it that view to
 * write the chosen value back to.
 */
package cn.valnetix.activity;

import android.text.TextUtils;
import android.view.View;

import cn.d188.valnetix.widget.AgeWheelDialog;

class AmountPickerClickListener implements View.OnClickListener {

	final ApplyCardUserInfoAcitivity activity;

	AmountPickerClickListener(ApplyCardUserInfoAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public void onClick(View v) {
		// Starts at 5 when ageView is empty. Text that is not an integer makes parseInt throw
		// NumberFormatException.
		int position = 5;
		if (!TextUtils.isEmpty(activity.ageView.getText().toString())) {
			position = Integer.parseInt(activity.ageView.getText().toString());
		}
		AgeWheelDialog dialog = new AgeWheelDialog(activity, position, true,
				activity.ageView);
		dialog.showDialog();
	}
}
