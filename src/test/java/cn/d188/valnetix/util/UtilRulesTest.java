/*
 * Checks helper rules that stand alone: ID card codes, login password rules, trimming money input
 * to two decimals, timestamp formats, Base64, RSA signing and encryption against keys made with
 * the JDK, and parsing of a pay result string. The date checks pin the default zone and restore it
 * in finally.
 */
package cn.d188.valnetix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;

import cn.d188.valnetix.pay.PayResult;
import cn.d188.valnetix.pay.RsaUtil;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.TimeZone;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the util and pay helpers that need nothing from other areas. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Test
	public void idCardCodes() {
		// checkCertiCode returns 0 for a valid 18- or 15-character number and a separate code for
		// each kind of failure. Here it gives 1 for 13 characters, 2 for the impossible date
		// February 30, 3 for a wrong check character and 5 for a letter among the digits.
		assertEquals(0, IdCardValidator.checkCertiCode("11010519491231002X"));
		assertEquals(0, IdCardValidator.checkCertiCode("110105491231002"));
		assertEquals(1, IdCardValidator.checkCertiCode("1101051949123"));
		assertEquals(2, IdCardValidator.checkCertiCode("110105194902300020"));
		assertEquals(3, IdCardValidator.checkCertiCode("110105194912310021"));
		assertEquals(5, IdCardValidator.checkCertiCode("1101051949A231002X"));
	}

	@Test
	public void loginPasswordIsSixToSixteenLettersOrDigits() {
		assertTrue(PasswordUtils.checkPassword("abc123"));
		assertTrue(PasswordUtils.checkPassword("Abcdef1234567890"));
		assertFalse(PasswordUtils.checkPassword("abc12"));
		assertFalse(PasswordUtils.checkPassword("Abcdef12345678901"));
		assertFalse(PasswordUtils.checkPassword("abc 123"));
		assertFalse(PasswordUtils.checkPassword(null));
		// ToDBC maps full-width letters, digits, the comma and the ideographic space U+3000 to
		// their ASCII forms, and leaves ASCII characters unchanged.
		assertEquals("AB1, x", PasswordUtils.ToDBC("ＡＢ１，\u3000x"));
	}

	@Test
	public void moneyInputKeepsTwoDecimals() {
		// formPoint2 edits the Editable in place. It drops a third decimal, clears input that
		// starts with a point and removes a leading zero before another digit, while 0.05 stays as
		// it is.
		assertEquals("12.34", formPoint2("12.345"));
		assertEquals("12.3", formPoint2("12.3"));
		assertEquals("", formPoint2(".5"));
		assertEquals("0", formPoint2("00"));
		assertEquals("5", formPoint2("05"));
		assertEquals("0.05", formPoint2("0.05"));
	}

	private static String formPoint2(String text) {
		SpannableStringBuilder s = new SpannableStringBuilder(text);
		NumberFormatUtil.formPoint2(s, false);
		return s.toString();
	}

	@Test
	public void datesFromSecondTimestamps() {
		TimeZone old = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			// 1420070400 seconds is 2015-01-01 00:00 UTC, which is 08:00 in Asia/Shanghai at
			// UTC+8. getLongToday takes milliseconds, hence the multiplication by 1000, while
			// getTimeHourMin takes seconds.
			assertEquals("2015-01-01 08:00", DateUtils.timeStampToString("1420070400"));
			assertEquals("2015年01月01日", DateUtils.getLongToday(1420070400L * 1000L));
			assertEquals("08:00", DateUtils.getTimeHourMin(1420070400L));
			// Tomorrow's date depends on the clock, so only its yyyy-MM-dd shape and the order of
			// the two days are checked. The string comparison works because that format sorts in
			// date order.
			assertTrue(DateUtils.getTomorrow().matches("\\d{4}-\\d{2}-\\d{2}"));
			assertTrue(DateUtils.getAfterTomorrow().compareTo(DateUtils.getTomorrow()) > 0);
		} finally {
			TimeZone.setDefault(old);
		}
	}

	@Test
	public void base64AndQrAccountEncoding() {
		assertEquals("MTM4MTIzNDU2Nzg=", EncodeUtils.encode("13812345678"));
		assertEquals("钱包", EncodeUtils.decode("6ZKx5YyF"));
		// The decoder is given a newline inside the input and must skip it, so re-encoding yields
		// the input without the newline.
		assertEquals("6ZKx5YyF", Base64.encode(Base64.decode("6ZK\nx5YyF")));
	}

	@Test
	public void rsaSignVerifyEncryptAndMd5() throws Exception {
		// A fresh 1024-bit pair on each run means no stored key is needed. Both keys reach RsaUtil
		// as Base64 of their encoded forms.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String publicKey = Base64.encode(pair.getPublic().getEncoded());
		String privateKey = Base64.encode(pair.getPrivate().getEncoded());

		String content = "partner=\"1\"&total_fee=\"0.01\"&subject=\"零钱充值\"";
		String sign = RsaUtil.sign(content, privateKey);
		// The JDK checks the signature independently with SHA1WithRSA over the UTF-8 bytes, so
		// RsaUtil.sign must use that algorithm and that encoding. doCheck must then accept the
		// signature and reject altered content.
		java.security.Signature verifier = java.security.Signature.getInstance("SHA1WithRSA");
		verifier.initVerify(pair.getPublic());
		verifier.update(content.getBytes("UTF-8"));
		assertTrue(verifier.verify(Base64.decode(sign)));
		assertTrue(RsaUtil.doCheck(content, sign, publicKey));
		assertFalse(RsaUtil.doCheck(content + "x", sign, publicKey));

		// Decrypting with the private key under PKCS#1 padding shows that RsaUtil.encrypt uses
		// this transformation with the public key and returns Base64.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) pair.getPrivate());
		assertEquals("123456", new String(cipher.doFinal(Base64.decode(RsaUtil.encrypt("123456", publicKey))), "UTF-8"));

		assertEquals("e10adc3949ba59abbe56e057f20f883e", RsaUtil.getMD5("123456"));
	}

	@Test
	public void payResultStatus() {
		PayResult ok = new PayResult("resultStatus={9000};memo={处理成功};result={success=\"true\"}");
		ok.parseResult();
		assertEquals("9000", ok.getResultStatus());
		// An empty result string leaves the status null rather than empty.
		PayResult none = new PayResult("");
		none.parseResult();
		assertNull(none.getResultStatus());
	}
}
