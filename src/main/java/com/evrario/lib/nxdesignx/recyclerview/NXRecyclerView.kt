/*
 * Hosts a pullable RecyclerView inside a pull-to-refresh layout, together with header and footer
 * containers that hold the pulling animators, and exposes list configuration on top of it. The
 * constructor order matters: inflate the layout, assign pullableView, style the scrollbar, install
 * a layout manager, add the animators, then push the refresh and load flags. setAdapterDelegate
 * wraps an ItemDelegate in a HeaderFooterAdapter with this view as its HeaderFooterHost, so that
 * adapter reads the headers, footers, empty layout and enter animation back through the host
 * properties. Position helpers such as scrollToItem offset by the header and footer lists that the
 * adapter shares.
 */
package com.evrario.lib.nxdesignx.recyclerview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ui.recyclerview.grid.ItemDelegate
import ui.recyclerview.grid.LayoutSpec
import ui.recyclerview.grid.RecyclerViewListener
import app.ui.direction.EnterAnimation
import app.ui.direction.HeaderFooterAdapter
import app.ui.direction.HeaderFooterCallbacks
import app.ui.direction.HeaderFooterHost
import ui.refresh.header.HeaderAnimator
import ui.refresh.header.LoadingHeaderView
import app.recycler.PullToRefreshLayout
import com.solrodor.ferryman.R.id as ResourceIds
import com.solrodor.ferryman.R.layout as ResourceLayouts
import com.solrodor.ferryman.R.styleable as ResourceStyleables
import com.evrario.lib.nxdesignx.recyclerview.pullable.PullableRecyclerView

/**
 * RecyclerView 的视图拓展
 *
 * 你可以
 * 1： 添加分割线 ItemDecoration 和滚动监听器。
 * 2: 修改动画类型。默认不添加。
 * 3: 修改头部/尾部，使用 getHeaders 和 getFooters。
 * 4: 属性修改：是否能够刷新、加载更多、动画类型、头部、尾部
 */
open class NXRecyclerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : PullToRefreshLayout(context, attrs, defStyleAttr), HeaderFooterHost {

    /**
     * Null when the current adapter is not a HeaderFooterCallbacks, so removeItemAt,
     * notifyAdapterChanged and the span lookup then do nothing or fall back to defaults.
     */
    private val adapter: HeaderFooterCallbacks? get() = pullableRecyclerView.adapter as? HeaderFooterCallbacks

    /**
     * Unchecked cast that is valid only after init assigns pullableView; any earlier access
     * throws.
     */
    private val pullableRecyclerView: PullableRecyclerView get() = pullableView as PullableRecyclerView

    var refreshListener: RecyclerViewListener? = null
    var stickHeaderFooterWhenEmptyViewShowed = false
    /**
     * Property initializers write the backing field without running this setter, which is why init
     * assigns the flag again.
     */
    var canRefresh = true
        set(value) {
            field = value
            pullableRecyclerView.allowRefresh = value
        }

    var canLoadMore = false
        set(value) {
            field = value
            pullableRecyclerView.allowLoad = value
        }

    /**
     * Every assignment rebuilds and replaces the layout manager, so an orientation set earlier
     * through the orientation property is lost.
     */
    var layoutType: LayoutSpec = LayoutSpec.NoLayoutSpec
        set(value) {
            field = value
            applyLayoutManager()
        }

    // header and footer container. --------------------
    val headers = arrayListOf<View>()
    /**
     * The adapter reads this list and headers through footerViews and headerViews, and
     * scrollToItem subtracts both sizes from the item count.
     */
    val footers = arrayListOf<View>()


    @LayoutRes
    var emptyLayoutId: Int = ResourceLayouts.lib_rv_common_empty

    var emptyView: View? = null

    /**
     * Reported to the adapter as animationType; None by default.
     */
    var itemAnimationTypeWhenShowInFirst: EnterAnimation = EnterAnimation.None


