/*
 * Lists system-settings shortcuts for the self-check. Each IntentWrapper row shows a title and a
 * description, and its button launches the wrapper's prepared Intent from the hosting Activity.
 * Nothing is reported back to the adapter or its caller.
 */
package app.autostart.guide

import android.app.Activity
import android.widget.TextView
import app.common.ViewIds
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.solrodor.ferryman.R

class SelfCheckSettingsAdapter(val activity: Activity) :
    BaseMultiAdapter<AutoStartHelper.IntentWrapper>(activity), ItemDelegate {

    init {
        addItemDelegate(this)
    }

    override fun getSpanSize(viewType: Int) =
        R.layout.item_self_check_settings

    override fun bindItem(
        viewHolderKt: ItemViewHolder,
        data: AutoStartHelper.IntentWrapper,
        viewType: Int,
        position: Int,
        dataIndex: Int
    ) {
        viewHolderKt.itemView.findViewById<TextView>(ViewIds.selfCheckItemTitleTv).text = data.title
        viewHolderKt.itemView.findViewById<TextView>(ViewIds.selfCheckItemContentTv).text = data.content
        // Only the button starts the intent; tapping elsewhere on the row does nothing.
        viewHolderKt.itemView.findViewById<TextView>(ViewIds.selfCheckItemBtnTv).setOnClickListener {
            // Any exception from startActivity is swallowed, for example when no activity on this
            // device handles the intent, so the tap simply has no effect.
            try {
                activity.startActivity(data.intent)
            } catch (e: Exception) {
                // ignore if the settings screen cannot be opened
            }
        }

    }

}
