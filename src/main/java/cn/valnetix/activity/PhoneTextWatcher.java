/*
 * Watches the payee phone field of TransferActivity and looks up the recipient's name once a
 * complete number is typed.
 */
package cn.valnetix.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.StringUtils;

class PhoneTextWatcher implements TextWatcher {

	final TransferActivity activity;

	PhoneTextWatcher(TransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Thirteen characters is an 11-digit number with two spaces. Spaces are stripped before
		// comparing and validating.
		if(s.length()==13) {
			// The user's own mobile is skipped silently, with no lookup and no message.
			if(StringUtils.removeAllSpace(s.toString()).equalsIgnoreCase(UserInfoStore.getInstance().getMobile())){
				return;
			}
			//手机号合法就请求用户名称
			if (AppUtils.checkPhoneNum(StringUtils.removeAllSpace(s.toString()), activity))
				activity.queryRecipientName(StringUtils.removeAllSpace(s.toString()));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
