/*
 * Sends feedback from the main screen, then follows the records list to one record's details. Each
 * step waits on asynchronous replies with await.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.openFrom;
import static cn.valnetix.AppTestSupport.shown;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.text;
import static cn.valnetix.AppTestSupport.type;
import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feedback from the wealth page: sending it, the records and a record's details. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void sendsFeedbackAndShowsItsRecordAndDetails() {
		signIn("13800138000", "123456");
		FeedbackActivity feedback = openFrom(open(MainActivity.class), R.id.lay_feedback);
		// Spaces alone count as empty content and bring the feedback_null text.
		type(feedback, R.id.et_feedback_content, "   ");
		feedback.findViewById(R.id.btn_feedback_submit).performClick();
		assertEquals(shown(feedback, R.string.feedback_null), latestToast());
		type(feedback, R.id.et_feedback_content, "转账到账太慢");
		feedback.findViewById(R.id.btn_feedback_submit).performClick();
		// The screen finishes once the send succeeds, and the toast is checked after that.
		await(feedback::isFinishing);
		assertEquals("意见发送成功", latestToast());

		// The records button is still reached on the finishing feedback screen.
		FeedbackRecordActivity records = openFrom(feedback, R.id.tv_title_right);
		ListView list = (ListView) records.findViewById(R.id.xlist_item);
		// Rows beyond the header and footer mean the records reply arrived. Row 0 of the wrapped
		// adapter is the record just sent.
		await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		android.view.View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		assertEquals("转账到账太慢", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		// A new record shows the no-reply text.
		assertEquals(records.getString(R.string.feedback_no_reply), ((TextView) row.findViewById(R.id.tv_reply)).getText().toString());
		row.performClick();
		FeedbackDetailsActivity details = open(nextStarted());
		// Details load after the screen opens, so the content is polled.
		await(() -> "转账到账太慢".equals(text(details, R.id.tv_feedback_content)));
	}
}
