/*
 * Binds each stop of a past route to one row of a vertical timeline and lets the row re-centre the
 * map on that stop. The adapter registers itself as its only item delegate, so the base list calls
 * bindItem for every node. bindItem styles the marker and the connecting lines by position, fills
 * in time, code, address and pick/deliver badges, and then shows two range badges. Each badge's
 * text, colour, background and click behaviour depend on the node's status codes. Taps go back to
 * the owning activity, which moves the map or opens the dialog of abnormal employees.
 */
package app.routehistory.detail

import android.annotation.SuppressLint
import android.view.View
import app.common.shared.AppUtils2
import app.format.DateFormatProvider
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.amap.api.maps.model.LatLng
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.HisRouteListItemNodeModel
import com.solrodor.ferryman.routehistory.RouteHistoryDetailActivity
import kotlinx.android.synthetic.main.item_history_route_detail.view.*
import java.util.Date

/**
 * Takes the concrete activity rather than a plain context because row clicks call its moveToLatLng
 * and showAbnormalEmployeeDialog.
 */
class RouteHistoryDetailAdapter(val activity: RouteHistoryDetailActivity) :
        BaseMultiAdapter<HisRouteListItemNodeModel>(
                activity
        ),
        ItemDelegate{

    init {
        // Registering itself means this class both holds the data and binds it, with one layout
        // for all rows.
        addItemDelegate(this)
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: ItemViewHolder, data: HisRouteListItemNodeModel, viewType: Int, position: Int, dataIndex: Int) {
        // Each branch sets padding, icon and both line visibilities, because recycled holders
        // would otherwise keep another row's marker style. With a single item, dataIndex 0 also
        // equals itemCount - 1, but `when` takes the first match, so that row gets the start icon
        // and a visible bottom line.
        when (dataIndex) {
            0 -> {
                holder.itemView.hisRouteDetailItemIv.setPadding(0, 0, 0, 0)
                holder.itemView.hisRouteDetailItemIv.setImageResource(R.drawable.icon_point_start_normal)
                holder.itemView.hisRouteDetailItemLineTop.visibility = View.GONE
                holder.itemView.hisRouteDetailItemLineBottom.visibility = View.VISIBLE
            }
            itemCount - 1 -> {
                holder.itemView.hisRouteDetailItemIv.setPadding(0, 0, 0, 0)
                holder.itemView.hisRouteDetailItemIv.setImageResource(R.drawable.icon_point_end_normal)
                holder.itemView.hisRouteDetailItemLineTop.visibility = View.VISIBLE
                holder.itemView.hisRouteDetailItemLineBottom.visibility = View.GONE
            }
            else -> {
                // Padding here is in pixels and shrinks the middle dot inside the same view that
                // holds the larger start and end icons.
                holder.itemView.hisRouteDetailItemIv.setPadding(20, 20, 20, 20)
                holder.itemView.hisRouteDetailItemIv.setImageResource(R.drawable.dot_gray)
                holder.itemView.hisRouteDetailItemLineTop.visibility = View.VISIBLE
                holder.itemView.hisRouteDetailItemLineBottom.visibility = View.VISIBLE

            }
        }

        // A missing or zero operate time means the node was not handled
        holder.itemView.hisRouteDetailItemTimeTv.text = data.operateTime?.let {
            if (it == 0L) {
                "未操作"
            } else {
                formatTime(it)
            }
        } ?: "未操作"
        holder.itemView.hisRouteDetailItemNodeTv.text = "[${data.deptCode}]"
        holder.itemView.hisRouteDetailItemAddrTv.text = data.address

        // Only the exact value 1 shows a badge, so null or any other number hides it. Both
        // branches set visibility so recycled rows are reset.
        if(data.isPicked != 1){
            holder.itemView.hisRouteDetailItemFetch.visibility = View.GONE
        }else{
            holder.itemView.hisRouteDetailItemFetch.visibility = View.VISIBLE
        }
        if(data.isDelivered != 1){
            holder.itemView.hisRouteDetailItemSend.visibility = View.GONE
        }else{
            holder.itemView.hisRouteDetailItemSend.visibility = View.VISIBLE
        }

        // Prefer the operated location, fall back to the node location
        holder.itemView.hisRouteCardCl.setOnClickListener {
            // The operated position is used only when both coordinates exceed 0.0001, and null
            // counts as 0.0. For example, operateLat 30.5 with operateLng null falls back to the
            // node's lat/lng. Null node coordinates become 0.0, and dataIndex is passed so the
            // activity knows which node was tapped.
            activity.moveToLatLng(if ((data.operateLat ?: 0.0) > 0.0001 && (data.operateLng ?: 0.0) > 0.0001) {
                LatLng(data.operateLat ?: 0.0, data.operateLng ?: 0.0)
            } else {
                LatLng(data.lat?:0.0, data.lng?:0.0)
            },dataIndex)
        }

        when (data.range_type) {
            RouteHistoryDetailActivity.RouteStatus.Normal.code -> {
                holder.itemView.hisRouteDetailItemNodeRangeTv.text = "与接驳点位置正常"
                holder.itemView.hisRouteDetailItemNodeRangeTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_green))
                holder.itemView.hisRouteDetailItemNodeRangeTv.setBackgroundResource(R.drawable.bg_jiebo_green)
            }
            RouteHistoryDetailActivity.RouteStatus.OffLimit.code -> {
                holder.itemView.hisRouteDetailItemNodeRangeTv.text = "与接驳点位置异常"
                holder.itemView.hisRouteDetailItemNodeRangeTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_orange))
                holder.itemView.hisRouteDetailItemNodeRangeTv.setBackgroundResource(R.drawable.bg_jiebo_orange)
            }
            RouteHistoryDetailActivity.RouteStatus.Undo.code -> {
                holder.itemView.hisRouteDetailItemNodeRangeTv.text = "未接驳"
                holder.itemView.hisRouteDetailItemNodeRangeTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_999999))
                holder.itemView.hisRouteDetailItemNodeRangeTv.setBackgroundResource(R.drawable.bg_jiebo_gray)
            }
        }

        // Each visible branch replaces the click listener, so a row recycled from an OffLimit node
        // doesn't keep opening the dialog.
        when (data.node_employee_range_type) {
            RouteHistoryDetailActivity.RouteStatus.Normal.code -> {
                holder.itemView.hisRouteDetailItemShoupaiRangeTv.visibility = View.VISIBLE
                holder.itemView.hisRouteDetailItemShoupaiRangeTv.text = "与收派员位置正常"
                holder.itemView.hisRouteDetailItemShoupaiRangeTv.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null)
                holder.itemView.hisRouteDetailItemShoupaiRangeTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_green))
                holder.itemView.hisRouteDetailItemShoupaiRangeTv.setBackgroundResource(R.drawable.bg_jiebo_green)
                holder.itemView.hisRouteDetailItemShoupaiRangeTv.setOnClickListener(NoOpClickListener)

            }
            RouteHistoryDetailActivity.RouteStatus.OffLimit.code -> {
                holder.itemView.hisRouteDetailItemShoupaiRangeTv.visibility = View.VISIBLE
                // The number shown counts only employees whose employee_range_type equals 2. A
                // list of three with two such entries shows 2.
                holder.itemView.hisRouteDetailItemShoupaiRangeTv.text = "与收派员位置异常 ${data.employeeLocationList?.count { it.employee_range_type == 2 }}"
                holder.itemView.hisRouteDetailItemShoupaiRangeTv.setCompoundDrawablesWithIntrinsicBounds(null, null,AppUtils2.getAppDrawable(R.drawable.arrow_right_orange),null)
                holder.itemView.hisRouteDetailItemShoupaiRangeTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_orange))
                holder.itemView.hisRouteDetailItemShoupaiRangeTv.setBackgroundResource(R.drawable.bg_jiebo_orange)
                holder.itemView.hisRouteDetailItemShoupaiRangeTv.setOnClickListener {
                    activity.showAbnormalEmployeeDialog()
                }
            }
            RouteHistoryDetailActivity.RouteStatus.Undo.code -> {
                // Hiding the view leaves its earlier listener and text in place, but they can't be
                // reached while it is gone.
                holder.itemView.hisRouteDetailItemShoupaiRangeTv.visibility = View.GONE
            }
        }
    }

    override fun getSpanSize(position: Int) = R.layout.item_history_route_detail

    /**
     * A shared listener that does nothing, used to overwrite a previous listener without
     * allocating a new one for each bind.
     */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }
    /**
     * Treats the value as epoch milliseconds, wraps it in a Date and formats it with the
     * short-time pattern from DateFormatProvider.
     */
    fun formatTime(dateTime: Long): String {
        return DateFormatProvider.ShortTimeFormatProvider.dateFormat.format(Date(dateTime))
    }

}
