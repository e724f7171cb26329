/*
 * Read-only response holding the user's id, session and token strings, profile text, two money
 * values, three verification flags, des3_key and des3_iv, level data, r_mobile and card_no.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

public class LoginData extends ApiResponse {
	private int id;
	private String session_id;
	private String access_token;
	private String mobile;
	private String nickname;
	private String realname;
	private String idcard;
	private String avatar;
	/**
	 * money is a float while qfb_money is a String, so the two amounts arrive in different forms
	 * and need different handling for display or arithmetic.
	 */
	private float money;
	private String qfb_money;
	/**
	 * These fields already start with is_, so their getters come out as isIs_verify, isIs_zf and
	 * isIs_YLverify.
	 */
	private boolean is_verify;
	private boolean is_zf;
	private boolean is_YLverify;
	/**
	 * des3_key and des3_iv arrive as strings; this class only stores them and returns them.
	 */
	private String des3_key;
	private String des3_iv;
	private int level;
	private String level_name;
	private String r_mobile;
	/**
	 * card_no is an int, while the other number-like values here are strings.
	 */
	private int card_no;

	public int getId() {
		return id;
	}

	public String getSession_id() {
		return session_id;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRealname() {
		return realname;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getAvatar() {
		return avatar;
	}

	public float getMoney() {
		return money;
	}

	public String getQfb_money() {
		return qfb_money;
	}

	public boolean isIs_verify() {
		return is_verify;
	}

	public boolean isIs_zf() {
		return is_zf;
	}

	public boolean isIs_YLverify() {
		return is_YLverify;
	}

	public String getDes3_key() {
		return des3_key;
	}

	public String getDes3_iv() {
		return des3_iv;
	}

	public int getLevel() {
		return level;
	}

	public String getLevel_name() {
		return level_name;
	}

	public String getR_mobile() {
		return r_mobile;
	}

	public int getCard_no() {
		return card_no;
	}
}
