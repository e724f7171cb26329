/*
 * Registers a new member, so nothing is verified yet. It then submits a name with an ID number
 * refused by the check-digit test, and then one that passes. The screen must return RESULT_OK, and
 * both the local store and a fresh sign-in must report real-name verification but not the other
 * verify flag.
 */
package cn.d188.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.register;
import static cn.valnetix.AppTestSupport.shown;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Real-name verification (the wallet's verification prompt now leads to card binding, so the screen is opened itself). */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void realNameRefusesABadIdCardAndVerifiesTheMember() {
		register("13570000005");
		signIn("13570000005", "123456");
		RealNameActivity realName = open(RealNameActivity.class);
		type(realName, R.id.et_input_realname, "王小明");
		type(realName, R.id.et_input_realidcard, "110105198506151234");
		realName.findViewById(R.id.btn_realname_submit).performClick();
		assertEquals(shown(realName, R.string.idcard_paritybit_error), latestToast());
		// A refused number shows only the toast, with no warning dialog.
		assertTrue(realName.warnDialog == null);
		// The same number with only the last digit changed.
		type(realName, R.id.et_input_realidcard, "110105198506151236");
		realName.findViewById(R.id.btn_realname_submit).performClick();
		// Verification completes only after the right-hand button of the warning dialog is
		// pressed.
		realName.warnDialog.findViewById(R.id.btn_right).performClick();
		await(realName::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(realName).getResultCode());
		assertTrue(UserInfoStore.getInstance().getIsVerify());
		// Checks the flag in a fresh sign-in result as well as in the local store.
		assertTrue(signIn("13570000005", "123456").isIs_verify());
		assertEquals("王小明", UserInfoStore.getInstance().getRealName());
		assertFalse(UserInfoStore.getInstance().getIsYLVerify());
	}
}
