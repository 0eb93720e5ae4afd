/*
 * Runs the home screen: a bottom tab bar switches among five fragments that are created on first
 * use, kept in one container and hidden or shown, with the visible one tracked in currentFragment
 * and currentTabIndex. On creation it shows the exam and vehicle prompts, starts notice polling
 * and uploads stored offline scan records. On each resume it checks for upgrades, refreshes rider
 * data, starts a BLE advertisement carrying the tail of the rider id, and refetches the Ns config
 * into NsCfgUtils once it is stale. Handover codes from MissionFragment appear as a
 * full-brightness barcode overlay, which the back key or a notice event closes.
 */
package com.solrodor.ferryman.home

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.bluetooth.le.AdvertiseData
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.ParcelUuid
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.res.strings.PassManager
import app.common.base.BaseActivity2
import app.core.client.event.NoticeEvent
import app.placeholder.RouteInfoMessage
import app.format.DateFormatProvider
import app.format.DateFormats
import app.guide.GuideStore
import app.courier.support.NoticeManager
import app.courier.support.RiderManager
import app.core.client.notice.NoticeManager as NoticePoller
import app.session.SessionManager
import app.common.shared.AppUtils2
import app.common.shared.BarcodeHelper
import app.common.shared.BrightnessUtil
import app.common.shared.DialogHelper
import app.common.shared.EventTracker
import app.common.shared.PermissionRequester
import app.common.shared.AppPrefs
import app.calendar.dialog.DialogHelper.showBottomDialog
import util.display.clock.SyncedClock
import app.request.RequestManager
import core.app.service.battery.BatteryOptimizationHelper
import com.google.zxing.BarcodeFormat
import com.sf.shiva.oms.csm.utils.NsCfgUtils
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.deliverytab.DirectDeliveryFragment
import com.solrodor.ferryman.home.grabordertab.GrabOrderFragment
import com.solrodor.ferryman.home.missiontab.MissionFragment
import com.solrodor.ferryman.home.routetab.RouteFragment
import com.solrodor.ferryman.home.usercentertab.UserCenterFragment
import com.solrodor.ferryman.home.usercentertab.exam.ExamListActivity
import com.solrodor.ferryman.home.usercentertab.vehicle.VehicleEditActivity
import com.solrodor.ferryman.home.widget.HomeTab
import com.solrodor.ferryman.model.CheckUpgradeModel
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.ferryman.model.NsConfigListModel
import com.solrodor.ferryman.model.OfflineScanBagType
import com.solrodor.ferryman.model.OfflineScanRecordItem
import com.solrodor.ferryman.model.OfflineScanRecordUploadItem
import com.solrodor.ferryman.model.OfflineScanUploadResp
import com.solrodor.ferryman.model.RiderInfoModel
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.DeviceInfo
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.CheckUpgradeTask
import com.solrodor.ferryman.network.task.SyncRiderInfoTask
import com.solrodor.ferryman.network.task.UploadOfflineScanTask
import com.solrodor.ferryman.network.task.kds.QueryNsConfigTask
import com.solrodor.ferryman.upgrade.GlobalUpgradeActivity
import com.evrario.sfble.BleMagicManager
import kotlinx.android.synthetic.main.activity_home.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeActivity : BaseActivity2(), MissionFragment.CountListener, MissionFragment.HandoverListener, NoticeManager.UnreadListener, HomeTab.OnTabClickListener, RiderManager.RiderListener, BatteryOptimizationHelper.Callback {

    /**
     * Each tab fragment stays null until its tab is first opened, is then added to
     * main_frame_layout once, and is afterwards only hidden or shown.
     */
    private var missionFragment: MissionFragment? = null
    private var routeFragment: RouteFragment? = null
    private var grabOrderFragment: GrabOrderFragment? = null
    private var directDeliveryFragment: DirectDeliveryFragment? = null
    private var userCenterFragment: UserCenterFragment? = null

    /**
     * Last count reported by MissionFragment through updateCount; it is shown as the tab 1 tip
     * whenever a tab other than 0 is selected.
     */
    private var missionCount = 0
    /**
     * Latest unread count from NoticeManager; it drives the tab 3 tip and decides whether
     * re-selecting the grab-order tab refreshes its task hall.
     */
    private var unreadCount = 0
    /**
     * Lets onTabSelected ignore a tap on the tab that is already showing.
     */
    private var currentTabIndex = 0
    /**
     * Screen brightness read before the barcode overlay forces it to 255; a value of 0 means it is
     * not restored.
     */
    private var savedBrightness = 0
    private var currentFragment: Fragment? = null
    /**
     * Time of the last Ns config load, in milliseconds; the initial 0 makes the config count as
     * stale, so the first resume fetches it.
     */
    private var lastSyncTime = 0L

    /**
     * These indices match the positions handled in onTabSelected.
     */
    private val routeTab = 1
    private val grabOrderTab = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // The views are set up first so that the mission fragment is added and current; a routeId
        // intent can then hide it and show the route tab.
        initHomeViews()
        handleRouteIntent(intent)
        checkExam()
        checkVehicleInfo()
        SessionManager.startTracking()
        RiderManager.getInstance().addListener(this)
        uploadOfflineScans()

        // The flag is cleared before the tip is shown, so the background-running tip appears at
        // most once per stored flag.
        if (AppPrefs.isSelfStartingNeedGuide()) {
            AppPrefs.setSelfStartingNeedGuide(false)
            showBackgroundTip()
        }

        // Polling and the listener are started here and undone in onDestroy.
        NoticeManager.getInstance().addUnreadListener(this)
        NoticeManager.getInstance().startPolling()
        NoticePoller.schedulePoll(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        NoticeManager.getInstance().removeUnreadListener(this)
        NoticeManager.getInstance().stopPolling()
        NoticePoller.cancelPoll()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleRouteIntent(intent)
    }

    /**
     * Only the presence of a routeId extra is checked. Any value opens the route tab and asks it
     * to refresh, both on launch and through onNewIntent.
     */
    private fun handleRouteIntent(intent: Intent?) {
        intent?.getStringExtra("routeId")?.let {
            showRouteTab(true)
        }
    }

    override fun onUnreadChanged(count: Int) {
        unreadCount = count
        // A zero or negative count hides the tab 3 badge. For example, a count of 5 shows the text
        // "5".
        if (count <= 0) {
            hometab.setTab3Tip(false, null)
        } else {
            hometab.setTab3Tip(true, "" + count)
        }
    }

    @SuppressLint("WrongConstant")
    private fun initHomeViews() {
        // The drawer is locked closed and its button is hidden. Tapping the enlarged barcode
        // dismisses it through the hide animation.
        iv_home_drawer.visibility = View.INVISIBLE
        homeDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        iv_home_drawer.setOnClickListener { homeDrawerLayout.openDrawer(Gravity.START) }
        iv_big_slash_code.setOnClickListener { hideSlashCode() }
        hometab.setTabclicklistener(this)
        hometab.setDefaultPosition(0)
        currentTabIndex = 0
        showMissionTab()
    }

    /**
     * The stored copy is read before the request, so that a failure or exception can fall back to
     * it through applyNsConfig. On success the new list is cached in NsCfgUtils, saved to prefs
     * and stamped in lastSyncTime. A loading dialog covers the request from onStart to onFinish.
     */
    private fun fetchNsConfig() {
        val model = AppPrefs.getNsConfigListModel()
        RequestManager.getInstance()
            .register(QueryNsConfigTask())
            .request(object : DDSFerryOnSubscriberListener<NsConfigListModel>() {
                override fun onStart() {
                    showLoadingDialog()
                }
                override fun onResultSuccess(model: NsConfigListModel) {
                    cacheNsConfig(model)
                    AppPrefs.setNsConfigListModel(model)
                    lastSyncTime = System.currentTimeMillis()
                }
                override fun onResultFailure(code: String?, msg: String?) {
                    super.onResultFailure(code, msg)
                    applyNsConfig(model)
                }
                override fun onExceptionFailure(e: Throwable) {
                    super.onExceptionFailure(e)
                    applyNsConfig(model)
                }
                override fun onFinish() {
                    dismissLoadingDialog()
                }
            })
    }

    /**
     * Copies the four fields of each config item into an NsCfgDto and hands the whole list to
     * NsCfgUtils.cache. An empty cfgList caches an empty list.
     */
    private fun cacheNsConfig(model: NsConfigListModel) {
        val list = ArrayList<NsCfgDto>()
        for (item in model.cfgList) {
            list.add(NsCfgDto().apply {
                setNsCode(item.nsCode)
                setNsTypeCode(item.nsTypeCode)
                setCheckCodeRule(item.checkCodeRule)
                setExtend(item.extend)
            })
        }
        NsCfgUtils.cache(list)
    }

    // Falls back to the locally stored configuration when the request fails
    private fun applyNsConfig(model: NsConfigListModel?) {
        // With no stored copy, an error dialog is shown whose button retries fetchNsConfig. A
        // stored copy also stamps lastSyncTime, so the next resumes do not refetch until it is
        // stale again.
        if (model == null) {
            showNsConfigError()
        } else {
            cacheNsConfig(model)
            lastSyncTime = System.currentTimeMillis()
        }
    }

    private fun showNsConfigError() {
        DialogHelper.showSingleButtonTip(this, "", "号段识别配置信息加载失败，可能会导致扫码过程中出现\"非法运单\"<br>点击[我知道了]进行重试") {
            it.dismiss()
            fetchNsConfig()
        }
    }

    /**
     * Integer division drops partial hours. For example, 3 h 59 min since the sync gives 3, which
     * is not stale, while 4 h gives 4, which is stale, so at least four whole hours must pass.
     */
    private fun isNsConfigStale(): Boolean {
        val hours = (System.currentTimeMillis() - lastSyncTime) / 1000 / 3600
        return hours > 3
    }

    /**
     * Prunes old records, then sends one upload request per record that has not been uploaded yet.
     * All callbacks mutate the same record object, which is saved back to prefs after the last
     * request finishes.
     */
    private fun uploadOfflineScans() {
        val record = AppPrefs.getOfflineScanRecord()
        // Records older than seven days are dropped
        val cutoff = SyncedClock.now - 7 * 86400000L
        val validItems = ArrayList<OfflineScanRecordItem>()
        // 7 * 86400000 is 604,800,000 ms. An item committed exactly at the cutoff is kept, because
        // the test is >=.
        for (item in record.list) {
            if (item.commitTime >= cutoff) {
                validItems.add(item)
            }
        }
        record.list.clear()
        record.list.addAll(validItems)

        // Records already marked as uploaded are kept for the seven-day window but are not sent
        // again.
        val pendingItems = record.list.filter { !it.isUpload }
        var pending = pendingItems.size
        // With nothing to send, the pruned list is still saved at once and no loading dialog
        // appears.
        if (pending == 0) {
            AppPrefs.setOfflineScanRecord(record)
            return
        }
        showLoadingDialog()

        for (item in pendingItems) {
            // Each request carries a single upload item: the record's commit time formatted as a
            // full date, plus the numbers of its waybills.
            val bagNos = item.waybillList.map { it.waybillNo }.toMutableList()
            val uploadItem = OfflineScanRecordUploadItem(
                DateFormats.formatDate(item.commitTime, DateFormatProvider.FullDateFormatProvider),
                bagNos
            )
            // A null jointPointCode is sent as an empty string.
            val task = UploadOfflineScanTask(item.isFetch, item.jointPointCode ?: "", listOf(uploadItem))
            RequestManager.getInstance()
                .register(task)
                .request(object : DDSFerryOnSubscriberListener<OfflineScanUploadResp>() {
                    override fun onStart() {}
                    override fun onResultSuccess(resp: OfflineScanUploadResp?) {
                        // The stored record is matched by commitTime. If two records share a
                        // commit time, the first one is updated.
                        record.list.firstOrNull { it.commitTime == item.commitTime }?.also { uploaded ->
                            uploaded.isUpload = true
                            uploaded.uploadTime = SyncedClock.now
                            if (resp != null && !resp.unDdsBagNos.isNullOrEmpty()) {
                                for (bag in uploaded.waybillList) {
                                    if (resp.unDdsBagNos.contains(bag.waybillNo)) {
                                        bag.type = OfflineScanBagType.BigNetBag.typeInt
                                    }
                                }
                            }
                            // This check runs after the unDdsBagNos pass, so a bag listed in both
                            // ends as NotExistBag.
                            if (resp != null && !resp.notExistBagNos.isNullOrEmpty()) {
                                for (bag in uploaded.waybillList) {
                                    if (resp.notExistBagNos.contains(bag.waybillNo)) {
                                        bag.type = OfflineScanBagType.NotExistBag.typeInt
                                    }
                                }
                            }
                        }
                    }
                    override fun onResultFailure(code: String?, msg: String?) {
                        // Only these two response codes are recorded, each as its own error flag
                        // on the record. Any other failure code leaves the record untouched and
                        // pending for a later run.
                        val flag = when (code) {
                            "141349" -> 1
                            "141350" -> 2
                            else -> 0
                        }
                        if (flag != 0) {
                            record.list.firstOrNull { it.commitTime == item.commitTime }?.also {
                                when (flag) {
                                    1 -> it.isReUploadErr = true
                                    2 -> it.isBagExistErr = true
                                }
                            }
                        }
                    }
                    // An exception marks nothing, so the record stays pending and is sent again on
                    // a later call.
                    override fun onExceptionFailure(e: Throwable?) {}
                    override fun onFinish() {
                        // The shared counter starts at the number of pending records. The dialog
                        // is closed and the record saved only when it drops to zero.
                        pending--
                        if (pending <= 0) {
                            dismissLoadingDialog()
                            AppPrefs.setOfflineScanRecord(record)
                        }
                    }
                })
        }
    }

    /**
     * The location request is made on every onStart, and its result callback is empty.
     */
    private fun requestLocationPermission() {
        PermissionRequester.requestLocation(this) { }
    }

    /**
     * Failures are ignored. On success the model is saved first and the newest version is read
     * back from prefs before the comparison.
     */
    private fun checkUpgrade() {
        RequestManager.getInstance()
            .register(CheckUpgradeTask())
            .request(object : FerryOnSubscriberListener<CheckUpgradeModel>() {
                override fun onStart() {}
                override fun onResultFailure(code: Int, msg: String) {}
                override fun onExceptionFailure(e: Throwable) {}
                override fun onFinish() {}
                override fun onResultSuccess(model: CheckUpgradeModel) {
                    AppPrefs.setCheckUpgrade(model)
                    val newVersion = AppPrefs.getNewestVer()
                    // Versions are compared part by part as numbers, so the upgrade screen opens
                    // only when the stored newest version is above the installed one.
                    if (newVersion != null && isNewerVersion(newVersion, DeviceInfo.getAppVersionName())) {
                        // The force flag is true only when is_force is exactly "1".
                        GlobalUpgradeActivity.start(this@HomeActivity, model.title, model.msg, "1" == model.is_force, model.url)
                    }
                }
            })
    }

    /**
     * Missing or non-numeric parts count as 0. For example, "2.10.0" against "2.9" compares 2 = 2
     * and then 10 > 9, so it returns true. "1.2" against "1.2.0" finds no difference and returns
     * false.
     */
    private fun isNewerVersion(newVersion: String, current: String): Boolean {
        val a = newVersion.split(".")
        val b = current.split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) return x > y
        }
        return false
    }

    private fun checkExam() {
        val rider = RiderManager.getInstance().riderInfo
        // Any positive has_exam shows the prompt, whose confirm button opens ExamListActivity.
        if (rider.has_exam > 0) {
            DialogHelper.showCancelConfirm(this, "", "您尚有问卷测评未填写", "前往填写") {
                it.dismiss()
                ExamListActivity.start(this)
            }
        }
    }

    private fun checkVehicleInfo() {
        val isReject = AppPrefs.isFirstVehicleCheck()
        val rider = RiderManager.getInstance().riderInfo
        val refuseType = rider.vehicle_list?.firstOrNull()?.checkRefusedType

        // The refusal alert needs both the first-check flag and a refusal type on the first
        // vehicle. Only if that fails does the incompleteness check run. Its selectCar argument is
        // the negation of isConfigEnabled9().
        if (isReject && refuseType != null) {
            showCarInfoAlert("车辆审核提醒", "您由于\u201c" + RiderManager.getInstance().getVehicleRefuseReason() + "\u201d的原因，导致审核不通过，请尽快修改完善！", false)
        } else if (!RiderManager.getInstance().isVehicleInfoComplete) {
            showCarInfoAlert("车辆信息完善", "您的车辆信息未完善，这样会影响您的车油补及任务分配，请尽快完善！", !RiderManager.getInstance().isConfigEnabled9())
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun showSlashCode(code: String) {
        // The CODE_128 bitmap is encoded at 300 by 60 dp converted to pixels. The brightness is
        // saved before it is forced to 255, so that hideSlashCode can restore it.
        val bitmap = BarcodeHelper.encodeBitmap(code, BarcodeFormat.CODE_128, AppUtils2.dpToPx(this, 300.0f), AppUtils2.dpToPx(this, 60.0f))
        savedBrightness = BrightnessUtil.getBrightness(this)
        BrightnessUtil.setBrightness(this, 255)
        iv_big_slash_code.setImageBitmap(bitmap)
        iv_big_slash_code.visibility = View.VISIBLE
        // Scale grows from half size and alpha from transparent, played together over 300 ms.
        val scaleX = ObjectAnimator.ofFloat(iv_big_slash_code, "scaleX", 0.5f, 1f)
        val scaleY = ObjectAnimator.ofFloat(iv_big_slash_code, "scaleY", 0.5f, 1f)
        val alpha = ObjectAnimator.ofFloat(iv_big_slash_code, "alpha", 0f, 1f)
        val animSet = AnimatorSet()
        animSet.play(scaleX).with(scaleY).with(alpha)
        animSet.duration = 300L
        animSet.start()
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun hideSlashCode() {
        // A saved brightness of 0 is treated as nothing saved, and the brightness is left as it
        // is.
        if (savedBrightness > 0) {
            BrightnessUtil.setBrightness(this, savedBrightness)
        }
        val scaleX = ObjectAnimator.ofFloat(iv_big_slash_code, "scaleX", 1f, 0.5f)
        val scaleY = ObjectAnimator.ofFloat(iv_big_slash_code, "scaleY", 1f, 0.5f)
        val alpha = ObjectAnimator.ofFloat(iv_big_slash_code, "alpha", 1f, 0f)
        val animSet = AnimatorSet()
        animSet.play(scaleX).with(scaleY).with(alpha)
        animSet.duration = 300L
        animSet.start()
        // The view becomes GONE only when the fade ends, so it stays visible, and onBackPressed
        // still sees it as shown, during the 300 ms animation.
        alpha.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                iv_big_slash_code.visibility = View.GONE
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    override fun onStart() {
        super.onStart()
        requestLocationPermission()
    }

    /**
     * Runs on every return to the screen. The upgrade check, rider and app-config fetches and BLE
     * advertising all restart here. Rider sync and the Ns config fetch run only when their flag or
     * staleness test calls for them.
     */
    override fun onResume() {
        super.onResume()
        checkUpgrade()
        RiderManager.getInstance().fetchRiderInfo()
        RiderManager.getInstance().fetchAppConfig()
        startBleAdvertising()
        if (AppPrefs.isNeedSyncRiderInfo()) {
            syncRiderInfo()
        }
        if (isNsConfigStale()) {
            fetchNsConfig()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the advertisement that onResume starts, so it runs only while the screen is
        // resumed.
        stopBleAdvertising()
    }

    // Last ten characters of the cached rider id; logs out when the cache is gone
    private fun riderIdTail(): String {
        val rider = AppPrefs.getRiderInfo()
        var id = rider.riderId ?: run {
            AppUtils2.showTopToast("登陆信息缓存失效，请重新登录")
            SessionManager.logout()
            finish()
            return ""
        }
        // Keeps the last ten characters. For example, a 12-character id drops its first two
        // characters, and ids of ten characters or fewer are returned whole.
        if (id.length > 10) {
            id = id.substring(id.length - 10)
        }
        return id
    }

    private fun startBleAdvertising() {
        val id = riderIdTail()
        // The device name is included and the TX power is left out. The service data under the
        // fixed UUID holds the id tail encoded as UTF-8 bytes, as Kotlin's toByteArray does.
        val dataBuilder = AdvertiseData.Builder().apply {
            setIncludeDeviceName(true)
            setIncludeTxPowerLevel(false)
            addServiceData(ParcelUuid.fromString("8370fff0-0000-1000-8000-00805f9b34fb"), id.toByteArray())
        }
        val settings = BleMagicManager.createAdvSetting(false, 0)
        BleMagicManager.startBroadcastAdvertisement(dataBuilder.build(), settings)
    }

    private fun stopBleAdvertising() {
        BleMagicManager.stopBroadcastAdvertisement()
    }

    /**
     * The need-sync flag is cleared only on success, so any failure leaves it set and the sync is
     * tried again on the next resume.
     */
    private fun syncRiderInfo() {
        RequestManager.getInstance()
            .register(SyncRiderInfoTask(PassManager.loginUserPhone))
            .request(object : FerryOnSubscriberListener<Boolean>() {
                override fun onStart() {}
                override fun onResultFailure(code: Int, msg: String?) {}
                override fun onExceptionFailure(e: Throwable?) {}
                override fun onFinish() {}
                override fun onResultSuccess(result: Boolean?) {
                    AppPrefs.setNeedSyncRiderInfo(false)
                }
            })
    }

    /**
     * Only the count is stored. The tab 1 tip picks it up the next time onTabSelected runs.
     */
    override fun updateCount(count: Int) {
        missionCount = count
    }

    override fun onBackPressed() {
        // While the barcode overlay is up, back closes it instead of leaving the screen.
        if (iv_big_slash_code.visibility == View.VISIBLE) {
            hideSlashCode()
        } else {
            super.onBackPressed()
        }
    }

    override fun onHandoverCode(code: String?) {
        // A null code is ignored.
        code?.let { showSlashCode(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushNotifyMessageEvent(msg: NoticeEvent) {
        // Runs on the main thread through EventBus. An incoming notice closes the barcode overlay
        // if it is showing.
        if (iv_big_slash_code.visibility == View.VISIBLE) {
            hideSlashCode()
        }
    }

    override fun onTabSelected(position: Int) {
        // Re-selecting the current tab is ignored, except for the grab-order tab, so that tapping
        // it again can refresh its task hall.
        if (position == currentTabIndex && position != grabOrderTab) return
        when (position) {
            // Tips for tabs 1, 2 and 5 are cleared on the mission tab. Every other tab shows the
            // mission count on tab 1 when it is positive.
            0 -> {
                hometab.setTab1Tip(false, null)
                hometab.setTab2Tip(false, null)
                hometab.setTab5Tip(false, null)
                showMissionTab()
            }
            1 -> {
                hometab.setTab1Tip(missionCount > 0, "" + missionCount)
                hometab.setTab2Tip(false, null)
                hometab.setTab5Tip(false, null)
                showRouteTab(false)
            }
            2 -> {
                hometab.setTab1Tip(missionCount > 0, "" + missionCount)
                hometab.setTab2Tip(false, null)
                hometab.setTab5Tip(false, null)
                showGrabOrderTab()
            }
            3 -> {
                hometab.setTab1Tip(missionCount > 0, "" + missionCount)
                hometab.setTab2Tip(false, null)
                hometab.setTab5Tip(false, null)
                showDeliveryTab()
            }
            4 -> {
                hometab.setTab1Tip(missionCount > 0, "" + missionCount)
                hometab.setTab2Tip(false, null)
                hometab.setTab5Tip(false, null)
                showUserCenterTab()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRouteInfoRefreshMessageEvent(msg: RouteInfoMessage) {
        // A message without routeInfo is ignored.
        msg.routeInfo?.let { refreshMissionRoute(it) }
    }

    /**
     * Does nothing until the mission fragment has been created. Otherwise it passes it the route,
     * switches back to it, and commits even when no hide or show was needed.
     */
    private fun refreshMissionRoute(routeInfo: DDSTaskClassifiedByRouteResp.RouteInfoResp) {
        missionFragment?.let { fragment ->
            fragment.onRouteSelected(routeInfo)
            currentTabIndex = 0
            val transaction = supportFragmentManager.beginTransaction()
            if (currentFragment != null && fragment != currentFragment) {
                transaction.hide(currentFragment!!)
                transaction.show(fragment)
                currentFragment = fragment
            }
            transaction.commit()
            hometab.setTabSelected(0)
        }
    }

    /**
     * Shows the home guide mask only while GuideStore still wants that overlay. The mission
     * fragment is then added on first use, the previous fragment hidden and this one shown.
     */
    private fun showMissionTab() {
        if (GuideStore.shouldShowPageOverlay(GuideStore.GuidePage.Home)) {
            guideMaskHomePage.visibility = View.VISIBLE
        } else {
            guideMaskHomePage.visibility = View.GONE
        }
        val transaction = supportFragmentManager.beginTransaction()
        currentTabIndex = 0
        if (missionFragment == null) {
            missionFragment = MissionFragment()
            transaction.add(R.id.main_frame_layout, missionFragment!!)
        }
        if (currentFragment != null && missionFragment != currentFragment) {
            transaction.hide(currentFragment!!)
            transaction.show(missionFragment!!)
        }
        currentFragment = missionFragment
        transaction.commit()
        hometab.setTabSelected(0)
    }

    /**
     * Also called from handleRouteIntent. When request is true the fragment is marked to refresh,
     * and a non-null routeNo is handed to it as the route id. A tracking event is sent on every
     * call.
     */
    fun showRouteTab(request: Boolean, routeNo: String? = null) {
        EventTracker.trackSplitEvent(this, "routepg.enterroutepg click")
        val transaction = supportFragmentManager.beginTransaction()
        currentTabIndex = routeTab
        if (routeFragment == null) {
            routeFragment = RouteFragment()
            transaction.add(R.id.main_frame_layout, routeFragment!!)
        }
        if (currentFragment != null && routeFragment != currentFragment) {
            transaction.hide(currentFragment!!)
            transaction.show(routeFragment!!)
        }
        if (request) {
            routeFragment?.markNeedsRefresh()
        }
        routeNo?.let { routeFragment?.setRouteId(it) }
        currentFragment = routeFragment
        transaction.commit()
        hometab.setTabSelected(routeTab)
    }

    private fun showGrabOrderTab() {
        val transaction = supportFragmentManager.beginTransaction()
        currentTabIndex = grabOrderTab
        if (grabOrderFragment == null) {
            grabOrderFragment = GrabOrderFragment()
            transaction.add(R.id.main_frame_layout, grabOrderFragment!!)
        }
        if (currentFragment != null && grabOrderFragment != currentFragment) {
            transaction.hide(currentFragment!!)
            transaction.show(grabOrderFragment!!)
        } else if (unreadCount > 0) {
            grabOrderFragment?.refreshTaskHall()
        }
        currentFragment = grabOrderFragment
        transaction.commit()
        hometab.setTabSelected(grabOrderTab)
    }

    private fun showDeliveryTab() {
        val transaction = supportFragmentManager.beginTransaction()
        currentTabIndex = 3
        if (directDeliveryFragment == null) {
            directDeliveryFragment = DirectDeliveryFragment()
            transaction.add(R.id.main_frame_layout, directDeliveryFragment!!)
        }
        if (currentFragment != null && directDeliveryFragment != currentFragment) {
            transaction.hide(currentFragment!!)
            transaction.show(directDeliveryFragment!!)
        }
        currentFragment = directDeliveryFragment
        transaction.commit()
        hometab.setTabSelected(3)
    }

    private fun showUserCenterTab() {
        // The user-center guide mask follows GuideStore in the same way as the home mask in
        // showMissionTab.
        if (GuideStore.shouldShowPageOverlay(GuideStore.GuidePage.UserCenter)) {
            guideMaskUserCenter.visibility = View.VISIBLE
        } else {
            guideMaskUserCenter.visibility = View.GONE
        }
        val transaction = supportFragmentManager.beginTransaction()
        currentTabIndex = 4
        if (userCenterFragment == null) {
            userCenterFragment = UserCenterFragment()
            transaction.add(R.id.main_frame_layout, userCenterFragment!!)
        }
        if (currentFragment != null && userCenterFragment != currentFragment) {
            transaction.hide(currentFragment!!)
            transaction.show(userCenterFragment!!)
        }
        currentFragment = userCenterFragment
        transaction.commit()
        hometab.setTabSelected(4)
    }

    private fun showCarInfoAlert(title: String, msg: String, selectCar: Boolean) {
        // Confirming the alert closes it and opens VehicleEditActivity.
        DialogHelper.createCarInfoAlert(this, title, msg, selectCar, object : DialogHelper.AlertListener {
            override fun onConfirm(dialog: Dialog) {
                dialog.dismiss()
                VehicleEditActivity.start(this@HomeActivity)
            }
        }).show()
    }

    private fun showBackgroundTip() {
        // This activity is passed as the callback, and its onSettingsRequested builds the dialog.
        BatteryOptimizationHelper.show(this, "应用能够持续运行", this)
    }

    override fun onSettingsRequested(helper: BatteryOptimizationHelper?, title: String?, message: String?) {
        // The title argument is not shown. The button opens the settings intent from the helper,
        // then dismisses the dialog.
        val dialog = showBottomDialog(this, message, "去设置") { dialogInterface, _ ->
            startSettingsIntent(helper)
            dialogInterface.dismiss()
        }
        // Back key is swallowed so the dialog cannot be dismissed with it
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                return keyCode == KeyEvent.KEYCODE_BACK
            }
        })
        dialog.show()
    }

    private fun startSettingsIntent(helper: BatteryOptimizationHelper?) {
        try {
            // startActivity throws when no activity handles the intent. The exception is caught
            // and only printed, so the screen stays open.
            startActivity(helper?.buildSettingsIntent())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRiderChanged(rider: RiderInfoModel) {}

    companion object HomeLauncher {
        /**
         * Plain launch, with no extras, so no route tab is opened.
         */
        fun start(activity: Context) {
            activity.startActivity(Intent(activity, HomeActivity::class.java))
        }

        /**
         * Adds routeId and nodeCode extras. In this activity only the presence of routeId is read,
         * which opens the route tab.
         */
        fun startWithRoute(activity: Context, routeId: String, nodeCode: String) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("routeId", routeId)
            intent.putExtra("nodeCode", nodeCode)
            activity.startActivity(intent)
        }
    }
}
