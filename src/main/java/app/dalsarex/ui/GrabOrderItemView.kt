/*
 * Shows one grabbed transfer order as a row. It inflates its layout into itself, binds the order's
 * fields into labels and exposes three click actions through callback properties. bindData stores
 * the model in item, which the click listeners read, so clicks before any bind do nothing.
 * Listeners are attached once at construction, but each click reads its callback property at that
 * moment, so callbacks can be assigned or replaced at any time.
 */
package app.dalsarex.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.common.shared.AppUtils2
import app.util2.TimeUtils
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.GrabOrderHallDataItemModel
import kotlinx.android.synthetic.main.item_mygraborder_list.view.*

class GrabOrderItemView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    // The last bound model, null until bindData runs.
    private var item: GrabOrderHallDataItemModel? = null
    var lookUpCallback: ((GrabOrderHallDataItemModel) -> Unit)? = null
    var contactCallback: ((GrabOrderHallDataItemModel) -> Unit)? = null
    var goToMapCallback: ((GrabOrderHallDataItemModel) -> Unit)? = null

    init {
        View.inflate(context, R.layout.item_mygraborder_list, this)
        // Must follow inflate, since the synthetic view references resolve against the inflated
        // children.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        ll_lookUp_myGrabOrderItem.setOnClickListener {
            // When nothing is bound, the click does nothing, and an unset callback is also a
            // no-op.
            item?.apply {
                // tranship state 5 means the task is already done
                if (transhipState != 5) {
                    lookUpCallback?.invoke(this)
                }else{
                    AppUtils2.showSuccessToast("任务已完成")
                }
            }
        }

        ll_contact_myGrabOrderItem.setOnClickListener {
            item?.apply {
                contactCallback?.invoke(this)
            }
        }

        ll_map_myGrabOrderItem.setOnClickListener {
            item?.apply {
                goToMapCallback?.invoke(this)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindData(dataInfo: GrabOrderHallDataItemModel) {
        this.item = dataInfo
        tv_pickOrderTime_myGrabOderItem.text = TimeUtils.formatTime(dataInfo.modifiedTime, TimeUtils.DateFormatPattern.MM_DD_HH_MM) + " 抢单"

        // These defaults give black, empty state text for any state other than 4 or 5. In that
        // case the operation area keeps whatever visibility an earlier bind gave it.
        var stateText = ""
        var colorRes = R.color.black
        // tranship state: 4 = pending, 5 = done
        when (dataInfo.transhipState) {
            4 -> {
                colorRes = R.color.graborder_state_undo
                stateText = "待执行"
                ll_operateArea_myGrabOrderItem.visibility = View.VISIBLE
            }

            5 -> {
                colorRes = R.color.graborder_state_done
                stateText = "已完成"
                ll_operateArea_myGrabOrderItem.visibility = View.GONE
            }
        }

        tv_orderState_myGrabOderItem.text = stateText
        tv_orderState_myGrabOderItem.setTextColor(ContextCompat.getColor(context, colorRes))
        tv_startTime_myGrabOrderItem.text = TimeUtils.formatTime(dataInfo.beginPlanTime, TimeUtils.DateFormatPattern.HH_MM)
        // Null codes and addresses become empty text, so a missing start code shows as empty
        // brackets.
        tv_startCode_myGrabOrderItem.text = "[" + (dataInfo.beginDeptCode ?: "") + "]"
        tv_startAddress_myGrabOrderItem.text = dataInfo.transhipBeginAddr ?: ""
        tv_endTime_myGrabOrderItem.text = TimeUtils.formatTime(dataInfo.endPlanTime, TimeUtils.DateFormatPattern.HH_MM)
        tv_endCode_myGrabOrderItem.text = "[" + (dataInfo.endDeptCode ?: "") + "]"
        tv_endAddress_myGrabOrderItem.text = dataInfo.transhipEndAddr ?: ""
        // The text is always set, but the lines below hide these labels when their value is null.
        // The wrapping row hides only when both are null. For example, expQty=3 and empNum=null
        // shows the row with only the count.
        tv_predictNum_myGrabOrderItem.text = "预计 ${dataInfo.expQty ?: ""} 件"
        tv_riderNo_myGrabOrderItem.text = "收派员工号: ${dataInfo.empNum ?: ""}"

        tv_predictNum_myGrabOrderItem.visibility = if (dataInfo.expQty == null) View.GONE else View.VISIBLE
        tv_riderNo_myGrabOrderItem.visibility = if (dataInfo.empNum == null) View.GONE else View.VISIBLE
        ll_riderInfo_myGrabOrderItem.visibility = if (dataInfo.expQty == null && dataInfo.empNum == null) View.GONE else View.VISIBLE
        // TextUtils.isEmpty treats null and empty alike, so the contact button appears only when
        // there is a non-empty phone number.
        ll_contact_myGrabOrderItem.visibility = if (!TextUtils.isEmpty(dataInfo.empPhone)) View.VISIBLE else View.GONE
    }
}
