/*
 * The envelope plus one data object, which Gson parses into T.
 */
package cn.d188.valnetix.net;

/**
 * An answer whose data is one bean.
 */
public class DataResponse<T> extends ApiResponse {
	private T data;

	public T getData() {
		return data;
	}
}
