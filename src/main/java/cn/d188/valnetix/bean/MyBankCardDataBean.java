/*
 * Serializable, read-only card row with id, name, no, mobile, bank_code, card_type and five limit
 * strings.
 */
package cn.d188.valnetix.bean;

import java.io.Serializable;

public class MyBankCardDataBean implements Serializable {
	private int id;
	private String name;
	private String no;
	private String mobile;
	private String bank_code;
	/**
	 * card_type is an int, but every limit is a String, so this class does no arithmetic on
	 * limits.
	 */
	private int card_type;
	private String limit;
	/**
	 * The four limit_in_ and limit_out_ fields hold per-each and per-day values, separate from the
	 * single limit field.
	 */
	private String limit_in_each;
	private String limit_in_day;
	private String limit_out_each;
	private String limit_out_day;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNo() {
		return no;
	}

	public String getMobile() {
		return mobile;
	}

	public String getBank_code() {
		return bank_code;
	}

	public int getCard_type() {
		return card_type;
	}

	public String getLimit() {
		return limit;
	}

	public String getLimit_in_each() {
		return limit_in_each;
	}

	public String getLimit_in_day() {
		return limit_in_day;
	}

	public String getLimit_out_each() {
		return limit_out_each;
	}

	public String getLimit_out_day() {
		return limit_out_day;
	}
}
