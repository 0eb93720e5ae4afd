/*
 * Lists help articles. Each AppHelpListItemModel row shows its title, and a tap opens
 * AppHelpWebViewActivity with the item's url and title. The BaseActivity2 passed to the
 * constructor is the context used to start that screen.
 */
package app.help.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ViewIds
import app.common.base.BaseActivity2
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.usercentertab.apphelpdoc.AppHelpWebViewActivity
import com.solrodor.ferryman.model.AppHelpListItemModel

class AppHelpAdapter(val activity: BaseActivity2) :
    BaseMultiAdapter<AppHelpListItemModel>(activity), ItemDelegate {

    init {
        addItemDelegate(this)
    }

    override fun getSpanSize(viewType: Int) = R.layout.item_app_help

    override fun bindItem(
        viewHolderKt: ItemViewHolder,
        data: AppHelpListItemModel,
        viewType: Int,
        position: Int,
        dataIndex: Int
    ) {
        super.bindItem(viewHolderKt, data, viewType, position, dataIndex)
        // The title is shown as it is, null included.
        viewHolderKt.itemView.findViewById<TextView>(ViewIds.appHelpItemTv).text = data.title
        viewHolderKt.itemView.findViewById<ConstraintLayout>(ViewIds.appHelpItemCl).setOnClickListener {
            // A null url or title is passed on as an empty string.
            AppHelpWebViewActivity.start(activity, data.url ?: "", data.title ?: "")
        }
    }

}
