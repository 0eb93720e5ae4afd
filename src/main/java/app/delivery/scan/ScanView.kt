/*
 * Card for a single scanned waybill, padded 15dp at the sides and 13dp at top and bottom on a
 * dialog background, showing only the first entry of the model's waybillInfos.
 */
package app.delivery.scan

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.calendar.DisplayUtils
import app.common.ViewIds
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.delivery.QureySfInfoModel

class ScanView(context: Context) : ScanInfoView(context) {
    init {
        View.inflate(context, R.layout.item_delivery_scan_list, this)
        setPadding(
            DisplayUtils.dpToPx(context, 15F),
            DisplayUtils.dpToPx(context, 13F),
            DisplayUtils.dpToPx(context, 15F),
            DisplayUtils.dpToPx(context, 13F)
        )
        background = ResourcesCompat.getDrawable(resources, R.drawable.common_dialog_bg, null)
    }

    override fun bind(model: QureySfInfoModel) {
        // Index 0 must exist, or this throws IndexOutOfBoundsException. A null first entry leaves
        // both texts empty through the safe calls.
        findViewById<TextView>(ViewIds.expressIdTv).text = model.waybillInfos[0]?.waybillNo
        findViewById<TextView>(ViewIds.addressTv).text = model.waybillInfos[0]?.receiverAddr
    }

    override fun getDeleteIv(): View {
        return findViewById<ImageView>(ViewIds.deleteIv)
    }
}
