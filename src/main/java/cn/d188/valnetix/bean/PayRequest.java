/*
 * Setter-only payment parameters, all strings: sn, payType, pwd, mType and orderType.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class PayRequest extends ApiRequest {
	private String sn;
	private String payType;
	private String pwd;
	private String mType;
	private String orderType;

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	/**
	 * The setter is named setmType, after the field mType with its lowercase m.
	 */
	public void setmType(String mType) {
		this.mType = mType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
}
