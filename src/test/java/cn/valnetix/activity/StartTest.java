/*
 * Starts the app from SplashActivity and follows where it sends a member, using idleFor to move
 * the main looper past the splash delay. On a first run the path is guide and then login. A member
 * with a login goes to main, to pay-password setup while isZf is false, or back to login once the
 * session has expired. Navigation is read from the application's queue of started activities
 * through started, awaitStarted and nextStarted.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.awaitStarted;
import static cn.valnetix.AppTestSupport.idleFor;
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

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import cn.d188.valnetix.util.AppUtils;
import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its launcher screen as the system starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void firstRunGoesFromSplashThroughGuideToLogin() {
		SplashActivity splash = open(SplashActivity.class);
		// After 2500 ms of idle time the splash has moved on.
		idleFor(2500);
		// the splash sound is copied out of the assets for the player
		File sound = new File(splash.getFilesDir(), "sendingdata.wav");
		// Polled because the copy can finish after the idle time has passed.
		await(() -> sound.length() > 0);
		GuideActivity guide = open(started(GuideActivity.class));
		ViewPager pages = (ViewPager) guide.findViewById(R.id.activity_guide_viewpager);
		// Jumps to the last page. The looper is then idled so page-change callbacks run before the
		// start button on that page is clicked.
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.guide_page_three_start_btn).performClick();
		started(LoginActivity.class);
	}

	@Test
	public void guidePagesAndGoesOnByItselfFromTheLastPage() {
		GuideActivity guide = open(GuideActivity.class);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.activity_guide_viewpager);
		View indicator = guide.findViewById(R.id.ll_page_indicator);
		pages.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, indicator.getVisibility());
		// On the middle page the indicator stays visible and nothing has been started.
		assertNull(nextStarted());
		pages.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		// The last page hides the indicator, and 3000 ms later the guide starts login by itself.
		assertEquals(View.GONE, indicator.getVisibility());
		idleFor(3000);
		started(LoginActivity.class);
	}

	@Test
	public void splashChecksTheUnionPayStateAndSendsTheMemberOn() {
		UserInfoStore store = UserInfoStore.getInstance();
		// Storing the installed versionCode as the guide state marks the guide as seen, so the
		// splash does not route to GuideActivity.
		store.setGuide_state(AppUtils.getVersionCode(RuntimeEnvironment.getApplication()));
		signIn("13800138000", "123456");
		store.setIsYLVerify(false);
		open(SplashActivity.class);
		awaitStarted(MainActivity.class);
		// The splash has rechecked the flag and set it to true before starting main.
		assertTrue(store.getIsYLVerify());
		// no pay password yet: set it first
		store.setIsZf(false);
		open(SplashActivity.class);
		idleFor(2500);
		started(SetPayPwdActivity.class);
		// an expired login goes to login, which says so
		store.setIsYLVerify(false);
		// The flag is cleared again so the splash checks with the server, this time with an
		// unusable session id.
		store.setSessionId("expired");
		open(SplashActivity.class);
		// Each round idles 500 ms until some activity is queued. peek leaves the intent in place
		// for started to assert on.
		await(() -> {
			idleFor(500);
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		});
		LoginActivity login = open(started(LoginActivity.class));
		assertEquals(shown(login, R.string.access_token_overdue), latestToast());
		// The expired login also clears the stored token.
		assertTrue(TextUtils.isEmpty(store.getToken()));
	}

	@Test
	public void signedInMemberGoesFromSplashToMain() {
		open(SplashActivity.class);
		idleFor(2500);
		// With no login and no guide state, the splash goes to the guide.
		started(GuideActivity.class);
		signIn("13800138000", "123456");
		open(SplashActivity.class);
		idleFor(2500);
		// A second splash in the same app, after signing in, goes to main instead.
		awaitStarted(MainActivity.class);
	}
}
