/*
 * Mutable entry with id, name, money, icon, url, type and the flags click and is_join. It works
 * both as a Parcelable and as Serializable, and the two parcel directions go through ParcelWrapper
 * and must be kept in step by hand.
 */
package cn.d188.valnetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.valnetix.ParcelWrapper;

import java.io.Serializable;

public class Event implements Parcelable, Serializable {
	/**
	 * The platform finds this static CREATOR by name when it rebuilds Event objects from a Parcel.
	 */
	public static final Parcelable.Creator<Event> CREATOR = new EventCreator();

	private int id;
	private String name;
	/**
	 * money is kept as text rather than a number, so no rounding happens in this class.
	 */
	private String money;
	private String icon;
	private String url;
	private int type;
	private boolean click;
	private boolean is_join;

	public Event() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	Event(Parcel source) {
		ParcelWrapper wrapper = new ParcelWrapper(source);
		id = wrapper.readInt();
		name = wrapper.readString();
		money = wrapper.readString();
		icon = wrapper.readString();
		url = wrapper.readString();
		type = wrapper.readInt();
		click = wrapper.readBoolean();
		is_join = wrapper.readBoolean();
	}

	/**
	 * The wire layout is id, four strings, type, click, then is_join. The Parcel constructor must
	 * read exactly this sequence, or every field after the first mismatch gets the wrong value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelWrapper wrapper = new ParcelWrapper(dest);
		wrapper.writeInt(id);
		wrapper.writeString(name);
		wrapper.writeString(money);
		wrapper.writeString(icon);
		wrapper.writeString(url);
		wrapper.writeInt(type);
		wrapper.writeBoolean(click);
		wrapper.writeBoolean(is_join);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * type can be set and is parceled, but this class offers no getter for it.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}

	public boolean isIs_join() {
		return is_join;
	}

	public void setIs_join(boolean is_join) {
		this.is_join = is_join;
	}
}