    init {
        // Attaches the inflated layout to this view, so the findViewById calls below can resolve
        // its children.
        inflate(context, ResourceLayouts.lib_rv_pullable_refresh_recyclerview, this)
        val recyclerView = findViewById<View>(ResourceIds.lib_rv_pullable_recycler_view)
        // Must come before initScrollbar and applyLayoutManager, because both reach the list
        // through pullableView.
        pullableView = recyclerView
        initScrollbar(context, attrs, defStyleAttr)
        applyLayoutManager()
        val headerView = findViewById<ViewGroup>(ResourceIds.lib_rv_recyclerview_header)
        pullingHeaderView = createHeaderView()
        // The cast requires whatever createHeaderView returns to also be a View; it is sized to
        // full width and wrap-content height.
        headerView.addView(pullingHeaderView as View, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val footerView = findViewById<ViewGroup>(ResourceIds.lib_rv_recyclerview_footer)
        pullingFooterView = createFooterView()
        footerView.addView(pullingFooterView as View, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // Re-assigning runs the setters, which pushes allowRefresh and allowLoad to the list; the
        // declarations alone only set the fields.
        canRefresh = true
        canLoadMore = false
    }

    /**
     * Open hook called from the constructor, so an override runs before the subclass's own
     * properties are initialized.
     */
    open fun createHeaderView(): HeaderAnimator {
        return LoadingHeaderView(context)
    }

    open fun createFooterView(): HeaderAnimator {
        return LoadingHeaderView(context)
    }


    // HeaderFooterHost ----------------------------------------------------------------------------
    override val loadingLayoutRes: Int get() = emptyLayoutId
    override val loadingView: View? get() = emptyView
    override val isLoadingShown: Boolean get() = stickHeaderFooterWhenEmptyViewShowed
    override val headerViews: ArrayList<View> get() = headers
    override val footerViews: ArrayList<View> get() = footers
    override val animationType: EnterAnimation get() = itemAnimationTypeWhenShowInFirst


    /**
     * Explicit casts are needed because layoutType is a var with a custom setter and cannot be
     * smart cast; NoLayoutSpec gives a vertical linear list.
     */
    private fun applyLayoutManager() {
        when (layoutType) {
            is LayoutSpec.NoLayoutSpec -> {
                val linear = LinearLayoutManager(context)
                linear.orientation = LinearLayoutManager.VERTICAL
                pullableRecyclerView.layoutManager = linear
            }
            is LayoutSpec.GridLayout -> {
                val gridLayout = layoutType as LayoutSpec.GridLayout
                val gridLayoutManager = GridLayoutManager(context, gridLayout.spanCount)
                // Asks the adapter for each position's span, falling back to 1 when no callbacks
                // adapter is set; with spanCount 3, a position returning 3 takes a whole row.
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return adapter?.getSpanSize(position, gridLayoutManager.spanCount) ?: 1
                    }
                }
                pullableRecyclerView.layoutManager = gridLayoutManager
            }
            is LayoutSpec.StaggeredGridLayout -> {
                val layout = layoutType as LayoutSpec.StaggeredGridLayout
                val gridLayoutManager = StaggeredGridLayoutManager(layout.spanCount, layout.orientation)
                pullableRecyclerView.layoutManager = gridLayoutManager
            }
        }
    }

