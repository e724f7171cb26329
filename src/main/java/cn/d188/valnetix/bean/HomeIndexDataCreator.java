/*
 * Parcel factory behind HomeIndexData.CREATOR; it calls the package-private parcel constructor, so
 * it has to stay in the same package.
 */
package cn.d188.valnetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

class HomeIndexDataCreator implements Parcelable.Creator<HomeIndexData> {

	@Override
	public HomeIndexData createFromParcel(Parcel source) {
		return new HomeIndexData(source);
	}

	@Override
	public HomeIndexData[] newArray(int size) {
		return new HomeIndexData[size];
	}

}
