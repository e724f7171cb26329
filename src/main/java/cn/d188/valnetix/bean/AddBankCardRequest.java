/*
 * Collects the parameters for adding a bank card through setters only. It extends ApiRequest and
 * has no getters, and every field keeps its Java default until its setter is called.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class AddBankCardRequest extends ApiRequest {
	private String username;
	private String no;
	private String mobile;
	private String name;
	private String org_code;
	private String bank_code;
	private String card_name;
	private String valid_date;
	/**
	 * card_type is a primitive int, so an unset value is 0 and cannot be told apart from an
	 * explicit 0.
	 */
	private int card_type;
	private String code;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrg_code(String org_code) {
		this.org_code = org_code;
	}

	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}

	public void setValid_date(String valid_date) {
		this.valid_date = valid_date;
	}

	public void setCard_type(int card_type) {
		this.card_type = card_type;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
