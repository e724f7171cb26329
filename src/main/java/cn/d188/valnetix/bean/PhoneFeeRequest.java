/*
 * Pairs an int type with a mobile string; neither has a getter.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class PhoneFeeRequest extends ApiRequest {
	private int type;
	private String mobile;

	public void setType(int type) {
		this.type = type;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
