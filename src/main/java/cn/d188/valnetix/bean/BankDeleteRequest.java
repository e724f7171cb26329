package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

/**
 * Both fields start unset: id reads 0 and zf_pwd reads null.
 */
public class BankDeleteRequest extends ApiRequest {
	private int id;
	private String zf_pwd;
	/**
	 * @return id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id 要设置的 id
	 */
	public void setId(int id) {
		this.id = id;
	}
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
