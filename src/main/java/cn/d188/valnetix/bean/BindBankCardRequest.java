/*
 * Setter-only parameters no, mobile, name and id_card, all strings that stay null until set. It
 * extends ApiRequest directly, not the paged base.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class BindBankCardRequest extends ApiRequest {
	private String no;
	private String mobile;
	private String name;
	private String id_card;

	public void setNo(String no) {
		this.no = no;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}
}
