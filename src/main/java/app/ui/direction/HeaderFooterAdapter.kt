/*
 * Wraps an ItemDelegate's items in a RecyclerView adapter that puts the host's header views before
 * them and its footer views after them. When the delegate has no items, it shows the loading view
 * instead. Positions run headers, then delegate items shifted by headers.size, then footers.
 * Header and footer view types are their index added to fixed negative bases. Nothing is shown
 * until enable() is called. Delegate item holders are tracked weakly so that a click can be mapped
 * back to a delegate index. The host's first and last item margins are zeroed while the list is
 * empty and restored once items return.
 */
package app.ui.direction

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import java.util.WeakHashMap
import ui.recyclerview.grid.ItemDelegate

internal class HeaderFooterAdapter<ViewType : View>(
    private val delegate: ItemDelegate<ViewType>,
    private val decorateDelegate: HeaderFooterHost
) : RecyclerView.Adapter<HeaderFooterViewHolder>(),
    HeaderFooterCallbacks {

    // Headers and footers get view types offset from their base; the loading item has a fixed type.
    companion object {
        private const val LoadingItemType = -30000
        /**
         * Header types run from -20000 up to -20000 plus headers.size, and footer types from
         * -10000 upward, as decoded in onCreateViewHolder.
         */
        private const val VIEW_TYPE_HEADER = -20000
        private const val VIEW_TYPE_FOOTER = -10000
    }

    private val delegateItemCount get() = delegate.itemCount
    private val loadingLayoutRes get() = decorateDelegate.loadingLayoutRes
    private val loadingView get() = decorateDelegate.loadingView
    private val footers get() = decorateDelegate.footerViews
    private val headers get() = decorateDelegate.headerViews
    private val animationType get() = decorateDelegate.animationType
    private val isLoadingShown get() = decorateDelegate.isLoadingShown

    /**
     * Holds only the holders of delegate items, added in onCreateViewHolder; entries drop out once
     * a holder is collected.
     */
    private val viewHolderWeakCache = Collections.newSetFromMap(WeakHashMap<RecyclerView.ViewHolder, Boolean>())
    /**
     * Counts the delegate items that have played the enter animation, so that an item scrolled
     * back into view does not replay it; enable() resets it.
     */
    private var animatedCount = 0
    private var enabled = false
    /**
     * Host margins stashed while the list is empty; zero means nothing is stashed.
     */
    private var savedFirstMargin = 0
    private var savedLastMargin = 0

    /**
     * Headers, footers and the loading item take the whole row; a delegate item asks the delegate
     * at its data index, e.g. with 2 headers position 5 asks for index 3.
     */
    override fun getSpanSize(position: Int, spanCount: Int): Int {
        val itemsCount = delegateItemCount
        return if (itemsCount <= 0) {
            spanCount
        } else when (position) {
            !in headers.size until headers.size + itemsCount -> {
                spanCount
            }
            else -> {
                delegate.getSpanSize(position - headers.size, spanCount)
            }
        }
    }

    /**
     * Clearing the animation count lets every item animate again after the full refresh.
     */
    override fun enable() {
        enabled = true
        animatedCount = 0
        notifyDataSetChanged()
    }

    /**
     * Turns the holder's adapter position into a delegate index; it returns -1 if no holder
     * matches, and a holder without a position gives a negative value as well.
     */
    override fun indexOfItemView(itemView: View): Int {
        return viewHolderWeakCache
            .find { it.itemView == itemView }
            ?.let { it.adapterPosition - headers.size }
            ?: -1
    }

    /**
     * Besides counting, this switches the host margins on each call. Example: 1 header, 0 items,
     * loading shown and 2 footers gives 4 rows; with loading hidden it gives a single row and no
     * headers or footers.
     */
    override fun getItemCount(): Int {
        if (enabled.not()) {
            return 0
        }

        val itemsCount = delegateItemCount
        if (itemsCount <= 0) {
            clearMargins()
        } else {
            restoreMargins()
        }

        return when {
            itemsCount > 0 -> headers.size + itemsCount + footers.size
            isLoadingShown -> headers.size + 1 + footers.size
            else -> 1
        }
    }

    /**
     * Example with 2 headers and no items while loading is shown: positions 0 and 1 give -20000
     * and -19999, position 2 is the loading type and position 3 gives -10000. With 1 header and 3
     * items, position 4 maps to footer type -10000.
     */
    override fun getItemViewType(position: Int): Int {
        val itemsCount = delegateItemCount

        return if (itemsCount <= 0) {
            when {
                // The lone row of an empty list uses the loading type too, so it reuses the same
                // loading view or layout.
                isLoadingShown.not() -> LoadingItemType
                position < headers.size -> position + VIEW_TYPE_HEADER
                position == headers.size -> LoadingItemType
                else -> position - 1 - headers.size + VIEW_TYPE_FOOTER
            }
        } else {
            when {
                position < headers.size -> position + VIEW_TYPE_HEADER
                position >= headers.size + itemsCount -> position + VIEW_TYPE_FOOTER - headers.size - itemsCount
                else -> delegate.getItemViewType(position - headers.size)
            }
        }
    }

    /**
     * Only delegate rows need binding, since header, footer and loading rows are ready-made views.
     */
    override fun onBindViewHolder(holder: HeaderFooterViewHolder, position: Int) {
        if (isDelegateViewHolder(holder)) {
            val dataPosition = holder.adapterPosition - headers.size
            @Suppress("UNCHECKED_CAST")
            delegate.bindViewHolder(holder.itemView as ViewType, dataPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderFooterViewHolder {
        return when (viewType) {
            LoadingItemType -> {
                // The host's own loading view is preferred; otherwise loadingLayoutRes is
                // inflated.
                if (loadingView == null) {
                    HeaderFooterViewHolder.create(parent.context, loadingLayoutRes, parent)
                } else {
                    HeaderFooterViewHolder.fromView(loadingView!!)
                }
            }
            in VIEW_TYPE_HEADER until VIEW_TYPE_HEADER + headers.size -> {
                // The host's header and footer view instances are wrapped directly rather than
                // copied.
                HeaderFooterViewHolder.fromView(headers[viewType - VIEW_TYPE_HEADER])
            }
            in VIEW_TYPE_FOOTER..-1 -> {
                HeaderFooterViewHolder.fromView(footers[viewType - VIEW_TYPE_FOOTER])
            }
            else -> {
                val view = delegate.createView(viewType, parent)
                HeaderFooterViewHolder.fromView(view).also { holder ->
                    viewHolderWeakCache += holder
                    // The position is looked up at click time, so it stays right after items are
                    // inserted or removed.
                    view.setOnClickListener {
                        val position = indexOfItemView(it)
                        if (position >= 0) {
                            delegate.onItemClick(position)
                        }
                    }
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: HeaderFooterViewHolder) {
        if (animationType != EnterAnimation.None) {
            // Animates an item only when its data index is at or above the count so far. Example:
            // after items 0 to 4 have animated (count 5), item 3 attaching again is skipped, while
            // item 5 animates and raises the count to 6.
            if (isDelegateViewHolder(holder) && (animatedCount <= holder.layoutPosition - headers.size)) {
                animatedCount += 1
                animateIn(holder.itemView)
            }
        }
    }

    private fun isDelegateViewHolder(holder: HeaderFooterViewHolder): Boolean {
        // True only when the delegate has items and the layout position falls in the delegate's
        // range.
        return delegateItemCount > 0 &&
                holder.layoutPosition in headers.size until headers.size + delegateItemCount
    }

    private fun animateIn(view: View) {
        when (animationType) {
            EnterAnimation.LeftIn -> {
                // Slides the view in from one full root-view width off screen to its place over
                // 200 ms.
                ObjectAnimator.ofFloat(view, "translationX", -view.rootView.width.toFloat(), 0f)
                    .setDuration(200)
                    .also { it.interpolator = AccelerateDecelerateInterpolator() }
                    .start()
            }
            EnterAnimation.RightIn -> {
                ObjectAnimator.ofFloat(view, "translationX", view.rootView.width.toFloat(), 0f)
                    .setDuration(200)
                    .also { it.interpolator = AccelerateDecelerateInterpolator() }
                    .start()
            }
            EnterAnimation.None -> { }
        }
    }

    override fun removeItem(position: Int) {
        val totalCount = delegateItemCount
        // Bounds use the delegate's current count and accept a position equal to it, e.g. a count
        // of 3 lets positions 0 to 3 through.
        if (position < 0 || position > totalCount) {
            return
        }
        if (totalCount == 0) {
            // With no items left, the list switches to its loading or empty layout, so
            // everything is refreshed.
            notifyDataSetChanged()
        } else {
            // The delegate index is shifted past the headers, e.g. index 2 with 1 header notifies
            // adapter position 3.
            notifyItemRemoved(headers.size + position)
        }
    }

    private fun clearMargins() {
        // Saving happens only while some margin is positive, so repeated calls while empty don't
        // overwrite the stash with the zeros set here.
        if (decorateDelegate.firstItemMargin > 0 || decorateDelegate.lastItemMargin > 0) {
            savedFirstMargin = decorateDelegate.firstItemMargin
            savedLastMargin = decorateDelegate.lastItemMargin

            decorateDelegate.firstItemMargin = 0
            decorateDelegate.lastItemMargin = 0
        }
    }

    private fun restoreMargins() {
        // The stash is reset after restoring, so later calls leave margins the host sets
        // afterwards untouched.
        if (savedFirstMargin > 0 || savedLastMargin > 0) {
            decorateDelegate.firstItemMargin = savedFirstMargin
            decorateDelegate.lastItemMargin = savedLastMargin

            savedFirstMargin = 0
            savedLastMargin = 0
        }
    }

}
