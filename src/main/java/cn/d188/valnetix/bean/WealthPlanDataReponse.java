/*
 * Extends ApiResponse with a type code and a url, both readable only.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

public class WealthPlanDataReponse extends ApiResponse {
	private int type;
	private String url;

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
