package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

/**
 * Plain holder: getters return exactly what was set, with no parsing or checks. Int fields read 0
 * and String fields read null when never set, so 0 cannot be told apart from a missing value.
 */
public class CheckBankCardData extends ApiResponse {
	private int id;
	private String bank_id;
	private String iss_users;
	private String card_n;
	/**
	 * Stored apart from card_n; nothing here checks that it matches card_n's length.
	 */
	private int card_len;
	private String card_bin;
	private String card_name;
	private String bank_name;
	/**
	 * branch_id and branch_id2 are independent, and neither falls back to the other when null.
	 */
	private String branch_id;
	private String branch_id2;
	private int card_type;
	private String card_org;
	/**
	 * card_tag and card_tag2 are likewise stored separately, with no relation enforced between
	 * them.
	 */
	private int card_tag;
	private int card_tag2;
	/**
	 * @return id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id 要设置的 id
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return bank_id
	 */
	public String getBank_id() {
		return bank_id;
	}
	/**
	 * @param bank_id 要设置的 bank_id
	 */
	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}
	/**
	 * @return iss_users
	 */
	public String getIss_users() {
		return iss_users;
	}
	/**
	 * @param iss_users 要设置的 iss_users
	 */
	public void setIss_users(String iss_users) {
		this.iss_users = iss_users;
	}
	/**
	 * @return card_n
	 */
	public String getCard_n() {
		return card_n;
	}
	/**
	 * @param card_n 要设置的 card_n
	 */
	public void setCard_n(String card_n) {
		this.card_n = card_n;
	}
	/**
	 * @return card_len
	 */
	public int getCard_len() {
		return card_len;
	}
	/**
	 * @param card_len 要设置的 card_len
	 */
	public void setCard_len(int card_len) {
		this.card_len = card_len;
	}
	/**
	 * @return card_bin
	 */
	public String getCard_bin() {
		return card_bin;
	}
	/**
	 * @param card_bin 要设置的 card_bin
	 */
	public void setCard_bin(String card_bin) {
		this.card_bin = card_bin;
	}
	/**
	 * @return card_name
	 */
	public String getCard_name() {
		return card_name;
	}
	/**
	 * @param card_name 要设置的 card_name
	 */
	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}
	/**
	 * @return bank_name
	 */
	public String getBank_name() {
		return bank_name;
	}
	/**
	 * @param bank_name 要设置的 bank_name
	 */
	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
	/**
	 * @return branch_id
	 */
	public String getBranch_id() {
		return branch_id;
	}
	/**
	 * @param branch_id 要设置的 branch_id
	 */
	public void setBranch_id(String branch_id) {
		this.branch_id = branch_id;
	}
	/**
	 * @return branch_id2
	 */
	public String getBranch_id2() {
		return branch_id2;
	}
	/**
	 * @param branch_id2 要设置的 branch_id2
	 */
	public void setBranch_id2(String branch_id2) {
		this.branch_id2 = branch_id2;
	}
	/**
	 * @return card_type
	 */
	public int getCard_type() {
		return card_type;
	}
	/**
	 * @param card_type 要设置的 card_type
	 */
	public void setCard_type(int card_type) {
		this.card_type = card_type;
	}
	/**
	 * @return card_org
	 */
	public String getCard_org() {
		return card_org;
	}
	/**
	 * @param card_org 要设置的 card_org
	 */
	public void setCard_org(String card_org) {
		this.card_org = card_org;
	}
	/**
	 * @return card_tag
	 */
	public int getCard_tag() {
		return card_tag;
	}
	/**
	 * @param card_tag 要设置的 card_tag
	 */
	public void setCard_tag(int card_tag) {
		this.card_tag = card_tag;
	}
	/**
	 * @return card_tag2
	 */
	public int getCard_tag2() {
		return card_tag2;
	}
	/**
	 * @param card_tag2 要设置的 card_tag2
	 */
	public void setCard_tag2(int card_tag2) {
		this.card_tag2 = card_tag2;
	}
	
}
