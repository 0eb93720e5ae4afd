/*
 * Fills one delivery list row per WaybillDetailModel: waybill number, address, contact name with
 * phone, an optional reason tag and a delivered-type icon. The pageType passed at construction
 * hides the icon on the Waiting page, and taps on a row's slide options go to the optional
 * listener together with that row's item.
 */
package app.delivery.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.recycler.BaseRecyclerAdapter
import app.recycler.BaseViewHolder
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.deliverytab.DeliveryListFragment
import com.solrodor.ferryman.model.delivery.DeliveryType
import com.solrodor.ferryman.model.delivery.WaybillDetailModel
import com.solrodor.ferryman.widget.NXSlideOptionView

class DeliveryListAdapter(val context: Context, layoutId: Int, val pageType : DeliveryListFragment.Companion.DeliveryListType, val listener : OnItemActionListener?) :
    BaseRecyclerAdapter<WaybillDetailModel>(context, layoutId) {

    interface OnItemActionListener {
        /**
         * Called when a slide option of an item is tapped.
         * @param action index of the tapped option
         */
        fun onAction(action : Int, item : WaybillDetailModel)
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(
        viewHolder: BaseViewHolder,
        item: WaybillDetailModel,
        viewType: Int,
        position: Int
    ) {
        val expressNoView = viewHolder.getView<TextView>(R.id.expressNoDeliverListItemTv)
        val addressView = viewHolder.getView<TextView>(R.id.addressDeliverListItemTv)
        val personNameView = viewHolder.getView<TextView>(R.id.personNameDeliverListItemTv)
        val tagView = viewHolder.getView<TextView>(R.id.tagDeliverListItemTv)
        val statusView = viewHolder.getView<ImageView>(R.id.statusIv)
        val slideOptionView = viewHolder.getView<NXSlideOptionView>(R.id.parentDeliverListItem)

        // Status icons are shown only outside the Waiting page; the drawable below is still set
        // either way.
        statusView.visibility = if (pageType == DeliveryListFragment.Companion.DeliveryListType.Waiting) View.GONE else View.VISIBLE
        expressNoView.text = "运单号 ${item.waybillNo}"
        addressView.text = item.receiverAddr ?: ""
        // A missing name or phone becomes empty, so a row with neither shows a single space.
        personNameView.text = "${item.addresseeContName ?: ""} ${item.addresseeMobile ?: ""}"
        // The tag is hidden when operationReason is null or empty, so null and an empty reason
        // behave the same.
        tagView.visibility = if((item.operationReason ?: "").isNotEmpty()) View.VISIBLE else View.GONE
        tagView.text = item.operationReason ?: ""

        // Only MARKET, FC and SM map to an icon. For any other delivered type the image is
        // cleared.
        var status :Int?= null
        item.let {
            when (it.deliveredType) {
                DeliveryType.MARKET ->
                    status = R.drawable.icon_delivery_item_market
                DeliveryType.FC ->
                    status = R.drawable.icon_delivery_item_fc
                DeliveryType.SM ->
                    status = R.drawable.icon_delivery_item_sm
                else -> {
                    // Do nothing.
                }
            }
        }
        // Setting null when no type matches clears any drawable left by an earlier item in a
        // recycled row.
        status?.let {
            statusView.setImageDrawable(ContextCompat.getDrawable(context, it))
        } ?: statusView.setImageDrawable(null)

        // The listener is replaced on every bind so that taps report the item now in this row.
        // Option index 0 or 1 is passed on unchanged, any other index is ignored, and nothing
        // happens when listener is null.
        slideOptionView.setOnChildClickListener { index, _ ->
            when (index) {
                0 -> listener?.onAction(0, item)
                1 -> listener?.onAction(1, item)
                else -> {}
            }
        }
    }
}
