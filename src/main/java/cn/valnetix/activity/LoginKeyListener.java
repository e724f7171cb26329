/*
 * Lets the Enter key submit the login form: on Enter key-down it hides the soft keyboard, then
 * calls the activity's doLogin.
 */
package cn.valnetix.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 密码输入框按键监听器
 */
class LoginKeyListener implements View.OnKeyListener {

    final LoginActivity activity;

    LoginKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event is handled, so one press of Enter logs in
        // once, not twice.
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Login runs only while the input method reports itself active; otherwise the Enter
            // press is still consumed but nothing happens.
            if (inputMethodManager.isActive()) {
                // 隐藏软键盘后执行登录
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                activity.doLogin();
            }
            return true;
        }

        // Other keys, and the Enter key-up, return false so the view's default key handling still
        // runs.
        return false;
    }

}
