package cn.d188.valnetix.bean;

/**
 * Does not extend ApiResponse. Both fields are strings and read null when never set.
 */
public class QfbListData {
	private String operant_time;

	private String yield_rate;

	/**
	 * @return operant_time
	 */
	public String getOperant_time() {
		return operant_time;
	}

	/**
	 * @param operant_time
	 *            要设置的 operant_time
	 */
	public void setOperant_time(String operant_time) {
		this.operant_time = operant_time;
	}

	/**
	 * @return yield_rate
	 */
	public String getYield_rate() {
		return yield_rate;
	}

	/**
	 * @param yield_rate
	 *            要设置的 yield_rate
	 */
	public void setYield_rate(String yield_rate) {
		this.yield_rate = yield_rate;
	}
}
