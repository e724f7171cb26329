/*
 * Setter-only parameters mobile, type, password and code. type is an int that defaults to 0, and
 * the three strings stay null until their setters run.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class UpdatePasswordRequest extends ApiRequest {
	private String mobile;
	private int type;
	private String password;
	private String code;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
