/*
 * Parameters type and order_id, both ints that stay 0 until set.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class ReturnResultRequest extends ApiRequest {
	private int type;
	private int order_id;

	public void setType(int type) {
		this.type = type;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
}
