package app.ui.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over a list of T. The item delegate gives each item's view type, creates
 * its view (or names the layout to inflate through getSpanSize) and subclasses bind it in bindItem.
 * Header views come before the data rows; with no data, the empty layout (if set) shows as one row.
 */
open class BaseMultiAdapter<T>(protected val context: Context) : RecyclerView.Adapter<ItemViewHolder>() {

    companion object {
        private const val HEADER_TYPE = -1000
        private const val EMPTY_TYPE = -999
    }

    private val items = ArrayList<T>()
    private val headerViews = ArrayList<View>()
    private var itemDelegate: ItemDelegate? = null
    private var emptyLayoutId = 0

    val data: List<T>
        get() = items

    fun addItemDelegate(delegate: ItemDelegate) {
        itemDelegate = delegate
    }

    fun setEmptyLayout(layoutId: Int) {
        emptyLayoutId = layoutId
        notifyDataSetChanged()
    }

    fun setHeaderViews(views: List<View>) {
        headerViews.clear()
        headerViews.addAll(views)
        notifyDataSetChanged()
    }

    fun setData(list: List<T>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun addData(list: List<T>?) {
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun getDataSize(): Int = items.size

    /**
     * Binds one data row: viewType from the delegate, position in the adapter and dataIndex in
     * the data list (they differ by the number of header views).
     */
    open fun bindItem(holder: ItemViewHolder, data: T, viewType: Int, position: Int, dataIndex: Int) {
    }

    private fun showsEmpty() = items.isEmpty() && emptyLayoutId != 0

    override fun getItemCount(): Int = headerViews.size + if (showsEmpty()) 1 else items.size

    override fun getItemViewType(position: Int): Int {
        if (position < headerViews.size) return HEADER_TYPE - position
        if (showsEmpty()) return EMPTY_TYPE
        return itemDelegate?.getItemType(items[position - headerViews.size] as Any) ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        if (viewType <= HEADER_TYPE) return ItemViewHolder.wrap(headerViews[HEADER_TYPE - viewType])
        if (viewType == EMPTY_TYPE) return ItemViewHolder.create(context, emptyLayoutId, parent)
        val delegate = itemDelegate ?: throw IllegalStateException("no item delegate")
        val view = delegate.createView(viewType, parent)
        return if (view != null) ItemViewHolder.wrap(view)
        else ItemViewHolder.create(context, delegate.getSpanSize(viewType), parent)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (position < headerViews.size || showsEmpty()) return
        val index = position - headerViews.size
        bindItem(holder, items[index], holder.itemViewType, position, index)
    }
}
