/*
 * Shows the nodes of a route in a centered, full-width dialog whose list is a RecyclerView built
 * in code and driven by RouteNodeAdapter. The constructor does all the setup: it picks the route
 * type label and the node list from whichever of three data types it was given, and it wires the
 * close button. Callers then use showDialog and dismissDialog. Both check the showing state first,
 * and both print and swallow exceptions thrown by show or dismiss.
 */
package app.route.node

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.shared.EventTracker
import com.solrodor.ferryman.R
import com.solrodor.ferryman.dialog.MaxHeightFrameLayout
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.ferryman.model.RiderScheduleResp
import com.solrodor.ferryman.model.RouteDetail

class RouteNodeDialog(
    mContext: Context,
    private val data: Any?
) {
    private val context: Context = mContext
    /**
     * Created up front so the init block can set its content and look up views through it.
     */
    private val dialog = Dialog(mContext, R.style.Dialog)
    private val adapter = RouteNodeAdapter(mContext, R.layout.item_dialog_route_node)
    /**
     * Container from the dialog layout that receives the RecyclerView created in init.
     */
    private val routeNodeContainer: MaxHeightFrameLayout
    private val routeTypeView: TextView

    private val closeView: TextView


    init {
        // The content view must be set before the findViewById calls below, which look up views in
        // this layout.
        dialog.setContentView(R.layout.dialog_route_node_list)

        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT

        )
        dialog.window!!.setGravity(Gravity.CENTER)
        // 设置点击外部不关闭
        dialog.setCanceledOnTouchOutside(false)


        routeNodeContainer = dialog.findViewById(R.id.fl_route_node_list)
        routeTypeView = dialog.findViewById(R.id.tv_route_type)
        closeView = dialog.findViewById(R.id.tv_close)

        val recyclerView = RecyclerView(mContext)
        val lm = LinearLayoutManager(mContext)
        recyclerView.layoutManager = lm
        // Wrap-content height lets the list shrink to fit short routes inside its container.
        recyclerView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        recyclerView.adapter = adapter
        // Emptying the container first leaves the RecyclerView as its only child.
        routeNodeContainer.removeAllViews()
        routeNodeContainer.addView(recyclerView)

        // Null data or any other type leaves the adapter's items unset and the type label as the
        // layout defines it.
        if (data != null) {
            // 如果是 RouteInfoResp 类型
            if (data is DDSTaskClassifiedByRouteResp.RouteInfoResp) {
                // 设置路线类型
                routeTypeView.text = data.routeTypeDesc
                adapter.setItems(data.routeNodeInfoList as List<Any>)
            } else if (data is RiderScheduleResp) {
                routeTypeView.text = data.getRouteTypeDesc()

                // 班表的站点
                val scheduleRouteNodes = data.scheduleRouteNodes
                adapter.setItems(scheduleRouteNodes as List<Any>?)
            } else if (data is RouteDetail) {
                // INVISIBLE hides the label but keeps its space, so the rest of the dialog layout
                // does not shift.
                routeTypeView.visibility = View.INVISIBLE
                adapter.setItems(data.routeNodes)
            }
        }

        closeView.setOnClickListener {
            dismissDialog()
        }
    }

    fun dismissDialog() {
        // The isShowing guard makes repeated calls do nothing; an exception from dismiss is
        // printed and not rethrown.
        if (dialog.isShowing == true) {
            try {
                dialog.dismiss()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    fun showDialog() {
        if (dialog.isShowing == false) {
            try {
                // 如果是班表数据
                if (data is RiderScheduleResp) {
                    EventTracker.trackSplitEvent(context, "paibanpg.luxianxiangqingbto click")
                }
                dialog.show()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
