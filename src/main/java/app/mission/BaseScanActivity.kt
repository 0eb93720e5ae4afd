/*
 * Base screen for scanning that merges three barcode sources into the subclass callbacks: camera
 * frames decoded by SDScanner, a broadcast from a built-in laser scanner, and a handheld Bluetooth
 * scan head reached through BleMagicManager. isLaserBargunEnabled picks between the camera path
 * and the broadcast path. The Bluetooth path works in either mode. Lifecycle callbacks open and
 * close each resource: the camera and scanner in onResume and onPause, the broadcast receiver in
 * onResume and onStop, and the wake lock in onCreate and onDestroy. bleDelegate gathers text
 * chunks from the scan head into whole codes. updateBlueToothScanInfo then shows the connection
 * state in the title label.
 */
package app.mission

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.calendar.dialog.DialogHelper
import app.camera.CameraController
import app.common.ViewIds
import app.common.base.TitleBarActivity
import app.common.shared.AppPrefs
import app.common.shared.AppUtils2
import app.common.shared.BrightnessUtil
import app.common.shared.DialogFactory
import app.common.shared.PermissionRequester
import app.common.shared.isLaserBargunEnabled
import app.courier.support.BleUnlockManager
import app.courier.support.SoundPlayer

import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResult
import com.brivavio.ddscanner.SDScanner
import com.solrodor.ferryman.R
import com.solrodor.ferryman.mission.ScanDeviceListActivity
import com.solrodor.ferryman.model.ScanHeadConfigModel
import com.evrario.sfble.BleMagicDelegate
import com.evrario.sfble.BleMagicManager
import com.evrario.sfble.data.BleDevice
import com.evrario.sfble.utils.HexUtil

import java.util.ConcurrentModificationException

/**
 * Subclasses get camera-decoded and Bluetooth codes through handleDecodeResult, and laser
 * broadcast codes through onScanResult. It implements SurfaceHolder.Callback so the camera preview
 * can start once the preview surface exists.
 */
abstract class BaseScanActivity : TitleBarActivity(), SurfaceHolder.Callback {
    /**
     * Non-null only while the laser broadcast receiver is registered. registerScanReceiver and
     * onStop use it to avoid registering or unregistering twice.
     */
    private var scannerReceiver: ScannerDataReceiver? = null

    /**
     * Time of the last camera result let through by needHandleScanCallback. Starting at 0 means
     * the first decode always passes.
     */
    private var lastScanTime: Long = 0
    /**
     * Brightness read before a QR code dialog raised it to 255. restoreBrightness writes it back
     * only when it is above 0.
     */
    private var savedBrightness: Int = 0
    private var wakeLock: PowerManager.WakeLock? = null
    private var loadingDialog2: Dialog? = null
    /**
     * Count of open loading requests. The shared loading dialog closes only when this drops to
     * zero or below.
     */
    private var dialogCount: Int = 0

    private lateinit var scannerViewContainer: SurfaceView
    lateinit var infoContainer: FrameLayout
        private set
    private lateinit var flashlightLayout: LinearLayout
    private lateinit var flashlightIcon: ImageView
    private lateinit var flashlightText: TextView

    private var scanner: SDScanner? = null
    private var camera: CameraController? = null
    private var cameraCallback: CameraController.FrameListener? = null
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. It stops the preview from being
     * started twice when both surfaceCreated and onResume try to start it.
     */
    private var surfaceReady = false


    /**
     * The Bluetooth scan head now in use. Its name prefix decides how onReceiveData decodes and
     * frames incoming bytes.
     */
    private var connectedDevice: BleDevice? = null
    /**
     * Reloaded from AppPrefs on every updateBlueToothScanInfo call. onFindNewDevice and onResume
     * therefore see the config from the most recent label refresh.
     */
    private var scanHeadConfig: ScanHeadConfigModel? = null
    private var scanHelper: BleUnlockManager? = null
    fun getScanHelper(): BleUnlockManager? {
        return scanHelper
    }

    /**
     * Builds the unlock helper with the caller's callback and closes the screen if its init
     * reports failure. Its GATT receiver is then registered in onResume, unregistered in onPause,
     * and the helper is released and disconnected in onStop.
     */
    fun initScanHelper(listener: BleUnlockManager.UnlockCallback) {
        scanHelper = BleUnlockManager(this, listener)
        if (!scanHelper!!.init()) {
            finish()
        }
    }

