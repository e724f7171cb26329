/*
 * Sets a gesture pattern from the account screen and checks that the unlock screen appears after
 * the app goes to the background and returns. It then checks that switching the lock off stops
 * that. The manager screen is built through an ActivityController so the test can drive its stop
 * and restart. draw feeds touch events to the lock views, and backgroundAndReturn sets the
 * reported process importance around that cycle.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.idleFor;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.openFrom;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;

import com.lockpattern.ui.CreateGesturePasswordActivity;
import com.lockpattern.ui.UnlockGesturePasswordActivity;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The gesture lock: set a pattern from the account screen, the unlock screen after the app was in the background, switch it off. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	/** Draws through the dots (row * 3 + column) with the finger, as on the screen. */
	private static void draw(Activity screen, int lockView, int... dots) {
		View view = screen.findViewById(lockView);
		long t = SystemClock.uptimeMillis();
		// Sends one event more than there are dots: DOWN on the first, MOVE on each later one, and
		// UP repeating the last because the index is clamped. At least one dot is needed, or the
		// index becomes -1.
		for (int n = 0; n <= dots.length; n++) {
			int dot = dots[Math.min(n, dots.length - 1)];
			int action = n == 0 ? MotionEvent.ACTION_DOWN : n == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Each dot maps to the centre of its cell. Dot 5 is column 2, row 1, so x is 2.5
			// thirds of the width and y is 1.5 thirds of the height.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (dot % 3 + 0.5f) * view.getWidth() / 3, (dot / 3 + 0.5f) * view.getHeight() / 3, 0));
		}
	}

	/** The app goes to the background and comes back: the screen stops and resumes. */
	private static void backgroundAndReturn(ActivityController<?> screen) {
		// A single process for this package is reported through the shadow ActivityManager. It is
		// cached while the screen stops and set to foreground before the screen restarts.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				RuntimeEnvironment.getApplication().getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		ActivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
		shadowOf(manager).setProcesses(Collections.singletonList(process));
		screen.pause().stop();
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		screen.restart().start().resume();
	}

	@Test
	public void setPatternIsAskedAfterBackgroundAndSwitchesOff() {
		signIn("13800138000", "123456");
		AppTestSupport.open(AccountBaseInfoActivity.class).findViewById(R.id.tv_gestures_password).performClick();
		// The manager is built from the intent the account screen started, through a controller
		// kept for the lifecycle calls below.
		ActivityController<GesturesPasswordManagerActivity> controller = Robolectric.buildActivity(GesturesPasswordManagerActivity.class, started(GesturesPasswordManagerActivity.class)).setup();
		GesturesPasswordManagerActivity manager = controller.get();
		View gestureSwitch = manager.findViewById(R.id.switch_gestures_password);
		assertFalse(manager.findViewById(R.id.ll_update_gestures_password).isShown());
		// The update row shows only after the switch is on and the looper has idled.
		gestureSwitch.performClick();
		idleFor(1000);
		assertTrue(manager.findViewById(R.id.ll_update_gestures_password).isShown());
		CreateGesturePasswordActivity create = openFrom(manager, R.id.rl_update_gestures_password);
		// The same pattern is drawn twice, once to create and once to confirm, which finishes the
		// create screen.
		draw(create, R.id.gesturepwd_create_lockview, 0, 1, 2, 5, 8);
		draw(create, R.id.gesturepwd_create_lockview, 0, 1, 2, 5, 8);
		assertTrue(create.isFinishing());

		backgroundAndReturn(controller);
		UnlockGesturePasswordActivity unlock = AppTestSupport.open(nextStarted());
		// A different pattern is refused: the screen stays and shows the fail tip. The pattern set
		// earlier then unlocks it.
		draw(unlock, R.id.gesturepwd_unlock_lockview, 0, 3, 6, 7, 8);
		assertFalse(unlock.isFinishing());
		assertTrue(unlock.findViewById(R.id.gesturepwd_unlock_failtip).isShown());
		draw(unlock, R.id.gesturepwd_unlock_lockview, 0, 1, 2, 5, 8);
		assertTrue(unlock.isFinishing());

		// Switching off clears the stored state, and the next background trip starts no screen.
		gestureSwitch.performClick();
		idleFor(1000);
		assertFalse(UserInfoStore.getInstance().getGesturespwd_state());
		backgroundAndReturn(controller);
		assertNull(nextStarted());
	}
}
