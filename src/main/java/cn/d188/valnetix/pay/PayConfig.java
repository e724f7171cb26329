/*
 * Holds the Alipay payment notification URL that OrderInfoUtil writes into orders.
 */
package cn.d188.valnetix.pay;

public final class PayConfig {

	// 支付宝支付
	public static String notifyUrl = "http://pay.example/v1/money/alipayreturn";
}
