/*
 * Creates eleven records for one member, attaches TestFragment to a bare FragmentActivity and
 * checks paging: the first load shows ten, and a tap on the loading tip adds the rest. It then
 * points the server property at a port nothing listens on and pulls, so the reload fails and the
 * tips layout appears over an empty list. Finally it restores the property and taps the tips
 * layout to retry, which reloads the first ten and hides the layout.
 */
package cn.d188.valnetix.fragment;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.activity.WealthPlanTest.befriend;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wealth record list: ten records a page, the next page on a tap, a pull reloads, a tap on the failure tip retries. */
@RunWith(RobolectricTestRunner.class)
public class WealthRecordListTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void recordsComePageByPageAndReloadOnPullOrRetry() {
		// Eleven is one more than a page, so a second page exists and the load-more tip is
		// offered.
		for (int n = 0; n < 11; n++) {
			befriend("13600136000");
		}
		signIn("13600136000", "123456");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TestFragment records = TestFragment.newInstance();
		// commitNow attaches the fragment synchronously, so its view and adapter exist when the
		// await below starts polling.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
		await(() -> records.adapter.getCount() == 10);
		TextView more = records.getView().findViewById(R.id.tv_loading_tips);
		assertEquals("点击加载更多", more.getText().toString());
		more.performClick();
		await(() -> records.adapter.getCount() > 10);
		PullToRefreshListView pull = records.getView().findViewById(R.id.lv_list);
		pull.getRefreshableView().setSelection(0); // back at the top, where a pull starts
		// Lets the scroll to the top settle before the pull begins.
		AppTestSupport.idleFor(100);
		String server = System.getProperty("valnetix.server");
		System.setProperty("valnetix.server", "http://127.0.0.1:1/");
		try {
			AppTestSupport.pull(pull);
			// The property is restored in finally even if this wait times out, so the retry below
			// reaches the configured server again.
			await(() -> records.tipsLayout.isShown());
		} finally {
			System.setProperty("valnetix.server", server);
		}
		assertEquals(0, records.adapter.getCount());
		records.tipsLayout.performClick();
		await(() -> records.adapter.getCount() == 10);
		assertEquals(View.GONE, records.tipsLayout.getVisibility());
	}
}
