/*
 * Carries a mobile string and an int type for requesting a code; type defaults to 0.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class GetVercodeRequest extends ApiRequest {
	private String mobile;
	private int type;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setType(int type) {
		this.type = type;
	}
}
