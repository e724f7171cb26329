/*
 * Each test gets its app from AppTestSupport.freshApp, opens a screen through the AppTestSupport
 * helpers, and then inspects the Robolectric shadow of that screen's WebView. The shadow reports
 * the URL and headers last loaded and counts reloads and go-backs. History entries and
 * page-finished callbacks are fed in by the test itself, since the shadow loads nothing. Page
 * bodies are fetched again with served, so content checks read what sits at the URL the WebView
 * was given.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.awaitStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.tapHomeGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Web pages: the agreement page and the signed-in pages of the home screen, refreshed by a pull and left through their history. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void agreementPageRefreshesAndGoesBackThroughItsHistory() throws IOException {
		open(RegisterActivity.class).findViewById(R.id.tv_direct_tips).performClick();
		// The click on the tips text must have started WebViewActivity, since the result of open
		// is assigned to that type.
		WebViewActivity page = open(awaitStarted());
		ShadowWebView web = shadowOf(page.webView);
		assertEquals("用户注册协议", ((TextView) page.findViewById(R.id.tv_title_left)).getText().toString());
		// The body is read again from the last loaded URL rather than from the WebView, which
		// holds no content under Robolectric.
		assertTrue(served(web.getLastLoadedUrl()).contains("欢迎注册钱包"));
		// The page must be loaded with exactly the header map the user store hands out; the two
		// maps are compared with equals.
		assertEquals(UserInfoStore.getInstance().getHeaders(), web.getLastAdditionalHttpHeaders());
		AppTestSupport.pull(page.refreshLayout);
		// One pull must lead to exactly one reload.
		assertEquals(1, web.getReloadInvocations());
		// The indicator must already be off when the pull returns, so the screen ends the refresh
		// on its own.
		assertFalse(page.refreshLayout.isRefreshing());
		// Two entries give the first back press a page to return to. If the URL lacks
		// "agreement-1", both entries are the same URL.
		web.pushEntryToHistory(web.getLastLoadedUrl());
		web.pushEntryToHistory(web.getLastLoadedUrl().replace("agreement-1", "agreement-2"));
		page.findViewById(R.id.ib_title_left_image).performClick();
		// Robolectric's goBack drops the newest entry, so the screen stays open with one entry
		// left.
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(page.isFinishing());
		// With no earlier page left, the same button now finishes the screen.
		page.findViewById(R.id.ib_title_left_image).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void signedInPageCarriesTheTokenAndClosesFromDeeperPages() throws IOException {
		signIn("13800138000", "123456");
		// The home grid entry at index 19 is the one that starts TokenWebViewActivity.
		TokenWebViewActivity page = open(tapHomeGrid(19));
		ShadowWebView web = shadowOf(page.webView);
		// The token from the user store is added as the access_token query parameter of the event
		// page.
		assertTrue(web.getLastLoadedUrl().endsWith("page/event?access_token=" + UserInfoStore.getInstance().getToken()));
		String html = served(web.getLastLoadedUrl());
		assertTrue(html.contains("href=\"http://appaction_login/\""));
		// The login link is left to the WebView, whose start of it opens the login screen and ends the app (not run here).
		assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://appaction_login/"));
		// The plan page is built from the event URL by swapping its path segment, so the token
		// query stays on it.
		String event = web.getLastLoadedUrl(), plan = event.replace("page/event", "page/plan-1");
		web.pushEntryToHistory(event);
		// onPageFinished is called by hand. With a single history entry the close label must stay
		// empty.
		web.getWebViewClient().onPageFinished(page.webView, event);
		TextView close = (TextView) page.findViewById(R.id.tv_title_left);
		assertEquals("", close.getText().toString());
		web.pushEntryToHistory(plan);
		// A second entry means the page can go back, so the label now reads 关闭.
		web.getWebViewClient().onPageFinished(page.webView, plan);
		assertEquals("关闭", close.getText().toString());
		AppTestSupport.pull(page.pullToRefresh);
		assertEquals(1, web.getReloadInvocations());
		// Clicking the label finishes the screen even though history remains, unlike the agreement
		// page's back button.
		close.performClick();
		assertTrue(page.isFinishing());
	}

	/** The page as the stand-in serves it to the WebView. */
	private static String served(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			// The body is decoded as UTF-8 because the checks look for Chinese text.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
