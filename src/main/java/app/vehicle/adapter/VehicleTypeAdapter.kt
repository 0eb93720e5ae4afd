/*
 * Shows vehicle types as selectable rows, colours the selected one differently and reports taps
 * through an optional lambda. The adapter registers itself as its own item delegate in init, so
 * its bindItem fills each row. Selection state lives on each VehicleTypeModel and is only read
 * here, never changed.
 */
package app.vehicle.adapter

import android.app.Activity
import android.widget.TextView
import app.common.ViewIds
import app.common.shared.AppUtils2
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.vehicle.VehicleTypeModel

/**
 * @desc  选择车型
 */
class VehicleTypeAdapter(private val activity: Activity) : BaseMultiAdapter<VehicleTypeModel>(activity), ItemDelegate {

    private var onItemClickListener: ((item: VehicleTypeModel, position: Int) -> Unit)? = null

    init {
        addItemDelegate(this)
    }

    override fun bindItem(viewHolderKt: ItemViewHolder, data: VehicleTypeModel, viewType: Int, position: Int, dataIndex: Int) {
        viewHolderKt.itemView.findViewById<TextView>(ViewIds.vehicleTitleTv).text = data.content
        viewHolderKt.itemView.apply {
            // Both the view's selected state and the text colour follow data.isSelected. A tap
            // changes neither until the listener's owner updates the model and the row is rebound.
            viewHolderKt.itemView.isSelected = data.isSelected
            if (data.isSelected) {
                viewHolderKt.itemView.findViewById<TextView>(ViewIds.vehicleTitleTv).setTextColor(AppUtils2.getThemeColorAlt(R.color.color_2D92FD))
            } else {
                viewHolderKt.itemView.findViewById<TextView>(ViewIds.vehicleTitleTv).setTextColor(AppUtils2.getThemeColorAlt(R.color.color_444444))
            }
            // The listener receives the adapter position.
            viewHolderKt.itemView.setOnClickListener {
                // With no listener set, the tap is ignored.
                if (null != getOnItemClickListener()) {
                    getOnItemClickListener()?.let { listener -> listener.invoke(data, position) }
                }
            }
        }
    }

    fun getOnItemClickListener(): ((item: VehicleTypeModel, position: Int) -> Unit)? {
        return onItemClickListener
    }

    /**
     * Passing null removes the listener.
     */
    fun setOnItemClickListener(onItemClickListener: ((item: VehicleTypeModel, position: Int) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getSpanSize(position: Int): Int {
        return R.layout.item_vehicle_type
    }
}
