/*
 * Shows handover staff in a list. Each row renders the employee's name followed by a smaller grey
 * role label, and tapping the row opens the phone dialer with the employee's number. The adapter
 * registers itself as its own item delegate, so bindItem is the binding path for every row. The
 * activity passed in supplies resources and the sp-to-pixel conversion, and it starts the dialer.
 */
package app.mission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.widget.LinearLayout
import android.widget.TextView
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.DDSTaskResp.HandoverEmpInfoResp
import app.common.ViewIds
import app.common.shared.AppUtils2
import app.common.shared.TextSizeSpan
import app.calendar.DisplayUtils
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder

class HandoverEmpAdapter(val activity: Activity) : BaseMultiAdapter<HandoverEmpInfoResp>(
    activity
), ItemDelegate {
    init {
        addItemDelegate(this)
    }

    override fun bindItem(
        viewHolderKt: ItemViewHolder,
        data: HandoverEmpInfoResp,
        viewType: Int,
        position: Int,
        dataIndex: Int
    ) {
        //设置文本颜色和大小
        val spannableString = SpannableString.valueOf(
            (data.empName ?: "") + if (data.empBizType == 1)
                " 同城骑士"
            else
                " 收派员"
        )
        // All three spans start at the name's length (0 when the name is null) and run to the end,
        // so they style only the suffix. With a 3-char name and a 5-char suffix (leading space
        // included), they cover indices 3 to 8.
        spannableString.setSpan(
            TypefaceSpan("PingFangHK"),
            data.empName?.length ?: 0,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            RelativeSizeSpan(0.7f),
            data.empName?.length ?: 0,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The suffix is drawn at 10sp converted to pixels, in grey.
        spannableString.setSpan(
            TextSizeSpan(
                DisplayUtils.spToPx(activity, 10f).toFloat(),
                activity.resources.getColor(R.color.color_999999)
            ), data.empName?.length ?: 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        viewHolderKt.itemView.findViewById<TextView>(ViewIds.missionRealShouPaiTv).apply {
            text = spannableString
        }

        // The empty check avoids launching the dialer with a bare tel: URI. ACTION_DIAL only fills
        // in the number and does not place the call. Any exception from parsing or starting the
        // activity becomes a toast instead of a crash.
        viewHolderKt.itemView.findViewById<LinearLayout>(ViewIds.missionRealShouPaiLl).setOnClickListener {
            try {
                if (data.empPhone == null || data.empPhone!!.isEmpty()) {
                    AppUtils2.showSuccessToast("无电话号码")
                } else {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:${data.empPhone}")
                    activity.startActivity(intent)
                }
            } catch (e: Exception) {
                AppUtils2.showSuccessToast("电话号码格式有误")
            }

        }
    }

    override fun getSpanSize(position: Int): Int {
        return R.layout.item_mission_real_shoupai
    }
}
