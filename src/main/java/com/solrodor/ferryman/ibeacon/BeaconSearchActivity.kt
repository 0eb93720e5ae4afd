/*
 * Runs a timed Bluetooth LE search for a nearby beacon and, once a suitable device is found, opens
 * the next task screen. `launch` stores its arguments in companion statics and parses the node
 * JSON before starting the activity, so those values must be set before the activity is created.
 * Control flows from `onResume` to `ensureLocationEnabled` and `startScanning`. Each found device
 * then goes through `handleDevice` and a one-second throttle to the `NextStepType` object chosen
 * at launch. The dept-lookup path continues through `routeToNextPage` and possibly
 * `checkUnfetchedBags`. A timeout or a failed request calls `showBeaconError`, which stops
 * scanning and shows the retry button.
 */
package com.solrodor.ferryman.ibeacon

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.common.ViewIds
import app.common.base.TitleBarActivity
import app.ble.BleScanner
import app.courier.support.RiderManager
import app.common.shared.AppUtils2
import app.common.shared.PermissionRequester
import app.calendar.dialog.DialogHelper
import app.request.RequestManager
import com.google.gson.Gson
import com.solrodor.ferryman.R
import com.solrodor.ferryman.mission.CangkuScanActivity
import com.solrodor.ferryman.mission.EachBagScanActivity
import com.solrodor.ferryman.mission.noman.NoManGetPackageActivity
import com.solrodor.ferryman.mission.noman.NoManListActivity
import com.solrodor.ferryman.model.BeaconDeptInfoModel
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp.RouteInfoResp
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp
import com.solrodor.ferryman.model.DDSTaskResp
import com.solrodor.ferryman.model.DeptUncmopBagInfoListModel
import com.solrodor.ferryman.model.ScanActivityParams
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.BeaconDeptInfoTask
import com.solrodor.ferryman.network.task.GetDeptUncmopBagInfoTask
import com.solrodor.ferryman.network.task.kds.RouteDetailKDSTask
import com.evrario.sfble.data.BleDevice

/**
 * iBeacon 蓝牙定位-搜索界面
 */
@Suppress("DEPRECATION")
class BeaconSearchActivity : TitleBarActivity() {

    /**
     * 下一步配置类
     */
    sealed class NextStepType {
        /**
         * 扫描下一步
         */
        object ScanNextStep : NextStepType() {
            /**
             * Devices whose MAC matches neither `targetMac` nor `macListValue` are ignored, and
             * scanning goes on. On a match, scanning stops first so no more callbacks arrive. The
             * activity then finishes even when `nodeModel` is null, and in that case no next
             * screen is opened.
             */
            override fun handle(activity: BeaconSearchActivity, bleDevice: BleDevice) {
                if (bleDevice.mac == targetMac || macListValue.contains(bleDevice.mac)) {
                    activity.stopScanning()
                    // `nodeModel` is set only by `launch`, and only when `nodeJson` is non-empty.
                    if (nodeModel != null) {
                        val params = ScanActivityParams(
                            nodeModel!!.routeId,
                            nodeModel!!.nodeCode,
                            nodeModel!!.nodePriority,
                            nodeModel!!.nodeType,
                            handOverCodeValue,
                            nodeModel!!.needFetchCount,
                            activity.pageEnterTime,
                            activity.bleFoundTime,
                            bleDevice.mac,
                        )
                        // Only a last node that is also a warehouse node goes to
                        // `CangkuScanActivity`; every other case goes to `EachBagScanActivity`.
                        if (nodeModel!!.isLastNode) {
                            if (nodeModel!!.isCangKuNode) {
                                CangkuScanActivity.start(activity, params)
                            } else {
                                EachBagScanActivity.start(activity, params)
                            }
                        } else {
                            EachBagScanActivity.start(activity, params)
                        }
                    }
                    activity.finish()
                }
            }
        }

