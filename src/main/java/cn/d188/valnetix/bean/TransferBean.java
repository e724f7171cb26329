/*
 * Mutable pair of a name string and an int type, each with a getter and setter.
 */
package cn.d188.valnetix.bean;

public class TransferBean {
	private String name;
	private int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
