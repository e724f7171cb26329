/*
 * Supplies the support library's Parcelable creator callbacks for UnOffScreenViewPager.SavedState.
 * createFromParcel rebuilds a state from the parcel with the given class loader, and newArray
 * allocates a typed array of the requested size.
 */
package cn.d188.valnetix.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class SavedStateCreator implements ParcelableCompatCreatorCallbacks<UnOffScreenViewPager.SavedState> {
    @Override
    public UnOffScreenViewPager.SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new UnOffScreenViewPager.SavedState(parcel, classLoader);
    }

    @Override
    public UnOffScreenViewPager.SavedState[] newArray(int size) {
        return new UnOffScreenViewPager.SavedState[size];
    }
}
