/*
 * Paged request that adds three int values, type, from and money_type, each 0 unless set.
 */
package cn.d188.valnetix.bean;

public class FiancialTransamentRequest extends PageBaseRequest {
	private int type;
	private int from;
	private int money_type;

	public void setType(int type) {
		this.type = type;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setMoney_type(int money_type) {
		this.money_type = money_type;
	}
}
