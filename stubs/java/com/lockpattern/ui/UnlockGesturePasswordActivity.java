/*
 * Stand-in for the gesture-lock library's unlock screen (com.lockpattern.ui, not served by any
 * registry): the drawn pattern is checked against the saved hash and the screen closes when it
 * matches. Five misses, or "忘记手势密码", clear the lock and send the user to sign in again.
 * Back leaves the app instead of passing the lock.
 */
package com.lockpattern.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lockpattern.util.LockPatternUtils;
import com.lockpattern.view.LockPatternView;

import java.util.List;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.valnetix.activity.LoginActivity;

public class UnlockGesturePasswordActivity extends Activity implements LockPatternView.OnPatternListener {

	private static final int MAX_FAILURES = 5;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private LockPatternUtils lockPatternUtils;
	private LockPatternView lockView;
	private final Runnable clearPattern = () -> lockView.clearPattern();
	private TextView failTip;
	private int failures;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_gesturepassword_unlock);
		lockPatternUtils = new LockPatternUtils(this);
		lockView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
		lockView.setOnPatternListener(this);
		lockView.setInStealthMode(!UserInfoStore.getInstance().getGesturestra_state());
		((TextView) findViewById(R.id.tv_unlock_account_phone)).setText(UserInfoStore.getInstance().getMobile());
		failTip = (TextView) findViewById(R.id.gesturepwd_unlock_failtip);
		findViewById(R.id.gesturepwd_unlock_forget).setOnClickListener(v -> signInAgain());
	}

	@Override
	public void onPatternStart() {
		handler.removeCallbacks(clearPattern);
	}

	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {
		if (lockPatternUtils.checkPattern(pattern)) {
			finish();
			return;
		}
		lockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
		handler.postDelayed(clearPattern, 1000L);
		failTip.setVisibility(View.VISIBLE);
		if (pattern.size() < CreateGesturePasswordActivity.MIN_CELLS) {
			failTip.setText("至少连接" + CreateGesturePasswordActivity.MIN_CELLS + "个点，请重新绘制");
		} else if (++failures < MAX_FAILURES) {
			failTip.setText("密码错误，还可以再输入" + (MAX_FAILURES - failures) + "次");
		} else {
			Toast.makeText(this, "您已连续" + MAX_FAILURES + "次输错手势密码，请重新登录", Toast.LENGTH_LONG).show();
			signInAgain();
		}
	}

	private void signInAgain() {
		lockPatternUtils.clearLock();
		UserInfoStore.getInstance().setGesturespwd_state(false);
		startActivity(new Intent(this, LoginActivity.class).addFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		finish();
	}

	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(clearPattern);
		super.onDestroy();
	}
}
