/*
 * Response holding seven capitalized order string fields plus an int id, each with a plain getter
 * and setter.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

import com.google.gson.annotations.Expose;

public class YLOrderData extends ApiResponse {
	@Expose
	private String Version;
	@Expose
	private String MerchOrderId;
	@Expose
	private String MerchantId;
	@Expose
	private String Amount;
	@Expose
	private String TradeTime;
	@Expose
	private String OrderId;
	@Expose
	private String Sign;
	
	private int id;
	
	/**
	 * @return id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id 要设置的 id
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * 获取
	 */
	public String getVersion() {
		return this.Version;
	}
	
	/**
	 * 设置
	 */
	public void setVersion(String value) {
		this.Version = value;
	}
	
	/**
	 * 获取
	 */
	public String getMerchOrderId() {
		return this.MerchOrderId;
	}
	
	/**
	 * 设置
	 */
	public void setMerchOrderId(String value) {
		this.MerchOrderId = value;
	}
	
	/**
	 * 获取
	 */
	public String getMerchantId() {
		return this.MerchantId;
	}
	
	/**
	 * 设置
	 */
	public void setMerchantId(String value) {
		this.MerchantId = value;
	}
	
	/**
	 * 获取
	 */
	public String getAmount() {
		return this.Amount;
	}
	
	/**
	 * 设置
	 */
	public void setAmount(String value) {
		this.Amount = value;
	}
	
	/**
	 * 获取
	 */
	public String getTradeTime() {
		return this.TradeTime;
	}
	
	/**
	 * 设置
	 */
	public void setTradeTime(String value) {
		this.TradeTime = value;
	}
	
	/**
	 * 获取
	 */
	public String getOrderId() {
		return this.OrderId;
	}
	
	/**
	 * 设置
	 */
	public void setOrderId(String value) {
		this.OrderId = value;
	}
	
	/**
	 * 获取
	 */
	public String getSign() {
		return this.Sign;
	}
	
	/**
	 * 设置
	 */
	public void setSign(String value) {
		this.Sign = value;
	}
}
