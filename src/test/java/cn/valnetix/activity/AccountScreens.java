package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnetix.R;
import cn.d188.valnetix.util.PasswordUtils;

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
}
