/*
 * Checks the About screen, the my-service screen and the questions page against the backend's
 * data. Each screen is opened as a member reaches it, from the main screen or the home grid, and
 * the test then waits on the main looper until the backend's answers fill in texts or web views.
 * The version check is tried both ways. With the real version code the app reports that it is
 * current, and with the code forced to 0 the same tap shows an offer dialog.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.openFrom;
import static cn.valnetix.AppTestSupport.shown;
import static cn.valnetix.AppTestSupport.tapHomeGrid;
import static cn.valnetix.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** About (service numbers, version check, version info), my service and the questions. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	/** The HTML that a screen's web view was given once the stand-in answered. */
	static String page(Activity screen) {
		// Waits until the web view has received HTML through loadDataWithBaseURL, then returns
		// that HTML.
		WebView web = (WebView) screen.findViewById(R.id.wv_html_show);
		await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void aboutShowsServiceChecksVersionAndShowsVersionInfo() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		signIn("13800138000", "123456");
		AboutActivity about = openFrom(open(MainActivity.class), R.id.lay_about_qfb);
		// The service numbers appear only after the backend answers.
		await(() -> "400-880-8808".equals(text(about, R.id.tv_service_num)));
		assertEquals("800088080", text(about, R.id.tv_service_qnum));
		about.findViewById(R.id.rl_about_vercode).performClick();
		await(() -> shown(about, R.string.system_setting_cuver_new).equals(latestToast()));
		about.findViewById(R.id.rl_about_service_hotline).performClick();
		// The hotline tap starts an intent whose data is the number as a tel: uri.
		assertEquals("tel:400-880-8808", nextStarted().getDataString());

		// Sets the installed package's version code to 0, after which the same check tap shows the
		// offer dialog instead of a toast.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		about.findViewById(R.id.rl_about_vercode).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btShow_sure) != null); // the offer, as on start
		VersionInfoActivity info = openFrom(about, R.id.rl_about_verinfo);
		assertTrue(page(info).contains("版本说明"));
	}

	@Test
	public void myServiceCallsAndOpensQuestions() {
		signIn("13800138000", "123456");
		// tapHomeGrid returns the intent the tap started, and open turns it into the screen. The
		// cast fails if a different screen started.
		MyServiceActivity service = open(tapHomeGrid(16));
		await(() -> "400-880-8808".equals(text(service, R.id.tv_service_num)));
		service.findViewById(R.id.fl_service_num).performClick();
		Intent call = nextStarted();
		// Here the number is dialed with ACTION_CALL.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		QuestionActivity questions = openFrom(service, R.id.my_service_question);
		assertTrue(page(questions).contains("常见问题"));
	}
}
