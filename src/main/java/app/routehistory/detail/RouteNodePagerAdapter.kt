/*
 * Shows one ViewPager page per route node, with every page built up front instead of on demand.
 * populateRouteViews stores the node list, then inflates and fills one view per node into
 * pageViews in node order; afterwards instantiateItem only attaches the stored view for a position
 * and destroyItem detaches it while keeping it for reuse. Each page's key object is the view
 * itself, which isViewFromObject compares. populateRouteViews has to run before the pager requests
 * pages, because getCount follows nodes while pages are read from pageViews by index.
 */
package app.routehistory.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.common.ViewIds
import app.common.shared.AppUtils2
import app.format.DateFormatProvider
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.HisRouteListItemNodeModel
import com.solrodor.ferryman.routehistory.RouteHistoryDetailActivity
import com.solrodor.ferryman.routehistory.RouteHistoryDetailActivity.RouteStatus
import java.util.Date

class RouteNodePagerAdapter(val activity: RouteHistoryDetailActivity) : PagerAdapter() {

    /**
     * Drives getCount and is replaced whenever populateRouteViews is called.
     */
    private var nodes: List<HisRouteListItemNodeModel> = emptyList()
    /**
     * Holds one inflated page per node in the same order as nodes, so index i is the page for
     * nodes[i]; these views are kept for the adapter's lifetime and are not re-inflated when the
     * pager destroys a page.
     */
    private val pageViews: MutableList<View> = mutableListOf()

    override fun getCount(): Int {
        return nodes.size
    }

    /**
     * instantiateItem returns the view itself as the key, so a view belongs to a key exactly when
     * the two are equal.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * Attaches the prebuilt view instead of inflating one; the view must have no parent at this
     * point, which destroyItem guarantees by removing it when the page leaves the pager.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = pageViews[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(pageViews[position])
    }

    @SuppressLint("SetTextI18n")
    fun populateRouteViews(nodes: List<HisRouteListItemNodeModel>) {
        this.nodes = nodes

        for (node in nodes) {
            // Inflating with a null parent ignores the layout_* attributes of the layout's root;
            // the container supplies layout params when the page is added.
            val view = LayoutInflater.from(activity).inflate(R.layout.item_route_viewpager, null, false)

            // 节点时间
            val timeTv: TextView = view.findViewById(ViewIds.hisRouteVpTimeTv)
            val opTime = node.operateTime
            // A zero timestamp is treated the same as null and shows the placeholder text.
            if (opTime == null || opTime == 0L) {
                timeTv.text = "未操作"
            } else {
                timeTv.text = formatTime(opTime)
            }

            // 与接驳点位置正常与否
            val rangeTv: TextView = view.findViewById(ViewIds.hisRouteVpNodeRangeTv)
            // A code that matches none of the branches leaves this label as inflated from the
            // layout, with no text, colour or background set here.
            when (node.range_type) {
                RouteStatus.Normal.code -> {
                    rangeTv.text = "与接驳点位置正常"
                    rangeTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_green))
                    rangeTv.setBackgroundResource(R.drawable.bg_jiebo_green)
                }
                RouteStatus.OffLimit.code -> {
                    rangeTv.text = "与接驳点位置异常"
                    rangeTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_orange))
                    rangeTv.setBackgroundResource(R.drawable.bg_jiebo_orange)
                }
                RouteStatus.Undo.code -> {
                    rangeTv.text = "未接驳"
                    rangeTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_999999))
                    rangeTv.setBackgroundResource(R.drawable.bg_jiebo_gray)
                }
            }

            // 与收派员位置正常与否
            val shoupaiRangeTv: TextView = view.findViewById(ViewIds.hisRouteVpShoupaiRangeTv)
            // Unlike the label above, this one also sets its trailing drawable and click handler
            // per case, and the Undo case hides it as GONE so it takes no space.
            when (node.node_employee_range_type) {
                RouteStatus.Normal.code -> {
                    shoupaiRangeTv.visibility = View.VISIBLE
                    shoupaiRangeTv.text = "与收派员位置正常"
                    shoupaiRangeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    shoupaiRangeTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_green))
                    shoupaiRangeTv.setBackgroundResource(R.drawable.bg_jiebo_green)
                    // Setting any listener, even one that does nothing, also marks the view
                    // clickable, so a tap on it is consumed here instead of reaching the parent.
                    shoupaiRangeTv.setOnClickListener(NoOpClickListener)
                }
                RouteStatus.OffLimit.code -> {
                    shoupaiRangeTv.visibility = View.VISIBLE
                    // Counts employee locations whose own range type is 2, e.g. entries with types
                    // 1, 2 and 2 give 2, which is appended after the label text.
                    val num = node.employeeLocationList?.count { it.employee_range_type == 2 }
                    shoupaiRangeTv.text = "与收派员位置异常 $num"
                    shoupaiRangeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, AppUtils2.getAppDrawable(R.drawable.arrow_right_orange), null)
                    shoupaiRangeTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_orange))
                    shoupaiRangeTv.setBackgroundResource(R.drawable.bg_jiebo_orange)
                    // Only the abnormal case opens the activity's abnormal-employee dialog,
                    // matching the orange right arrow set above.
                    shoupaiRangeTv.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            activity.showAbnormalEmployeeDialog()
                        }
                    })
                }
                RouteStatus.Undo.code -> {
                    shoupaiRangeTv.visibility = View.GONE
                }
            }

            // 接驳点编码
            val nodeCodeTv: TextView = view.findViewById(ViewIds.hisRouteVpCodeTv)
            nodeCodeTv.text = "[" + node.deptCode + "]"

            val addrTv: TextView = view.findViewById(ViewIds.hisRouteVpAddrTv)
            addrTv.text = node.address

            val fetchTv: TextView = view.findViewById(ViewIds.hisRouteVpFetchTv)
            // Only a value of exactly 1 shows this badge; any other value hides it.
            fetchTv.visibility = if (node.isPicked == 1) View.VISIBLE else View.GONE

            val sendTv: TextView = view.findViewById(ViewIds.hisRouteVpSendTv)
            sendTv.visibility = if (node.isDelivered == 1) View.VISIBLE else View.GONE

            // Appended in the same order as nodes, which keeps each page index aligned with its
            // node index.
            pageViews.add(view)
        }

    }

    /**
     * One shared stateless instance serves every page, since it ignores the click.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) {}
    }

    /**
     * Treats the value as epoch milliseconds, with the pattern taken from the shared short-time
     * provider rather than the card adapter's own HH:mm formatter.
     */
    fun formatTime(dateTime: Long): String {
        return DateFormatProvider.ShortTimeFormatProvider.dateFormat.format(Date(dateTime))
    }
}
