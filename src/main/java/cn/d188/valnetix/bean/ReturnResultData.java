/*
 * Read-only response with money, fee, time, start_time, end_time and r_time, all strings. Amounts
 * and times are not parsed here, so callers must convert or format them.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

public class ReturnResultData extends ApiResponse {
	private String money;
	private String fee;
	private String time;
	private String start_time;
	private String end_time;
	private String r_time;

	public String getMoney() {
		return money;
	}

	public String getFee() {
		return fee;
	}

	public String getTime() {
		return time;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getR_time() {
		return r_time;
	}
}
