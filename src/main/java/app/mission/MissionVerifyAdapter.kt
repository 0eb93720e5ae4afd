/*
 * Lists packages for verification, each row showing its package number and a check icon. Tapping a
 * row that is not yet delivered flips hasCheckSelected on the data object, asks the owning
 * MissionVerifyActivity to update its selection state, and then redraws the whole list. Delivered
 * rows get a grey icon and a listener that does nothing.
 */
package app.mission

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solrodor.ferryman.R
import com.solrodor.ferryman.mission.MissionVerifyActivity
import com.solrodor.ferryman.model.DDSTaskResp.PackageInfoResp
import app.common.ViewIds
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder

class MissionVerifyAdapter(val activity: MissionVerifyActivity) :
    BaseMultiAdapter<PackageInfoResp>(
        activity
    ), ItemDelegate {
    init {
        addItemDelegate(this)
    }

    override fun bindItem(
        viewHolderKt: ItemViewHolder,
        data: PackageInfoResp,
        viewType: Int,
        position: Int,
        dataIndex: Int
    ) {
        viewHolderKt.itemView.findViewById<TextView>(ViewIds.missionVerifyItemTv).apply {
            text = data.packageNo
        }
        // Delivered rows override this icon just below, so this check must come before the
        // delivery check.
        if (data.hasCheckSelected) {
            viewHolderKt.itemView.findViewById<ImageView>(ViewIds.missionVerifyItemIv)
                .setImageResource(R.drawable.ic_scan_list_selected)
        } else {
            viewHolderKt.itemView.findViewById<ImageView>(ViewIds.missionVerifyItemIv)
                .setImageResource(R.drawable.ic_scan_list_unselect)
        }

        // Rows are recycled, so setting a no-op listener instead of leaving the old one stops a
        // view last bound to a selectable package from still toggling.
        if (data.hasCheckDelivery()) {
            // delivered packages are shown greyed out and cannot be toggled
            viewHolderKt.itemView.findViewById<ConstraintLayout>(ViewIds.missionVerifyItemCl)
                .setOnClickListener(NoOpClickListener)
            viewHolderKt.itemView.findViewById<ImageView>(ViewIds.missionVerifyItemIv)
                .setImageResource(R.drawable.only_gray_unselected)
        } else {
            viewHolderKt.itemView.findViewById<ConstraintLayout>(ViewIds.missionVerifyItemCl)
                .setOnClickListener {
                    // The selection is stored on the item itself, so it survives scrolling and
                    // rebinding; notifyDataSetChanged then redraws the icon.
                    data.hasCheckSelected = !data.hasCheckSelected
                    activity!!.updateSelectionState();
                    notifyDataSetChanged()
                }
        }
    }

    /**
     * One stateless listener shared by every delivered row.
     */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    override fun getSpanSize(position: Int): Int {
        return R.layout.item_mission_verify
    }
}
