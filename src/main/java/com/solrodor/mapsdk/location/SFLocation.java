/*
 * Wraps an AMapLocation together with the map type it came from, and moves both through a Parcel.
 * The getters and setters delegate to the wrapped location, so they all need a non-null
 * aMapLocation. The setters change that object in place, and anyone else holding it sees the
 * change. writeToParcel writes the map type and then the location, and the Parcel constructor
 * reads them back in that same order.
 */
package com.solrodor.mapsdk.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.AMapLocation;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SFLocation implements Parcelable {
    public SFMapType mapType;
    public AMapLocation aMapLocation;

    /**
     * All instances share this formatter, and SimpleDateFormat is not synchronized, so calls from
     * different threads share its state; the default locale is fixed when the class loads.
     */
    private static final DateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static final Parcelable.Creator<SFLocation> CREATOR = new Parcelable.Creator<SFLocation>() {
        @Override
        public SFLocation createFromParcel(Parcel source) {
            return new SFLocation(source);
        }

        @Override
        public SFLocation[] newArray(int size) {
            return new SFLocation[size];
        }
    };

    public SFLocation(SFMapType mapType, AMapLocation aMapLocation) {
        this.mapType = mapType;
        this.aMapLocation = aMapLocation;
    }

    public AMapLocation getAMapLocation() {
        return aMapLocation;
    }

    public String getAddrStr() {
        return aMapLocation.getAddress();
    }

    public String getCity() {
        return aMapLocation.getCity();
    }

    public double getLatitude() {
        return aMapLocation.getLatitude();
    }

    public int getLocType() {
        return aMapLocation.getLocationType();
    }

    public double getLongitude() {
        return aMapLocation.getLongitude();
    }

    public SFMapType getMapType() {
        return mapType;
    }

    /**
     * The accuracy of the AMap fix is what gets reported as the radius.
     */
    public float getRadius() {
        return aMapLocation.getAccuracy();
    }

    public float getSpeed() {
        return aMapLocation.getSpeed();
    }

    public long getTimeMills() {
        return aMapLocation.getTime();
    }

    /**
     * Formats the time in the default time zone; for example, 0 ms with a UTC zone gives
     * "1970-01-01 00:00:00".
     */
    public String getTimeStr() {
        return millis2String(aMapLocation.getTime());
    }

    public void setLatitude(double latitude) {
        this.aMapLocation.setLatitude(latitude);
    }

    public void setLongitude(double longitude) {
        this.aMapLocation.setLongitude(longitude);
    }

    public void setTime(long time) {
        this.aMapLocation.setTime(time);
    }

    private static String millis2String(final long millis) {
        return DEFAULT_FORMAT.format(new Date(millis));
    }

    /**
     * Parses text in the same pattern, for example "1970-01-01 00:00:01" in UTC gives 1000, and
     * returns -1 when parsing fails.
     */
    private static long string2Mills(final String timeString) {
        try {
            return DEFAULT_FORMAT.parse(timeString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor.
        dest.writeParcelable(mapType, flags);
        dest.writeParcelable(aMapLocation, flags);
    }

    public SFLocation(Parcel in) {
        // Each read uses the class loader of its own type so that the Parcel can rebuild that
        // class.
        mapType = in.readParcelable(SFMapType.class.getClassLoader());
        aMapLocation = in.readParcelable(AMapLocation.class.getClassLoader());
    }
}
