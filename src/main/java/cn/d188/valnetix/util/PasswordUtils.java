/*
 * A login-password check that rejects null without throwing, and a full-width to half-width
 * character mapping.
 */
package cn.d188.valnetix.util;

/**
 * 登录密码规则与文本的全角转半角
 */
public class PasswordUtils {

	/**
	 * 登录密码：6-16位字母或数字
	 */
	public static boolean checkPassword(String password) {
		return password != null && password.matches("[A-Za-z0-9]{6,16}");
	}

	/**
	 * 全角字符转半角（全角空格转为普通空格），使中英文混排的文字排版整齐
	 */
	public static String ToDBC(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				// The open range U+FF01 to U+FF5E maps onto ASCII 0x21 to 0x7E, for example
				// full-width '！' U+FF01 becomes '!' U+0021.
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}
}
