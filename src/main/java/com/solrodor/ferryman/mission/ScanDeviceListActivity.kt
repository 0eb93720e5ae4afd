/*
 * Shows a switch-controlled list of Bluetooth scanner devices and keeps the on/off state, device
 * mac and device name in AppPrefs as a ScanHeadConfigModel. Turning the switch on starts a
 * BleMagicManager scan. The delegate then appends matching devices to deviceList and pushes that
 * list to the adapter, while connect and disconnect callbacks refresh the name row and save the
 * config. Turning the switch off disconnects, stops scanning, shows the mask and stores a closed,
 * empty config.
 */
package com.solrodor.ferryman.mission

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.TitleBarActivity
import app.mission.ScanDeviceListAdapter
import app.common.shared.AppPrefs
import app.common.shared.AppUtils2
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.ScanHeadConfigModel
import com.evrario.sfble.BleMagicDelegate
import com.evrario.sfble.BleMagicManager
import com.evrario.sfble.BleMagicScanRule
import com.evrario.sfble.data.BleDevice

class ScanDeviceListActivity : TitleBarActivity() {

    private lateinit var switchImageView: ImageView
    private lateinit var nameTextView: TextView
    private lateinit var nameLine: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var maskView: TextView
    /**
     * Holds the device from the latest successful connection, or at startup the first one
     * BleMagicManager already lists. It becomes null when the switch is turned off or when that
     * same device disconnects.
     */
    var connectedDevice: BleDevice? = null
        private set

    var deviceList: ArrayList<BleDevice> = arrayListOf()
        private set

    private var adapter = ScanDeviceListAdapter(this)

    private var switchOn = false

    /**
     * Reset to false when a connection attempt ends, whether it succeeded or failed; this class
     * never sets it to true.
     */
    var connecting = false

    private val bleDelegate = object : BleMagicDelegate {
        override fun onFindNewDevice(device: BleDevice) {
            // Only names containing one of the three substrings are listed. A null name makes each
            // check null, which is not == true, so that device is skipped.
            if (((device.name?.contains("HPRT")) == true)|| device.name?.contains("BS80")==true||device.name?.contains("dewod")==true){
                deviceList.add(device)
                adapter.updateDevices(deviceList)
            }
        }

        override fun onDiscoverStart() {
            super.onDiscoverStart()
        }

        override fun onDiscoverFinish(deviceList: MutableList<BleDevice>) {
            super.onDiscoverFinish(deviceList)
        }

        override fun onDeviceConnected(device: BleDevice) {
            connectedDevice = device
            showNameViews()
            nameTextView.text = device.name
            // Storing the open state with this mac and name lets applySwitchState show the name on
            // the next launch.
            saveDeviceConfig(true, device.mac, device.name ?: "")
            adapter.updateDevices(deviceList)
            connecting = false
            AppUtils2.showSuccessToast("扫码枪连接成功")
        }

        override fun onDeviceConnectFail(exceptionDesc: String) {
            updateDeviceName()
            adapter.updateDevices(deviceList)
            connecting = false
            AppUtils2.showSuccessToast("扫码枪连接失败")
        }

        override fun onDeviceDisconnected(device: BleDevice) {
            // Only a disconnect of the device held in connectedDevice clears it; any other
            // disconnect just refreshes the name row and the list.
            if (connectedDevice?.mac == device.mac) connectedDevice = null
            updateDeviceName()
            adapter.updateDevices(deviceList)
            AppUtils2.showSuccessToast("扫码枪断开")
        }

        override fun onReceiveData(data: ByteArray) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_scan_device_list)

        switchImageView = findViewById(R.id.scanDevListImageView)
        nameTextView = findViewById(R.id.scanDevListTextView3)
        nameLine = findViewById(R.id.scanDevListTextView4)
        recyclerView = findViewById(R.id.scanListRecycleView)
        maskView = findViewById(R.id.scanDevListMask)

        // These calls run after the views are bound, because the registered delegate and
        // applySwitchState both write to those lateinit views.
        initBleManager()
        setupViews()
    }

    private fun initBleManager() {
        if (BleMagicManager.getAllConnectedDevice().size > 0) {
            connectedDevice = BleMagicManager.getAllConnectedDevice().first()
        }
        BleMagicManager.setDelegate(bleDelegate)
    }

    private fun setupViews() {
        switchImageView.setOnClickListener {
            switchOn = !switchOn
            // The list is emptied on every toggle, so turning the switch on again starts from a
            // fresh scan result.
            deviceList.clear()
            // This runs before the config is saved, so it reads the name stored before this
            // toggle; after a turn-off that saved name is empty, and the next turn-on hides the
            // name row.
            applySwitchState()
            if (!switchOn) {
                resetDeviceConfig()
            } else {
                saveDeviceConfig(true, connectedDevice?.mac ?: "", connectedDevice?.name ?: "")
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // With no saved model the switch stays off and applySwitchState is not called, so the
        // views keep their layout state.
        AppPrefs.getScanHeadConfigModel()?.let {
            switchOn = it.isOpen
            applySwitchState()
        }
    }

    private fun showNameViews() {
        nameTextView.visibility = View.VISIBLE
        nameLine.visibility = View.VISIBLE
    }

    private fun updateDeviceName() {
        // The name comes from the manager's connected devices rather than from connectedDevice.
        val connectedDevices = BleMagicManager.getAllConnectedDevice()
        if (connectedDevices.isNotEmpty()) {
            nameTextView.text = connectedDevices.first().name
        } else {
            nameTextView.text = "未连接设备"
        }
    }

    private fun applySwitchState() {
        if (switchOn) {
            if (AppPrefs.getScanHeadConfigModel()!!.deviceName.isNotEmpty()) {
                nameTextView.visibility = View.VISIBLE
                nameLine.visibility = View.VISIBLE
                nameTextView.text = AppPrefs.getScanHeadConfigModel()!!.deviceName
            } else {
                nameTextView.visibility = View.GONE
                nameLine.visibility = View.GONE
            }
            BleMagicManager.initScanRule(BleMagicScanRule.Builder.CustomBuilder().build())
            BleMagicManager.startDeviceScan()
            switchImageView.setImageResource(R.drawable.img_device_list_switch_on)
            maskView.visibility = View.GONE
        } else {
            // Turning off drops every connection and stops the scan, then shows the mask over the
            // list.
            BleMagicManager.disconnectAllDevice()
            connectedDevice = null
            BleMagicManager.stopDeviceScan()
            nameTextView.text = "未连接设备"
            switchImageView.setImageResource(R.drawable.img_device_list_switch_off)
            maskView.visibility = View.VISIBLE
        }
    }

    private fun saveDeviceConfig(isOpen: Boolean, mac: String, name: String) {
        val model = ScanHeadConfigModel().apply {
            this.isOpen = isOpen
            this.deviceMac = mac
            this.deviceName = name
        }
        AppPrefs.setScanHeadConfigModel(model)
    }

    private fun resetDeviceConfig() {
        saveDeviceConfig(false, "", "")
    }

    override fun getDefaultTitle(): String {
        return "手持蓝牙扫描仪"
    }
}
