package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

import java.util.List;

/**
 * Plain response holder. Every amount and profit is kept as a string and never parsed here, so
 * callers must parse them and handle null.
 */
public class QfbData extends ApiResponse {

	/**
	 * A boolean here, unlike the int message in WealthData, so the two cannot share handling code.
	 */
	private boolean message;
	private int id;
	private String tips;
	private String tips_url;
	private String title;
	private String wealth_money;
	/**
	 * ten_thousand_profit and the four profit fields after it read null when never set, not "0".
	 */
	private String ten_thousand_profit;
	private String yesterday_profit;
	private String week_profit;
	private String month_profit;

	private String all_profit;
	
	/**
	 * Null unless set; check before iterating.
	 */
	private List<QfbListData> list;
	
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
	 * @return title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title 要设置的 title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return message
	 */
	public boolean isMessage() {
		return message;
	}

	/**
	 * @param message 要设置的 message
	 */
	public void setMessage(boolean message) {
		this.message = message;
	}

	/**
	 * @return id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id 要设置的 id
	 */
	public void setId(int id) {
		this.id = id;
	}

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
	 * @return wealth_money
	 */
	public String getWealth_money() {
		return wealth_money;
	}

	/**
	 * @param wealth_money 要设置的 wealth_money
	 */
	public void setWealth_money(String wealth_money) {
		this.wealth_money = wealth_money;
	}

	/**
	 * @return ten_thousand_profit
	 */
	public String getTen_thousand_profit() {
		return ten_thousand_profit;
	}

	/**
	 * @param ten_thousand_profit 要设置的 ten_thousand_profit
	 */
	public void setTen_thousand_profit(String ten_thousand_profit) {
		this.ten_thousand_profit = ten_thousand_profit;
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

	/**
	 * @return week_profit
	 */
	public String getWeek_profit() {
		return week_profit;
	}

	/**
	 * @param week_profit 要设置的 week_profit
	 */
	public void setWeek_profit(String week_profit) {
		this.week_profit = week_profit;
	}

	/**
	 * @return month_profit
	 */
	public String getMonth_profit() {
		return month_profit;
	}

	/**
	 * @param month_profit 要设置的 month_profit
	 */
	public void setMonth_profit(String month_profit) {
		this.month_profit = month_profit;
	}

	/**
	 * @return all_profit
	 */
	public String getAll_profit() {
		return all_profit;
	}

	/**
	 * @param all_profit 要设置的 all_profit
	 */
	public void setAll_profit(String all_profit) {
		this.all_profit = all_profit;
	}

	/**
	 * @return list
	 */
	public List<QfbListData> getList() {
		return list;
	}

	/**
	 * @param list 要设置的 list
	 */
	public void setList(List<QfbListData> list) {
		this.list = list;
	}

}
