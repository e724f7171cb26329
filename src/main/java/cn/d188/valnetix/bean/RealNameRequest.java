/*
 * Holds realname and idcard strings; both stay null until their setters run.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class RealNameRequest extends ApiRequest {
	private String realname;
	private String idcard;

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
}
