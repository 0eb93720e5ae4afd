/*
 * Converts an address string into map coordinates through AMap's asynchronous geocoder.
 * geocodeAddress starts the query and hands the callback to GeocodeListener. The listener calls it
 * once with the first match's coordinates, and not at all on failure or when nothing matches.
 */
package app.common.shared

import android.content.Context
import com.amap.api.maps.model.LatLng
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult

class GeocodeHelper {
    fun geocodeAddress(ctx : Context, address: String?, resultBlock: (LatLng) -> Unit){
        // A null or empty address skips the query, so the callback never runs.
        if(address?.isNotEmpty() == true){
            GeocodeSearch(ctx).apply {
                setOnGeocodeSearchListener(GeocodeListener(resultBlock))
                getFromLocationNameAsyn(GeocodeQuery(address,""))
            }
        }
    }
    class GeocodeListener(private val resultBlock: (LatLng) -> Unit) : GeocodeSearch.OnGeocodeSearchListener{
        override fun onRegeocodeSearched(result: RegeocodeResult?, resultCode: Int) {
        }

        override fun onGeocodeSearched(result: GeocodeResult?, resultCode: Int) {
            // 1000 is the AMap success code
            if(resultCode == 1000){
                // Only the first candidate is used; an empty list or a missing point leaves both
                // values null.
                val latitude = result?.geocodeAddressList?.getOrNull(0)?.latLonPoint?.latitude
                val longitude = result?.geocodeAddressList?.getOrNull(0)?.latLonPoint?.longitude
                if(latitude != null && longitude != null){
                    resultBlock.invoke(LatLng(latitude,longitude))
                }
            }
        }
    }
}
