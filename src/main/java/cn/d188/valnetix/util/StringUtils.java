/*
 * All amount helpers go through toPoint2, which never throws, so text that is not a number becomes
 * 0.00; the string, float and double getters differ only in their return type. The validators
 * return false for null, and the masking helpers share mask, which keeps a fixed number of
 * characters at each end.
 */
package cn.d188.valnetix.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money texts with two decimals, input checks and the masking of phone, card, id and name.
 */
public class StringUtils {

	/**
	 * The amount rounded half up to two decimals, e.g. "12.345" -> 12.35; text that is not a
	 * number counts as 0.
	 */
	private static BigDecimal toPoint2(String amount) {
		try {
			// Catching RuntimeException covers NumberFormatException for bad text and
			// NullPointerException for null, so null also gives 0.00.
			return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (RuntimeException e) {
			return BigDecimal.ZERO.setScale(2);
		}
	}

	/** 12.5f -> "12.50" */
	public static String getPoint2String(float amount) {
		// String.valueOf gives the shortest decimal form of the float, so 0.1f becomes "0.1" and
		// then "0.10", not the long binary expansion.
		return toPoint2(String.valueOf(amount)).toPlainString();
	}

	/** "12.5" -> "12.50" */
	public static String getPoint2String(String amount) {
		return toPoint2(amount).toPlainString();
	}

	/** "12.5" -> "12.50", "" -> "0.00" */
	public static String getStringTo2(String amount) {
		return toPoint2(amount).toPlainString();
	}

	/** "12.345" -> 12.35f, "" -> 0 */
	public static float getStringToFloat2(String amount) {
		return toPoint2(amount).floatValue();
	}

	public static float getPoint2Float(String amount) {
		return toPoint2(amount).floatValue();
	}

	public static double getPoint2Double(String amount) {
		return toPoint2(amount).doubleValue();
	}

	/** "138 0013 8000" -> "13800138000" */
	public static String removeAllSpace(String text) {
		// \s matches spaces, tabs and line breaks, but not the full-width space U+3000.
		return text.replaceAll("\\s", "");
	}

	/** 11 digits starting with 13 to 19. */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/** A real name in Chinese characters, at least two, "·" allowed between them. */
	public static boolean isName(String name) {
		// The length check rejects a single character such as "张", which the pattern alone
		// accepts.
		return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*") && name.length() >= 2;
	}

	/** The six-digit pay password. */
	public static boolean isPassWord(String password) {
		return password != null && password.matches("\\d{6}");
	}

	/** "13812345678" -> "138****5678" */
	public static String hidePhone(String phone) {
		return mask(phone, 3, 4);
	}

	/** Only the last four digits: "6222020000001234" -> "**** **** **** 1234" */
	public static String hideBankCard4(String cardNo) {
		// Text shorter than four characters is returned unchanged; the three star groups are fixed
		// and do not depend on the card length.
		if (cardNo == null || cardNo.length() < 4) {
			return cardNo;
		}
		return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
	}

	/** Only the first and the last character: "430102199001011234" -> "4****************4" */
	public static String hideIdCard(String idCard) {
		return mask(idCard, 1, 1);
	}

	/** Eleven characters after the first three: "430102199001011234" -> "430***********1234" */
	public static String hideIdCard_11(String idCard) {
		// For 15 characters or more, keepEnd grows with the length so exactly eleven stars remain:
		// 18 characters keep 4 at the end, 15 keep 1, and shorter ids keep 1.
		return idCard == null ? null : mask(idCard, 3, Math.max(idCard.length() - 14, 1));
	}

	/** All but the last character: "张三丰" -> "**丰" */
	public static String hideUserName(String name) {
		return mask(name, 0, 1);
	}

	/** A web address without a scheme is loaded over http. */
	public static String CheckWebUrl(String url) {
		// The prefix test is case-sensitive, and null input throws NullPointerException.
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		return "http://" + url;
	}

	/** Replaces every character but the first keepStart and the last keepEnd with "*". */
	private static String mask(String text, int keepStart, int keepEnd) {
		// The early return also keeps the substring calls in range: with 3 and 4 kept, "1234567"
		// comes back unchanged and "12345678" gives "123*5678".
		if (text == null || text.length() <= keepStart + keepEnd) {
			return text;
		}
		StringBuilder masked = new StringBuilder(text.substring(0, keepStart));
		for (int i = keepStart; i < text.length() - keepEnd; i++) {
			masked.append('*');
		}
		return masked.append(text.substring(text.length() - keepEnd)).toString();
	}
}
