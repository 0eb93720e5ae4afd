/*
 * Hook for selecting a SelectableView tab; its body changes nothing.
 */
package app.wallet.tab;

import com.sf.trtms.component.tocwallet.widget.tab.SelectableView;

public final class TabSelectionKt {
    public static void selectTab(SelectableView view) {
    }
}
