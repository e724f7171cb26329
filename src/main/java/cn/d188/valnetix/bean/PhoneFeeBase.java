/*
 * Read-only row with id and type ints, plus price and bid_price kept as strings.
 */
package cn.d188.valnetix.bean;

public class PhoneFeeBase {
	private int id;
	private int type;
	private String price;
	private String bid_price;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	public String getBid_price() {
		return bid_price;
	}
}