    /**
     * 修改 RecyclerView 的scroller 的配置。
     */
    private fun initScrollbar(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // The drawable and the fade flag are read before the reflection, and the array is recycled
        // only after both have been applied.
        val typedArray = context.obtainStyledAttributes(attrs, ResourceStyleables.NXRecyclerView, defStyleAttr, 0)
        val scrollBarDrawable = typedArray.getDrawable(ResourceStyleables.NXRecyclerView_scrollbarDrawable)
        val autoFade = typedArray.getBoolean(ResourceStyleables.NXRecyclerView_autoFadeScrollbar, true)
        try {
            // find scrollCache.
            val scrollCacheField = View::class.java.getDeclaredField("mScrollCache")
            scrollCacheField.isAccessible = true
            val scrollCache = scrollCacheField.get(pullableView)

            // find ScrollBar.
            val scrollCacheClass = scrollCache.javaClass
            val scrollBarField = scrollCacheClass.getDeclaredField("scrollBar")
            scrollBarField.isAccessible = true
            val scrollBar = scrollBarField.get(scrollCache)

            // setVerticalThumbDrawable
            val scrollBarClass = scrollBar.javaClass
            val setVerticalThumbDrawableMethod = scrollBarClass.getDeclaredMethod("setVerticalThumbDrawable", Drawable::class.java)
            setVerticalThumbDrawableMethod.isAccessible = true
            // The lookups run even without a drawable, but the thumb is replaced only when the
            // attribute supplied one.
            if (scrollBarDrawable != null) {
                setVerticalThumbDrawableMethod.invoke(scrollBar, scrollBarDrawable)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This sits outside the try, so fading is applied even when a reflective lookup fails.
        pullableView?.setScrollbarFadingEnabled(autoFade)
        typedArray.recycle()
    }

    val itemDecorationCount: Int get() = pullableRecyclerView.itemDecorationCount

    /**
     * Reads the orientation from the current layout manager and returns VERTICAL when none is
     * installed; the setter does nothing in that case.
     */
    var orientation: Int
        get() {
            val layoutManager = pullableRecyclerView.layoutManager
            return when (layoutManager) {
                is LinearLayoutManager -> layoutManager.orientation
                is GridLayoutManager -> layoutManager.orientation
                is StaggeredGridLayoutManager -> layoutManager.orientation
                else -> LinearLayoutManager.VERTICAL
            }
        }

        set(value) {
            val layoutManager = pullableRecyclerView.layoutManager
            when (layoutManager) {
                is LinearLayoutManager -> layoutManager.orientation = value
                is GridLayoutManager -> layoutManager.orientation = value
                is StaggeredGridLayoutManager -> layoutManager.orientation = value
            }
        }


    fun getItemPosition(itemView: View): Int {
        // Returns -1 when no HeaderFooterCallbacks adapter is set.
        return adapter?.indexOfItemView(itemView) ?: -1
    }

    override fun onDetach(pullToRefreshLayout: PullToRefreshLayout) {
        // Forwards the attach and detach events to refreshListener, passing this view rather than
        // the layout argument.
        refreshListener?.onDetach(this)
    }

    override fun onAttach(pullToRefreshLayout: PullToRefreshLayout) {
        refreshListener?.onAttach(this)
    }
    fun notifyAdapterChanged() {
        // Does nothing when the adapter is not a HeaderFooterCallbacks.
        adapter?.enable()
    }


    // decorations and listeners ...
    fun addDivider(res: Int) {
        // Uses the orientation at call time, so a later orientation change does not update
        // existing dividers; every call adds another decoration.
        val decoration = DividerItemDecoration(context, orientation)
        val drawable = resources.getDrawable(res)
        decoration.setDrawable(drawable)
        pullableRecyclerView.addItemDecoration(decoration)
    }

    fun addScrollListener(listener: RecyclerView.OnScrollListener) {
        pullableRecyclerView.addOnScrollListener(listener)
    }

    fun removeItemAt(index: Int) {
        adapter?.removeItem(index)
    }

    // set the delegate ...
    fun <ViewType : View> setAdapterDelegate(delegate: ItemDelegate<ViewType>) {
        // Replaces any previous adapter, then calls notifyAdapterChanged, which reaches the new
        // adapter only if it implements HeaderFooterCallbacks.
        pullableRecyclerView.adapter = HeaderFooterAdapter(delegate, this)
        notifyAdapterChanged()
    }

    fun resetPulling() {
        // Delegates to the resetPullState of PullToRefreshLayout.
        super.resetPullState()
    }


    /**
     * Maps to the leading padding: top unless the orientation is horizontal, left when it is.
     */
    override var firstItemMargin: Int
        get() {
            val margin = if (orientation != LinearLayoutManager.HORIZONTAL) pullableRecyclerView.paddingTop else pullableRecyclerView.paddingLeft
            Log.e("rv", "value ----- : $margin")
            return margin
        }
        set(value) {
            // Turning off clip-to-padding lets items scroll through the padding instead of being
            // cut at it; for a vertical list, a value of 24 sets only paddingTop to 24.
            pullableRecyclerView.setClipToPadding(false)
            when (orientation) {
                LinearLayoutManager.HORIZONTAL -> pullableRecyclerView.setPadding(value, pullableRecyclerView.paddingTop, pullableRecyclerView.paddingRight, pullableRecyclerView.paddingBottom)
                LinearLayoutManager.VERTICAL   -> pullableRecyclerView.setPadding(pullableRecyclerView.paddingLeft, value, pullableRecyclerView.paddingRight, pullableRecyclerView.paddingBottom)
                else                           -> {
                }
            }
        }
    /**
     * Maps to the trailing padding: bottom unless the orientation is horizontal, right when it is;
     * the setter changes nothing for orientations other than HORIZONTAL or VERTICAL.
     */
    override var lastItemMargin: Int
        get() {
            return if (orientation != LinearLayoutManager.HORIZONTAL) pullableRecyclerView.paddingBottom else pullableRecyclerView.paddingRight
        }

        set(value) {
            pullableRecyclerView.setClipToPadding(false)
            when (orientation) {
                LinearLayoutManager.HORIZONTAL -> pullableRecyclerView.setPadding(pullableRecyclerView.paddingLeft, pullableRecyclerView.paddingTop, value, pullableRecyclerView.paddingBottom)
                LinearLayoutManager.VERTICAL   -> pullableRecyclerView.setPadding(pullableRecyclerView.paddingLeft, pullableRecyclerView.paddingTop, pullableRecyclerView.paddingRight, value)
                else                           -> {
                }
            }
        }

    // others ---------------------------------------------------------------------------------------

    fun scrollToItem(index: Int) {
        val adapter = pullableRecyclerView.adapter
        // The index counts delegate items only; with 2 headers, 1 footer and itemCount 10, indices
        // 0 to 6 are valid and index 3 scrolls to position 5, while out-of-range indices are
        // ignored.
        if (index < (adapter?.itemCount ?: 0) - headers.size - footers.size && index >= 0) {
            pullableRecyclerView.scrollToPosition(index + headers.size)
        }
    }

}
