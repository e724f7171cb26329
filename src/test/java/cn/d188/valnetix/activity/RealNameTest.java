package cn.d188.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.register;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.d188.valnetix.bean.IndexInfo;
import cn.d188.valnetix.util.PasswordUtils;
import cn.d188.valnetix.widget.ConfirmDialog;
import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.valnetix.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Real-name verification, as the wallet's verification prompt opens it. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void walletPromptOpensRealNameWhichRefusesABadIdCardAndVerifiesTheMember() {
		register("13570000005");
		signIn("13570000005", "123456");
		MainActivity main = open(MainActivity.class);
		nextStarted(); // the shell's own prompt to bind a card
		AdapterView<?> grid = (AdapterView<?>) main.getSupportFragmentManager().findFragmentById(R.id.fragment_wallet).getView().findViewById(R.id.main_gridview);
		await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 2);
		for (int n = 0; n < grid.getAdapter().getCount(); n++) {
			if (((IndexInfo) grid.getItemAtPosition(n)).getType() == 2) { // 转账
				grid.performItemClick(null, n, n);
			}
		}
		Dialog prompt = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmDialog && d.isShowing()).findFirst().get();
		prompt.findViewById(R.id.btn_right).performClick();
		Intent toRealName = nextStarted();
		assertEquals(RealNameActivity.class.getName(), toRealName.getComponent().getClassName());
		RealNameActivity realName = open(toRealName);
		((TextView) realName.findViewById(R.id.et_input_realname)).setText("王小明");
		((TextView) realName.findViewById(R.id.et_input_realidcard)).setText("110105198506151234");
		realName.findViewById(R.id.btn_realname_submit).performClick();
		assertEquals(PasswordUtils.ToDBC(realName.getString(R.string.idcard_paritybit_error)), latestToast());
		assertTrue(realName.warnDialog == null);
		((TextView) realName.findViewById(R.id.et_input_realidcard)).setText("110105198506151236");
		realName.findViewById(R.id.btn_realname_submit).performClick();
		realName.warnDialog.findViewById(R.id.btn_right).performClick();
		await(realName::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(realName).getResultCode());
		assertTrue(UserInfoStore.getInstance().getIsVerify());
		assertTrue(signIn("13570000005", "123456").isIs_verify());
		assertEquals("王小明", UserInfoStore.getInstance().getRealName());
		assertFalse(UserInfoStore.getInstance().getIsYLVerify());
	}
}