        /**
         * 出擎点查询
         */
        object DeptLookupNextStep : NextStepType() {
            /**
             * Every device that passes the throttle starts a lookup by its MAC while scanning
             * continues. Several lookups can therefore be in flight at once, and the `routing`
             * flag lets only the first success proceed.
             */
            override fun handle(activity: BeaconSearchActivity, bleDevice: BleDevice) {
                RequestManager
                    .getInstance()
                    .register(BeaconDeptInfoTask(bleDevice.mac, ""))
                    .request(DeptInfoListener(activity, bleDevice))
            }

            /**
             * 网点信息查询的回调
             */
            private class DeptInfoListener(
                private val activity: BeaconSearchActivity,
                private val device: BleDevice,
            ) : DDSFerryOnSubscriberListener<BeaconDeptInfoModel?>() {

                /**
                 * A loading dialog is shown for each lookup request.
                 */
                override fun onStart() {
                    activity.showLoadingDialog()
                }

                /**
                 * An empty or null `deptCode` means the device is not treated as a drop point. The
                 * dialog is closed and scanning keeps running, so another device can still be
                 * tried.
                 */
                override fun onResultSuccess(model: BeaconDeptInfoModel?) {
                    val deptCode = model?.deptCode.orEmpty()
                    if (deptCode.isEmpty()) {
                        activity.dismissLoadingDialog()
                        return
                    }
                    // Once one lookup has started routing, later successful lookups return here
                    // without closing the loading dialog. `routeToNextPage` shows the dialog again
                    // and closes it in its own `onFinish`.
                    if (activity.routing) return
                    activity.routing = true
                    activity.stopScanning()
                    // Saved in the companion so that `routeToNextPage` can find this code in the
                    // route's node list.
                    Launcher.deptCode = deptCode
                    activity.deviceMac = device.mac
                    activity.routeToNextPage()
                }

                /**
                 * `showBeaconError` also stops the scan, so a single failed lookup ends the search
                 * until the user taps retry.
                 */
                override fun onResultFailure(errno: String, errmsg: String) {
                    super.onResultFailure(errno, errmsg)
                    activity.showBeaconError()
                    activity.dismissLoadingDialog()
                }

                override fun onExceptionFailure(e: Throwable) {
                    super.onExceptionFailure(e)
                    activity.showBeaconError()
                    activity.dismissLoadingDialog()
                }

                /**
                 * Left empty, so each result branch above closes the loading dialog itself.
                 */
                override fun onFinish() {
                }
            }
        }

        /**
         * Called from `handleDevice` for every scanned device that passes the throttle.
         */
        abstract fun handle(activity: BeaconSearchActivity, bleDevice: BleDevice)
    }

    companion object Launcher {

        /**
         * Defaults to dept lookup. Because it is static, each `launch` call overwrites whatever
         * the previous launch set.
         */
        private var nextStep: NextStepType = NextStepType.DeptLookupNextStep

        private var nodeModel: RouteNodeInfoResp? = null

        private var nodeJsonValue = ""

        private var handOverCodeValue = ""

        private var targetMac = ""

        /**
         * Read only by `ScanNextStep` when matching a device's MAC.
         */
        private var macListValue: List<String> = ArrayList()

        private var deptCode = ""

        /**
         * 启动搜索蓝牙页面的通用方式
         *
         * @param context Context
         * @param nextStepType 下一步是搜索扫单页面还是出擎点
         * @param nodeJson RouteNodeInfoResp 对应的 JSON 字符串
         * @param handOverCode 当时输入的"交接码"
         * @param mac 蓝牙 MAC 地址
         * @param macList 蓝牙 MAC 地址列表（当 nextStepType 为 NextStepType.ScanNextStep 时有用）
         */
        fun launch(context: Context, nextStepType: NextStepType, nodeJson: String, handOverCode: String, mac: String, macList: List<String>) {
            // These values live in companion statics rather than in Intent extras, so every
            // instance shares them. They are assigned before `startActivity` so that `onCreate`
            // and the scan callbacks see them.
            BeaconSearchActivity.nextStep = nextStepType
            BeaconSearchActivity.nodeJsonValue = nodeJson
            BeaconSearchActivity.handOverCodeValue = handOverCode
            BeaconSearchActivity.targetMac = mac
            BeaconSearchActivity.macListValue = macList

            // An empty `nodeJson` skips parsing, and `nodeModel` is not changed.
            if (nodeJson.isNotEmpty()) {
                BeaconSearchActivity.nodeModel =
                    Gson().fromJson(nodeJson, RouteNodeInfoResp::class.java)
            }

            context.startActivity(Intent(context, BeaconSearchActivity::class.java))
        }

    }

