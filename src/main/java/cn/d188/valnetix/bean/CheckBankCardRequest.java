/*
 * Single-field request holding the card string, which is null until setCard is called.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class CheckBankCardRequest extends ApiRequest {
	private String card;

	public void setCard(String card) {
		this.card = card;
	}
}
