package app.ui.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over a list of T. The item delegate gives each item's view type, creates
 * its view (or names the layout to inflate through getSpanSize) and subclasses bind it in bindItem.
 * Header views come before the data rows.
 */
open class BaseMultiAdapter<T>(protected val context: Context) : RecyclerView.Adapter<ItemViewHolder>() {

    companion object {
        private const val HEADER_TYPE = -1000
    }

    private val items = ArrayList<T>()
    private val headerViews = ArrayList<View>()
    private var itemDelegate: ItemDelegate? = null

    val data: List<T>
        get() = items

    fun addItemDelegate(delegate: ItemDelegate) {
        itemDelegate = delegate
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

    override fun getItemCount(): Int = headerViews.size + items.size

    override fun getItemViewType(position: Int): Int {
        if (position < headerViews.size) return HEADER_TYPE - position
        return itemDelegate?.getItemType(items[position - headerViews.size] as Any) ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        if (viewType <= HEADER_TYPE) return ItemViewHolder.wrap(headerViews[HEADER_TYPE - viewType])
        val delegate = itemDelegate ?: throw IllegalStateException("no item delegate")
        val view = delegate.createView(viewType, parent)
        return if (view != null) ItemViewHolder.wrap(view)
        else ItemViewHolder.create(context, delegate.getSpanSize(viewType), parent)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (position < headerViews.size) return
        val index = position - headerViews.size
        bindItem(holder, items[index], holder.itemViewType, position, index)
    }
}
