/*
 * Response with phone, qq and time strings and a status flag. All of them are read-only and
 * default to null or false.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

public class GetAboutData extends ApiResponse {
	private String phone;
	private String qq;
	private String time;
	private boolean status;

	public String getPhone() {
		return phone;
	}

	public String getQq() {
		return qq;
	}

	public String getTime() {
		return time;
	}

	public boolean isStatus() {
		return status;
	}
}
