/*
 * Stand-in for the PayEco payment plug-in screen (com.payeco.android.plugin, not served by any registry).
 * Billing is an outside service, so no order is paid: the screen answers on the broadcast action the
 * caller names ("Broadcast") with "upPay.Rsp" = {"respCode":"W101",...} (not paid), then closes. Only a
 * test's own call to setTestResponse changes the answer.
 */
package com.payeco.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayecoPluginLoadingActivity extends Activity {

	private static final String NOT_PAID = "{\"respCode\":\"W101\",\"respDesc\":\"支付未完成\"}";
	private static volatile String testResponse;

	/** For tests: the "upPay.Rsp" JSON answered from now on; null brings back "not paid". */
	public static void setTestResponse(String response) {
		testResponse = response;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent answer = new Intent(getIntent().getStringExtra("Broadcast"));
		answer.putExtra("upPay.Rsp", testResponse != null ? testResponse : NOT_PAID);
		sendBroadcast(answer);
		finish();
	}
}
