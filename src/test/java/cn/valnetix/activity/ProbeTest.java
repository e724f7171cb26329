package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.valnetix.AppTestSupport;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	static String dump(View v) {
		StringBuilder b = new StringBuilder();
		if (v.getVisibility() != View.VISIBLE) return "";
		if (v instanceof TextView) b.append('[').append(((TextView) v).getText()).append(']');
		if (v instanceof ViewGroup) for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) b.append(dump(((ViewGroup) v).getChildAt(n)));
		return b.toString();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void probe() throws Exception {
		signIn("13800138000", "123456");
		for (String n : new String[] {"LifePayActivity", "TrafficTicketActivity", "InternationalRemittancesActivity",
				"ApplyCardActivity", "CreditRepaymentActivity", "SmallLoanActivity", "GuaranteeActivity"}) {
			Activity a = open((Class<Activity>) Class.forName("cn.valnetix.activity." + n));
			idleFor(500);
			System.out.println("PROBE " + n + " " + dump(a.getWindow().getDecorView()));
		}
	}
}
