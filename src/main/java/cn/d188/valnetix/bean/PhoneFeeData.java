package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

import java.util.List;

/**
 * 话费获取数据
 */
public class PhoneFeeData extends ApiResponse {
	private String belong;
	/**
	 * May be null; nothing here replaces it with an empty list.
	 */
	private List<PhoneFeeBase> data;
	
	/**
	 * @return belong
	 */
	public String getBelong() {
		return belong;
	}
	/**
	 * @param belong 要设置的 belong
	 */
	public void setBelong(String belong) {
		this.belong = belong;
	}
	/**
	 * @return data
	 */
	public List<PhoneFeeBase> getData() {
		return data;
	}
	/**
	 * @param data 要设置的 data
	 */
	public void setData(List<PhoneFeeBase> data) {
		this.data = data;
	}
	
	
}
