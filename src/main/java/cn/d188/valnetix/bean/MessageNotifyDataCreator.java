/*
 * Parcel factory for MessageNotifyData: createFromParcel passes the parcel to MessageNotifyData's
 * constructor, and newArray returns a null-filled array.
 */
package cn.d188.valnetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

class MessageNotifyDataCreator implements Parcelable.Creator<MessageNotifyData> {

	@Override
	public MessageNotifyData createFromParcel(Parcel source) {
		return new MessageNotifyData(source);
	}

	@Override
	public MessageNotifyData[] newArray(int size) {
		return new MessageNotifyData[size];
	}

}
