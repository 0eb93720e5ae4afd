/*
 * Shows one package number string per row, used as the nested list that GetPackageListAdapter
 * builds for each bag row.
 */
package app.getpackage.adapter

import android.content.Context
import android.widget.TextView
import app.recycler.BaseRecyclerAdapter
import app.recycler.BaseViewHolder
import com.solrodor.ferryman.R

class PackageNoAdapter(context: Context) : BaseRecyclerAdapter<String>(context, R.layout.item_getpackageitem_list) {

    override fun bindItem(holder: BaseViewHolder, item: String, viewType: Int, position: Int) {
        val packageNoTv = holder.rootView.findViewById<TextView>(R.id.item_noManGetPackageItem_packageNoTv)
        packageNoTv.text = item
    }
}
