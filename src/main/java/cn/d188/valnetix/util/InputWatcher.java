/*
 * A TextWatcher that strips spaces in afterTextChanged and calls the package-private
 * onSpaceRemoved hook once for each space removed; subclasses override the hook to react.
 */
package cn.d188.valnetix.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框中不允许空格：输入的空格会被删掉
 */
public class InputWatcher implements TextWatcher {
	Context context;

	/**
	 * 需在添加到输入框之前调用
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only ' ' is removed; tabs and other whitespace stay.
		int index = s.toString().indexOf(' ');
		if (index >= 0) {
			// 删除后会再次回调，余下的空格依次删除
			s.delete(index, index + 1);
			onSpaceRemoved();
		}
	}

	void onSpaceRemoved() {
	}
}
