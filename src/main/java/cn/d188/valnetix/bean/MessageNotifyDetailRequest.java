/*
 * Requests one notice by its int id, which defaults to 0.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class MessageNotifyDetailRequest extends ApiRequest {
	private int id;

	public void setId(int id) {
		this.id = id;
	}
}
