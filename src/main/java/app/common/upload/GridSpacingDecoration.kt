package app.common.upload

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 为网格布局添加间隔,不管它是通过GridLayoutManager 还是
 * 瀑布流样式的通过StaggeredGridLayoutManager
 */
class GridSpacingDecoration(private val rightSpacing: Int, private val bottomSpacing: Int) :
    RecyclerView.ItemDecoration() {

    /**
     * True when the item needs no right spacing. In a vertical grid with 3 spans, positions 2, 5
     * and 8 are in the last column.
     */
    private fun isRightEdge(parent: RecyclerView, pos: Int, spanCount: Int, childCount: Int): Boolean {
        var childCount: Int = childCount
        var pos: Int = pos
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            pos = pos + 1
            if (pos % spanCount == 0) { // 如果是最后一列，则不需要绘制右边
                return true
            }
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val staggeredGridLayoutManager: StaggeredGridLayoutManager = layoutManager
            val orientation: Int = staggeredGridLayoutManager.getOrientation()
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true
                }
            } else {
                // Rounds down to a multiple of spanCount. With 7 items and 3 spans this gives 6,
                // so only position 6 counts.
                childCount = childCount - childCount % spanCount
                // 横向滚动时，如果是最后一列，则不需要绘制右边
                if (pos >= childCount) {
                    return true
                }
            }
        }
        return false
    }

    private fun isBottomEdge(parent: RecyclerView, pos: Int, spanCount: Int, childCount: Int): Boolean {
        var childCount: Int = childCount
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            // With 7 items and 3 spans, 7 - 1 = 6, so only position 6 is treated as the last row.
            childCount = childCount - childCount % spanCount

            /* 最后一行宫格不布局底部间隙 */if (pos >= childCount) { // 如果是最后一行，则不需要绘制底部
                return true
            }
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val staggeredGridLayoutManager: StaggeredGridLayoutManager = layoutManager
            val orientation: Int = staggeredGridLayoutManager.getOrientation()
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount) {
                    return true
                }
            } else {
                // When scrolling horizontally, every spanCount-th item sits in the bottom row.
                if ((pos + 1) % spanCount == 0) {
                    return true
                }
            }
        }
        return false
    }

    // 获取Item偏移量

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Uses the layout position, which can differ from the adapter position during animations.
        val itemPosition = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        val spanCount: Int = getSpanCount(parent)
        // Throws if no adapter is set.
        val childCount = parent.adapter?.itemCount!!
        val bottom = if (isBottomEdge(parent, itemPosition, spanCount, childCount)) {// 如果是最后一行，则不需要绘制底部

            0
        } else {
            bottomSpacing
        }
        val right = if (isRightEdge(parent, itemPosition, spanCount, childCount)) {// 如果是最后一列，则不需要绘制右边
            0
        } else {
            rightSpacing
        }
        // Only the right and bottom offsets are set; left and top stay 0.
        outRect.set(0, 0, right, bottom)
    }

    // 获取列数
    private fun getSpanCount(parent: RecyclerView): Int {
        // 列数
        var spanCount = -1
        // Other layout managers leave this at -1. Both edge checks then return false, so full
        // spacing applies.
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
        } else if (layoutManager is StaggeredGridLayoutManager) {
            spanCount = layoutManager.spanCount
        }
        return spanCount
    }
}
