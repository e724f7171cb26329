/*
 * Response with title, content, url and pic_url strings.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

public class ShareData extends ApiResponse {
	private String title;
	private String content;
	private String url;
	private String pic_url;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * url is the only field with a setter, so it is the one value that can be replaced after the
	 * response is read.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public String getPic_url() {
		return pic_url;
	}
}
