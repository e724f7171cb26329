/*
 * Read-only response holding a content string and a feedback string.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

public class FeedbackDetailsData extends ApiResponse {
	private String content;
	private String feedback;

	public String getContent() {
		return content;
	}

	public String getFeedback() {
		return feedback;
	}
}
