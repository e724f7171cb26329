/*
 * Extends ApiResponse with one open flag that can only be read.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

public class WealthQueryDataReponse extends ApiResponse {
	private boolean open;

	public boolean isOpen() {
		return open;
	}
}
