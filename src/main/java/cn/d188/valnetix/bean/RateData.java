package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

/**
 * Every value except support is a string, including end_time, limit, money and rate. Nothing here
 * parses or checks them, so callers must handle null and malformed text.
 */
public class RateData extends ApiResponse {
	private String end_time;
	/**
	 * The four tips fields are separate texts, and none falls back to another when null.
	 */
	private String before_tips;
	private String after_tips;
	private String rate_tips;
	private String support_tips;
	private String limit;
	private String money;
	private String rate;
	/**
	 * Reads false when never set, so a missing value looks the same as an explicit false.
	 */
	private boolean support;
	
	/**
	 * @return end_time
	 */
	public String getEnd_time() {
		return end_time;
	}

	/**
	 * @param end_time
	 *            要设置的 end_time
	 */
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	/**
	 * @return before_tips
	 */
	public String getBefore_tips() {
		return before_tips;
	}

	/**
	 * @param before_tips
	 *            要设置的 before_tips
	 */
	public void setBefore_tips(String before_tips) {
		this.before_tips = before_tips;
	}

	/**
	 * @return after_tips
	 */
	public String getAfter_tips() {
		return after_tips;
	}

	/**
	 * @param after_tips
	 *            要设置的 after_tips
	 */
	public void setAfter_tips(String after_tips) {
		this.after_tips = after_tips;
	}

	/**
	 * @return rate_tips
	 */
	public String getRate_tips() {
		return rate_tips;
	}

	/**
	 * @param rate_tips
	 *            要设置的 rate_tips
	 */
	public void setRate_tips(String rate_tips) {
		this.rate_tips = rate_tips;
	}

	/**
	 * @return support_tips
	 */
	public String getSupport_tips() {
		return support_tips;
	}

	/**
	 * @param support_tips
	 *            要设置的 support_tips
	 */
	public void setSupport_tips(String support_tips) {
		this.support_tips = support_tips;
	}

	/**
	 * @return limit
	 */
	public String getLimit() {
		return limit;
	}

	/**
	 * @param limit 要设置的 limit
	 */
	public void setLimit(String limit) {
		this.limit = limit;
	}

	/**
	 * @return money
	 */
	public String getMoney() {
		return money;
	}

	/**
	 * @param money 要设置的 money
	 */
	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * @return rate
	 */
	public String getRate() {
		return rate;
	}

	/**
	 * @param rate 要设置的 rate
	 */
	public void setRate(String rate) {
		this.rate = rate;
	}

	/**
	 * @return support
	 */
	public boolean isSupport() {
		return support;
	}

	/**
	 * @param support 要设置的 support
	 */
	public void setSupport(boolean support) {
		this.support = support;
	}
	
	
}
