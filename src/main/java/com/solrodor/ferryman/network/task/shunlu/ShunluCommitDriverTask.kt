/*
 * Submits a driver's identity and licence details to the driver service as a single JSON body. The
 * constructor puts the driver id, document file paths, OCR ids and the issuing province and city
 * into the form parameters, and stores the ShunluHelper token in the header parameters. It then
 * builds the body once with generateJson. doRequestData posts only that body and the CUID through
 * commitDriver.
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

class ShunluCommitDriverTask : ShunluBaseTask<UniversalApiService> {

    private val requestBody: RequestBody

    constructor(driverId: String, idCardFrontFile: String, idCardFrontSecondFile: String,
                driverLicenseFile: String, idCardFrontOcrId: String, idCardBackOcrId: String,
                driverLicenseOcrId: String, provinceCode: String, provinceName: String,
                cityCode: String, cityName: String)
            : super() {
        formParams.put("driverId", driverId)
        formParams.put("idCardFrontFile", idCardFrontFile)
        formParams.put("idCardFrontSecondFile", idCardFrontSecondFile)
        formParams.put("driverLicenseFile", driverLicenseFile)
        formParams.put("idCardFrontOcrId", idCardFrontOcrId)
        formParams.put("idCardBackOcrId", idCardBackOcrId)
        formParams.put("driverLicenseOcrId", driverLicenseOcrId)
        // The province and city arguments are stored under issuingAuthority keys, so these keys
        // differ from the constructor's parameter names.
        formParams.put("issuingAuthorityProvinceCode", provinceCode)
        formParams.put("issuingAuthorityProvince", provinceName)
        formParams.put("issuingAuthorityCityCode", cityCode)
        formParams.put("issuingAuthorityCity", cityName)
        // The token is captured at construction time, so a token refreshed later needs a new task.
        headerParams.put("token", ShunluHelper.getToken())
        // The body is created after all puts, so anything generateJson reads from the parameters
        // is complete at this point.
        val mediaType = MediaType.parse("application/json")
        requestBody = RequestBody.create(mediaType, generateJson())
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://driver-service.example").commitDriver(
                requestBody,
                CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }


    /**
     * Returns null, so callers have to use doRequestData with a listener.
     */
    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
