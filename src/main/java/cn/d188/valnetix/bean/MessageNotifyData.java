/*
 * Notice entry that is both an ApiResponse and a Parcelable, with id, head, title, content, time
 * and a read flag. Only read has a setter, so it is the one field callers can change after the
 * object is built.
 */
package cn.d188.valnetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.valnetix.ParcelWrapper;
import cn.d188.valnetix.net.ApiResponse;

public class MessageNotifyData extends ApiResponse implements Parcelable {
	/**
	 * The platform looks up this static CREATOR by name when it unparcels MessageNotifyData.
	 */
	public static final Parcelable.Creator<MessageNotifyData> CREATOR = new MessageNotifyDataCreator();

	private int id;
	private String head;
	private String title;
	private String content;
	private String time;
	private boolean read;

	public MessageNotifyData() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	MessageNotifyData(Parcel source) {
		ParcelWrapper wrapper = new ParcelWrapper(source);
		id = wrapper.readInt();
		head = wrapper.readString();
		title = wrapper.readString();
		content = wrapper.readString();
		time = wrapper.readString();
		read = wrapper.readBoolean();
	}

	/**
	 * The order is id, four strings, then read. The Parcel constructor depends on this exact
	 * order, so both sides must change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelWrapper wrapper = new ParcelWrapper(dest);
		wrapper.writeInt(id);
		wrapper.writeString(head);
		wrapper.writeString(title);
		wrapper.writeString(content);
		wrapper.writeString(time);
		wrapper.writeBoolean(read);
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public int getId() {
		return id;
	}

	public String getHead() {
		return head;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
