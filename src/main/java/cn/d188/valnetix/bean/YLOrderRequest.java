/*
 * Extends ApiRequest with order fields that can only be written: id, type and config_id as ints,
 * money and zf_pwd as strings. Each setter just stores its argument.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class YLOrderRequest extends ApiRequest {
	private int id;
	private String money;
	private int type;
	private String zf_pwd;
	private int config_id;

	public void setId(int id) {
		this.id = id;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setZf_pwd(String zf_pwd) {
		this.zf_pwd = zf_pwd;
	}

	public void setConfig_id(int config_id) {
		this.config_id = config_id;
	}
}
