/*
 * Mutable holder of name, from, date, price and statue strings, with a getter and setter for each.
 * price is text, so nothing here parses it or checks its range.
 */
package cn.d188.valnetix.bean;

public class MyBouse {
	private String name;
	private String from;
	private String date;
	private String price;
	private String statue;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStatue() {
		return statue;
	}

	public void setStatue(String statue) {
		this.statue = statue;
	}
}
