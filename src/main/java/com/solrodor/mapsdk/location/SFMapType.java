/*
 * Lists the map providers as an enum that can go through a Parcel. writeToParcel writes mValue as
 * an int, and CREATOR reads it back by using it as an index into values().
 */
package com.solrodor.mapsdk.location;

import android.os.Parcel;
import android.os.Parcelable;

public enum SFMapType implements Parcelable {
    BAIDU(0),
    AMAP(1);

    public static final Creator<SFMapType> CREATOR = new Creator<SFMapType>() {
        @Override
        public SFMapType createFromParcel(Parcel in) {
            // This works only while each mValue equals its ordinal (BAIDU 0, AMAP 1); any int
            // outside 0 to 1 throws ArrayIndexOutOfBoundsException.
            return SFMapType.values()[in.readInt()];
        }

        @Override
        public SFMapType[] newArray(int size) {
            return new SFMapType[size];
        }
    };

    /**
     * The number written to the Parcel, and the index CREATOR uses to find the constant again.
     */
    private int mValue;

    SFMapType(int value) {
        this.mValue = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mValue);
    }
}
