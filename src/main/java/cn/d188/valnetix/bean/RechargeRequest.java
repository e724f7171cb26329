/*
 * Parameters money as a primitive float, and type and pay_type as ints; each defaults to 0.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class RechargeRequest extends ApiRequest {
	private float money;
	private int type;
	private int pay_type;

	public void setMoney(float money) {
		this.money = money;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}
}
