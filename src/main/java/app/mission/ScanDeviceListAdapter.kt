/*
 * Lists scanned BLE devices, labels each row as connected or not, and lets a tap connect the
 * chosen device through BleMagicManager. The adapter reads and writes the owning activity's
 * connecting flag and connectedDevice, so that state is shared with the activity. updateDevices
 * replaces the whole list and redraws every row.
 */
package app.mission

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrodor.ferryman.R
import com.solrodor.ferryman.mission.ScanDeviceListActivity
import com.evrario.sfble.BleMagicManager
import com.evrario.sfble.data.BleDevice

class ScanDeviceListAdapter(context: ScanDeviceListActivity) : RecyclerView.Adapter<ScanDeviceListAdapter.ViewHolder>() {

    var activity: ScanDeviceListActivity
    /**
     * Local copy of the devices; only updateDevices changes it, and rows are indexed into it by
     * adapter position.
     */
    private val deviceList = ArrayList<BleDevice>()

    init {
        this.activity = context
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(context: Context): ViewHolder {
                val view = LayoutInflater.from(context).inflate(R.layout.item_scan_devicelist, null)
                return ViewHolder(view).apply {
                    nameTextView = view.findViewById(R.id.scanDeviceListItemTV)
                    stateTextView = view.findViewById(R.id.scanDeviceListItemTV2)
                }
            }
        }

        lateinit var nameTextView: TextView
        lateinit var stateTextView: TextView
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            // The activity-wide connecting flag makes taps do nothing while it is true; this
            // listener only ever sets it to true.
            if(activity.connecting) return@setOnClickListener
            activity.connecting = true
            val device = deviceList[position]
            // A device already among the connected ones gets no connect call. Otherwise the
            // activity's current device, if any, is disconnected before the new connect call.
            val isDefaultDevice = BleMagicManager.getAllConnectedDevice().contains(device)
            if(!isDefaultDevice) {
                if (activity.connectedDevice != null) {
                    BleMagicManager.disconnect(activity.connectedDevice!!)
                }
                BleMagicManager.connect(device)
            }
        }

        val device = deviceList[position]
        holder.nameTextView.text = device.name
        // The label is computed at bind time, so it changes only when the row is rebound, for
        // example after updateDevices.
        if (BleMagicManager.isConnected(device)) {
            holder.stateTextView.text = "已连接"
        } else {
            holder.stateTextView.text = "未连接"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(activity)
    }

    fun updateDevices(list: ArrayList<BleDevice>) {
        deviceList.clear()
        deviceList.addAll(list)
        notifyDataSetChanged()
    }
}
