/*
 * Holds one sessionId string, named in camel case unlike the snake_case session_id in the response
 * classes.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class SessionIdRequest extends ApiRequest {
	private String sessionId;

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