    /**
     * Only devices whose names contain one of these three substrings count as scan heads, both in
     * discovery and when an existing connection is picked up in onResume.
     */
    private val prefixHprt = "HPRT"
    private val prefixBs = "BS"
    private val prefixDewod = "dewod"
    /**
     * Holds partial text from the scan head until a chunk with a line terminator arrives. It is
     * shared by the prefixed device types and cleared after each delivered code.
     */
    private var scanBuffer = ""
    private val bleDelegate = object : BleMagicDelegate {
        // The scan stops after a failure as well, so a new attempt needs startBleScan or
        // restartBleScan.
        override fun onDeviceConnectFail(exceptionDesc: String) {
            AppUtils2.showSuccessToast("手持蓝牙扫描仪连接失败")
            BleMagicManager.stopDeviceScan()
        }

        override fun onDeviceConnected(device: BleDevice) {
            connectedDevice = device
            updateBlueToothScanInfo()
            BleMagicManager.stopDeviceScan()
            AppUtils2.showSuccessToast("手持蓝牙扫描仪连接成功")
        }

        override fun onDeviceDisconnected(device: BleDevice) {
            connectedDevice = null
            updateBlueToothScanInfo()
            BleMagicManager.stopDeviceScan()
            AppUtils2.showSuccessToast("手持蓝牙扫描仪已断开连接")
        }

        // Refreshes the label from discovery. It passes true when no found device name carries a
        // scan head prefix. If the list changes during filtering, the exception is dropped and the
        // label stays as it was.
        override fun onDiscoverFinish(devices: MutableList<BleDevice>) {
            try {
                val scanHeads = devices
                    ?.filter {
                        it.name?.contains(prefixHprt) == true || it.name?.contains(prefixBs) == true || it.name?.contains(prefixDewod) == true
                    }
                updateBlueToothScanInfo(scanHeads?.isEmpty() ?: true)
            } catch (ignore: ConcurrentModificationException) {
            }
        }

        override fun onDiscoverStart() {
            super.onDiscoverStart()
        }

        // Connects only when the device both carries a scan head prefix and its name equals the
        // configured deviceName exactly. Other scan heads are ignored.
        override fun onFindNewDevice(device: BleDevice) {
            if (device.name?.contains(prefixHprt) == true || device.name?.contains(prefixBs) == true || device.name?.contains(prefixDewod) == true) {
                if (device.name == scanHeadConfig?.deviceName) {
                    BleMagicManager.connect(device)
                }
            }
        }

        // Decodes bytes by the connected device's prefix. HPRT frames have their header stripped,
        // BS and dewod bytes are read as UTF-8, and any other device goes through
        // HexUtil.byteASCIIStr.
        override fun onReceiveData(bytes: ByteArray) {
            val receivedString = if (connectedDevice?.name?.contains(prefixHprt) == true) {
                stripFrameHeader(bytes)
            } else if (connectedDevice?.name?.contains(prefixBs) == true) {
                bytes.toString(Charsets.UTF_8)
            } else if (connectedDevice?.name?.contains(prefixDewod) == true) {
                bytes.toString(Charsets.UTF_8)
            } else {
                HexUtil.byteASCIIStr(bytes)
            }
            Log.e("onReceiveData", receivedString)
            // BS heads also send 20-character timestamp chunks. When one arrives, the whole buffer
            // is cleared, so any unfinished code fragment is lost with it.
            if (connectedDevice?.name?.contains(prefixBs) == true) {
                val data = receivedString.toCharArray()
                if (data.size == 20 && data[4] == '/' && data[7] == '/' && data[10] == ',' && data[13] == ':' && data[16] == ':' && data[19] == ',') {
                    // 日期时间数据（yyyy/MM/dd,HH:mm:ss,），丢弃
                    scanBuffer = ""
                } else if (receivedString.contains("\r")
                    || receivedString.contains("\r\n")
                    || receivedString.contains("\n")
                ) {
                    // Only the part before the first terminator is added. For chunks "12" then
                    // "34\r\n", the buffer becomes "12" and then "1234", and "1234" is delivered.
                    // Text after the terminator in the same chunk is dropped. A chunk containing
                    // "\r\n" matches the "\r" branch first and splits the same way.
                    scanBuffer += when {
                        receivedString.contains("\r") -> {
                            receivedString.split("\r")[0]
                        }

                        receivedString.contains("\n") -> {
                            receivedString.split("\n")[0]
                        }

                        receivedString.contains("\r\n") -> {
                            receivedString.split("\r\n")[0]
                        }

                        else -> {
                            ""
                        }
                    }
                    // Bluetooth codes bypass needHandleScanCallback, so each completed code
                    // reaches handleDecodeResult even if it comes within a second of the last one.
                    val result = Result(scanBuffer, null, null, null)
                    handleDecodeResult(result, null, null)
                    Log.e("onReceiveData Result", scanBuffer)
                    scanBuffer = ""
                } else {
                    scanBuffer += receivedString
                }
            } else {
                // HPRT and dewod heads are buffered the same way as BS but without the timestamp
                // check.
                if (connectedDevice?.name?.contains(prefixHprt) == true || connectedDevice?.name?.contains(prefixDewod) == true) {
                    if (receivedString.contains("\r")
                        || receivedString.contains("\r\n")
                        || receivedString.contains("\n")
                    ) {
                        scanBuffer += when {
                            receivedString.contains("\r") -> {
                                receivedString.split("\r")[0]
                            }

                            receivedString.contains("\n") -> {
                                receivedString.split("\n")[0]
                            }

                            receivedString.contains("\r\n") -> {
                                receivedString.split("\r\n")[0]
                            }

                            else -> {
                                ""
                            }
                        }
                        val result = Result(scanBuffer, null, null, null)
                        handleDecodeResult(result, null, null)
                        Log.e("onReceiveData Result", scanBuffer)
                        scanBuffer = ""
                    } else {
                        scanBuffer += receivedString
                    }
                } else {
                    // Devices without a known prefix are not buffered. Each received chunk is
                    // delivered as a complete code at once.
                    val result = Result(receivedString, null, null, null)
                    handleDecodeResult(result, null, null)
                    Log.e("onReceiveData Result", receivedString)
                }
            }
        }

    }

