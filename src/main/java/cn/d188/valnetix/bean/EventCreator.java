/*
 * Parcel factory for Event: createFromParcel calls Event's parcel constructor, and newArray
 * returns a null-filled array.
 */
package cn.d188.valnetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

class EventCreator implements Parcelable.Creator<Event> {

	@Override
	public Event[] newArray(int size) {
		return new Event[size];
	}

	@Override
	public Event createFromParcel(Parcel source) {
		return new Event(source);
	}

}
