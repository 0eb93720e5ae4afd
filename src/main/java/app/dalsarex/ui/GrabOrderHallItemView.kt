/*
 * Shows one task of the grab-order hall as a list row and reports taps on its buttons back to the
 * owner. The constructor inflates the row layout into this view and sets the three click listeners
 * once. bindData stores the task and fills every text and visibility from it, and can be called
 * again to show another task. Each tap passes the most recently bound task to the matching
 * callback, so a tap before the first bindData, or with no callback set, does nothing.
 */
package app.dalsarex.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ViewIds
import app.util2.TimeUtils
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.GrabOrderHallDataItemModel

/**
 * 抢单大厅列表项
 */
class GrabOrderHallItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Kotlin runs this block before the property initializers declared below it, so the block must
     * not assign itemData or the callbacks, because they would be reset to null afterwards.
     */
    init {
        View.inflate(context, R.layout.item_graborderhall_list, this)

        // Must come after the inflate call, because the listeners look up the buttons and the map
        // area in the inflated layout.
        bindClickListeners()
    }

    // 任务数据
    private var itemData: GrabOrderHallDataItemModel? = null

    // 抢单点击事件
    var grabOrderCallback: ((data: GrabOrderHallDataItemModel) -> Unit)? = null

    // 退单点击事件
    var quitOderCallback: ((data: GrabOrderHallDataItemModel) -> Unit)? = null

    // 跳转地图页面
    var goToMapCallback: ((data: GrabOrderHallDataItemModel) -> Unit)? = null

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // 绑定抢活按钮点击事件
        findViewById<Button>(ViewIds.btn_grab_grabOrderHallItem)
            .setOnClickListener {
                // The task is read when the tap happens, so the listener always uses the latest
                // task given to bindData.
                itemData?.let {
                    grabOrderCallback?.invoke(it)
                }
            }

        // 绑定退活按钮点击事件
        findViewById<Button>(ViewIds.btn_quit_grabOrderHallItem)
            .setOnClickListener {
                itemData?.let {
                    quitOderCallback?.invoke(it)
                }
            }

        // 绑定查看地图按钮点击事件
        findViewById<LinearLayout>(ViewIds.ll_map_grabOrderHallItem)
            .setOnClickListener {
                itemData?.let {
                    goToMapCallback?.invoke(it)
                }
            }
    }

    /**
     * 绑定数据
     */
    @SuppressLint("SetTextI18n")
    fun bindData(dataInfo: GrabOrderHallDataItemModel) {
        itemData = dataInfo

        //系统单 transhipState 字段值为2
        findViewById<TextView>(ViewIds.tv_systemOrder_grabOderHallItem).visibility =
            if (dataInfo.transhipState != 2) View.GONE else View.VISIBLE

        findViewById<TextView>(ViewIds.tv_startTime_grabOrderHallItem).text =
            TimeUtils.formatTime(dataInfo.beginPlanTime, TimeUtils.DateFormatPattern.HH_MM)

        val beginDeptCode = dataInfo.beginDeptCode ?: ""
        // A null code shows as empty brackets, "[]".
        findViewById<TextView>(ViewIds.tv_startCode_grabOrderHallItem).text = "[$beginDeptCode]"

        //计算出distance的km数据

        val startDistance: String = dataInfo.distance?.let {
            // Divides the distance by 1000 and keeps two decimals, e.g. 1500 becomes "1.50 km". A
            // null distance leaves the text empty.
            val toShortKm = it / 1000.toDouble()
            val scale = String.format("%.2f", toShortKm)
            "$scale km"
        } ?: ""

        findViewById<TextView>(ViewIds.tv_startDistance_grabOrderHallItem).text = startDistance
        findViewById<TextView>(ViewIds.tv_startAddress_grabOrderHallItem).text =
            dataInfo.transhipBeginAddr ?: ""
        findViewById<TextView>(ViewIds.tv_endTime_grabOrderHallItem).text =
            TimeUtils.formatTime(dataInfo.endPlanTime, TimeUtils.DateFormatPattern.HH_MM)

        val endDeptCode = dataInfo.endDeptCode ?: ""
        findViewById<TextView>(ViewIds.tv_endCode_grabOrderHallItem).text = "[${endDeptCode}]"
        findViewById<TextView>(ViewIds.tv_endAddress_grabOrderHallItem).text =
            dataInfo.transhipEndAddr ?: ""

        val predictNumStr = StringBuilder("预计")
        val bagQty = dataInfo.bagQty
        val waybillQty = dataInfo.waybillQty
        val expQty = dataInfo.expQty
        // Quantities that are null or not above zero are skipped. With 3 bags, 10 waybills and
        // expQty 25 the text is "预计3包10件（共25件）". expQty is only appended when there are bags. With
        // no bags but 10 waybills the text is "预计10件", and with neither it stays "预计".
        if (null != bagQty && bagQty > 0) {
            predictNumStr.append("${bagQty}包")
            if (null != waybillQty && waybillQty > 0) {
                predictNumStr.append("${waybillQty}件")
            }
            if (null != expQty && expQty > 0) {
                predictNumStr.append("（共${expQty}件）")
            }
        } else if (null != waybillQty && waybillQty > 0) {
            predictNumStr.append("${waybillQty}件")
        }

        findViewById<TextView>(ViewIds.tv_predictNum_grabOrderHallItem).text =
            predictNumStr.toString()

        val riderNo = dataInfo.empNum ?: ""
        findViewById<TextView>(ViewIds.tv_riderNo_grabOrderHallItem).text =
            "收派员工号: $riderNo"

        // Visibility depends only on expQty being non-null, not on the built text, so with expQty
        // null even "预计3包" is hidden.
        findViewById<TextView>(ViewIds.tv_predictNum_grabOrderHallItem).visibility =
            if (null == dataInfo.expQty) View.GONE else View.VISIBLE

        findViewById<TextView>(ViewIds.tv_riderNo_grabOrderHallItem).visibility =
            if (null == dataInfo.empNum) View.GONE else View.VISIBLE

        // The container is hidden only when both expQty and empNum are null, the same case in
        // which both texts above are hidden.
        findViewById<LinearLayout>(ViewIds.ll_riderInfo_grabOrderHallItem).visibility =
            if (null == dataInfo.expQty && null == dataInfo.empNum) View.GONE else View.VISIBLE

        // When availableTime is zero or below, the countdown text is not set and keeps whatever it
        // showed before.
        if (dataInfo.availableTime > 0) {
            findViewById<TextView>(ViewIds.tv_countDownTime_grabOrderHallItem).text =
                TimeUtils.formatTime(dataInfo.availableTime, TimeUtils.DateFormatPattern.MM_SS)
        }
    }
}
