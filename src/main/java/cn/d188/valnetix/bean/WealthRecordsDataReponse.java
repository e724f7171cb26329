/*
 * A read-only record of title, content and time, all strings; unlike the responses beside it, it
 * does not extend ApiResponse.
 */
package cn.d188.valnetix.bean;

public class WealthRecordsDataReponse {
	private String title;
	private String content;
	private String time;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
