/*
 * Restricts the amount field of TransferCardActivity as it is typed. A leading dot clears the
 * field, digits past two decimals are cut, and "00" shrinks to "0".
 */
package cn.valnetix.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.math.BigDecimal;

class CardAmountWatcher implements TextWatcher {

	final TransferCardActivity activity;

	CardAmountWatcher(TransferCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(s)) {
			// 第一个输入为"."
			if (s.charAt(0) == '.') {
				s.delete(0, s.length());
				return;
			}
			// 小数点后的位数超过两位
			int index = s.toString().indexOf('.');
			if (index > 0) {
				if (s.length() - 1 - index >= 2) {
					// Keeps the dot and two digits after it. For "12.345", index is 2 and becomes
					// 5, and deleting from 5 leaves "12.34". For "12.34" the delete covers
					// nothing.
					index += 3;
					s.delete(index, s.length());
				}
			} else if (s.length() == 2 && s.charAt(0) == '0'
					&& s.charAt(1) == '0') {
				// Only the exact text "00" is trimmed, so forms such as "01" pass through
				// unchanged.
				s.delete(s.length() - 1, s.length());
				return;
			}
			if (!TextUtils.isEmpty(s)) {
				BigDecimal bigDecimal = new BigDecimal(s.toString());
				bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
				Double.parseDouble(s.toString());
			}
		}
	}

}
