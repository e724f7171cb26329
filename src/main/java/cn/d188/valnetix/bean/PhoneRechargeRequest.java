/*
 * Setter-only parameters: type and tid as ints that default to 0, and mobile and zf_pwd as strings
 * that default to null.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class PhoneRechargeRequest extends ApiRequest {
	private int type;
	private int tid;
	private String mobile;
	private String zf_pwd;

	public void setType(int type) {
		this.type = type;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setZf_pwd(String zf_pwd) {
		this.zf_pwd = zf_pwd;
	}
}
