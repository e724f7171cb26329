/*
 * Read-only record holding name, bank_code and limit, all strings; it has no setters.
 */
package cn.d188.valnetix.bean;

public class BankSupportLimitData {
	private String name;
	private String bank_code;
	private String limit;

	public String getName() {
		return name;
	}

	public String getBank_code() {
		return bank_code;
	}

	public String getLimit() {
		return limit;
	}
}
