/*
 * Paged request that adds one int type to limit and page.
 */
package cn.d188.valnetix.bean;

public class ExperienceGoldRequest extends PageBaseRequest {
	private int type;

	public void setType(int type) {
		this.type = type;
	}
}
