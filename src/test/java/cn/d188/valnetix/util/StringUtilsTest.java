/*
 * Calls StringUtils' static helpers with fixed inputs and compares their output: money formatted
 * to two decimals, checks on phone numbers, passwords, names and URLs, and masking of phone, card
 * and ID numbers.
 */
package cn.d188.valnetix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The money texts, the checks of what the user types and the masking that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

	@Test
	public void moneyHasTwoDecimalsRoundedHalfUp() {
		assertEquals("12.50", StringUtils.getStringTo2("12.5"));
		assertEquals("0.10", StringUtils.getPoint2String(0.1f));
		// 12.345 rounds up to 12.35 in the float form. The zero delta demands that exact float,
		// which pins the half-up rounding.
		assertEquals(12.35f, StringUtils.getStringToFloat2("12.345"), 0f);
		// Empty input gives 0.00 instead of throwing, and unparseable text gives 0 in the float
		// form.
		assertEquals("0.00", StringUtils.getStringTo2(""));
		assertEquals(0f, StringUtils.getPoint2Float("abc"), 0f);
	}

	@Test
	public void inputChecks() {
		assertEquals("13800138000", StringUtils.removeAllSpace("138 0013 8000"));
		assertTrue(StringUtils.isMobileNO("13800138000"));
		assertFalse(StringUtils.isMobileNO("12800138000"));
		assertFalse(StringUtils.isMobileNO("1380013800"));
		assertTrue(StringUtils.isPassWord("123456"));
		assertFalse(StringUtils.isPassWord("12345a"));
		assertTrue(StringUtils.isName("张三"));
		assertFalse(StringUtils.isName("张"));
		assertEquals("http://a.cn/x", StringUtils.CheckWebUrl("a.cn/x"));
		assertEquals("https://a.cn/x", StringUtils.CheckWebUrl("https://a.cn/x"));
	}

	@Test
	public void masking() {
		assertEquals("138****8000", StringUtils.hidePhone("13800138000"));
		assertEquals("**** **** **** 1234", StringUtils.hideBankCard4("6222020000001234"));
		// hideIdCard_11 keeps the first three and last four characters and masks the eleven
		// between them. hideIdCard keeps only the first and last character.
		assertEquals("430***********1234", StringUtils.hideIdCard_11("430102199001011234"));
		assertEquals("4****************4", StringUtils.hideIdCard("430102199001011234"));
		assertEquals("*三", StringUtils.hideUserName("张三"));
	}
}
