/*
 * Two int parameters, type and id, each left at 0 until it is set.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class AgainJoinWealthRequest extends ApiRequest {
	private int type;
	private int id;

	public void setType(int type) {
		this.type = type;
	}

	public void setId(int id) {
		this.id = id;
	}
}
