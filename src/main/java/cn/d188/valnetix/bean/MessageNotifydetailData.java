/*
 * Response holding only a content string, with a getter and no setter.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

public class MessageNotifydetailData extends ApiResponse {
	private String content;

	public String getContent() {
		return content;
	}
}