    /**
     * Request code passed when opening the system location settings.
     */
    private val locationRequestCode = 0x01

    private val retryCode = 0x02

    /**
     * Length of the scan window in seconds; it is used for both the countdown and
     * `BleScanner.startScan`.
     */
    private val countdownSeconds = 30

    private var countdownLeft = countdownSeconds

    private val handler = Handler()

    var deviceMac = ""

    /**
     * Set to true when a dept lookup starts routing and reset to false in `startScanning`.
     */
    private var routing = false

    /**
     * Time in milliseconds of the last device accepted by `isThrottled`.
     */
    private var lastClickTime: Long = 0

    /**
     * Time in epoch seconds of the latest device callback; it is passed on to the next screens.
     */
    var bleFoundTime = 0L

    var pageEnterTime = 0L
        private set

    /**
     * 填充默认标题
     * @return String
     */
    override fun getDefaultTitle(): String {
        return "定位"
    }

    /**
     * 当页面被创建的时候会调用这个方法
     *
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_beacon_search)
        bindRetryListener()
        // Stored in seconds, not milliseconds, to match `bleFoundTime`.
        pageEnterTime = System.currentTimeMillis() / 1000
    }

    /**
     * 当页面被暂停的时候会调用这个方法
     */
    override fun onPause() {
        super.onPause()
        // Leaving the foreground stops the scan and the countdown. `onResume` repeats the whole
        // check, so the scan restarts with the full countdown.
        stopScanning()
    }

    /**
     * 当页面回到前台的时候调用的方法
     */
    override fun onResume() {
        super.onResume()
        ensureLocationEnabled()
    }

