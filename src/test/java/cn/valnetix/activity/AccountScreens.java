package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnetix.R;
import cn.d188.valnetix.util.PasswordUtils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Small steps that the account, settings and help tests share. */
final class AccountScreens {
	private AccountScreens() {
	}

	/** Clicks a view and opens the screen that the click started. */
	static <T extends Activity> T openFrom(Activity from, int id) {
		from.findViewById(id).performClick();
		return open(nextStarted());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the last toast; ToastHelper shows it in its own view, as half-width text. */
	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.my_toast_text)).getText().toString();
	}

	/** A string of the app as ToastHelper shows it. */
	static String shown(Activity a, int id) {
		return PasswordUtils.ToDBC(a.getString(id));
	}

	/** Waits until the answer to the request just sent has closed its loading dialog. */
	static void awaitAnswer() {
		Dialog loading = ShadowDialog.getLatestDialog();
		await(() -> !loading.isShowing());
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Hands a finished screen's result back to the screen that started it, as the system does. */
	static void returnTo(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Waits for the app to start a screen and opens it. */
	static <T extends Activity> T awaitStarted() {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted()) != null);
		return open(next[0]);
	}
}
