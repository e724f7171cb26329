/*
 * Plain holder that pairs a cardName string with an int type, with a getter and setter for each.
 */
package cn.d188.valnetix.bean;

public class ApplyCardBean {
	private String cardName;
	private int type;

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
