/*
 * Parcel factory that rebuilds IndexInfo objects through IndexInfo's parcel constructor and sizes
 * IndexInfo arrays.
 */
package cn.d188.valnetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

class IndexInfoCreator implements Parcelable.Creator<IndexInfo> {

	@Override
	public IndexInfo createFromParcel(Parcel source) {
		return new IndexInfo(source);
	}

	@Override
	public IndexInfo[] newArray(int size) {
		return new IndexInfo[size];
	}

}
