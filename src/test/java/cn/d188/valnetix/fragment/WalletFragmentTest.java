/*
 * Robolectric tests of the wallet tab on MainActivity. A member with a bound card sees their
 * change balance and an avatar loaded from the local test backend, and each grid item, the first
 * banner and the middle item each start their own screen. A member without a bound card gets a
 * dialog instead, whose right button starts BindBankCardActivity. The tests check started screens
 * through AppTestSupport helpers that hand back started intents one at a time.
 */
package cn.d188.valnetix.fragment;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.backend;
import static cn.valnetix.AppTestSupport.idleFor;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.started;
import static cn.valnetix.AppTestSupport.tapItem;
import static cn.valnetix.AppTestSupport.text;
import static cn.valnetix.AppTestSupport.yuan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.d188.valnetix.widget.GelleryPicView;
import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.valnetix.activity.ApplyCardActivity;
import cn.valnetix.activity.BillActivity;
import cn.valnetix.activity.BindBankCardActivity;
import cn.valnetix.activity.BonusActivity;
import cn.valnetix.activity.CreditRepaymentActivity;
import cn.valnetix.activity.FundActivity;
import cn.valnetix.activity.GuaranteeActivity;
import cn.valnetix.activity.LifePayActivity;
import cn.valnetix.activity.MainActivity;
import cn.valnetix.activity.MallWebViewActivity;
import cn.valnetix.activity.MyServiceActivity;
import cn.valnetix.activity.PhoneRechargeActivity;
import cn.valnetix.activity.QianFuBaoActivity;
import cn.valnetix.activity.QuestionActivity;
import cn.valnetix.activity.SmallLoanActivity;
import cn.valnetix.activity.TokenWebViewActivity;
import cn.valnetix.activity.TrafficTicketActivity;
import cn.valnetix.activity.TransferActivity;
import cn.valnetix.activity.WealthPlanActivity;
import cn.valnetix.activity.WithCapitalActivity;
import cn.valnetix.activity.YinhuaFinancialActivity;
import cn.valnetix.activity.YongBeiActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The wallet tab: the home index from index/icon, its grid, banner and event, and the prompt to bind a card. */
@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {
	/**
	 * Gives each test a new app, so the signed-in member and the recorded intents do not carry
	 * over between tests.
	 */
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void indexShowsBalanceAvatarAndOpensTheScreenOfEachEntry() {
		// The member's money from sign-in is the expected balance, which yuan formats the same way
		// the balance view shows it.
		float change = signIn("13800138000", "123456").getMoney();
		// The avatar URL points at the local test backend, so the image has to be downloaded
		// rather than read from resources.
		String base = "http://127.0.0.1:" + backend().port() + "/";
		UserInfoStore.getInstance().setAvatar(base + "img/face.png");
		MainActivity main = open(MainActivity.class);
		GridView grid = (GridView) main.findViewById(R.id.main_gridview);
		// The grid adapter is set only after the index loads asynchronously, so the test waits
		// before it touches the grid.
		await(() -> grid.getAdapter() != null);
		assertEquals(yuan(change), text(main, R.id.tv_loose_money));
		ImageView avatar = (ImageView) main.findViewById(R.id.iv_me_image_icon);
		// A created-from resource id of -1 means the drawable was not built from a resource, so
		// the downloaded avatar has replaced any placeholder.
		await(() -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() == -1);

		// The order must match adapter positions; BonusActivity appears twice, at positions 15 and
		// 19.
		Class<?>[] screens = {QianFuBaoActivity.class, MallWebViewActivity.class, TransferActivity.class, PhoneRechargeActivity.class,
				MyServiceActivity.class, QuestionActivity.class, BillActivity.class, SmallLoanActivity.class, ApplyCardActivity.class,
				CreditRepaymentActivity.class, GuaranteeActivity.class, LifePayActivity.class, TrafficTicketActivity.class,
				TokenWebViewActivity.class, WithCapitalActivity.class, BonusActivity.class, YongBeiActivity.class, YinhuaFinancialActivity.class,
				FundActivity.class, BonusActivity.class};
		// Matching the count makes the loop below cover every item, so an extra or missing entry
		// fails here.
		assertEquals(screens.length, grid.getAdapter().getCount());
		for (int n = 0; n < screens.length; n++) {
			tapItem(grid, n);
			started(screens[n]);
		}
		for (int n : new int[] {0, 2}) { // a second tap within the tap's 300 ms: each item opens its own screen
			grid.performItemClick(grid.getAdapter().getView(n, null, grid), n, n);
		}
		// Waiting past the 300 ms window lets both delayed starts fire before they are checked.
		idleFor(400);
		started(screens[2]); // latest first
		started(screens[0]);
		// The first child of the banner pager is the first ad, whose link is built on the same
		// backend base as the avatar.
		View banner = ((GelleryPicView) main.findViewById(R.id.gellerView)).viewPager.getChildAt(0);
		banner.findViewById(R.id.image).performClick();
		assertEquals(base + "page/ad-1", started(TokenWebViewActivity.class).getStringExtra("web_url"));
		main.findViewById(R.id.lay_main_middle_item).performClick();
		idleFor(400);
		// The price extra carries two decimals, so 100 arrives as "100.00".
		assertEquals("100.00", started(WealthPlanActivity.class).getStringExtra("price"));
	}

	@Test
	public void memberWithoutBoundCardIsAskedToBindOne() {
		signIn("13900139000", "123456");
		MainActivity main = open(MainActivity.class);
		GridView grid = (GridView) main.findViewById(R.id.main_gridview);
		await(() -> grid.getAdapter() != null);
		// Drains the intents started while the screen opened, so the next check sees only what the
		// tap starts.
		while (nextStarted() != null) {
		}
		tapItem(grid, 0);
		// Null shows that the tap opened no screen; the bind-card dialog appears instead.
		assertNull(nextStarted());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		started(BindBankCardActivity.class);
		main.findViewById(R.id.lay_main_middle_item).performClick();
		idleFor(400);
		Dialog prompt = ShadowDialog.getLatestDialog();
		// The middle item shows a different prompt from the grid, which is checked against its
		// string resource before its right button is pressed.
		assertEquals(main.getString(R.string.dialog_realname_tips), ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
		prompt.findViewById(R.id.btn_right).performClick();
		started(BindBankCardActivity.class);
	}
}
