/*
 * Response with an int people count and a list of RecommendedDetail rows, which getData returns as
 * held.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;
import java.util.List;

public class RecommendedDetailDataReponse extends ApiResponse {
	private int people;
	private List<RecommendedDetail> data;

	public int getPeople() {
		return people;
	}

	public List<RecommendedDetail> getData() {
		return data;
	}
}
