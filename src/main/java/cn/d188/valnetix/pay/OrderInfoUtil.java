/*
 * Builds the unsigned order string for a mobile Alipay securitypay request. Fixed partner, seller,
 * charset and service fields are joined with the caller's trade number, subject, body, amount and
 * payment type, each written as key="value" and separated by &. The notify URL comes from
 * PayConfig.
 */
package cn.d188.valnetix.pay;

import java.net.URLEncoder;

public class OrderInfoUtil {

	public static String getOrderInfo(String price, String orderNo, String productName, String productDescription, String paymentType) {
		StringBuilder orderInfo = new StringBuilder();
		orderInfo.append("partner=\"").append("YOUR_ALIPAY_PARTNER_ID").append("\"");
		orderInfo.append("&seller_id=\"").append("seller@pay.example").append("\"");
		orderInfo.append("&_input_charset=\"utf-8\"");
		orderInfo.append("&payment_type=\"" + paymentType).append("\"");
		orderInfo.append("&service=\"mobile.securitypay.pay\"");
		orderInfo.append("&out_trade_no=\"").append(orderNo).append("\"");
		orderInfo.append("&subject=\"").append(productName).append("\"");
		orderInfo.append("&body=\"").append(productDescription).append("\"");
		orderInfo.append("&total_fee=\"").append(price).append("\"");
		// Only the notify URL is URL-encoded; every other value goes in exactly as given.
		orderInfo.append("&notify_url=\"").append(URLEncoder.encode(PayConfig.notifyUrl)).append("\"");
		orderInfo.append("&it_b_pay=\"30m");
		orderInfo.append("\"");
		return new String(orderInfo);
	}
}
