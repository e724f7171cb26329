/*
 * Setter-only parameters: mobile, money as a primitive float, an int type and zf_pwd. money
 * defaults to 0.0 rather than null when unset.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class TransferRequest extends ApiRequest {
	private String mobile;
	private float money;
	private int type;
	private String zf_pwd;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setZf_pwd(String zf_pwd) {
		this.zf_pwd = zf_pwd;
	}
}
