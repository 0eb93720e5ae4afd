/*
 * Shows a list of ShunluVehicle cards, with the adapter registered as its own item delegate so
 * that BaseMultiAdapter routes binding back to it. Each bind sets the top spacer, the status icon
 * and the plate and type text from vehicleStatus. It then dims the card and wires its click using
 * the driver status in ShunluHelper.shunluInfo. The dimming is decided at bind time, while the
 * click reads the driver status again when tapped.
 */
package app.common.shunlu

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ViewIds
import app.common.shared.AppUtils2
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.shunlu.ShunluVehicle
import com.solrodor.ferryman.shunlu.ShunluCarActivity

class ShunluVehicleAdapter(val activity: Activity)
    : BaseMultiAdapter<ShunluVehicle>(activity), ItemDelegate {

    /**
     * Registering itself makes this class both the adapter and the delegate whose bindItem and
     * getSpanSize serve every item.
     */
    init {
       addItemDelegate(this)
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(
        holder: ItemViewHolder,
        data: ShunluVehicle,
        viewType: Int,
        position: Int,
        dataIndex: Int
    ) {
        super.bindItem(holder, data, viewType, position, dataIndex)
        val card = holder.itemView
        // Only the first row hides the top spacer. Both branches set visibility because a recycled
        // view may keep the previous row's state.
        if (position == 0) {
            card.findViewById<View>(ViewIds.shunluCarTopView).visibility = View.GONE
        }
        else {
            card.findViewById<View>(ViewIds.shunluCarTopView).visibility = View.VISIBLE
        }

        // Status "1" and "7" show the plate and the type with its length, e.g. type "X" and length
        // 9.6 give "X 9.6米". Status "2", "3", "6", "4" and any other value show placeholder text
        // and differ only in the icon.
        when (data.vehicleStatus) {
            "1" -> {
                card.findViewById<ImageView>(ViewIds.shunluInfoCarStatusIv).setImageResource(R.drawable.shunlu_yirenzheng)
                card.findViewById<TextView>(ViewIds.shunluInfoCarNumTv).text = data.vehicleCode
                card.findViewById<TextView>(ViewIds.shunluInfoCarTypeTv).text = data.vehicleTypeName + " " + data.vehicleLength + "米"
            }

            "2" -> {
                card.findViewById<ImageView>(ViewIds.shunluInfoCarStatusIv).setImageResource(R.drawable.shunlu_weirenzheng)
                card.findViewById<TextView>(ViewIds.shunluInfoCarNumTv).text = "认证车辆"
                card.findViewById<TextView>(ViewIds.shunluInfoCarTypeTv).text = " VEHICLE"
            }

            "3", "6" -> {
                card.findViewById<ImageView>(ViewIds.shunluInfoCarStatusIv).setImageResource(R.drawable.shunlu_renzhengzhong)
                card.findViewById<TextView>(ViewIds.shunluInfoCarNumTv).text = "认证车辆"
                card.findViewById<TextView>(ViewIds.shunluInfoCarTypeTv).text = " VEHICLE"
            }

            "4" -> {
                card.findViewById<ImageView>(ViewIds.shunluInfoCarStatusIv).setImageResource(R.drawable.shunlu_renzhengshibai)
                card.findViewById<TextView>(ViewIds.shunluInfoCarNumTv).text = "认证车辆"
                card.findViewById<TextView>(ViewIds.shunluInfoCarTypeTv).text = " VEHICLE"
            }

            "7" -> {
                card.findViewById<ImageView>(ViewIds.shunluInfoCarStatusIv).setImageResource(R.drawable.shunlu_xianzhichengyun)
                card.findViewById<TextView>(ViewIds.shunluInfoCarNumTv).text = data.vehicleCode
                card.findViewById<TextView>(ViewIds.shunluInfoCarTypeTv).text = data.vehicleTypeName + " " + data.vehicleLength + "米"
            }

            else -> {
                card.findViewById<ImageView>(ViewIds.shunluInfoCarStatusIv).setImageResource(R.drawable.shunlu_weirenzheng)
                card.findViewById<TextView>(ViewIds.shunluInfoCarNumTv).text = "认证车辆"
                card.findViewById<TextView>(ViewIds.shunluInfoCarTypeTv).text = " VEHICLE"
            }
        }

        //点击事件
        if (ShunluHelper.isDriverAuthenticated()) {
            card.findViewById<ConstraintLayout>(ViewIds.shunluInfoCarCl).alpha = 1f
        }
        else {
            card.findViewById<ConstraintLayout>(ViewIds.shunluInfoCarCl).alpha = 0.4f
        }
        card.findViewById<ConstraintLayout>(ViewIds.shunluInfoCarCl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Driver status "1" or "6" opens the vehicle screen for this row. "2" and "3"/"4"
                // show different toasts, and any other value, including a null shunluInfo, does
                // nothing.
                when (ShunluHelper.shunluInfo?.driver?.driverStatus) {
                    "1", "6" -> ShunluCarActivity.launch(activity, data)
                    "2" ->  AppUtils2.showSuccessToast("完成司机认证后，即可认证车辆")
                    "3", "4" -> AppUtils2.showSuccessToast("请等待司机认证成功后，即可认证车辆")
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Returns the item_shunlu_car layout resource id for every type.
     */
    override fun getSpanSize(type: Int): Int {
        return R.layout.item_shunlu_car
    }

}
