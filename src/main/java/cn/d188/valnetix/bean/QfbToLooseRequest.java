package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class QfbToLooseRequest extends ApiRequest {
	/**
	 * A float holds cents only approximately, for example 0.1 becomes about 0.100000001.
	 */
	private float money;
	private String zf_pwd;
	/**
	 * @return money
	 */
	public float getMoney() {
		return money;
	}
	/**
	 * @param money 要设置的 money
	 */
	public void setMoney(float money) {
		this.money = money;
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
