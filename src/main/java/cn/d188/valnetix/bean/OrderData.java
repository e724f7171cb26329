/*
 * Response holding a single int id, with a getter only.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

public class OrderData extends ApiResponse {
	private int id;

	public int getId() {
		return id;
	}
}
