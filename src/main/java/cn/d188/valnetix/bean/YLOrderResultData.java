package cn.d188.valnetix.bean;

/**
 * Amount keeps the same capitalised name as in YLOrderData.
 */
public class YLOrderResultData {
	private String Amount;

	/**
	 * @return amount
	 */
	public String getAmount() {
		return Amount;
	}

	/**
	 * @param value
	 *            要设置的 amount
	 */
	public void setAmount(String value) {
		this.Amount = value;
	}

}
