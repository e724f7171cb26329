/*
 * An ApiRequest for sharing that carries an int type, set through setType.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class ShareRequest extends ApiRequest {
	private int type;

	public void setType(int type) {
		this.type = type;
	}
}
