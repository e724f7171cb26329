/*
 * Gives a signed-in member two extra cards, hosts the roll-out fragment, and waits for the first
 * card's bank to show. It then taps the card area to open the card list and picks rows. A refused
 * row leaves the list open, and an accepted one returns a result that replaces the bank name and
 * tail number shown.
 */
package cn.d188.valnetix.fragment;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.activity.MyBankCardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rolling out to a card: the card shown is replaced by one picked from my cards. */
@RunWith(RobolectricTestRunner.class)
public class OutBankCardFragmentTest {
	private static final String CREDIT = "6253301234567890124", CMB = "6225880000111122224";

	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void theCardIsReplacedByADebitCardPickedFromMyCards() {
		signIn("13800138000", "123456");
		AppTestSupport.addCard(CREDIT);
		AppTestSupport.addCard(CMB);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		OutBankCardFragment out = new OutBankCardFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, out).commitNow();
		TextView bank = (TextView) out.getView().findViewById(R.id.tv_bank_name);
		// The card details arrive after the fragment is added, so the test waits for the text.
		await(() -> "中国工商银行".equals(bank.getText().toString()));
		out.getView().findViewById(R.id.lay_bank).performClick();
		Intent pick = nextStarted();
		MyBankCardActivity cards = open(pick);
		ListView list = (ListView) cards.findViewById(R.id.lv_bank_card);
		assertEquals(4, list.getCount());
		// Row 1 is refused with a toast asking for a card, and the list stays open.
		list.performItemClick(null, 1, 1);
		assertEquals("请选择银行卡", latestToast());
		assertFalse(cards.isFinishing());
		list.performItemClick(null, 2, 2);
		// Robolectric does not pass a finished screen's result back to its caller, so the test
		// hands the list's result intent to the host by hand.
		shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
		assertEquals("招商银行", bank.getText().toString());
		// The tail number is the last four digits of the picked card number, after a fixed prefix.
		assertEquals("尾号2224", ((TextView) out.getView().findViewById(R.id.tv_bank_no)).getText().toString());
		assertEquals(View.VISIBLE, out.getView().findViewById(R.id.lay_bank).getVisibility());
	}
}
