package cn.valnetix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import backend.BackendStandIn;
import cn.d188.valnetix.bean.LoginData;
import cn.d188.valnetix.net.ApiManager;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;

/**
 * Drives the app under Robolectric against the backend stand-in, which runs in-process on a free
 * port; ApiManager's base address (the setting valnetix.server) points at it.
 */
public final class AppTestSupport {
	private static BackendStandIn backend;

	private AppTestSupport() {
	}

	/**
	 * A fresh process for each test: the app keeps its member in the UserInfoStore singleton, which
	 * outlives Robolectric's per-test application, so it is made anew for the test's application.
	 */
	public static TestRule freshApp() {
		return new ExternalResource() {
			@Override
			protected void before() throws Exception {
				backend();
				Field instance = UserInfoStore.class.getDeclaredField("instance");
				instance.setAccessible(true);
				instance.set(null, null);
				Field session = MyApp.class.getDeclaredField("session");
				session.setAccessible(true);
				session.set(MyApp.getInstance(), UserInfoStore.get(MyApp.getInstance()));
			}
		};
	}

	/** Starts the stand-in once for this JVM and points the app at it. */
	public static synchronized BackendStandIn backend() {
		if (backend == null) {
			try {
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
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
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

	/** Signs a member in through the app's own request and stores it as the login screen does. */
	public static LoginData signIn(String mobile, String password) {
		backend();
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
		if (!(answer[0] instanceof LoginData)) {
			throw new AssertionError("sign-in failed: " + answer[0]);
		}
		UserInfoStore.getInstance().saveUserInfo((LoginData) answer[0]);
		return (LoginData) answer[0];
	}

	/** The text of the last toast (the app's toasts carry their text in a view of their own), or null. */
	public static String latestToast() {
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		android.view.View text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.my_toast_text);
		return text != null ? ((android.widget.TextView) text).getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** Sends a request straight to the stand-in in the stored member's session (setting up or undoing a test's data); answers its JSON. */
	public static String call(String method, String query) {
		try {
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + backend().port() + "/" + method + "?" + query).openConnection();
			c.setRequestMethod("POST");
			c.setRequestProperty("Cookie", "PHPSESSID=" + UserInfoStore.getInstance().getSessionId());
			return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Binds a card to the stored member at the stand-in, as adding one with the texted code does. */
	public static void addCard(String no) {
		String mobile = UserInfoStore.getInstance().getMobile();
		call("site/code", "type=7&mobile=" + mobile);
		call("bank/create", "username=&no=" + no + "&mobile=" + mobile + "&code=" + backend().sentCode(mobile));
	}

	/** Unbinds a card of the stored member at the stand-in (seed members' pay password). */
	public static void removeCard(String no) {
		java.util.regex.Matcher id = java.util.regex.Pattern.compile("\"id\":(\\d+),\"no\":\"" + no + "\"").matcher(call("bank/list", ""));
		if (id.find()) {
			call("bank/delete", "id=" + id.group(1) + "&zf_pwd=" + cn.d188.valnetix.util.AppUtils.Md5Utils.md5s("123456"));
		}
	}

	/** Registers a new member at the stand-in (password 123456, no pay password, not verified). */
	public static void register(String mobile) {
		call("site/code", "type=6&mobile=" + mobile);
		call("member/register", "mobile=" + mobile + "&password=" + cn.d188.valnetix.util.AppUtils.Md5Utils.md5s("123456")
				+ "&code=" + backend().sentCode(mobile));
	}
}
