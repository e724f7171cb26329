/*
 * Request that adds one string field, r_mobile, to ApiRequest; it stays null until setR_mobile is
 * called.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class RmemberRequest extends ApiRequest {
	private String r_mobile;
	/**
	 * @return r_mobile
	 */
	public String getR_mobile() {
		return r_mobile;
	}
	/**
	 * @param r_mobile 要设置的 r_mobile
	 */
	public void setR_mobile(String r_mobile) {
		this.r_mobile = r_mobile;
	}
	
	
	
	
}
