/*
 * Checks two screens that show the mall: the standalone page reached from the first home grid
 * cell, and MallWebViewFragment hosted in a bare FragmentActivity. Both must load the mall URL,
 * send the session cookie, reload on a pull and hide their progress bar when the page finishes.
 * checkLoadsAndReloads holds these shared assertions, so both screens must lay out detail_web and
 * probar.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.backend;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.tapHomeGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import cn.d188.valnetix.fragment.MallWebViewFragment;
import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The mall page and the mall tab load the mall in their web view with the member's session and reload it on a pull.
 * The page's login link (http://appaction_login/) is left to the web view to load; loading it opens login and then
 * ends the process (MyApp.exitActivity(true)), so that last step is not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void mallLoadsWithTheSessionAndReloadsOnPull() {
		signIn("13800138000", "123456");
		// The backend listens on loopback at a port known only at run time, so the expected URL is
		// built here.
		String mall = "http://127.0.0.1:" + backend().port() + "/page/mall";
		Activity page = open(tapHomeGrid(0));
		// The page appends the member's token as access_token, while the fragment below is handed
		// the bare URL and loads it unchanged.
		checkLoadsAndReloads(page, mall + "?access_token=" + UserInfoStore.getInstance().getToken());

		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MallWebViewFragment tab = new MallWebViewFragment();
		// commitNow attaches the fragment synchronously, so its views exist before initData is
		// called on it.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		// initData takes a title and the URL to load, and is called only after the fragment is
		// attached.
		tab.initData("商城", mall);
		checkLoadsAndReloads(host, mall);
	}

	private static void checkLoadsAndReloads(Activity screen, String url) {
		PullToRefreshWebView refresh = (PullToRefreshWebView) screen.findViewById(R.id.detail_web);
		WebView web = refresh.getRefreshableView();
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The session goes to the server as a PHPSESSID cookie header, built from UserInfoStore's
		// session id.
		assertEquals("PHPSESSID=" + UserInfoStore.getInstance().getSessionId(), shadowOf(web).getLastAdditionalHttpHeaders().get("Cookie"));
		AppTestSupport.pull(refresh);
		// One pull gives exactly one reload, and the refresh indicator must not be left spinning
		// afterwards.
		assertEquals(1, shadowOf(web).getReloadInvocations());
		assertFalse(refresh.isRefreshing());
		// The page-finished callback is called by hand because Robolectric's web view loads
		// nothing.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, screen.findViewById(R.id.probar).getVisibility());
		// A false answer means the client does not take the login link itself, so loading it is
		// left to the web view.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://appaction_login/"));
	}
}
