/*
 * Shared helpers for the app's Robolectric tests. A JUnit rule returns the app to a first-launch
 * state and restarts the in-process backend before every test. The other helpers wait on the main
 * looper, open the screens the app starts, sign in through the app's own request and call the
 * backend directly to prepare data. Every wait goes through await, which keeps idling the main
 * looper, because the backend's answers are delivered there. The rule has to run first: backend()
 * sets valnetix.server for the app's requests, and signIn, call and sendCode all need the running
 * backend and, where they use a session, the stored member.
 */
package cn.valnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import backend.BackendStandIn;
import cn.d188.valnetix.bean.IndexInfo;
import cn.d188.valnetix.bean.LoginData;
import cn.d188.valnetix.net.ApiManager;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.net.RequestManager;
import cn.d188.valnetix.util.PasswordUtils;
import cn.d188.valnetix.widget.CountDownButton;
import cn.d188.valnetix.widget.PasswordDialog2;
import cn.valnetix.activity.MainActivity;

/**
 * Drives the app under Robolectric against the backend stand-in, which runs in-process on a free
 * port; ApiManager's base address (the setting valnetix.server) points at it.
 */
public final class AppTestSupport {
	/**
	 * The single running backend shared by all helpers. freshApp replaces it before each test, and
	 * both replacement paths hold the class lock.
	 */
	private static BackendStandIn backend;

	private AppTestSupport() {
	}

