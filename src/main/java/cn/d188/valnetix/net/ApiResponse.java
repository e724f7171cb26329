/*
 * The code and msg envelope that Gson fills from every answer by reflection; it has no setters,
 * and ApiManager reads code to choose a callback.
 */
package cn.d188.valnetix.net;

import java.io.Serializable;

/**
 * The envelope of every answer: code 200 is success, 401 means not signed in, any other code is
 * an error described by msg.
 */
public class ApiResponse implements Serializable {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
