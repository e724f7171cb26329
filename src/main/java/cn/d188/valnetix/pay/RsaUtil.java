/*
 * Provides RSA helpers over Base64 text: public-key encryption with PKCS#1 padding, SHA1withRSA
 * signing with a PKCS#8 private key, verification with an X.509 public key, and an MD5 hex digest.
 * Each method catches every exception, prints the stack trace and returns null, or false for
 * verification, so callers must check the result.
 */
package cn.d188.valnetix.pay;

import android.annotation.SuppressLint;

import cn.d188.valnetix.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {

	/**
	 * Decodes the Base64 text as an X.509 public key encoding for the named algorithm; exceptions
	 * reach the caller.
	 */
	private static PublicKey loadPublicKey(String algorithm, String publicKeyStr) throws NoSuchAlgorithmException,
			InvalidKeySpecException {

		byte[] decodedKey = Base64.decode(publicKeyStr);
		X509EncodedKeySpec x509 = new X509EncodedKeySpec(decodedKey);
		KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
		return keyFactory.generatePublic(x509);

	}

	@SuppressLint("TrulyRandom")
	public static String encrypt(String content, String publicKeyStr) {
		try {
			PublicKey publicKey = loadPublicKey("RSA", publicKeyStr);

			// One doFinal call encrypts a single block, so the UTF-8 content may be at most the
			// modulus length minus 11 bytes, e.g. 117 for a 1024-bit key; longer input throws and
			// null is returned.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] bcontent = content.getBytes("UTF-8");
			bcontent = cipher.doFinal(bcontent);
			return new String(Base64.encode(bcontent));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static String sign(String content, String privateKey) {
		try {
			// The key text must be Base64 of a PKCS#8 encoding; the signature covers the UTF-8
			// bytes of content and comes back as Base64.
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature.getInstance("SHA1WithRSA");

			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));

			byte[] signed = signature.sign();

			return Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String getMD5(String content) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };// 用来将字节转换成
																												// 16
																												// 进制表示的字符
		try {
			java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
			// Hashes the bytes in the platform default charset, unlike the other methods, which
			// use UTF-8.
			md.update(content.getBytes());
			byte[] tmp = md.digest();// MD5 的计算结果是一个 128 位的长整数，
										// 用字节表示就是 16 个字节
			char str[] = new char[16 * 2];// 每个字节用 16 进制表示的话，使用两个字符，
											// 所以表示成 16 进制需要 32 个字符
			int k = 0;// 表示转换结果中对应的字符位置
			for (int i = 0; i < 16; i++) {// 从第一个字节开始，对 MD5
											// 的每一个字节转换成 16 进制字符的转换
				byte byte0 = tmp[i];// 取第 i 个字节
				// byte0 is sign-extended to int, so the mask keeps just the high nibble: 0xA5
				// becomes 0xFFFFFFA5, >>>4 gives 0x0FFFFFFA, & 0xf gives 10, written 'a', then the
				// low nibble adds '5'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];// 取字节中高 4 位的数字转换,
														// >>>
														// 为逻辑右移，将符号位一起右移
				str[k++] = hexDigits[byte0 & 0xf];// 取字节中低 4 位的数字转换
			}
			return new String(str);// 换后的结果转换为字符串

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] encodedKey = Base64.decode(publicKey);
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

			java.security.Signature signature = java.security.Signature.getInstance("SHA1WithRSA");

			signature.initVerify(pubKey);
			signature.update(content.getBytes("utf-8"));

			// A malformed key or signature text throws and yields false, the same result as a
			// signature that does not match.
			boolean bverify = signature.verify(Base64.decode(sign));
			return bverify;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
}
