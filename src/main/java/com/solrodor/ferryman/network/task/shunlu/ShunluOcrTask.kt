/*
 * Sends a file path and an OCR type to the driver service through shunluOcr. The constructor puts
 * both values into the form parameters and builds the JSON body once. doRequestData posts that
 * body with the CUID on the IO scheduler, and the listener gets the result on the main thread.
 */
package com.solrodor.ferryman.network.task.shunlu

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.model.shunlu.ShunluOcrType
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import rx.Observable
import rx.Subscription
import okhttp3.MediaType
import okhttp3.RequestBody

class ShunluOcrTask : ShunluBaseTask<UniversalApiService> {

    private val requestBody: RequestBody

    constructor(ocrType: ShunluOcrType, filePath: String) : super() {
        // The type is sent as the string form of the value of ocrType.
        formParams.put("type", ocrType.ocrType.toString())
        // The path is sent exactly as given. The task itself neither reads nor uploads the file.
        formParams.put("filePath", filePath)
        val mediaType = MediaType.parse("application/json")
        requestBody = RequestBody.create(mediaType, generateJson())
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://driver-service.example").shunluOcr(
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
