/*
 * Sets maleCheckBox to the opposite of the watched button, so checking one unchecks maleCheckBox
 * and unchecking it checks maleCheckBox again.
 */
package cn.valnetix.activity;

import android.widget.CompoundButton;

class ApplyCardFirstCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ApplyCardUserInfoAcitivity activity;

	ApplyCardFirstCheckListener(ApplyCardUserInfoAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.maleCheckBox.setChecked(false);
		} else {
			activity.maleCheckBox.setChecked(true);
		}
	}
}
