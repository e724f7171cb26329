/*
 * Setter-only parameters mobile, money, code and comment.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class SmallLoanRequest extends ApiRequest {
	private String mobile;
	/**
	 * money is a boxed Float, so it stays null rather than 0 when setMoney is never called.
	 */
	private Float money;
	private String code;
	private String comment;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
