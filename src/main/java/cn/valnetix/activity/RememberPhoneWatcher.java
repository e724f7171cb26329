/*
 * Guards the phone field of UpdateRmemberActivity. Any edit grays out and disables the submit
 * button, and a complete valid number other than the user's own goes to checkPhone.
 */
package cn.valnetix.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.ToastHelper;

class RememberPhoneWatcher implements TextWatcher {

	final UpdateRmemberActivity activity;

	RememberPhoneWatcher(UpdateRmemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This watcher only ever disables the button. Turning it back on is left to other code.
		activity.submitButton.setBackground(activity.getResources().getDrawable(R.drawable.btn_gray_selector));
		activity.submitButton.setEnabled(false);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only at 13 characters, an 11-digit number with two spaces, are spaces removed and the
		// number validated.
		if (s.length() == 13) {
			String phoneNum = s.toString().trim().replaceAll(" ", "");//得到去掉空格的手机号
			if (!AppUtils.checkPhoneNum(phoneNum, activity))
				return;
			// Unlike PhoneTextWatcher, entering the user's own mobile here shows a toast instead
			// of passing silently.
			if (phoneNum.equals(UserInfoStore.getInstance().getMobile())) {
				ToastHelper.showMiddleToast(activity, activity.getResources().getString(R.string.no_allow_set_youself));
				return;
			}
			activity.checkPhone(phoneNum);
		}
	}
}
