/*
 * Response holding one content string that can be read but not set.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

public class QuestionDataReponse extends ApiResponse {
	private String content;

	public String getContent() {
		return content;
	}
}
