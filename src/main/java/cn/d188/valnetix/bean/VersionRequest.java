/*
 * Request that adds an integer ver_code to ApiRequest; it reads 0 until setVer_code is called.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class VersionRequest extends ApiRequest {
	private int ver_code;

	/**
	 * @return ver_code
	 */
	public int getVer_code() {
		return ver_code;
	}

	/**
	 * @param ver_code
	 *            要设置的 ver_code
	 */
	public void setVer_code(int ver_code) {
		this.ver_code = ver_code;
	}
	
	
}