    /**
     * 更新扫描头描述
     */
    private fun updateBlueToothScanInfo(
        hasScanDevices: Boolean = false
    ) {
        // The label has four states. It shows "not open" when the config is off, and the device
        // name when connected. It shows red "no device" only when the saved name is an empty
        // string and the caller passed true. In every other unconnected case it shows "not
        // connected, tap to select".
        scanHeadConfig = AppPrefs.getScanHeadConfigModel()
        if (scanHeadConfig?.isOpen == true) {
            if (connectedDevice == null) {
                if (scanHeadConfig?.deviceName?.isEmpty() != true || !hasScanDevices) {
                    findViewById<TextView>(ViewIds.tv_scan_head_desc).let {
                        it.text = "未连接，点击选择设备"
                        it.setTextColor(
                            AppUtils2.getThemeColorAlt(
                                R.color.color_666666
                            )
                        )
                    }
                } else {
                    findViewById<TextView>(ViewIds.tv_scan_head_desc).let {
                        it.text = "无可用设备"
                        it.setTextColor(
                            AppUtils2.getThemeColorAlt(
                                R.color.red
                            )
                        )
                    }
                }
            } else {
                findViewById<TextView>(ViewIds.tv_scan_head_desc).let {
                    it.text = connectedDevice?.name
                    it.setTextColor(
                        AppUtils2.getThemeColorAlt(
                            R.color.color_333333
                        )
                    )
                }
            }
        } else {
            findViewById<TextView>(ViewIds.tv_scan_head_desc).let {
                it.text = "未开启，点击开启"
                it.setTextColor(
                    AppUtils2.getThemeColorAlt(
                        R.color.color_666666
                    )
                )
            }
        }
    }

    /**
     * Receives codes from the laser broadcast receiver only. Camera and Bluetooth codes go to
     * handleDecodeResult.
     */
    protected abstract fun onScanResult(scannerData: String)

    /**
     * Called with only the text set in Result. parsedResult and barcode are always null from this
     * class, and the call can come from the camera frame callback or the BLE delegate.
     */
    protected abstract fun handleDecodeResult(result: Result?, parsedResult: ParsedResult?, barcode: Bitmap?)

    override fun getDefaultTitle(): String {
        return ""
    }

    /**
     * These overrides make the inherited loading counter use dialogCount, which showLoadingDialog2
     * and dismissLoadingDialog2 read.
     */
    override fun incrementLoading() {
        dialogCount++
    }

    override fun decrementLoading() {
        dialogCount--
    }

    override fun getLoadingCount(): Int {
        return dialogCount
    }

    /**
     * The view is inflated with no parent, so its XML layout params are not applied. MATCH_PARENT
     * params are set by hand before it is added to infoContainer.
     */
    protected fun inflateInfoView(layoutResId: Int) {
        val params: ViewGroup.LayoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        val view = LayoutInflater.from(this).inflate(layoutResId, null)
        view.layoutParams = params
        infoContainer.addView(view)
    }

