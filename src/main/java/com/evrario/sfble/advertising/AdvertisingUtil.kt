/*
 * Builds Bluetooth LE advertising settings and payloads and starts or stops advertising through
 * the adapter that BleMagicCore holds. Callers first build an AdvertiseSettings with
 * createAdvSettings and an AdvertiseData with createAdvertiseData, then pass both to
 * startAdvertising. The single shared mAdvertiseCallback receives the result of every start, and
 * stopAdvertise passes that same object back. Each of these calls does nothing when the core
 * instance, its adapter or its advertiser is null.
 */
package com.evrario.sfble.advertising

import android.annotation.TargetApi
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.os.Build
import android.os.ParcelUuid
import android.util.Log
import com.evrario.sfble.BleMagicCore

/**
 *  蓝牙广播
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
object AdvertisingUtil {
    const val TAG = "AdvertisingUtil";


    /**
     * One callback object serves every start, because the platform identifies an advertising
     * session by the callback that began it and stopAdvertising needs that same instance. Its only
     * effect is logging, so callers get no failure or success result.
     */
    val mAdvertiseCallback: AdvertiseCallback = object : AdvertiseCallback() {

        override fun onStartFailure(errorCode: Int) {
            super.onStartFailure(errorCode)
            Log.e(TAG, "onStartFailure errorCode$errorCode")
            // Each known error code maps to one explanatory log line. Any other code is logged
            // only by the generic line above.
            when (errorCode) {
                AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED -> Log.e(
                    TAG,
                    "This feature is not supported on this platform"
                )
                AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED -> Log.e(
                    TAG,
                    "Failed to start advertising as the advertising is already started"
                )
                AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE -> Log.e(
                    TAG,
                    "Failed to start advertising as the advertise data to be broadcasted is larger than 31 bytes."
                )
                AdvertiseCallback.ADVERTISE_FAILED_TOO_MANY_ADVERTISERS -> Log.e(
                    TAG,
                    "Failed to start advertising because no advertising instance is available."
                )
                AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR -> Log.e(
                    TAG,
                    "Operation failed due to an internal error"
                )
            }
        }

        override fun onStartSuccess(settingsInEffect: AdvertiseSettings?) {
            super.onStartSuccess(settingsInEffect)
            // Log.d returns an Int, so the let block always yields a non-null value. The lambda
            // after the elvis is built and invoked only when settingsInEffect is null.
            settingsInEffect?.let {
                Log.d(
                        TAG,
                        "onStartSuccess TxPowerLv=${settingsInEffect.txPowerLevel} mode=${settingsInEffect.mode} timeout=${settingsInEffect.timeout}"
                )
            } ?: {
                Log.e(TAG, "onStartSuccess, settingInEffect is null")
            }()
            Log.e(TAG, "onStartSuccess settingsInEffect${settingsInEffect!!}")
        }
    }


    /**
     * 创建一个 AdvertiseSettings 对象
     */
    fun createAdvSettings(boolean: Boolean, timeout: Int): AdvertiseSettings {
        // The mode is always balanced and the power always high. Only connectability and the
        // timeout vary, and the platform reads the timeout in milliseconds, where 0 means no time
        // limit.
        val builder = AdvertiseSettings.Builder()
        //设置广播模式
        builder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
        //是否能连接
        builder.setConnectable(boolean)
        //定义广播的超时时间
        builder.setTimeout(timeout)
        //设置广播的功率
        builder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
        return builder.build()
    }


    /**
     * 创建一个 AdvertiseData 对象承载的广播
     */
    fun createAdvertiseData(
            serviceUUID: String,
            serviceData: ByteArray,
            manufacturerId: Int? = null,
            manufacturerData: ByteArray? = null
    ): AdvertiseData {
        // Including the device name and the TX power level takes bytes from the same payload as
        // the service data. A long name plus large serviceData can therefore end in the
        // DATA_TOO_LARGE failure in the callback.
        val builder = AdvertiseData.Builder()
        //广播中包含设备名称
        builder.setIncludeDeviceName(true)
        //定义发送功率级别
        builder.setIncludeTxPowerLevel(true)
        // ParcelUuid.fromString throws IllegalArgumentException for a string that is not a
        // well-formed UUID.
        builder.addServiceData(ParcelUuid.fromString(serviceUUID), serviceData)
        // Manufacturer data is added only when both the id and the bytes are supplied. Passing
        // just one of them adds nothing, without any error.
        if (manufacturerId != null && manufacturerData != null) {
            builder.addManufacturerData(manufacturerId, manufacturerData)
        }
        return builder.build()
    }

    fun startAdvertising(settings: AdvertiseSettings, data: AdvertiseData) {
        // Returns at once and reports the outcome later through mAdvertiseCallback.
        BleMagicCore.getInstance()?.bluetoothAdapter?.bluetoothLeAdvertiser?.startAdvertising(
                settings,
                data,
                mAdvertiseCallback
        )
    }

    fun stopAdvertise() {
        // Stopping only works when mAdvertiseCallback is the same object used to start, which it
        // always is here.
        BleMagicCore.getInstance()?.bluetoothAdapter?.bluetoothLeAdvertiser?.let {
            BleMagicCore.getInstance()?.bluetoothAdapter?.bluetoothLeAdvertiser?.stopAdvertising(
                    mAdvertiseCallback
            )
        }
    }
}
