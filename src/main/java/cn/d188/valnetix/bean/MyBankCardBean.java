/*
 * Response holding a list of MyBankCardDataBean rows; getData returns that list itself.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;
import java.util.List;

public class MyBankCardBean extends ApiResponse {
	private List<MyBankCardDataBean> data;

	public List<MyBankCardDataBean> getData() {
		return data;
	}
}
