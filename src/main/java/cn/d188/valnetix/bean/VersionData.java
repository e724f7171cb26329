/*
 * Extends ApiResponse with one nested data object whose fields can only be read; the boolean flag
 * is read through getForce, not an is-prefixed getter.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

/**
 * The answer of version/new, read by its screens from the JSON themselves.
 */
public class VersionData extends ApiResponse {
	private Version data;

	public Version getData() {
		return data;
	}

	/**
	 * The newest version: its code, whether it must be installed, its download address and notes.
	 */
	public static class Version {
		private int ver_code;
		private boolean force;
		private String url;
		private String content;

		public int getVer_code() {
			return ver_code;
		}

		public boolean getForce() {
			return force;
		}

		public String getUrl() {
			return url;
		}

		public String getContent() {
			return content;
		}
	}
}
