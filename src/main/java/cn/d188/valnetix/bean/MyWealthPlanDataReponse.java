package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

/**
 * total, reword_money and money are strings that are never parsed here. day and recommend are ints
 * that read 0 when never set.
 */
public class MyWealthPlanDataReponse extends ApiResponse {
	private int day;
	private String total;
	private String reword_money;
	private String money;
	private int recommend;
	/**
	 * Reads false when never set, so a missing value looks like an explicit false.
	 */
	private boolean active;
	/**
	 * @return day
	 */
	public int getDay() {
		return day;
	}
	/**
	 * @param day 要设置的 day
	 */
	public void setDay(int day) {
		this.day = day;
	}
	/**
	 * @return total
	 */
	public String getTotal() {
		return total;
	}
	/**
	 * @param total 要设置的 total
	 */
	public void setTotal(String total) {
		this.total = total;
	}
	/**
	 * @return reword_money
	 */
	public String getReword_money() {
		return reword_money;
	}
	/**
	 * @param reword_money 要设置的 reword_money
	 */
	public void setReword_money(String reword_money) {
		this.reword_money = reword_money;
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
	 * @return recommend
	 */
	public int getRecommend() {
		return recommend;
	}
	/**
	 * @param recommend 要设置的 recommend
	 */
	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}
	/**
	 * @return active
	 */
	public boolean isActive() {
		return active;
	}
	/**
	 * @param active 要设置的 active
	 */
	public void setActive(boolean active) {
		this.active = active;
	}
	
}
