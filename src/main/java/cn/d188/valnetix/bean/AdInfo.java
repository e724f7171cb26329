/*
 * Holds one ad entry made of three strings and two ints. It can move between Android components as
 * a Parcelable or be stored through Java serialization, and both parcel directions go through
 * ParcelWrapper.
 */
package cn.d188.valnetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.valnetix.ParcelWrapper;

import java.io.Serializable;

public class AdInfo implements Parcelable, Serializable {
	/**
	 * The platform looks up this static CREATOR field by name when it rebuilds AdInfo objects from
	 * a Parcel.
	 */
	public static final Parcelable.Creator<AdInfo> CREATOR = new AdInfoCreator();

	private String name;
	private String imgurl;
	private String linkurl;
	private int type;
	private int share_type;

	public AdInfo() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	AdInfo(Parcel source) {
		ParcelWrapper wrapper = new ParcelWrapper(source);
		name = wrapper.readString();
		imgurl = wrapper.readString();
		linkurl = wrapper.readString();
		type = wrapper.readInt();
		share_type = wrapper.readInt();
	}

	/**
	 * If a field is added or moved here, the Parcel constructor must read it at the same position,
	 * or every later field gets the wrong value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelWrapper wrapper = new ParcelWrapper(dest);
		wrapper.writeString(name);
		wrapper.writeString(imgurl);
		wrapper.writeString(linkurl);
		wrapper.writeInt(type);
		wrapper.writeInt(share_type);
	}

	/**
	 * Returns 0 because nothing written needs special handling such as a file descriptor.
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

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * share_type has no setter, so within this class only the Parcel constructor fills it.
	 */
	public int getShare_type() {
		return share_type;
	}
}
