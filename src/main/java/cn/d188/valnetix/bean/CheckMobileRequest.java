/*
 * Wraps one mobile string for a check request; it defaults to null.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class CheckMobileRequest extends ApiRequest {
	private String mobile;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
