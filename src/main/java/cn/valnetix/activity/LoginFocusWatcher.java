/*
 * Moves focus between the login fields as text changes: any non-empty text sends focus from the
 * phone field to the password field, and emptied text returns focus to the phone field.
 */
package cn.valnetix.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录输入框焦点监听器
 */
class LoginFocusWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginFocusWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null and empty text both count as no input.
        if (null != s && s.length() > 0) {
            // 有输入时手机号框取消焦点，密码框获得焦点
            activity.phoneEdit.clearFocus();
            activity.passwordEdit.requestFocus();
        } else {
            activity.phoneEdit.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}

}
