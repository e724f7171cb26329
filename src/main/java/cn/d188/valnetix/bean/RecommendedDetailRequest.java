/*
 * Paged request that also carries an int id, which is 0 when unset.
 */
package cn.d188.valnetix.bean;

public class RecommendedDetailRequest extends PageBaseRequest {
	private int id;

	public void setId(int id) {
		this.id = id;
	}
}
