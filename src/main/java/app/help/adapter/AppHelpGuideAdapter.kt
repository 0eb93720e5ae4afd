/*
 * Lists the in-app route guides. Each RouteTypeGuide row shows its title, and a tap starts
 * HelpGuideActivity with the whole guide object, using the Activity passed to the constructor.
 * Unlike the help-article list, bindItem here does not call the base implementation.
 */
package app.help.adapter

import android.app.Activity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ViewIds
import app.guide.RouteTypeGuide
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.solrodor.ferryman.R
import com.solrodor.ferryman.guide.HelpGuideActivity

class AppHelpGuideAdapter(val activity: Activity) :
    BaseMultiAdapter<RouteTypeGuide>(activity), ItemDelegate {

    init {
        addItemDelegate(this)
    }

    override fun getSpanSize(viewType: Int) = R.layout.item_app_help_guide

    override fun bindItem(
        viewHolderKt: ItemViewHolder,
        data: RouteTypeGuide,
        viewType: Int,
        position: Int,
        dataIndex: Int
    ) {
        viewHolderKt.itemView.findViewById<TextView>(ViewIds.appHelpGuideItemTv).text = data.title
        viewHolderKt.itemView.findViewById<ConstraintLayout>(ViewIds.appHelpGuideItemCl)
            .setOnClickListener {
                HelpGuideActivity.start(activity, data)
            }
    }

}
