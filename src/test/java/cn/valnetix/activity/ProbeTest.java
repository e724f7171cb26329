package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.*;

import android.app.Activity;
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

	@SuppressWarnings("unchecked")
	@Test
	public void probe() throws Exception {
		signIn("13800138000", "123456");
		StringBuilder fails = new StringBuilder();
		for (String n : new String[] {"PhoneRechargeActivity", "LifePayActivity", "TrafficTicketActivity", "InternationalRemittancesActivity",
				"ApplyCardActivity", "ApplyCardUserInfoAcitivity", "CreditRepaymentActivity", "RepaymentUserInformation", "SmallLoanActivity",
				"GuaranteeActivity", "WebViewActivity", "TokenWebViewActivity"}) {
			try {
				open((Class<Activity>) Class.forName("cn.valnetix.activity." + n));
				idleFor(500);
				fails.append("OK ").append(n).append('\n');
			} catch (Throwable t) {
				t.printStackTrace();
				fails.append("FAIL ").append(n).append(": ").append(t).append('\n');
			}
		}
		System.out.println("PROBE\n" + fails);
	}
}
