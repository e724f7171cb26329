/*
 * Holds a single order_id int, which stays 0 until it is set.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class DeletOrderRequest extends ApiRequest {
	private int order_id;

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
}
