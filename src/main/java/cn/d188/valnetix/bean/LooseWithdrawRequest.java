package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

/**
 * All fields start unset: type and withdraw_type read 0, money reads 0.0, and the strings read null.
 */
public class LooseWithdrawRequest extends ApiRequest {
	private int type;
	private String bank_id;
	/**
	 * A float holds cents only approximately; 0.1 is stored as about 0.100000001.
	 */
	private float money;
	private String zf_pwd;
	/**
	 * The roll-out way, set only by the wealth account screen; the others send 0.
	 */
	private int withdraw_type;
	/**
	 * @return type
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param type 要设置的 type
	 */
	public void setType(int type) {
		this.type = type;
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
	 * @return money
	 */
	public float getMoney() {
		return money;
	}
	/**
	 * @param money 要设置的 money
	 */
	public void setMoney(float money) {
		this.money = money;
	}
	/**
	 * @return zf_pwd
	 */
	public String getZf_pwd() {
		return zf_pwd;
	}
	/**
	 * @param zf_pwd 要设置的 zf_pwd
	 */
	public void setZf_pwd(String zf_pwd) {
		this.zf_pwd = zf_pwd;
	}

	public void setWithdraw_type(int withdraw_type) {
		this.withdraw_type = withdraw_type;
	}
}