    private fun ensureLocationEnabled() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // With Bluetooth off, this returns without scanning or showing the retry button. The check
        // runs again on the next `onResume`.
        if (!adapter.isEnabled) {
            AppUtils2.showSuccessToast("蓝牙未开启")
            return
        }
        PermissionRequester.requestLocation(this) {
            // On API 23 and above with GPS off, a non-cancelable dialog appears. "Cancel" finishes
            // the activity, and "Go to settings" opens the location settings. Returning from
            // settings triggers `onResume`, which runs this check again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppUtils2.isGpsEnabled()) {
                AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("当前手机扫描蓝牙需要打开定位功能")
                    .setNegativeButton("取消") { _, _ ->
                        finish()
                    }
                    .setPositiveButton("前往设置") { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(intent, locationRequestCode)
                    }
                    .setCancelable(false)
                    .show()
            } else {
                startScanning()
            }
        }
    }

    private fun bindRetryListener() {
        // Retry restarts the scan directly, without checking Bluetooth or location again.
        val retry = findViewById<TextView>(ViewIds.tv_beacon_retry)
        retry.setOnClickListener {
            startScanning()
        }
    }

    /**
     * 出擎点查询成功后的处理
     */
    fun routeToNextPage() {
        showLoadingDialog()
        // The route ID comes from the launch node and is empty when no node was parsed. The
        // loading dialog is closed in `onFinish` whatever the outcome.
        RequestManager
            .getInstance()
            .register(RouteDetailKDSTask(nodeModel?.routeId.orEmpty()))
            .request(
                object : DDSFerryOnSubscriberListener<RouteInfoResp?>() {

                    override fun onExceptionFailure(e: Throwable) {
                        showBeaconError()
                    }

                    override fun onFinish() {
                        dismissLoadingDialog()
                    }

                    override fun onResultFailure(errno: String, errmsg: String) {
                        showBeaconError()
                    }

                    override fun onResultSuccess(resp: RouteInfoResp?) {
                        if (resp == null) {
                            showBeaconError()
                            return
                        }
                        // `preprocess` is called on the response before its node list is searched.
                        resp.preprocess()
                        when (nextStep) {
                            NextStepType.ScanNextStep -> {

                            }

                            NextStepType.DeptLookupNextStep -> {
                                // Picks the first route node whose code equals the `deptCode`
                                // found by the beacon lookup. If none matches, the activity shows
                                // a toast and finishes.
                                val deptInfo = resp.routeNodeInfoList?.firstOrNull { it.nodeCode == deptCode }
                                if (null == deptInfo) {
                                    AppUtils2.showSuccessToast("路线中未找到该无人接驳点")
                                    finish()
                                    return
                                }
                                // A node with parcels still to send opens the unmanned list
                                // screen, using that node's route and code together with the
                                // timing values and the beacon MAC.
                                if (deptInfo.needSendCount > 0) {
                                    // 用于无人取包
                                    NoManListActivity.start(
                                        this@BeaconSearchActivity,
                                        deptInfo.routeId,
                                        deptInfo.nodeCode,
                                        pageEnterTime,
                                        bleFoundTime,
                                        deviceMac,
                                    )
                                    finish()
                                } else {
                                    // On a paijian route with nothing to send, the activity stays
                                    // open until the dialog button is pressed, and only then
                                    // finishes.
                                    if (deptInfo.isPaijianRoute) {
                                        DialogHelper.showBottomDialogWithOkText(
                                            this@BeaconSearchActivity,
                                            "",
                                            "送件任务已完成，无需逐票扫描",
                                            "返回首页"
                                        ) { dialogInterface, _ ->
                                            dialogInterface.dismiss()
                                            finish()
                                        }.show()
                                        return
                                    }
                                    if (nodeModel != null) {
                                        // These parameters are built from the launch node and
                                        // hand-over code, not from `deptInfo`, while the timing
                                        // values and MAC come from this search.
                                        val params = ScanActivityParams(
                                            nodeModel!!.routeId,
                                            nodeModel!!.nodeCode,
                                            nodeModel!!.nodePriority,
                                            nodeModel!!.nodeType,
                                            handOverCodeValue,
                                            nodeModel!!.needFetchCount,
                                            pageEnterTime,
                                            bleFoundTime,
                                            deviceMac,
                                        )
                                        // The rider config flag decides whether unfetched bags are
                                        // checked first or the each-bag scan opens straight away.
                                        if (RiderManager.getInstance().isConfigEnabled6) {
                                            checkUnfetchedBags(deptInfo, params)
                                        } else {
                                            EachBagScanActivity.start(this@BeaconSearchActivity, params)
                                            finish()
                                        }
                                    } else {
                                        finish()
                                    }
                                }
                            }
                        }
                    }

                }
            )
    }

    /**
     * 判断是否有需要取未操作完成的包件，有就跳转至NoManGetPackageActivity
     * 执行完毕后关闭当前界面
     * @param deptModel RouteNodeInfoResp
     * @param params ScanActivityParams
     */
    private fun checkUnfetchedBags(deptModel: RouteNodeInfoResp,  params: ScanActivityParams) {
        showLoadingDialog()
        // The query uses the route and node of the matched route node.
        RequestManager.getInstance().register(
            GetDeptUncmopBagInfoTask(
                deptModel.routeId,
                deptModel.nodeCode
            )
        ).request(object : DDSFerryOnSubscriberListener<DeptUncmopBagInfoListModel>() {
            override fun onResultSuccess(deptUncmopBagInfoListModel: DeptUncmopBagInfoListModel) {
                // The safe cast yields null when the list is null or is not an `ArrayList`, and
                // that case is treated as having no bags.
                val bagInfoList = deptUncmopBagInfoListModel.bagInfoList as? ArrayList<DDSTaskResp.BagInfoResp>
                when (bagInfoList) {
                    null -> {
                        AppUtils2.showSuccessToast("无待取包件")
                    }

                    else -> {
                        // Content type "3" entries are counted by their package numbers, and every
                        // other entry counts as one. For example, type-3 entries with 2 and 3
                        // packages plus one other entry give 5 and 1, which opens
                        // `NoManGetPackageActivity`. Only when both counts are zero is the toast
                        // shown.
                        val (contents3, contentsOthers) = bagInfoList.partition { it.contentType == "3" }
                        val contentType3Count = contents3.sumOf { it.packageNos.size }
                        val needFetchCount = contentsOthers.size
                        if (needFetchCount <= 0 && contentType3Count <= 0) {
                            AppUtils2.showSuccessToast("无待取包件")
                        } else {
                            NoManGetPackageActivity.start(this@BeaconSearchActivity, params)
                        }
                    }
                }
            }

            // A failed request is reported the same way as having no bags.
            override fun onResultFailure(errno: String, errmsg: String) {
                AppUtils2.showSuccessToast("无待取包件")
            }

            override fun onExceptionFailure(t: Throwable) {
                AppUtils2.showSuccessToast("无待取包件")
            }

            // Runs after every outcome, so this page always closes, whether or not the pick-up
            // screen was opened.
            override fun onFinish() {
                dismissLoadingDialog()
                finish()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun startScanning() {
        // Resets the countdown and the `routing` flag so that a retry behaves like a fresh search.
        countdownLeft = countdownSeconds
        routing = false
        val desc = findViewById<TextView>(ViewIds.tv_beacon_desc)
        desc.text = "定位中"
        val countdownView = findViewById<TextView>(ViewIds.tv_beacon_countdown)
        countdownView.text = "${countdownSeconds}s"
        val retry = findViewById<TextView>(ViewIds.tv_beacon_retry)
        retry.visibility = View.GONE
        // Removing pending runs before posting keeps a single countdown chain, even when a retry
        // or `onResume` restarts the scan mid-countdown.
        handler.removeCallbacks(countdownRunnable)
        handler.post(countdownRunnable)
        // `bleFoundTime` is updated before the throttle check, so it holds the latest device's
        // time even when that device is then ignored.
        BleScanner.startScan(countdownSeconds) { device ->
            bleFoundTime = System.currentTimeMillis() / 1000
            handleDevice(device)
        }
    }

    private fun stopScanning() {
        // `routing` is left unchanged here; only `startScanning` resets it.
        handler.removeCallbacks(countdownRunnable)
        BleScanner.stopScan()
    }

    @SuppressLint("SetTextI18n")
    private val countdownRunnable = object : Runnable {
        override fun run() {
            // The first run is posted immediately and drops the count from 30 to 29 at once. Later
            // runs follow one second apart, so the count reaches 0 and the error shows about 29
            // seconds after scanning starts.
            countdownLeft--
            if (countdownLeft == 0) {
                handler.removeCallbacks(this)
                showBeaconError()
                return
            }
            val countdownView = findViewById<TextView>(ViewIds.tv_beacon_countdown)
            countdownView.text = "${countdownLeft}s"
            handler.postDelayed(this, 1000L)
        }
    }

    /**
     * 定位成功后的处理
     */
    private fun handleDevice(device: BleDevice) {
        // Lets at most one device per second reach the next-step handler.
        if (this.isThrottled()) return
        nextStep.handle(this, device)
    }

    /**
     * `lastClickTime` changes only when a call is accepted. For example, calls at 1000 ms, 1500 ms
     * and 2000 ms give accepted, rejected (gap 500), accepted (gap 1000).
     */
    private fun isThrottled(): Boolean {
        val current = System.currentTimeMillis()
        if (current - lastClickTime < 1000) return true
        lastClickTime = current
        return false
    }

    @SuppressLint("SetTextI18n")
    private fun showBeaconError(message: String = "") {
        val desc = findViewById<TextView>(ViewIds.tv_beacon_desc)
        desc.text = if (message.isEmpty()) "等待超时，请重试" else message

        val countdownView = findViewById<TextView>(ViewIds.tv_beacon_countdown)
        countdownView.text = ""

        val retry = findViewById<TextView>(ViewIds.tv_beacon_retry)
        retry.visibility = View.VISIBLE

        handler.removeCallbacks(countdownRunnable)
        BleScanner.stopScan()
    }
}
