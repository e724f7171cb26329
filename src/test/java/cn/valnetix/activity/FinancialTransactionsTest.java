/*
 * Seeds 21 transfers into the wealth account, then checks the transactions screen. It covers the
 * empty tip, the transfer-in filter and paging through the list footer.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.call;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.d188.valnetix.widget.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wealth transactions: filtered by kind, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class FinancialTransactionsTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void transactionsShowTheChosenKindPageByPage() {
		signIn("13900139000", "123456");
		// 21 transfers fill one page of 20 and leave one for the next page.
		for (int n = 0; n < 21; n++) {
			call("money/moneytoqfb", "money=0.01");
		}
		FinancialTransactionsActivity screen = open(FinancialTransactionsActivity.class);
		XListView list = screen.findViewById(R.id.xlist_item);
		// no profit yet: the empty tip
		await(() -> screen.findViewById(R.id.tipslayout).isShown());
		// The title opens the kind menu, and ll_type_in picks the transfers in.
		screen.findViewById(R.id.tv_title).performClick();
		screen.findViewById(R.id.ll_type_in).performClick();
		await(() -> rows(list) == 20);
		// Child 0 is the list header, so child 1 is the first transaction.
		View row = list.getChildAt(1);
		assertEquals("零钱转入", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("+0.01", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
		// The footer click asks for the next page, which must add the 21st row.
		list.getFooterView().performClick();
		await(() -> rows(list) > 20);
	}

	private static int rows(XListView list) {
		// Laying the list out on a tall area makes it create its child views, which getChildAt
		// needs. The count leaves out the header and footer.
		list.layout(0, 0, 480, 4000);
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
