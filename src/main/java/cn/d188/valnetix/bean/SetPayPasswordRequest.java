package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

/**
 * 设置支付密码请求类
 */
public class SetPayPasswordRequest extends ApiRequest {
	/**
	 * Stored exactly as passed in; nothing here checks or changes it.
	 */
	private String zf_pwd;

	/**
	 * @return zf_pwd
	 */
	public String getZf_pwd() {
		return zf_pwd;
	}

	/**
	 * @param zf_pwd 要设置的 zf_pwd
	 */
	public void setZf_pwd(String zf_pwd) {
		this.zf_pwd = zf_pwd;
	}
	
	
}
