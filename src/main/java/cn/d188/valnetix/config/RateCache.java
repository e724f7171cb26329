package cn.d188.valnetix.config;

/**
 * 最近一次取到的转出额度（元），供转出页面的提示使用
 */
public class RateCache {
	/** 普通转出额度 */
	public static float commonMoney;
	/** 快速转出额度 */
	public static float fastMoney;
}
