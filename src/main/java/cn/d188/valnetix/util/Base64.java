/*
 * Thin wrappers over java.util.Base64: encoding uses the basic encoder, with padding and no line
 * breaks, and decoding uses the MIME decoder.
 */
package cn.d188.valnetix.util;

/**
 * Base64 编解码（标准字母表）。解码时忽略换行等空白，可直接读取带换行的密钥文本。
 */
public final class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String str) {
		return java.util.Base64.getMimeDecoder().decode(str);
	}
}
