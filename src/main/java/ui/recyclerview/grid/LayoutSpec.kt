/*
 * Picks a list layout: none, a grid with a span count, or a staggered grid with a span count and
 * orientation.
 */
package ui.recyclerview.grid

sealed class LayoutSpec {
    object NoLayoutSpec : LayoutSpec()
    data class StaggeredGridLayout(val spanCount: Int, val orientation: Int) : LayoutSpec()
    data class GridLayout(val spanCount: Int) : LayoutSpec()
}
