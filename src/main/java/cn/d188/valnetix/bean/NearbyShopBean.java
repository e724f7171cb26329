/*
 * Mutable holder with name, tip, discount and price strings plus an int grade. grade is the only
 * numeric field; discount and price are kept as text exactly as set.
 */
package cn.d188.valnetix.bean;

public class NearbyShopBean {
	private String name;
	private int grade;
	private String tip;
	private String discount;
	private String price;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
