/*
 * Callbacks a tab's custom view receives on selection changes, plus data binding.
 */
package com.sf.trtms.component.tocwallet.widget.tab;

public interface SelectableView<T> {

    void onSelected();

    void onReselected();

    void onUnselected();

    void bindData(int position, T t);
}
