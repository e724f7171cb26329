/*
 * Parcel factory that rebuilds AdInfo objects through AdInfo's parcel constructor and sizes AdInfo
 * arrays.
 */
package cn.d188.valnetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

class AdInfoCreator implements Parcelable.Creator<AdInfo> {

	@Override
	public AdInfo createFromParcel(Parcel source) {
		return new AdInfo(source);
	}

	@Override
	public AdInfo[] newArray(int size) {
		return new AdInfo[size];
	}

}
