/*
 * Lays out a RecyclerView as header layouts, then data rows, then footer layouts, with one
 * empty-state row when there is no data. View types encode each row's role by numeric range, and
 * onCreateViewHolder decodes them back into layout ids. Only data rows reach the subclass's
 * bindItem. Newly reached rows slide in according to animationMode, and replaceData swaps the list
 * and restarts that counting.
 */
package app.ui.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import app.ui.base.widget.holder.BaseViewHolder

/**
 * <E extends Any> ： 将 E 设置到上界为 Any
 * E ：数据源对象
 */
abstract class GroupedAdapter<E : Any>(
        protected val context: Context,
        protected val renderer: ((viewHolder: BaseViewHolder,
                                  data: E, viewType: Int, globalPosition: Int) -> Unit)? = null,
        private val initialData: List<E>? = null) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Role is encoded by range: EMPTY alone, headers from 20001, and footers from 30001 up to
     * 39999, so helper view types must avoid these values.
     */
    companion object {
        const val EMPTY: Int = 10000
        const val HEADER_START: Int = 20000
        const val FOOTER_START: Int = 30000
        const val DEFAULT_TYPE: Int = 40000
    }

    protected var data: ArrayList<E> = ArrayList()
    private var lastAnimatedPosition = 0

    /**
     * Layout resource ids, one per row; a header's view type is HEADER_START + 1 + its index, and
     * footers work the same way.
     */
    protected val headerItems = ArrayList<Int>()
    protected val footerItems = ArrayList<Int>()
    /**
     * Only matters with no data: true keeps headers and footers around the empty row, while false
     * shows the empty row alone.
     */
    protected var footerEnabled = false
    protected var animationMode = 0
    protected var emptyLayoutId: Int = LayoutIds.common_empty
    private var viewTypeHelper: ViewTypeHelper? = null

    /**
     * With 2 headers, 5 items and 1 footer this is 8; with no items it is 4 if footerEnabled is
     * true, else 1.
     */
    override fun getItemCount(): Int {
        return if (data.isEmpty()) {
            if (footerEnabled) 1 + headerItems.size + footerItems.size else 1
        } else {
            headerItems.size + data.size + footerItems.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (data.isEmpty()) {
            when {
                !footerEnabled -> EMPTY
                position < headerItems.size -> HEADER_START + 1 + position
                // With no data the empty row sits at position headerItems.size; with 2 headers,
                // position 3 is the first footer and gets type 30001.
                position > headerItems.size -> FOOTER_START + 1 + position - headerItems.size - 1
                else -> EMPTY
            }
        } else when {
            // header type
            position < headerItems.size -> HEADER_START + 1 + position
            // item original type
            position < headerItems.size + data.size -> {
                viewTypeHelper?.getViewType(data[position - headerItems.size]) ?: DEFAULT_TYPE
            }
            // footer type
            else -> FOOTER_START + 1 + position - headerItems.size - data.size
        }
    }

    private fun isDataPosition(holder: BaseViewHolder): Boolean {
        return !data.isEmpty() && holder.layoutPosition >= headerItems.size && holder.layoutPosition < headerItems.size + data.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (isDataPosition(holder)) {
            val item: E = data[position - headerItems.size]
            val type: Int = getItemViewType(position)
            bindItem(holder, item, type, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when {
            viewType == EMPTY -> BaseViewHolder.create(context, emptyLayoutId, parent)
            viewType > HEADER_START && viewType <= HEADER_START + headerItems.size -> {
                val headResId: Int = headerItems[viewType - HEADER_START - 1]
                BaseViewHolder.create(context, headResId, parent)
            }
            viewType > FOOTER_START && viewType < DEFAULT_TYPE -> {
                val footerResId: Int = footerItems[viewType - FOOTER_START - 1]
                BaseViewHolder.create(context, footerResId, parent)
            }
            else -> {
                // Types outside the empty, header and footer ranges, DEFAULT_TYPE included, use
                // the helper's view if createView returns one; otherwise they inflate the helper's
                // layout id, or 0 when there is no helper.
                if (viewTypeHelper?.createView(viewType, parent) != null) BaseViewHolder.wrap(viewTypeHelper?.createView(viewType, parent))
                else {
                    val layoutResId = viewTypeHelper?.getLayoutRes(viewType) ?: 0
                    BaseViewHolder.create(context, layoutResId, parent)
                }
            }
        }
    }

    /**
     * 条目进入动画：1 从左侧滑入，2 从右侧滑入
     */
    private fun animateItem(view: View) {
        when (animationMode) {
            1 -> {
                // Starts one root-view width to the left and slides to 0 over 200 ms; mode 2
                // mirrors this from the right.
                ObjectAnimator.ofFloat(view, "translationX", -view.rootView.width.toFloat(), 0F)
                        .setDuration(200).also {
                            it.interpolator = AccelerateDecelerateInterpolator()
                            it.start()
                        }
            }
            2 -> {
                ObjectAnimator.ofFloat(view, "translationX", view.rootView.width.toFloat(), 0F)
                        .setDuration(200).also {
                            it.interpolator = AccelerateDecelerateInterpolator()
                            it.start()
                        }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        // After positions 0 to 4 attach, the counter is 5, so scrolling back to position 2 does
        // not replay the animation; header and footer attaches can raise it too without animating.
        if (holder.layoutPosition >= lastAnimatedPosition) {
            lastAnimatedPosition++
            if (isDataPosition(holder)) animateItem(holder.itemView)
        }
    }

    fun replaceData(group: List<E>) {
        /**
         * extension function
         */
        data.apply {
            clear()
            addAll(group)
        }
        lastAnimatedPosition = 0
        notifyDataSetChanged()
    }

    /**
     * Called only for data rows; globalPosition keeps the header offset, so with 2 headers the
     * first item arrives at position 2.
     */
    protected abstract fun bindItem(holder: BaseViewHolder, data: E, viewType: Int, globalPosition: Int)

    init {
        initialData?.let { data.addAll(it) }
    }

    fun setViewTypeHelper(viewTypeHelper: ViewTypeHelper) {
        this.viewTypeHelper = viewTypeHelper
    }
}
