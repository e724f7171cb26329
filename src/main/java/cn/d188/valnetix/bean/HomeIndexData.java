/*
 * Holds the home screen response: a money string, an index list, an ad list and one Event. It can
 * travel both in a Parcel and through Java serialization. HomeIndexDataCreator, exposed as
 * CREATOR, calls the package-private Parcel constructor. That constructor must read the fields in
 * the exact order writeToParcel writes them: money, index list, ad list, event.
 */
package cn.d188.valnetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.valnetix.ParcelWrapper;
import cn.d188.valnetix.net.ApiResponse;

import java.io.Serializable;
import java.util.List;

public class HomeIndexData extends ApiResponse implements Parcelable,Serializable {
	private static final long serialVersionUID = -5483774624664287133L;
	public static final Parcelable.Creator<HomeIndexData> CREATOR=new HomeIndexDataCreator();
	
	private String money;
	private List<IndexInfo> index_data;
	private List<AdInfo> ad_data;
	private Event event;
	/**
	 * @return money
	 */
	public String getMoney() {
		return money;
	}
	/**
	 * @param money 要设置的 money
	 */
	public void setMoney(String money) {
		this.money = money;
	}
	/**
	 * @return index_data
	 */
	public List<IndexInfo> getIndex_data() {
		return index_data;
	}
	/**
	 * @param index_data 要设置的 index_data
	 */
	public void setIndex_data(List<IndexInfo> index_data) {
		this.index_data = index_data;
	}
	/**
	 * @return ad_data
	 */
	public List<AdInfo> getAd_data() {
		return ad_data;
	}
	/**
	 * @param ad_data 要设置的 ad_data
	 */
	public void setAd_data(List<AdInfo> ad_data) {
		this.ad_data = ad_data;
	}
	/**
	 * @return event
	 */
	public Event getEvent() {
		return event;
	}
	/**
	 * @param event 要设置的 event
	 */
	public void setEvent(Event event) {
		this.event = event;
	}
	
	/**
	 * A Parcel stores no field names, so a new field must be added at the same position here and
	 * in writeToParcel, or every later field reads the wrong bytes.
	 */
	HomeIndexData(Parcel source) {
        ParcelWrapper wrapper = new ParcelWrapper(source);
        money = wrapper.readString();
        // createTypedArrayList reads a count and then each element through IndexInfo.CREATOR; a
        // list written as null comes back as null, not as an empty list.
        index_data = source.createTypedArrayList(IndexInfo.CREATOR); 
        ad_data = source.createTypedArrayList(AdInfo.CREATOR);
        event = source.readParcelable(Event.class.getClassLoader());
        
    }
    public HomeIndexData() {
		super();
	}
	@Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWrapper wrapper = new ParcelWrapper(dest);
        wrapper.writeString(money);
        // same order as the Parcel constructor reads
        dest.writeTypedList(index_data);
        dest.writeTypedList(ad_data);
        wrapper.writeParcelable(event,flags);
    } 
	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel carries no file descriptors.
		return 0;
	}
    
}
