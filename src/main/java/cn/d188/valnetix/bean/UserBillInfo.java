/*
 * A read-only bill entry: int id and type, amount and remark as strings, creation time as a long,
 * with getters only.
 */
package cn.d188.valnetix.bean;

public class UserBillInfo {
	private int id;
	private int type;
	private String money;
	private String remark;
	private long create_time;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getMoney() {
		return money;
	}

	public String getRemark() {
		return remark;
	}

	public long getCreate_time() {
		return create_time;
	}
}
