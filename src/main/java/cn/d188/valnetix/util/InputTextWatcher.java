/*
 * Shows the middle toast each time the base watcher removes a space, using the context set
 * beforehand.
 */
package cn.d188.valnetix.util;

import cn.valnetix.R;

/**
 * 密码输入框：删掉输入的空格并提示密码不能含空格
 */
public class InputTextWatcher extends InputWatcher {

	@Override
	void onSpaceRemoved() {
		ToastHelper.showMiddleToast(context, R.string.password_error_char_null);
	}
}
