/*
 * Drives MainActivity under Robolectric after signing in a member through the shared support
 * helpers, with the freshApp rule resetting the app for each test. The first test switches between
 * the two tab fragments, replays a wallet result and presses back once. The second follows a
 * member whom the shell sends from a reminder to card binding, and who must bind a card before the
 * wealth tab will show. Each click that swaps fragments is followed by idling the main looper,
 * because the fragment transaction runs there and visibility is only checked after it.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.shown;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main shell: its tabs, the verification prompts and back. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void tabsSwitchAndTheFirstBackOnlyWarns() {
		signIn("13800138000", "123456");
		MainActivity main = open(MainActivity.class);
		// nextStarted gives null when the shell queued no launch, so this member went straight to
		// the tabs without a reminder.
		assertNull("a verified member with a card is not prompted", nextStarted());
		main.findViewById(R.id.rb_wealth).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// rb_wealth shows fragments[1] and rb_wallet shows fragments[0], as the pair of asserts
		// after each click shows.
		assertTrue(main.fragments[1].isVisible());
		assertFalse(main.fragments[0].isVisible());
		main.findViewById(R.id.rb_wallet).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.fragments[0].isVisible());
		assertFalse(main.fragments[1].isVisible());
		// the business screen's answer when the shell's transaction is already committed (as after it is made anew)
		main.onActivityResult(MainActivity.REQUEST_WALLET, Activity.RESULT_OK, null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.fragments[0].isVisible());
		assertFalse(main.fragments[1].isVisible());
		// a second back within 3 s ends the process (System.exit), so only the first is taken
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// shown(main, id) gives the text the screen would show for that string, and it must match
		// the latest toast; exitPending records that one back press was taken.
		assertEquals(shown(main, R.string.double_click_exit), latestToast());
		assertTrue(main.exitPending);
	}

	@Test
	public void unionPayPromptsOpenCardBinding() {
		// Unlike the first test's member, this one is sent to ImportantReminderActivity as soon as
		// the shell opens.
		signIn("13900139000", "123456");
		MainActivity main = open(MainActivity.class);
		ImportantReminderActivity reminder = open(started(ImportantReminderActivity.class));
		reminder.findViewById(R.id.btn_next).performClick();
		// This consumes the binding launch made from the reminder, so the started call below sees
		// only the launch made from the dialog.
		started(BindBankCardActivity.class);
		main.findViewById(R.id.rb_wealth).performClick();
		// Tapping the wealth tab shows a dialog instead of switching, and its right button starts
		// card binding.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		Intent binding = started(BindBankCardActivity.class);
		// The wealth tab stays hidden while binding is still open.
		assertFalse(main.fragments[1].isVisible());
		// Once binding answers RESULT_OK to the shell, the shell switches to the wealth tab that
		// was asked for.
		shadowOf(main).receiveResult(binding, Activity.RESULT_OK, null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.fragments[1].isVisible());
		assertFalse(main.fragments[0].isVisible());
	}
}
