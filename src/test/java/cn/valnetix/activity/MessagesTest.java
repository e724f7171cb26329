/*
 * Registers members through the support helpers, signs them in, and checks three things: the
 * notice dialog MainActivity shows on start, the message list in MessageNotificationActivity, and
 * the list's empty view. Server answers arrive asynchronously, so every check waits with await on
 * a condition rather than idling once. The helper shown counts only the data rows of the adapter
 * that XListView wraps in a HeaderViewListAdapter, and text reads a TextView's string.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.register;
import static cn.valnetix.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import cn.d188.valnetix.widget.XListView;
import cn.valnetix.AppTestSupport;
import cn.valnetix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The index notice (index/tips) and its detail, and the message list (message/list, paged) with its detail and empty view. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void unreadNoticeShowsOnStartAndOpensItsDetail() {
		// A member registered just now has an unread notice, which the shell shows in a dialog.
		register("13700001000");
		signIn("13700001000", "123456");
		MainActivity main = open(MainActivity.class);
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("系统通知", text(notice.findViewById(R.id.tv_type_title)));
		assertEquals("注册成功", text(notice.findViewById(R.id.tv_title_sencond)));
		notice.findViewById(R.id.tv_look_detail).performClick();
		// nextStarted gives the intent that the detail link launched, and open creates that
		// activity from it.
		MessageNotifyDetailActivity detail = open(nextStarted());
		WebView content = (WebView) detail.findViewById(R.id.wv_html_show);
		// The detail's body arrives later and is loaded with loadDataWithBaseURL, so the test
		// waits until the shadow has recorded that call.
		await(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
		assertEquals("欢迎使用钱包，您的账户已开通。", shadowOf(content).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void messagesArePagedByTwentyAndOpenTheirDetail() {
		register("13700002000");
		// Each call registers 13700002001 up to 13700002020 with 13700002000 as the second
		// argument. Together with its own, this gives that member 21 messages, one more than a
		// page.
		for (int n = 1; n <= 20; n++) {
			register(String.valueOf(13700002000L + n), "13700002000");
		}
		signIn("13700002000", "123456");
		MessageNotificationActivity messages = open(MessageNotificationActivity.class);
		XListView list = (XListView) messages.findViewById(R.id.xlist_item);
		// The first page holds 20 rows, and tapping the footer fetches the second page, which
		// holds the 21st.
		await(() -> shown(list) == 20);
		list.getFooterView().performClick();
		await(() -> shown(list) == 21);
		list.performItemClick(null, 1, 1);
		Intent detail = nextStarted();
		// The detail launch is checked by its component class name only.
		assertEquals(MessageNotifyDetailActivity.class.getName(), detail.getComponent().getClassName());
	}

	@Test
	public void noMessagesShowTheEmptyView() {
		// This member has no messages, so tipslayout becomes visible once the empty answer
		// arrives.
		signIn("13900139000", "123456");
		MessageNotificationActivity messages = open(MessageNotificationActivity.class);
		View empty = messages.findViewById(R.id.tipslayout);
		await(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(messages.getString(R.string.message_notify_empty), text(empty.findViewById(R.id.tv_no_data_tip)));
	}

	/**
	 * getAdapter returns the header and footer wrapper, so the wrapped adapter's count covers data
	 * rows only: 20 means one full page.
	 */
	private static int shown(XListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
