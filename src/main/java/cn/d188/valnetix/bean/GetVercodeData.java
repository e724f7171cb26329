/*
 * Read-only response that exposes only a session_id string.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

public class GetVercodeData extends ApiResponse {
	private String session_id;

	public String getSession_id() {
		return session_id;
	}
}
