/*
 * Mutable holder for one repayment row with bankName, tailNumber, state and dateTime, all kept as
 * strings. Nothing here parses or formats them, so callers get back exactly what was set.
 */
package cn.d188.valnetix.bean;

public class CreditRepayBean {
	private String bankName;
	private String tailNumber;
	private String state;
	private String dateTime;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getTailNumber() {
		return tailNumber;
	}

	public void setTailNumber(String tailNumber) {
		this.tailNumber = tailNumber;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
}
