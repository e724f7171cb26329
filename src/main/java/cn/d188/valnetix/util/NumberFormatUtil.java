/*
 * Corrects an amount while it is being typed, making at most one correction per call.
 */
package cn.d188.valnetix.util;

import android.text.Editable;

/**
 * 金额输入格式：最多两位小数，不能以小数点开头，整数部分不以多余的0开头
 */
public class NumberFormatUtil {

	/**
	 * 在 afterTextChanged 中调用，直接修改输入内容。isTransfer（转账金额）沿用同样的规则。
	 */
	public static void formPoint2(Editable s, boolean isTransfer) {
		String text = s.toString();
		if (text.length() == 0) {
			return;
		}
		if (text.charAt(0) == '.') {
			s.delete(0, s.length());
			return;
		}
		int index = text.indexOf('.');
		// With "12.3456" the dot is at index 2 and four decimals follow, so everything from index
		// 5 on is cut, leaving "12.34".
		if (index > 0 && text.length() - 1 - index > 2) {
			s.delete(index + 3, s.length());
		} else if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
			s.delete(0, 1);
		}
	}
}
