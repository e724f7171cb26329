package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

/**
 * end_time, the four tips, limit and rate are strings, and money is a number. Nothing here parses
 * or checks the strings, so callers must handle null and malformed text.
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
	/**
	 * Read as a number by the roll-out screen, which compares it with the balance.
	 */
	private float money;
	private String rate;
	/**
	 * Reads false when never set, so a missing value looks the same as an explicit false.
	 */
	private boolean support;
	/**
	 * The common and the fast roll-out: whether each is open, the fast one's amount, fee time and
	 * texts; time is the server's day in seconds.
	 */
	private boolean common;
	private boolean fast;
	private String common_limit;
	private String common_tips;
	private String fast_tips;
	private float fast_money;
	private long fast_time;
	private long time;
	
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
	public float getMoney() {
		return money;
	}

	/**
	 * @param money 要设置的 money
	 */
	public void setMoney(float money) {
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

	public boolean isCommon() {
		return common;
	}

	public boolean isfast() {
		return fast;
	}

	public String getCommon_limit() {
		return common_limit;
	}

	public String getCommon_tips() {
		return common_tips;
	}

	public String getFast_tips() {
		return fast_tips;
	}

	public float getFast_money() {
		return fast_money;
	}

	public long getFast_time() {
		return fast_time;
	}

	public long getTime() {
		return time;
	}
}
