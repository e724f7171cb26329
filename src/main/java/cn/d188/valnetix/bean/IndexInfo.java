/*
 * Entry with name, icon, url, type and the flags click and right_tip. It can be passed as a
 * Parcelable or stored as Serializable, and it has a getter and setter for every field.
 */
package cn.d188.valnetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.valnetix.ParcelWrapper;

import java.io.Serializable;

public class IndexInfo implements Parcelable, Serializable {
	/**
	 * The platform reads this static CREATOR by name when it unparcels IndexInfo objects.
	 */
	public static final Parcelable.Creator<IndexInfo> CREATOR = new IndexInfoCreator();

	private String name;
	private String icon;
	private String url;
	private int type;
	private boolean click;
	private boolean right_tip;

	public IndexInfo() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	IndexInfo(Parcel source) {
		ParcelWrapper wrapper = new ParcelWrapper(source);
		name = wrapper.readString();
		icon = wrapper.readString();
		url = wrapper.readString();
		type = wrapper.readInt();
		click = wrapper.readBoolean();
		right_tip = wrapper.readBoolean();
	}

	/**
	 * Writes name, icon, url, type, click and right_tip in that order. The Parcel constructor
	 * reads the same sequence, so any field added or moved here must be changed there too.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelWrapper wrapper = new ParcelWrapper(dest);
		wrapper.writeString(name);
		wrapper.writeString(icon);
		wrapper.writeString(url);
		wrapper.writeInt(type);
		wrapper.writeBoolean(click);
		wrapper.writeBoolean(right_tip);
	}

	/**
	 * Returns 0 because none of the written values needs special handling such as a file
	 * descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}

	public boolean isRight_tip() {
		return right_tip;
	}

	public void setRight_tip(boolean right_tip) {
		this.right_tip = right_tip;
	}
}
