package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.idleFor;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts from its launcher screen as the system starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void firstRunGoesFromSplashThroughGuideToLogin() {
		open(SplashActivity.class);
		idleFor(2500);
		GuideActivity guide = open(startedScreen(GuideActivity.class));
		ViewPager pages = (ViewPager) guide.findViewById(R.id.activity_guide_viewpager);
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.guide_page_three_start_btn).performClick();
		startedScreen(LoginActivity.class);
	}

	@Test
	public void signedInMemberGoesFromSplashToMain() {
		open(SplashActivity.class);
		idleFor(2500);
		startedScreen(GuideActivity.class);
		signIn("13800138000", "123456");
		open(SplashActivity.class);
		idleFor(2500);
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted()) != null);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
	}

	private static Intent startedScreen(Class<?> screen) {
		Intent intent = nextStarted();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
