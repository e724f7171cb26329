/*
 * Sets femaleCheckBox to the opposite of the watched button. The paired listener fires back, but
 * this settles because setChecked notifies only on an actual change.
 */
package cn.valnetix.activity;

import android.widget.CompoundButton;

class ApplyCardSecondCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ApplyCardUserInfoAcitivity activity;

	ApplyCardSecondCheckListener(ApplyCardUserInfoAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.femaleCheckBox.setChecked(false);
		} else {
			activity.femaleCheckBox.setChecked(true);
		}
	}
}
