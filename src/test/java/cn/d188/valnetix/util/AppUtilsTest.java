/*
 * Calls AppUtils' checks directly, both the plain boolean forms and the forms that take a Context
 * and show a toast on failure, and compares the toast text with the expected string resource. It
 * also checks MD5 output and the size and month formats. The default time zone is pinned around
 * the month checks and restored afterwards.
 */
package cn.d188.valnetix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import cn.valnetix.R;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** AppUtils' input rules, the message each failed check shows, MD5 and the size/month formats. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	@Test
	public void phoneRule() {
		// Accepted numbers have 11 digits and a valid prefix. The 128 prefix, ten digits, a letter
		// and the empty string all fail.
		assertTrue(AppUtils.checkPhoneNum("13812345678"));
		assertTrue(AppUtils.checkPhoneNum("19912345678"));
		assertFalse(AppUtils.checkPhoneNum("12812345678"));
		assertFalse(AppUtils.checkPhoneNum("1381234567"));
		assertFalse(AppUtils.checkPhoneNum("1381234567a"));
		assertFalse(AppUtils.checkPhoneNum(""));
	}

	@Test
	public void bankCardNeedsSixteenToNineteenDigitsAndLuhnCheckDigit() {
		// 4111111111111111 passes the Luhn sum. Changing its last digit to 2 breaks the check
		// digit, and 15 or 20 digits fall outside the allowed length.
		assertTrue(AppUtils.checkBankCard("4111111111111111"));
		assertTrue(AppUtils.checkBankCard("6228480402564890018"));
		assertFalse(AppUtils.checkBankCard("4111111111111112"));
		assertFalse(AppUtils.checkBankCard("411111111111111"));
		assertFalse(AppUtils.checkBankCard("62284804025648900181"));
	}

	@Test
	public void failedChecksShowTheirMessage() {
		Application app = RuntimeEnvironment.getApplication();
		// Each invalid input fails one specific check, so the toast shows that check's message:
		// empty, a space, twelve digits, then a bad prefix.
		assertMessage(AppUtils.checkPhoneNum("", app), R.string.phone_null_error);
		assertMessage(AppUtils.checkPhoneNum("138 1234 5678", app), R.string.phone_illchar_error);
		assertMessage(AppUtils.checkPhoneNum("138123456789", app), R.string.phone_length_error);
		assertMessage(AppUtils.checkPhoneNum("10812345678", app), R.string.phone_prefix_error);
		assertMessage(AppUtils.checkID_Card("", app), R.string.idcard_null_error);
		assertMessage(AppUtils.checkID_Card("1101051949", app), R.string.idcard_length_error);
		assertMessage(AppUtils.checkBankCard(app, ""), R.string.bankcard_cardnumber_null);
		assertMessage(AppUtils.checkBankCard(app, "41111111"), R.string.bankcard_lenth_error);
		assertMessage(AppUtils.checkBankCard(app, "4111111111111112"), R.string.bankcard_bit_error);
		// A valid 18-character ID must show no toast, so the toast count before and after the call
		// must match.
		int shown = ShadowToast.shownToastCount();
		assertTrue(AppUtils.checkID_Card("11010519491231002X", app));
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	private static void assertMessage(boolean passed, int message) {
		assertFalse(passed);
		TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.my_toast_text);
		// The toast text has passed through ToDBC, which turns full-width characters into
		// half-width ones, so the expected resource string is converted the same way.
		assertEquals(PasswordUtils.ToDBC(RuntimeEnvironment.getApplication().getString(message)), text.getText().toString());
	}

	@Test
	public void md5IsLowerHexOfUtf8() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", AppUtils.Md5Utils.md5s("123456"));
		assertEquals("2f47473cb17617a869c03ca539e490cc", AppUtils.Md5.md5s("钱包"));
	}

	@Test
	public void sizesAndMonths() {
		assertEquals("512B", AppExitUtils.getSizeStr(512));
		// 1536 bytes is 1.5 KB, shown with two decimals. 2097151 is one byte short of 2 MB and
		// shows 1.99M, so the value is cut, not rounded up.
		assertEquals("1.50K", AppExitUtils.getSizeStr(1536));
		assertEquals("1.99M", AppExitUtils.getSizeStr(2097151));
		// Second timestamps convert to a month in the default zone, so the zone is pinned to fix
		// the result: 1420070400 gives January 2015 here. The finally block restores the zone for
		// other tests.
		TimeZone old = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			assertEquals("2015-01", AppUtils.timeToMonth("1420070400"));
			assertEquals("2015年01月", AppUtils.timeToMonthTime("1420070400"));
		} finally {
			TimeZone.setDefault(old);
		}
	}
}
