// Stand-in for AMap search's GeocodeSearch: answers address lookups from a setting, no map service.
// The setting: Java system property "amap.geocode.<address>" = "<lat>,<lng>". An address without
// one is answered as AMap answers an unknown address: success code 1000 and no matches.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int resultCode);

        void onGeocodeSearched(GeocodeResult result, int resultCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        String setting = System.getProperty("amap.geocode." + query.getLocationName());
        if (setting != null) {
            String[] parts = setting.split(",");
            found.add(new GeocodeAddress(new LatLonPoint(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()))));
        }
        GeocodeResult result = new GeocodeResult(query, found);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGeocodeSearched(result, 1000);
        });
    }
}
