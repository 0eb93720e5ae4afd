/*
 * Uploads a feedback entry as form parameters through uploadFeedBack. The constructor builds
 * client and rider strings, joins picture ids with commas and reads the clock once. It then signs
 * the app id, content, client info, user info, picture ids and timestamp. The sent values and the
 * signed values come from the same variables, so they always agree.
 */
package com.solrodor.ferryman.network.task

import android.os.Build
import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.DeviceInfo
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.base.common.shared.EncodeUtils
import app.courier.support.RiderManager
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import rx.Observable
import rx.Subscription
import java.util.ArrayList

class FeedbackTask(content:String, userContact:String, webEnvironment:String, problemClass:String, picIds:ArrayList<String>?, topicId:Int) : FerryBaseTask<UniversalApiService>() {
    init {
        addFormParams("app_id", "YOUR_APP_ID")
        addFormParams("content", content)
        // 手机品牌 + 机型 + 系统版本号 + 应用版本号
        val clientInfo = Build.BRAND + DeviceInfo.getDeviceModel() + DeviceInfo.getSysVersion() + DeviceInfo.getAppVersionName()
        addFormParams("client_info", clientInfo)
        // userInfo is the rider name followed directly by the phone number, with no separator. It
        // is an empty string when riderInfo is null, and that same string is both sent and signed.
        val userInfo = StringBuilder()
        if (RiderManager.getInstance().riderInfo != null) {
            userInfo.append(RiderManager.getInstance().riderInfo.name)
            userInfo.append(RiderManager.getInstance().riderInfo.phone)
        }
        addFormParams("user_info", userInfo.toString())
        // A null or empty picIds gives an empty pic_ids value.
        addFormParams("pic_ids", list2String(picIds))
        // The timestamp is read once, so the value sent and the value signed are identical.
        val timestamp = System.currentTimeMillis().toString()
        addFormParams("timestamp", timestamp)
        addFormParams("sign",getSign(content, clientInfo, userInfo.toString(), list2String(picIds), timestamp))
        addFormParams("web_environment", webEnvironment)
        addFormParams("user_contact", userContact)
        addFormParams("problem_classes", problemClass)
        addFormParams("topic_id", topicId.toString())
    }

    // 各字段以 & 拼接后取 MD5 作为签名
    private fun getSign(content: String, clientInfo: String, userInfo: String, picIds: String, timestamp: String):String{
        // The order is fixed: app id, then content, client info and user info each passed through
        // EncodeUtils.encode, then picture ids and timestamp as they are. web_environment,
        // user_contact, problem_classes and topic_id are not signed.
        val sb = StringBuilder()
        sb.append("YOUR_APP_ID")
        sb.append("&")
        sb.append(EncodeUtils.encode(content))
        sb.append("&")
        sb.append(EncodeUtils.encode(clientInfo))
        sb.append("&")
        sb.append(EncodeUtils.encode(userInfo))
        sb.append("&")
        sb.append(picIds)
        sb.append("&")
        sb.append(timestamp)
        return EncodeUtils.stringToMD5(sb.toString())
    }

    /**
     * Joins the items with commas and no trailing comma. For example, ["7","9","12"] gives
     * "7,9,12", ["7"] gives "7", and null or empty gives "".
     */
    private fun list2String(strList: ArrayList<String>?): String {
        val sb = StringBuilder()
        if(strList != null && !strList.isEmpty()){
            var index = 0
            for (str in strList){
                if(index < strList.size - 1){
                    sb.append(str).append(",")
                } else{
                    sb.append(str)
                }
                index++
            }
        }
        return sb.toString()
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://api.example")
            .uploadFeedBack(urlParams, formParams, CommonParam.getCUID(SfApplication.getInstance()))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .unsubscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
