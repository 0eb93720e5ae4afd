/*
 * Application subclass that wires up app-wide services at startup. init first stores itself as the
 * static instance and creates the notification channel. It then initializes the login, device,
 * Bluetooth, analytics, location, polling and other SDKs in a fixed order. ActivityTracker writes
 * the most recently started activity into currentActivity, and the companion hands out the
 * instance through getInstance and getContext.
 */
package com.solrodor.ferryman

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.android.common.util.CommonParam
import com.baidu.mobstat.StatService
import com.sf.tbp.lib.slbase.SlBaseContext
import com.solrodor.ferryman.network.DeviceInfo
import com.evrario.sfble.BleMagicManager
import com.tencent.bugly.crashreport.CrashReport
import app.core.BaseApplication2
import app.common.shared.MapStyleManager
import app.dialog.button.ThemeManager
import app.location.LocationHolder
import app.res.strings.AgreementModel
import app.res.strings.LoginType
import app.res.strings.PassManager
import app.res.strings.PassUIConfigBuilder
import app.res.strings.SFPassInitConfig
import app.service.ServiceLauncher
import app.toast2.ToastUtil2
import polling.core.PollingHelper
import uatu.UatuConfig
import uatu.UatuSdk

class SfApplication : BaseApplication2() {
    /**
     * Id registered in createNotificationChannel; on Android 8.0 and up, notifications posted to
     * it need that channel to exist first.
     */
    val channelId = "appChannelId_10001"
    /**
     * The private setter limits writes to this class, which writes it only through
     * ActivityTracker.
     */
    var currentActivity: Activity? = null
        private set

    override fun init() {
        // Set first because BleMagicManager.init below and any getInstance or getContext call read
        // it; reading the lateinit field earlier throws.
        mApplication = this
        BaseApplication2.instance = this
        createNotificationChannel()
        ServiceLauncher.init(applicationContext, FerrymanCoreService::class.java)
        initPass()
        DeviceInfo.initialize(this)
        BleMagicManager.init(mApplication)
        ThemeManager.init(this, R.color.blue, R.color.blue)
        ToastUtil2.init(this, 3000)
        // Sends an implicit broadcast with switch set to true; any failure is ignored so startup
        // continues.
        try {
            val intent = Intent()
            intent.action = "com.solrodor.interface.gps"
            intent.putExtra("switch", true)
            sendBroadcast(intent)
        } catch (ignored: Exception) {

        }
        StatService.start(this)
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false);
        LocationHolder.getInstance().init(this)
        MapStyleManager.initStyle(this)
        PollingHelper.init(this, R.mipmap.ic_launcher, "丰骑士", "丰骑士持续定位中")
        registerActivityLifecycleCallbacks(activityCallbacks)
        // Only 24 and 48 are converted with toLong(), so 1000*60*60 = 3,600,000 is computed as Int
        // first. Times 24 that gives 86,400,000, which is 24 hours in milliseconds. Times 48 it
        // gives 172,800,000, which is 48 hours.
        UatuSdk.init(this, UatuConfig("ferryman",
            "https://ddsuiic.example",
            1000*60*60*24.toLong(),
            10,
            1000*60*60*48.toLong(),
            1000*60*60*48.toLong()));
        // Runs after DeviceInfo.initialize because setDeviceId reads DeviceInfo; a failure here is
        // swallowed after the rest of startup has run.
        try {
            ARouter.init(this)
            SlBaseContext.Builder().setContext(this)
                .setDebug(false)
                .setAppName("fqs")
                .setAppType(6)
                .setClientType("C")
                .setEnv("prd")
                .setDeviceId(DeviceInfo.getDeviceId())
                .setLogDir("trtms")
                .build()
        } catch (e: Exception) {
            //初始化失败
        }

    }
    inner class ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        /**
         * Updated on start only, so the field keeps the last started activity even after that
         * activity stops.
         */
        override fun onActivityStarted(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    fun createNotificationChannel(){
        // Channels exist only from API 26; creating one with an id that already exists does not
        // add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelId,
                "AppChannelId",
                NotificationManager.IMPORTANCE_LOW,
            );
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    fun initPass() {
        // The device CUID from CommonParam becomes the login SDK's cuid.
        var cuid = CommonParam.getCUID(this)
        val builder = PassUIConfigBuilder(this).apply {
            val drawable = this@SfApplication.resources.getDrawable(R.drawable.lib_pass_logo_icon)
            setLogo(drawable)
            setForgetPasswordEnable(true)
            enableRegisterWithAgreement(AgreementModel( "",""))
            // Login offers exactly these two types: SMS, and staff ID or phone with password.
            setSupportLoginTypeList(arrayListOf(
                LoginType.SmsLogin("手机短信登录"),
                LoginType.AccountPasswordLogin("工号/手机号密码登录")
            ))
        }
        PassManager.init(
            SFPassInitConfig(
                "https://passic.example:443",
                "https://ddsic.example",
                // 第三个地址使用默认值
                platform = "dds",
                cuid = cuid,
                passUIConfigBuilder = builder,
                appId = "YOUR_PASS_APP_ID"
            )
        )
    }

    companion object {
        // 作为单例
        lateinit var mApplication: SfApplication

        /**
         * Throws UninitializedPropertyAccessException if called before init sets mApplication.
         */
        fun getInstance(): SfApplication {
            return mApplication
        }

        fun getContext(): Context = mApplication

    }
    val activityCallbacks: Application.ActivityLifecycleCallbacks = ActivityTracker()
}
