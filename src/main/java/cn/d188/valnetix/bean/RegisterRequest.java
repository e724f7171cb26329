/*
 * Setter-only parameters mobile, password, code and r_mobile. r_mobile is a second mobile string
 * next to mobile, and any of the four left unset stays null.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class RegisterRequest extends ApiRequest {
	private String mobile;
	private String password;
	private String code;
	private String r_mobile;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setR_mobile(String r_mobile) {
		this.r_mobile = r_mobile;
	}
}
