package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

/**
 * Plain response holder. Amounts and count are strings that are never parsed here, so callers must
 * parse them and handle null.
 */
public class WealthData extends ApiResponse {
	private String tips;
	private String tips_url;
	/**
	 * A string, not a number; parse it before doing any arithmetic.
	 */
	private String count;
	private String yield_rate;
	private String qfb_money;
	private String money;
	private String all_money;
	private String yesterday_profit;
	/**
	 * message and feedback are ints here, unlike QfbData's boolean message. Both read 0 when never
	 * set, so 0 cannot be told apart from a missing value.
	 */
	private int message;
	private int feedback;
	/**
	 * @return tips
	 */
	public String getTips() {
		return tips;
	}
	/**
	 * @param tips 要设置的 tips
	 */
	public void setTips(String tips) {
		this.tips = tips;
	}
	
	/**
	 * @return tips_url
	 */
	public String getTips_url() {
		return tips_url;
	}
	
	/**
	 * @param tips_url 要设置的 tips_url
	 */
	public void setTips_url(String tips_url) {
		this.tips_url = tips_url;
	}
	
	/**
	 * @return message
	 */
	public int getMessage() {
		return message;
	}
	/**
	 * @param message 要设置的 message
	 */
	public void setMessage(int message) {
		this.message = message;
	}
	/**
	 * @return feedback
	 */
	public int getFeedback() {
		return feedback;
	}
	/**
	 * @param feedback 要设置的 feedback
	 */
	public void setFeedback(int feedback) {
		this.feedback = feedback;
	}
	/**
	 * @return count
	 */
	public String getCount() {
		return count;
	}
	/**
	 * @param count 要设置的 count
	 */
	public void setCount(String count) {
		this.count = count;
	}
	/**
	 * @return yield_rate
	 */
	public String getYield_rate() {
		return yield_rate;
	}
	/**
	 * @param yield_rate 要设置的 yield_rate
	 */
	public void setYield_rate(String yield_rate) {
		this.yield_rate = yield_rate;
	}
	/**
	 * @return qfb_money
	 */
	public String getQfb_money() {
		return qfb_money;
	}
	/**
	 * @param qfb_money 要设置的 qfb_money
	 */
	public void setQfb_money(String qfb_money) {
		this.qfb_money = qfb_money;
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
	 * @return all_money
	 */
	public String getAll_money() {
		return all_money;
	}
	/**
	 * @param all_money 要设置的 all_money
	 */
	public void setAll_money(String all_money) {
		this.all_money = all_money;
	}
	/**
	 * @return yesterday_profit
	 */
	public String getYesterday_profit() {
		return yesterday_profit;
	}
	/**
	 * @param yesterday_profit 要设置的 yesterday_profit
	 */
	public void setYesterday_profit(String yesterday_profit) {
		this.yesterday_profit = yesterday_profit;
	}
	
	
}
