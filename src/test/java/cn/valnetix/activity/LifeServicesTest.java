/*
 * Opens life pay and traffic tickets from the home grid, and the remittance screen directly. Each
 * test checks what the screen shows after one interaction.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.tapHomeGrid;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Life pay, traffic tickets and international remittances. */
@RunWith(RobolectricTestRunner.class)
public class LifeServicesTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void lifePayOpensFromHomeAndAnswersAnItem() {
		signIn("13800138000", "123456");
		LifePayActivity screen = open(tapHomeGrid(9));
		AdapterView<?> items = (AdapterView<?>) screen.findViewById(R.id.gv_life_pay);
		// Six items are shown, and tapping position 1 brings the toast asserted.
		assertEquals(6, items.getAdapter().getCount());
		items.performItemClick(null, 1, 1);
		assertEquals("1电费", latestToast());
	}

	@Test
	public void ticketsShowAirReturnDateAndTrainSearch() {
		signIn("13800138000", "123456");
		TrafficTicketActivity screen = open(tapHomeGrid(10));
		// Both pager fragments already have views, so the train page can be checked after turning
		// to it.
		View air = screen.fragments.get(0).getView(), train = screen.fragments.get(1).getView();
		assertEquals(View.VISIBLE, air.findViewById(R.id.rl_back_time).getVisibility());
		TextView back = (TextView) air.findViewById(R.id.et_back_time);
		// The return-date text uses the open colour while the return switch is on and the close
		// colour once it is off.
		assertEquals(screen.getResources().getColor(R.color.tt_date_open_tv), back.getCurrentTextColor());
		((CompoundButton) air.findViewById(R.id.switch_back_time)).setChecked(false);
		assertEquals(screen.getResources().getColor(R.color.tt_date_close_tv), back.getCurrentTextColor());
		((ViewPager) screen.findViewById(R.id.pager_p_orders)).setCurrentItem(1);
		assertEquals(View.VISIBLE, train.findViewById(R.id.rl_check_high_rail).getVisibility());
		assertEquals("搜索列车", ((TextView) train.findViewById(R.id.btn_confirm_search)).getText().toString());
	}

	@Test
	public void remittanceBankIsChosenOnTheWheel() {
		// The remittance screen is opened with no member signed in.
		InternationalRemittancesActivity screen = open(InternationalRemittancesActivity.class);
		screen.findViewById(R.id.rl_bank).performClick();
		// Idling commits the wheel DialogFragment. Confirming it unchanged puts the default bank
		// into the field.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment wheel = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ShareDialog");
		wheel.getView().findViewById(R.id.tv_sure).performClick();
		assertEquals("招商银行", ((TextView) screen.findViewById(R.id.et_bankcard_choose)).getText().toString());
	}
}
