/*
 * Stand-in for Alipay's pay call (com.alipay.sdk.app, not served by any registry). Billing is an outside
 * service, so no order is paid: pay answers in the SDK's result format with status 6001 (payment not
 * completed). Only a test's own call to setTestResult changes the answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String NOT_PAID = "resultStatus={6001};memo={支付未完成};result={}";
	private static volatile String testResult;

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		return testResult != null ? testResult : NOT_PAID;
	}

	/** For tests: the answer pay gives from now on; null brings back "not paid". */
	public static void setTestResult(String result) {
		testResult = result;
	}
}
