/*
 * Sends money as a string, so any formatting is left to callers.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class MoneyRequest extends ApiRequest {
	private String money;

	public void setMoney(String money) {
		this.money = money;
	}
}
