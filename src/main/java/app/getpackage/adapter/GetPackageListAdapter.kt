/*
 * Binds each task row with a selection toggle, a bag or package icon and its number. For
 * contentType "1" or "2" it adds an expandable nested list of packageNos rendered by
 * PackageNoAdapter. The selection and expand state live on the model (isSelect, isExpand), so a
 * recycled holder is redrawn from the model on every bind. Click handlers change the model and the
 * views directly without notifying the adapter. Selection changes are reported through
 * OnItemSelectListener, which fires only after setOnItemSelectListener has been called.
 */
package app.getpackage.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.recycler.BaseRecyclerAdapter
import app.recycler.BaseViewHolder
import com.solrodor.ferryman.R
import com.solrodor.ferryman.lib.commonui.widget.recyclerview.PullToRefreshRecyclerView
import com.solrodor.ferryman.model.DDSTaskGetPackageListModel

class GetPackageListAdapter(context: Context) : BaseRecyclerAdapter<DDSTaskGetPackageListModel>(
    context,
    R.layout.item_getpackage_list
) {
    /**
     * Null until setOnItemSelectListener is called. While it is null, selection toggles still
     * update the model but nothing is notified.
     */
    private var listener: OnItemSelectListener? = null

    @SuppressLint("SetTextI18n")
    override fun bindItem(
        holder: BaseViewHolder,
        item: DDSTaskGetPackageListModel,
        viewType: Int,
        position: Int
    ) {
        val selectAreaCl =
            holder.rootView.findViewById<ConstraintLayout>(R.id.item_noManGetPackage_selectAreaCl)
        val selectIv = holder.rootView.findViewById<ImageView>(R.id.item_noManGetPackage_selectIv)
        val packageIv = holder.rootView.findViewById<ImageView>(R.id.item_noManGetPackage_packageIv)
        val packageNotv = holder.rootView.findViewById<TextView>(R.id.item_noManGetPackage_numberTv)
        val expandCl = holder.rootView.findViewById<ConstraintLayout>(R.id.item_noManGetPackage_expandCl)
        val countTv = holder.rootView.findViewById<TextView>(R.id.item_noManGetPackage_countTv)
        val expandIv = holder.rootView.findViewById<ImageView>(R.id.item_noManGetPackage_expandIv)
        val expandPrv =
            holder.rootView.findViewById<PullToRefreshRecyclerView>(R.id.item_noManGetPackage_prv)
        // The icon is set from the model on every bind, so a recycled holder never keeps the
        // previous row's selection look.
        if (item.isSelect) {
            selectIv.setBackgroundResource(R.drawable.ic_scan_list_selected)
        } else {
            selectIv.setBackgroundResource(R.drawable.ic_scan_list_unselect)
        }
        packageNotv.text = item.bagNoOrPackageNo
        // Bag rows show the count of packageNos, e.g. 3 numbers give "3件". When expanded, the
        // arrow is turned 180° and the nested list appears only if packageNos is non-empty.
        if (item.contentType == "1" || item.contentType == "2") {
            packageIv.setBackgroundResource(R.drawable.icon_bag)
            expandCl.visibility = View.VISIBLE
            countTv.text = item.packageNos.size.toString() + "件"
            if (item.isExpand) {
                expandIv.rotation = 180f
                if (!item.packageNos.isEmpty()) {
                    expandPrv.visibility = View.VISIBLE
                } else {
                    expandPrv.visibility = View.GONE
                }
            } else {
                expandIv.rotation = 0f
                expandPrv.visibility = View.GONE
            }
        } else {
            // Package rows have no nested list, so both the expand control and the list are
            // hidden.
            packageIv.setBackgroundResource(R.drawable.icon_package)
            expandCl.visibility = View.GONE
            expandPrv.visibility = View.GONE
        }
        // Flips isSelect and its icon together. It reports the position captured when this row was
        // bound.
        selectAreaCl.setOnClickListener(View.OnClickListener {
            if (item.isSelect) {
                item.isSelect = false
                selectIv.setBackgroundResource(R.drawable.ic_scan_list_unselect)
            } else {
                item.isSelect = true
                selectIv.setBackgroundResource(R.drawable.ic_scan_list_selected)
            }
            listener?.onSelectChanged(position, item.isSelect)
        })
        // A new listener is created on each bind, holding this row's model and views.
        expandCl.setOnClickListener(ExpandClickListener(item, expandPrv, expandIv))
        // The nested list is a fixed display and does not support pull-to-load or pull-to-refresh.
        expandPrv.setAllowLoad(false)
        expandPrv.setAllowRefresh(false)
        // A fresh adapter is built on each bind and filled with this row's packageNos.
        val packageNoAdapter: BaseRecyclerAdapter<String> = PackageNoAdapter(context)
        expandPrv.setAdapter(packageNoAdapter)
        packageNoAdapter.setItems(item.packageNos)
    }

    /**
     * Toggles isExpand using the same rules as bindItem. An expanded row with an empty packageNos
     * still hides the list, and the arrow is at 180° only while the row is expanded.
     */
    internal class ExpandClickListener(private val item: DDSTaskGetPackageListModel, private val expandPrv: PullToRefreshRecyclerView, private val expandIv: ImageView) : View.OnClickListener {
        override fun onClick(v: View) {
            if (item.isExpand) {
                item.isExpand = false
                expandPrv.visibility = View.GONE
                expandIv.rotation = 0f
            } else {
                item.isExpand = true
                if (!item.packageNos.isEmpty()) {
                    expandPrv.visibility = View.VISIBLE
                } else {
                    expandPrv.visibility = View.GONE
                }
                expandIv.rotation = 180f
            }
        }

    }

    fun setOnItemSelectListener(listener: OnItemSelectListener) {
        this.listener = listener
    }

    /**
     * Receives the row position and the new isSelect value after each tap on the select area.
     */
    interface OnItemSelectListener {
        fun onSelectChanged(position: Int, isSelect: Boolean)
    }

}
