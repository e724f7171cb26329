/*
 * Base for paged requests. It adds limit and page ints, both of which default to 0.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class PageBaseRequest extends ApiRequest {
	private int limit;
	private int page;

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
