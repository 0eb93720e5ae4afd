/*
 * Interface for items that report whether they can be selected and whether they are expanded.
 */
package app.recycler;

public interface ItemState {
    boolean isSelectable();

    boolean isExpanded();
}
