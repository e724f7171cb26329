package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

import java.util.List;

public class BillList extends ApiResponse {
	private long month;
	/**
	 * Null unless set; nothing here substitutes an empty list, so check before iterating.
	 */
	private List<UserBillInfo> data;

	/**
	 * @return month
	 */
	public long getMonth() {
		return month;
	}

	/**
	 * @param month
	 *            要设置的 month
	 */
	public void setMonth(long month) {
		this.month = month;
	}

	/**
	 * @return data
	 */
	public List<UserBillInfo> getData() {
		return data;
	}

	/**
	 * @param data
	 *            要设置的 data
	 */
	public void setData(List<UserBillInfo> data) {
		this.data = data;
	}

}
