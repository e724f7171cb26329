/*
 * Checks the app's share dialog from the wallet page and from a web page. Each tap on a share
 * button opens a ShareDialog, and each choice does one of three things: it shows a tip when WeChat
 * is missing, it hands the share to ShareSDK, whose log tag the test reads, or it copies the
 * invite link to the clipboard. The share helper clears Robolectric's dialog record before each
 * tap, so the dialog it waits for is the new one. The expected link is built from the backend's
 * port and the signed-in mobile.
 */
package cn.d188.valnetix.widget;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.backend;
import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import cn.d188.valnetix.cache.CacheConfig;
import cn.d188.valnetix.wxapi.WXEntryActivity;
import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.activity.MainActivity;
import cn.valnetix.activity.MallWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sharing: qfb/share gives the text and link; WeChat friends and moments go through ShareSDK, the link to the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void walletSharesToWeChatWhenInstalledAndCopiesTheLink() {
		signIn("13800138000", "123456");
		CacheConfig.shareData = null;
		MainActivity main = open(MainActivity.class);
		String link = "http://127.0.0.1:" + backend().port() + "/page/share?r=13800138000";
		share(main, R.id.iv_share, R.id.tv_share_wx);
		// Without the WeChat package the app only shows a tip, and nothing reaches ShareSDK, so
		// its log tag stays empty.
		assertEquals(main.getString(R.string.share_wx_err_tips), latestToast());
		assertTrue(ShadowLog.getLogsForTag("ShareSDK").isEmpty());

		// Registering a package with WeChat's package name in the shadow package manager makes the
		// app treat WeChat as installed.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(main.getPackageManager()).installPackage(weChat);
		share(main, R.id.iv_share, R.id.tv_share_wx_friends);
		// The first ShareSDK log entry carries the share's fields. The trailing comma after the
		// link makes sure the url ends exactly there.
		String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
		assertTrue(shared, shared.contains("url=" + link + ",") && shared.contains("title=邀请好友使用钱包") && shared.contains("platform=WechatMoments"));

		share(main, R.id.iv_share, R.id.tv_share_url);
		assertEquals(link, clip());
	}

	@Test
	public void pageShareButtonCopiesItsLinkAndWeChatMessagesShow() {
		signIn("13800138000", "123456");
		Context context = RuntimeEnvironment.getApplication();
		MallWebViewActivity page = open(new Intent(context, MallWebViewActivity.class).putExtra("web_title", "财富计划")
				.putExtra("web_url", "http://127.0.0.1:" + backend().port() + "/page/plan-1").putExtra("index_share_type", 2));
		share(page, R.id.right_share_image, R.id.tv_share_url);
		assertEquals("http://127.0.0.1:" + backend().port() + "/page/share?r=13800138000", clip());

		// A WXEntryActivity started with command type 4 and an extInfo text shows that text as a
		// plain toast.
		open(new Intent(context, WXEntryActivity.class).putExtra("_wxapi_command_type", 4).putExtra("_wxappextendobject_extInfo", "来自微信的消息"));
		assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
	}

	/** Taps the share button, waits for the share dialog and taps one of its choices. */
	private static void share(Activity screen, int button, int choice) {
		// Clearing earlier dialogs means getLatestDialog can only match the dialog that this tap
		// opens.
		ShadowDialog.reset();
		screen.findViewById(button).performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		// Every choice must also close the dialog.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	private static String clip() {
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// Reads the first item of the primary clip, so it throws if nothing was copied.
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}
}
