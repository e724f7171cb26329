/*
 * Round-trips text through UTF-8 bytes and Base64, so decode(encode(s)) returns s; text that is
 * not valid Base64 throws IllegalArgumentException.
 */
package cn.d188.valnetix.util;

import java.nio.charset.StandardCharsets;

/**
 * 二维码内容中的账号编码：UTF-8 文本的 Base64
 */
public class EncodeUtils {

	public static String encode(String text) {
		return Base64.encode(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode(String code) {
		return new String(Base64.decode(code), StandardCharsets.UTF_8);
	}
}
