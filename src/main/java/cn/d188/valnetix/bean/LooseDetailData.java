/*
 * Read-only row of type, money, remark and create_time, all strings, so amounts and times are not
 * parsed.
 */
package cn.d188.valnetix.bean;

public class LooseDetailData {
	private String type;
	private String money;
	private String remark;
	private String create_time;

	public String getType() {
		return type;
	}

	public String getMoney() {
		return money;
	}

	public String getRemark() {
		return remark;
	}

	public String getCreate_time() {
		return create_time;
	}
}
