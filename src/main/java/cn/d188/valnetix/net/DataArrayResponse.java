/*
 * The envelope plus a data array whose elements Gson parses into beans of T.
 */
package cn.d188.valnetix.net;

import java.util.List;

/**
 * An answer whose data is a list of beans.
 */
public class DataArrayResponse<T> extends ApiResponse {
	private List<T> data;

	public List<T> getData() {
		return data;
	}
}
