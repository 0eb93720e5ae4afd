/*
 * Submits a vehicle's details to the driver service as a single JSON body. The constructor puts
 * the vehicle id, file paths, OCR id, colour, size, type and load figures into the inherited form
 * parameters. It then stores the ShunluHelper token in the header parameters and builds the body
 * with generateJson. doRequestData sends only that prebuilt body and the CUID through commitCar.
 * The URL and form parameters are not passed to commitCar directly.
 */
package com.solrodor.ferryman.network.task.shunlu

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.UniversalApiService
import app.common.shunlu.ShunluHelper
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import rx.Observable
import rx.Subscription
import okhttp3.MediaType
import okhttp3.RequestBody

class ShunluCommitCarTask : ShunluBaseTask<UniversalApiService> {

    /**
     * Created once in the constructor and reused unchanged by every call to doRequestData.
     */
    private val requestBody: RequestBody

    constructor(vehicleId: String, dlInsuFilePath: String, dlInsuSecondFilePath: String,
                peopleAndCarPhotoFilePath: String, carLicenseOcrId: String, vehicleCodeColor: String,
                vehicleLength: String, vehicleType: String, loadMass: String, axleCount: String,
                effectLoadCapacity: String)
            : super() {
        formParams.put("vehicleId", vehicleId)
        formParams.put("dlInsuFilePath", dlInsuFilePath)
        formParams.put("dlInsuSecondFilePath", dlInsuSecondFilePath)
        formParams.put("peopleAndCarPhotoFilePath", peopleAndCarPhotoFilePath)
        formParams.put("carLicenseOcrId", carLicenseOcrId)
        formParams.put("vehicleCodeColor", vehicleCodeColor)
        formParams.put("vehicleLength", vehicleLength)
        formParams.put("vehicleType", vehicleType)
        formParams.put("loadMass", loadMass)
        formParams.put("axleCount", axleCount)
        formParams.put("effectLoadCapacity", effectLoadCapacity)
        // The token is read when the task is constructed, not when the request is sent.
        headerParams.put("token", ShunluHelper.getToken())
        // Built last, after every put above, so any parameter that generateJson reads is already
        // in place when the body is created.
        val mediaType = MediaType.parse("application/json")
        requestBody = RequestBody.create(mediaType, generateJson())
    }

    /**
     * The request runs on the IO scheduler, and CallbackSubscriber delivers the result to the
     * listener on the Android main thread.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://driver-service.example").commitCar(
                requestBody,
                CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }


    override fun doRequestObservable(): Observable<*>? {
        return null
    }

}
