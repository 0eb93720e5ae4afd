/*
 * Builds one ViewPager page per RealtimeTrackNode. bindNodes inflates and fills every page up
 * front, storing them in views and replacing nodes. instantiateItem and destroyItem then only
 * attach and detach those prebuilt views by position, and getCount reports the node count.
 * bindNodes itself does not call notifyDataSetChanged.
 */
package app.car.switchmap

import android.annotation.SuppressLint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.common.ViewIds
import app.format.DateFormatProvider
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.missiontab.realtimetrack.RealtimeTrackActivity
import com.solrodor.ferryman.model.CarArriveStatus
import com.solrodor.ferryman.model.CarLeftStatus
import com.solrodor.ferryman.model.RealtimeTrackNode
import java.util.Date

class RealtimeTrackPagerAdapter(private val activity: RealtimeTrackActivity) : PagerAdapter() {
    /**
     * Prebuilt pages in the same order as nodes, so index i in both lists refers to the same node.
     */
    private val views = mutableListOf<View>()
    private var nodes: List<RealtimeTrackNode> = listOf()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(views[position])
    }

    /**
     * Renders epoch milliseconds using the shared short time format.
     */
    private fun Long.formatTime(): String {
        return DateFormatProvider.ShortTimeFormatProvider.dateFormat.format(Date(this))
    }

    @SuppressLint("SetTextI18n")
    fun bindNodes(list: List<RealtimeTrackNode>) {
        // Clearing first keeps views aligned with the new list. Without it, old pages would stay
        // ahead of the new ones and positions would pick stale views.
        views.clear()
        nodes = list
        nodes.forEach { node ->
            val v = LayoutInflater.from(activity).inflate(R.layout.item_realtime_track_viewpager, null, false)
            v.findViewById<TextView>(ViewIds.realtimeTrackVpTimeTv).apply {
                val millis = node.expectArriveTime
                // Null and 0 both mean no expected arrival time, and the fallback text is shown
                // instead.
                if (millis != null && millis != 0L) {
                    text = millis.formatTime()
                }else{
                    text = "未操作"
                }
            }
            v.findViewById<TextView>(ViewIds.realtimeTrackVpCodeTv).text = "[" + node.deptCode + "]"
            v.findViewById<TextView>(ViewIds.realtimeTrackVpAddrTv).text = node.address
            // isPicked and isDelivered act as flags. Only the value 1 shows the label, and any
            // other value hides it.
            v.findViewById<TextView>(ViewIds.realtimeTrackVpFetchTv).visibility = if (node.isPicked == 1) {
                View.VISIBLE
            } else View.GONE

            v.findViewById<TextView>(ViewIds.realtimeTrackVpSendTv).visibility = if (node.isDelivered == 1){
                View.VISIBLE
            } else View.GONE

            // Only the two known statuses produce text; any other value, including null, leaves
            // the label empty. The exception case uses an HTML span so that part of the text is
            // coloured.
            v.findViewById<TextView>(ViewIds.realtimeTrackVpArriveTv).text = when(node.carArriveStatus){
                CarArriveStatus.ArriveNormal -> "车已到达"
                CarArriveStatus.ArriveException -> Html.fromHtml("车已到达<font color=#108EE9 >（距离异常）</font>")
                else -> ""
            }
            v.findViewById<TextView>(ViewIds.realtimeTrackVpLeftTv).text = when(node.carLeaveStatus){
                CarLeftStatus.LeftNormal -> "车已离开"
                 CarLeftStatus.LeftException -> Html.fromHtml("车已离开<font color=#108EE9 >（距离异常）</font>")
                else -> ""
            }
            // Reads the leave label set just above, so it must stay after that assignment. The
            // line shows only when a leave status produced text.
            v.findViewById<View>(ViewIds.realtimeTrackVpStatusLine).visibility = if (v.findViewById<TextView>(ViewIds.realtimeTrackVpLeftTv).text.isNullOrEmpty()){
                View.GONE
            }else View.VISIBLE

            views.add(v)
        }
    }

    override fun getCount(): Int {
        return nodes.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Pages come from the prebuilt list rather than being created here, so position must be
        // below views.size.
        val view = views[position]
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`
}