    /**
     * Clears infoContainer first, so only the new layout stays. Calling inflateInfoView directly
     * stacks layouts instead.
     */
    protected fun replaceInfoView(layoutResId: Int) {
        infoContainer.removeAllViews()
        inflateInfoView(layoutResId)
    }

    @SuppressLint("InvalidWakeLockTag")
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before content is set. It is therefore called ahead of
        // super.onCreate and setContentLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_base_scan)
        scannerViewContainer =
            findViewById<SurfaceView>(R.id.scanner_view_container)
        infoContainer = findViewById<FrameLayout>(R.id.fl_info_container)
        flashlightLayout = findViewById<LinearLayout>(R.id.ll_flashlight_switch)
        flashlightIcon = findViewById<ImageView>(R.id.iv_flashlight_switch)
        flashlightText = findViewById<TextView>(R.id.tv_flashlight_switch)
        // initScanner uses the scanner surface and flashlight views, so it must run after the
        // findViewById calls above.
        initScanner()
        //电源锁设置
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running for the whole life of the screen. It is
        // acquired with no timeout and released only in onDestroy.
        wakeLock =
            pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ScanWakelockTag")
        wakeLock?.acquire()
    }

    private fun restoreBrightness() {
        if (savedBrightness > 0) {
            BrightnessUtil.setBrightness(this, savedBrightness)
        }
    }

    protected fun stopScanner() {
        try {
            scanner?.stopScan()
        } catch (e: Exception) {
            Log.e("BaseScanActivity", "scanner.stopScan() failed")
        }
    }

    /**
     * Checks Bluetooth first, then location permission, then GPS on API 23 and later. Discovery
     * starts only when all three pass. Cancelling the GPS dialog closes the screen, and choosing
     * settings picks up in onActivityResult.
     */
    protected fun startBleScan() {
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (!mBluetoothAdapter.isEnabled) {
            AppUtils2.showSuccessToast("蓝牙未开启，无法连接手持蓝牙扫描仪")
        } else {
            PermissionRequester.requestLocation(this) {
                if (Build.VERSION.SDK_INT >= 23 && !isGpsEnabled) {
                    AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("当前手机扫描蓝牙需要打开定位功能")
                        .setNegativeButton(
                            "取消"
                        ) { _, _ -> finish() }
                        .setPositiveButton("前往设置",
                            DialogInterface.OnClickListener { dialog12, which ->
                                dialog12.dismiss()
                                // locationRequestCode lets onActivityResult know the user is
                                // coming back from location settings.
                                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                startActivityForResult(intent, locationRequestCode)
                            })
                        .setCancelable(false)
                        .show()
                } else {
                    setBleDelegate()
                    BleMagicManager.startDeviceScan()
                }
            }
        }
    }

    protected fun restartBleScan() {
        startBleScan()
    }

    /**
     * 判断GPS设备是否打开了
     *
     * @return true:打开了，false:否则
     */
    private val isGpsEnabled: Boolean
        get() {
            val locationManager: LocationManager =
                getSystemService(LOCATION_SERVICE) as LocationManager
            return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
        }

    /**
     * In camera mode this builds the decoder, a 1280x720 camera, and a frame listener, and
     * registers for surface events. In laser mode it only greys the preview area. The flashlight,
     * scan head title and sound player are set up in both modes.
     */
    private fun initScanner() {
        if (!isLaserBargunEnabled) {
            scanner = SDScanner.getInstance(this)
            camera = CameraController(1280, 720)
            surfaceHolder = scannerViewContainer.holder
            surfaceHolder?.addCallback(this)
            cameraCallback = object : CameraController.FrameListener {
                override fun onFrame(data: ByteArray) {
                    if (data.isEmpty()) {
                        return
                    }
                    // The frame is copied before decoding, so the decoder works on its own copy of
                    // the bytes the camera passed in.
                    val frame = data.clone()
                    val t = System.currentTimeMillis()
                    val resultList = scanner!!.multiDecodeImage(frame, 1)
                    Log.d(
                        "BaseScanActivity",
                        "decode time >>>>>>>" + (System.currentTimeMillis() - t) + "ms"
                    )
                    // Several codes found in one frame are joined with "\r\n". Results "A" and "B"
                    // become "A\r\nB" and reach handleDecodeResult as one Result.
                    if (resultList != null) {
                        val sb = StringBuilder()
                        for (i in resultList.indices) {
                            sb.append(resultList[i])
                            if (i != resultList.size - 1) {
                                sb.append("\r\n")
                            }
                        }
                        // Throttles camera results. Decodes that come within a second of the last
                        // accepted one are dropped without notice.
                        if (needHandleScanCallback()) {
                            val result = Result(sb.toString(), null, null, null)
                            handleDecodeResult(result, null, null)
                        }
                    }
                }
            }
        } else {
            scannerViewContainer.setBackgroundColor(Color.parseColor("#D8D8D8"))
        }
        flashlightLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    // The icon's selected state records whether the torch is on. If setFlashMode
                    // throws, the selected states are not changed, so the UI keeps matching the
                    // last mode that was set.
                    if (flashlightIcon.isSelected) {
                        camera?.setFlashMode("off")
                        flashlightIcon.isSelected = false
                        flashlightText.isSelected = false
                        flashlightText.text = "轻触照亮"
                    } else {
                        camera?.setFlashMode("torch")
                        flashlightIcon.isSelected = true
                        flashlightText.isSelected = true
                        flashlightText.text = "轻触关闭"
                    }
                } catch (e: RuntimeException) {
                }
            }
        })
        // 手持蓝牙扫描仪设置
        findViewById<LinearLayout>(ViewIds.ll_scan_title).setOnClickListener {
            val intent = Intent(this@BaseScanActivity, ScanDeviceListActivity::class.java)
            startActivity(intent)
        }
        SoundPlayer.instance.init()
    }

    /**
     * Starts the preview if onResume ran before the surface existed. When the surface is already
     * ready, onResume starts the preview itself.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        if (surfaceReady) {
            return
        }
        surfaceReady = true
        camera?.startPreview(holder, cameraCallback)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    /**
     * 连续解码之间需要设置间隔时间
     */
    fun needHandleScanCallback(mils: Long = 1000): Boolean {

        if (System.currentTimeMillis() - lastScanTime > mils) {
            lastScanTime = System.currentTimeMillis()
            return true
        }

        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Discovery starts only if GPS was actually turned on in settings. Otherwise nothing
        // happens, and the screen stays open with no scan running.
        if (requestCode == locationRequestCode) {
            if (isGpsEnabled) {
                setBleDelegate()
                BleMagicManager.startDeviceScan()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (wakeLock != null) {
            wakeLock?.release()
        }
        // The delegate is cleared so the manager no longer calls into this destroyed screen.
        BleMagicManager.stopDeviceScan()
        BleMagicManager.setDelegate(null)
        SoundPlayer.instance.release()
    }

    /**
     * In camera mode the camera and decoder are fully released here. onResume opens them again, so
     * the screen does not hold the camera while in the background.
     */
    override fun onPause() {
        super.onPause()
        scanHelper?.unregisterGattReceiver()
        stopScanner()
        if (isLaserBargunEnabled) {
            return
        }
        camera?.stopPreview()
        camera?.release()
        scanner?.stopScan()
        scanner?.close()
    }

    override fun onResume() {
        super.onResume()
        // The laser receiver is registered on every resume but unregistered only in onStop.
        // registerScanReceiver's null check stops a second registration after a pause-resume
        // cycle.
        if (isLaserBargunEnabled) {
            registerScanReceiver()
        }
        scanHelper?.registerGattReceiver()
        setBleDelegate()
        // This call must come before the isOpen check because it loads scanHeadConfig. If a scan
        // head is already connected, it is adopted. If none is, discovery starts again.
        updateBlueToothScanInfo()
        if (scanHeadConfig?.isOpen == true) {
            if (BleMagicManager.getAllConnectedDevice()
                    .firstOrNull { it.name?.contains(prefixHprt) == true || it.name?.contains(prefixBs) == true || it.name?.contains(prefixDewod) == true } == null
            ) {
                restartBleScan()
            } else {
                connectedDevice = BleMagicManager.getAllConnectedDevice()
                    .firstOrNull { it.name?.contains(prefixHprt) == true || it.name?.contains(prefixBs) == true || it.name?.contains(prefixDewod) == true }
                updateBlueToothScanInfo()
            }
        }
        if (isLaserBargunEnabled) {
            return
        }
        camera?.open()
        if (surfaceReady) {
            // Starts the preview only if the surface already exists. Otherwise surfaceCreated
            // starts it later.
            camera?.startPreview(surfaceHolder, cameraCallback)
        }
        // The scanner is opened at the same 1280x720 size as CameraController, so decoded frames
        // match what it expects.
        scanner?.open(1280, 720)
        scanner?.setParams(5, 7)
        scanner?.startScan()
    }

    /**
     * Other screens may set the shared manager's delegate. Calling this again gives Bluetooth
     * events back to this screen.
     */
    protected fun setBleDelegate() {
        BleMagicManager.setDelegate(bleDelegate)
    }

    override fun onStop() {
        super.onStop()

        scanHelper?.release()
        scanHelper?.disconnect()

        // Unregistering can throw IllegalArgumentException if the receiver is no longer
        // registered. The field is cleared in either case so the next onResume registers again.
        if (scannerReceiver != null) {
            try {
                unregisterReceiver(scannerReceiver)
            } catch (e: IllegalArgumentException) {
                // do nothing
            }
            scannerReceiver = null
        }
    }

    /**
     * Sets full brightness so the code is easier to read. Brightness is restored only when the
     * image is tapped, not when the dialog is closed another way.
     */
    fun showQrCodeDialog(qrCode: Bitmap) {
        savedBrightness = BrightnessUtil.getBrightness(this)
        BrightnessUtil.setBrightness(this, 255)
        val qrCodeDialog = DialogHelper.showPhotoDialog(
            this, BitmapDrawable(resources, qrCode)
        )
        val iv = qrCodeDialog.findViewById<ImageView>(R.id.iv_photoview)
        iv.setBackgroundResource(R.color.white)
        iv.setOnClickListener {
            qrCodeDialog.dismiss()
            restoreBrightness()
        }
        qrCodeDialog.show()
    }

    /**
     * Stops camera scanning before showing a dialog that the user cannot cancel.
     */
    fun showDialogWithoutCancel(dialog: Dialog) {
        stopScanner()
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Takes back the Bluetooth delegate before closing the dialog, so scan head data comes to this
     * screen again.
     */
    fun resetDelegateAndDismiss(dialog: DialogInterface) {
        setBleDelegate()
        dialog.dismiss()
    }

    /**
     * Plays the error sound.
     */
    protected fun flushScanTracker() {
        SoundPlayer.instance
            .playError()
    }

    /**
     * Plays the success sound.
     */
    protected fun closeScanTracker() {
        SoundPlayer.instance.playSuccess()
    }

    /**
     * One loading dialog is created lazily and reused. Each call adds to the counter and shows it
     * again, so every call needs a matching dismissLoadingDialog2.
     */
    protected fun showLoadingDialog2() {
        if (loadingDialog2 == null) {
            loadingDialog2 = DialogFactory.createLoadingDialog(this)
        }
        synchronized(dialogCount) {
            this.incrementLoading()
            loadingDialog2!!.show()
        }
    }

    /**
     * Lowers the counter and closes the dialog only when it reaches zero or below. With two shows
     * and one dismiss, it stays on screen.
     */
    protected fun dismissLoadingDialog2() {
        if (loadingDialog2 != null) {
            synchronized(dialogCount) {
                if (loadingDialog2 != null) {
                    this.decrementLoading()
                    if (this.getLoadingCount() <= 0) {
                        loadingDialog2!!.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Listens for the laser scanner broadcast. A registration error is dropped, and the field then
     * keeps the new receiver as if registration had worked.
     */
    fun registerScanReceiver() {
        if (scannerReceiver != null) {
            return
        }
        try {
            scannerReceiver = ScannerDataReceiver()
            val filter = IntentFilter()
            filter.addAction("com.android.server.scannerservice.broadcast")
            registerReceiver(scannerReceiver, filter)
        } catch (e: IllegalArgumentException) {
            // do nothing
        }
    }

    /**
     * 扫码头数据处理
     */
    private fun stripFrameHeader(frame: ByteArray): String {
        if (frame.size < 3) {
            return ""
        }
        val data = ByteArray(frame.size - 3)
        for (i in 0 until frame.size - 3) {
            data[i] = frame[i + 2]
        }
        return data.toString(Charsets.UTF_8)
    }

    private val locationRequestCode = 1

    /**
     * Inner class so it can call onScanResult on this screen. Intents with a missing or empty
     * "scannerdata" extra are ignored. Laser results are not throttled by needHandleScanCallback.
     */
    inner class ScannerDataReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val scannerdata_string = intent.getStringExtra("scannerdata")
            if (scannerdata_string == null || scannerdata_string.isEmpty()) {
                return
            }
            onScanResult(scannerdata_string)
        }
    }
}
