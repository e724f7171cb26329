/*
 * Holds one password string for a pay-password check and offers no getter.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class CheckPayPasswordRequest extends ApiRequest {
	private String password;

	public void setPassword(String password) {
		this.password = password;
	}
}