	/**
	 * A fresh process and server for each test: the app's static singletons, caches and flags (the member in
	 * UserInfoStore, the home index that HomeIndexCache keeps, ...) outlive Robolectric's per-test application, so they
	 * are set as a new process has them; the stand-in starts again from its seed state, whatever an earlier test changed there.
	 */
	public static TestRule freshApp() {
		return new ExternalResource() {
			@Override
			protected void before() throws Exception {
				// Stops the previous test's backend, so that backend() below starts a new one from
				// its seed state. The lock is the one that the synchronized backend() holds.
				synchronized (AppTestSupport.class) {
					if (backend != null) {
						backend.stop();
						backend = null;
					}
				}
				// Starts the new backend and sets valnetix.server before any screen or request can
				// read it.
				backend();
				// what a new process starts with: the app's static singletons, caches and flags
				reset(UserInfoStore.class, "instance", null);
				reset(UserInfoStore.class, "countDown_map", null);
				reset(UserInfoStore.class, "lockPatternUtils", null);
				reset(ApiRequests.class, "instance", null);
				reset(DownloadServiceManager.class, "instance", null);
				reset(cn.d188.valnetix.util.HomeIndexCache.class, "cachedHomeIndex", null);
				reset(cn.d188.valnetix.cache.CacheConfig.class, "shareData", null);
				reset(cn.d188.valnetix.cache.CacheConfig.class, "rechargePhone", null);
				// Primitive fields take boxed values that must convert to the field's type,
				// otherwise Field.set throws IllegalArgumentException.
				reset(cn.d188.valnetix.config.RateCache.class, "commonMoney", 0f);
				reset(cn.d188.valnetix.config.RateCache.class, "fastMoney", 0f);
				reset(cn.d188.valnetix.util.PayecoHelper.class, "callback", null);
				reset(cn.d188.valnetix.util.PayecoHelper.class, "receiver", null);
				reset(cn.d188.valnetix.util.AppExitUtils.class, "exitPending", false);
				reset(cn.d188.valnetix.util.SlideAnimator.class, "expanded", false);
				reset(cn.d188.valnetix.util.ToastHelper.class, "toast", null);
				reset(MyApp.class, "isFirstLaunch", true);
				reset(MyApp.class, "isNetworkEnabled", true);
				// session is an instance field, so it is set on the live application. It gets what
				// UserInfoStore.get returns after the store's static instance was cleared above,
				// so the application and the helpers share the new store.
				Field session = MyApp.class.getDeclaredField("session");
				session.setAccessible(true);
				session.set(MyApp.getInstance(), UserInfoStore.get(MyApp.getInstance()));
			}

			@Override
			protected void after() {
				// answers to the test's requests still under way would be delivered into the next test
				try {
					// The queue field is static, hence get(null). The filter accepts every
					// request, so all of them are cancelled.
					Field queue = RequestManager.class.getDeclaredField("requestQueue");
					queue.setAccessible(true);
					((com.android.volley.RequestQueue) queue.get(null)).cancelAll(request -> true);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		};
	}

	/**
	 * Works only on static fields: for an instance field, set(null, ...) throws
	 * NullPointerException.
	 */
	private static void reset(Class<?> type, String field, Object value) throws ReflectiveOperationException {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Starts the stand-in if none runs (freshApp renews it for each test) and points the app at it. */
	public static synchronized BackendStandIn backend() {
		if (backend == null) {
			try {
				// valnetix.port, as set by AppLauncher, fixes the port. Otherwise 0 is passed.
				backend = BackendStandIn.start(Integer.getInteger("valnetix.port", 0));
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
		// each time: another test may have pointed the setting elsewhere, and each Robolectric
		// sandbox (e.g. native graphics) has a stand-in of its own
		System.setProperty("valnetix.server", "http://127.0.0.1:" + backend.port() + "/");
		return backend;
	}

	/** Runs the main looper until the condition holds (answers from the stand-in arrive on it). */
	public static void await(BooleanSupplier condition) {
		// Ten-second limit by wall clock. The condition is tested before any idling, so a
		// condition that is already true returns at once.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			// idle() runs whatever is due on the main looper. The 5 ms sleep gives background
			// threads time to post the answer.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Lets the main looper's clock run on, e.g. past a postDelayed. */
	public static void idleFor(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** The intent of the next screen that the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the screen that an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			// The intent must name a component, and its class is loaded by name. setup() takes the
			// screen through create, start and resume and makes it visible.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Opens a screen of the app. */
	public static <T extends Activity> T open(Class<T> type) {
		return open(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/**
	 * Signs a member in through the app's own request and stores it as the login screen does; the
	 * request goes where the setting points (freshApp points it at the stand-in, a test may point it at one of its own).
	 */
	public static LoginData signIn(String mobile, String password) {
		// answer ends up holding LoginData on success, or else the message, throwable or "timeout"
		// from whichever callback the app calls. await stops at the first of these, and the
		// password goes through Md5Utils.md5s before it is sent.
		final Object[] answer = new Object[1];
		ApiRequests.getInstance(RuntimeEnvironment.getApplication()).getLoginRequestCon(new ApiManager.ApiCallback() {
			public void doStuffWithResult(ApiRequest request, ApiResponse response, String json) {
				answer[0] = ((DataResponse) response).getData();
			}

			public void doStuffWithResponseError(ApiRequest request, String msg) {
				answer[0] = msg;
			}

			public void doStuffWithResponseErrorData(ApiRequest request, Throwable error) {
				answer[0] = error;
			}

			public void doStuffWithNoLogin(ApiRequest request, String msg) {
				answer[0] = msg;
			}

			public void doStuffWithResponseErrorTime(ApiRequest request) {
				answer[0] = "timeout";
			}

			public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable error) {
				answer[0] = error;
			}
		}, "test", mobile, cn.d188.valnetix.util.AppUtils.Md5Utils.md5s(password));
		await(() -> answer[0] != null);
		// Anything other than LoginData fails the test and shows what came back.
		if (!(answer[0] instanceof LoginData)) {
			throw new AssertionError("sign-in failed: " + answer[0]);
		}
		// Saving the member means later screens and call() act in its session.
		UserInfoStore.getInstance().saveUserInfo((LoginData) answer[0]);
		return (LoginData) answer[0];
	}

	/** The text of the last toast (the app's toasts carry their text in a view of their own), or null. */
	public static String latestToast() {
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		// Falls back to Robolectric's own toast text when the toast has no view or its view has no
		// my_toast_text.
		android.view.View text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.my_toast_text);
		return text != null ? ((android.widget.TextView) text).getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Sends a request straight to the stand-in in the stored member's session (setting up or undoing a test's data), which
	 * must take it; answers its JSON.
	 */
	public static String call(String method, String query) {
		try {
			// The method becomes the path and the query is appended as it is, so its values must
			// already be URL-safe.
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + backend().port() + "/" + method + "?" + query).openConnection();
			c.setRequestMethod("POST");
			// The cookie carries the stored member's session id, so the call acts as that member.
			c.setRequestProperty("Cookie", "PHPSESSID=" + UserInfoStore.getInstance().getSessionId());
			String answer = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
			// Any answer that does not start with code 200 fails the test, with the answer in the
			// message.
			assertTrue(method + ": " + answer, answer.startsWith("{\"code\":200"));
			return answer;
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Binds a card to the stored member at the stand-in, as adding one with the texted code does. */
	public static void addCard(String no) {
		String mobile = UserInfoStore.getInstance().getMobile();
		// site/code first makes the backend send a code for the mobile, and sentCode reads it back
		// for bank/create.
		call("site/code", "type=7&mobile=" + mobile);
		call("bank/create", "username=&no=" + no + "&mobile=" + mobile + "&code=" + backend().sentCode(mobile));
	}

	/** Registers a new member at the stand-in (password 123456, no pay password, not verified). */
	public static void register(String mobile) {
		register(mobile, "");
	}

	/** Registers a new member at the stand-in with this referrer (empty: none). */
	public static void register(String mobile, String referrer) {
		call("site/code", "type=6&mobile=" + mobile);
		// The password is hashed the same way signIn hashes it, so a later signIn with 123456
		// succeeds.
		call("member/register", "mobile=" + mobile + "&password=" + cn.d188.valnetix.util.AppUtils.Md5Utils.md5s("123456")
				+ "&r_mobile=" + referrer + "&code=" + backend().sentCode(mobile));
	}

	/** Opens the main screen and taps the home grid's entry of this type; the intent of the screen that the tap started, or null. */
	public static Intent tapHomeGrid(int type) {
		AdapterView<?> grid = (AdapterView<?>) open(MainActivity.class).findViewById(R.id.main_gridview);
		// Waits until the home index answer has filled the grid.
		await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		// Drains every intent started so far, so the one returned after the tap belongs to the
		// tap.
		while (nextStarted() != null) { // the shell's own prompts
		}
		// The first entry whose IndexInfo type matches is tapped. If none matches, the test fails.
		for (int n = 0; n < grid.getAdapter().getCount(); n++) {
			if (((IndexInfo) grid.getAdapter().getItem(n)).getType() == type) {
				tapItem(grid, n);
				return nextStarted();
			}
		}
		throw new AssertionError("no home entry of type " + type);
	}

	/** Taps item n of a list or grid on its view, as a finger does, and lets what the tap posted (e.g. its animation's end) run. */
	public static void tapItem(AdapterView<?> list, int n) {
		// Builds a fresh item view from the adapter rather than using a visible child. The 400 ms
		// idle then runs what the tap posted.
		list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n));
		idleFor(400);
	}

	/** Clicks a view and opens the screen that the click started. */
	public static <T extends Activity> T openFrom(Activity from, int id) {
		from.findViewById(id).performClick();
		// If the click started nothing, nextStarted gives null and open fails on the missing
		// component.
		return open(nextStarted());
	}

	/** The next screen that the app started, which must be this one (null: that none was started). */
	public static Intent started(Class<?> screen) {
		Intent intent = nextStarted();
		// Compares class names, so a null screen asserts that nothing was started. The intent is
		// taken off the queue either way.
		assertEquals(screen == null ? null : screen.getName(), intent == null ? null : intent.getComponent().getClassName());
		return intent;
	}

	/** The next screen that the app starts, once it does (e.g. when the answer that starts it came). */
	public static Intent awaitStarted() {
		// A one-element array, because the lambda cannot assign a local variable.
		Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	/** The next screen that the app starts, once it does, which must be this one. */
	public static Intent awaitStarted(Class<?> screen) {
		// peek leaves the intent in place for started() to take and check.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return started(screen);
	}

	/** Hands a finished screen's result back to the screen that started it, as the system does. */
	public static void returnTo(Activity caller, Activity finished) {
		assertTrue(finished.isFinishing());
		// finished must have called finish(). Its result code and intent reach the caller's
		// onActivityResult, matched through the intent that started it.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Taps the form's next button, which must refuse with this toast. */
	public static void nextRefused(Activity form, String refusal) {
		form.findViewById(R.id.btn_next).performClick();
		assertEquals(refusal, latestToast());
	}

	/** A string of the app as its toasts and tips show it (half-width). */
	public static String shown(Activity screen, int id) {
		// ToDBC turns full-width characters into half-width ones, which matches the text the app's
		// toasts show.
		return PasswordUtils.ToDBC(screen.getString(id));
	}

	/** An amount as the app shows a balance. */
	public static String yuan(double amount) {
		// For example, 12.5 gives ￥12.50.
		return String.format("￥%.2f", amount);
	}

	/** Types the pay password into the dialog that asks for it. */
	public static PasswordDialog2 payPassword(String password) {
		// The latest dialog must be a PasswordDialog2, or the cast throws.
		PasswordDialog2 dialog = (PasswordDialog2) ShadowDialog.getLatestDialog();
		dialog.getPasswordView().setPassword(password);
		return dialog;
	}

	/**
	 * Taps a count-down button that has a code texted to the mobile; the code that the stand-in sent. The count-down, once
	 * seen, is stopped: its timer outlives the screen and would tick into later tests.
	 */
	public static String sendCode(View button, String mobile) {
		// Reads the code before the tap, so the wait ends only when a new code arrives, even if
		// this mobile already had one.
		String before = backend().sentCode(mobile);
		button.performClick();
		// A disabled button shows that the count-down has started.
		assertFalse("counting down", button.isEnabled());
		await(() -> !java.util.Objects.equals(before, backend().sentCode(mobile)));
		((CountDownButton) button).setStop(true);
		return backend().sentCode(mobile);
	}

	/** Pulls a pull-to-refresh view down from its top past the header's height and lets go, as a finger does. */
	public static void pull(com.handmark.pulltorefresh.library.PullToRefreshBase<?> view) {
		long now = android.os.SystemClock.uptimeMillis();
		// Down at y 0, moves to 100 and then 600, and release at 600: a 600 px pull, with all
		// events sharing one timestamp.
		int[][] moves = {{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 100},
				{android.view.MotionEvent.ACTION_MOVE, 600}, {android.view.MotionEvent.ACTION_UP, 600}};
		for (int[] move : moves) {
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, move[0], 10, move[1], 0));
		}
	}

	/** Waits until the answer to the request just sent has closed its loading dialog. */
	public static void awaitAnswer() {
		// Must be called right after the request starts, while its loading dialog is still the
		// latest one.
		android.app.Dialog loading = ShadowDialog.getLatestDialog();
		await(() -> !loading.isShowing());
	}
}
