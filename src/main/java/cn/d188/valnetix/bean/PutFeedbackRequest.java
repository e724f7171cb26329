/*
 * Sends a single content string, which is null if setContent is skipped.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class PutFeedbackRequest extends ApiRequest {
	private String content;

	public void setContent(String content) {
		this.content = content;
	}
}
