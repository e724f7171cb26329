/*
 * Stand-in for the gesture-lock library's set-up screen (com.lockpattern.ui, not served by any registry):
 * the pattern (at least 4 dots) is drawn twice; when both match, its hash is saved through
 * LockPatternUtils. "重新设置" starts over.
 */
package com.lockpattern.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.lockpattern.util.LockPatternUtils;
import com.lockpattern.view.LockPatternView;

import java.util.List;

import cn.valnetix.R;

public class CreateGesturePasswordActivity extends Activity implements LockPatternView.OnPatternListener {

	static final int MIN_CELLS = 4;
	private static final int[] PREVIEW_IDS = { R.id.gesturepwd_setting_preview_0, R.id.gesturepwd_setting_preview_1,
			R.id.gesturepwd_setting_preview_2, R.id.gesturepwd_setting_preview_3, R.id.gesturepwd_setting_preview_4,
			R.id.gesturepwd_setting_preview_5, R.id.gesturepwd_setting_preview_6, R.id.gesturepwd_setting_preview_7,
			R.id.gesturepwd_setting_preview_8 };

	private final Handler handler = new Handler(Looper.getMainLooper());
	private LockPatternView lockView;
	private final Runnable clearPattern = () -> lockView.clearPattern();
	private TextView headerText;
	private List<LockPatternView.Cell> firstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_gesturepassword_create);
		headerText = (TextView) findViewById(R.id.gesturepwd_create_text);
		lockView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
		lockView.setOnPatternListener(this);
		findViewById(R.id.reset_btn).setOnClickListener(v -> startOver());
		startOver();
	}

	private void startOver() {
		firstPattern = null;
		headerText.setText("绘制解锁图案");
		showPreview();
		lockView.clearPattern();
	}

	@Override
	public void onPatternStart() {
		handler.removeCallbacks(clearPattern);
	}

	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {
		if (firstPattern == null) {
			if (pattern.size() < MIN_CELLS) {
				showWrong("至少连接" + MIN_CELLS + "个点，请重新绘制");
				return;
			}
			firstPattern = pattern;
			headerText.setText("再次绘制解锁图案");
			showPreview();
			lockView.clearPattern();
		} else if (pattern.equals(firstPattern)) {
			new LockPatternUtils(this).saveLockPattern(pattern);
			Toast.makeText(this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		} else {
			showWrong("与上次绘制不一致，请重新绘制");
		}
	}

	private void showWrong(String text) {
		headerText.setText(text);
		lockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
		handler.postDelayed(clearPattern, 1000L);
	}

	/** The small grid above shows the first pattern's dots. */
	private void showPreview() {
		for (int i = 0; i < PREVIEW_IDS.length; i++) {
			boolean joined = firstPattern != null && firstPattern.contains(LockPatternView.Cell.of(i / 3, i % 3));
			findViewById(PREVIEW_IDS[i]).setBackgroundColor(joined ? 0xFF3F8EF0 : 0xFFCCCCCC);
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(clearPattern);
		super.onDestroy();
	}
}
