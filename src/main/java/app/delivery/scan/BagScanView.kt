/*
 * Shows a scanned bag as a card with a header giving the bag number and waybill count, above a
 * non-paging list of the waybills inside it. bind copies the model's waybillInfos into the
 * waybills buffer and asks the recycler to redraw. The item delegate reads that same buffer for
 * its item count and for each row. getDeleteIv hands the card's delete icon to callers.
 */
package app.delivery.scan

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.calendar.DisplayUtils
import app.common.ViewIds
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.delivery.QureySfInfoModel
import com.solrodor.ferryman.model.delivery.WaybillDetailModel
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView
import ui.recyclerview.grid.ItemDelegate

class BagScanView(context: Context) : ScanInfoView(context) {
    /**
     * Backing list for the recycler delegate. It is refilled only in bind, so the rows reflect the
     * last bound model.
     */
    private val waybills: ArrayList<WaybillDetailModel?> = ArrayList()

    init {
        View.inflate(context, R.layout.item_delivery_scan_bag_list, this)
        setPadding(
            DisplayUtils.dpToPx(context, 15F),
            DisplayUtils.dpToPx(context, 13F),
            DisplayUtils.dpToPx(context, 15F),
            DisplayUtils.dpToPx(context, 13F)
        )
        background = ResourcesCompat.getDrawable(resources, R.drawable.common_dialog_bg, null)
        // Refresh and load-more are turned off because the list holds only the bag's own waybills.
        findViewById<NXRecyclerView>(ViewIds.bagRv).canRefresh = false
        findViewById<NXRecyclerView>(ViewIds.bagRv).canLoadMore = false
        findViewById<NXRecyclerView>(ViewIds.bagRv).addDivider(R.drawable.line_dash)
        findViewById<NXRecyclerView>(ViewIds.bagRv).setAdapterDelegate(object : ItemDelegate<BagItemView> {
            override fun createView(position: Int, parent: ViewGroup): BagItemView {
                return BagItemView(context)
            }

            override fun bindViewHolder(itemView: BagItemView, position: Int) {
                // Precondition: entries must be non-null, because !! throws NullPointerException
                // on a null waybill.
                itemView.bind(waybills[position]!!)
            }

            override fun getSpanSize(position: Int, count: Int): Int {
                return super.getSpanSize(position, count)
            }

            override val itemCount: Int
                get() = waybills.size

            override fun getItemViewType(position: Int): Int {
                return super.getItemViewType(position)
            }

            override fun onItemClick(position: Int) {
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun bind(model: QureySfInfoModel) {
        // For bag number B1 holding three waybills, this reads 包：B1（3件）.
        findViewById<TextView>(ViewIds.bagIdTv).text = "包：${model.bagNo}（${model.waybillInfos.size}件）"
        // Clearing before addAll replaces the previous bag's rows instead of appending to them,
        // before the recycler is told to refresh.
        waybills.clear()
        waybills.addAll(model.waybillInfos)
        findViewById<NXRecyclerView>(ViewIds.bagRv).notifyAdapterChanged()
    }

    override fun getDeleteIv(): View {
        return findViewById<ImageView>(ViewIds.deleteBagIv)
    }

    /**
     * One row in the bag list. Its 13dp top padding spaces the rows apart, and bind shows the
     * waybill number and receiver address.
     */
    class BagItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
        init {
            View.inflate(context, R.layout.item_delivery_scan_bag_list_item, this)
            setPadding(
                0,
                DisplayUtils.dpToPx(context, 13F),
                0,
                0
            )
        }
        fun bind(model: WaybillDetailModel) {
            findViewById<TextView>(ViewIds.expressIdInBagTv).text = model.waybillNo
            findViewById<TextView>(ViewIds.addressInBagTv).text = model.receiverAddr
        }
    }
}
