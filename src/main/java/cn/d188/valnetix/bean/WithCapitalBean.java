/*
 * Mutable holder of name, earn, time, multiple and type, with a getter and setter for each. Every
 * value but type is a string, so any number formatting is left to whoever fills it.
 */
package cn.d188.valnetix.bean;

public class WithCapitalBean {
	private String name;
	private String earn;
	private String time;
	private String multiple;
	private int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEarn() {
		return earn;
	}

	public void setEarn(String earn) {
		this.earn = earn;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMultiple() {
		return multiple;
	}

	public void setMultiple(String multiple) {
		this.multiple = multiple;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
