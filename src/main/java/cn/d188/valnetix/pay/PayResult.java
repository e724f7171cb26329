/*
 * Pulls the status value out of a payment result string made of semicolon-separated key={value}
 * items. parseResult must be called before getResultStatus returns anything.
 */
package cn.d188.valnetix.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，原始格式如 resultStatus={9000};memo={};result={...}
 */
public class PayResult {
	private final String rawResult;
	private String resultStatus;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/**
	 * 取出 resultStatus 大括号中的状态码；没有该项时为 null
	 */
	public void parseResult() {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String item : rawResult.split(";")) {
			if (item.trim().startsWith("resultStatus={") && item.endsWith("}")) {
				// Takes everything between the first "{" and the final character, so
				// "resultStatus={9000}" gives "9000". If a later item also matches, it overwrites
				// the earlier one.
				resultStatus = item.substring(item.indexOf('{') + 1, item.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
