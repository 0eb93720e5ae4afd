/*
 * Builds a vehicle registration request from the constructor arguments and sends it as form fields
 * through the vehicleSubmit call. The init block fills the formParams inherited from
 * FerryBaseTask, including the two driving-license picture URLs, which are packed into one JSON
 * array string. doRequestData then runs the call on an IO thread and passes the result to the
 * listener on the Android main thread through CallbackSubscriber. doRequestObservable returns
 * null, so in this class only the listener path issues a request.
 */
package com.solrodor.ferryman.network.task

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import rx.Observable
import rx.Subscription
import org.json.JSONArray
import org.json.JSONObject

class VehicleInfoUploadTask(vehicle_type: String,
                            asset_type: String,
                            car_type: String,
                            vehicle_number: String,
                            frontPicUrl: String,
                            backPicUrl: String,
                            registerTime: String,
                            expiredTime: String,
                            carLength: String
) : FerryBaseTask<UniversalApiService> () {

    init {
        formParams["vehicle_type"] = vehicle_type
        formParams.put("asset_type", asset_type)
        formParams.put("car_type", car_type)
        formParams.put("vehicle_number", vehicle_number)
        // registerTime is sent as vehicle_register_date and expiredTime as
        // driving_license_expire_date, so the constructor order and the key order differ.
        formParams.put("driving_license_expire_date", expiredTime)
        formParams.put("vehicle_register_date", registerTime)
        formParams.put("car_params", carLength)

        val jsonObj = generateJsonObj()

        // The array always holds two entries, front first with tag "1", then back with tag "2":
        // [{"tag":"1","url":front},{"tag":"2","url":back}].
        var jsonArray = JSONArray()
        val urlFront = JSONObject()
        urlFront.put("tag", "1")
        urlFront.put("url", frontPicUrl)
        val urlBack = JSONObject()
        urlBack.put("tag", "2")
        urlBack.put("url", backPicUrl)

        jsonArray.put(urlFront)
        jsonArray.put(urlBack)


        jsonObj.put("driving_license_pic_urls", jsonArray)
        // The array goes into formParams as its JSON text in a single field, so the server
        // receives one string rather than separate fields per picture.
        formParams.put("driving_license_pic_urls", jsonArray.toString())
    }

    /**
     * The call subscribes as soon as this runs. Unsubscribing the returned Subscription happens on
     * the IO scheduler.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        val cuid = CommonParam.getCUID(SfApplication.getInstance())
        val urlSpecial = "https://portal.example"
        // urlParams and formParams go out as separate arguments, together with the device CUID.
        // SfApplication.getInstance() must already be set when this runs.
        return createService(urlSpecial).vehicleSubmit(urlParams, formParams, cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }



    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
