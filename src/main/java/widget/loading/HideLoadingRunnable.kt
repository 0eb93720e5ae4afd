package widget.loading

import android.view.View
import com.solrodor.widget.loadingstate.LoadingIndicatorView

/**
 * Hides the loading view and resets its state.
 */
class HideLoadingRunnable(
        private val view : LoadingIndicatorView
) : Runnable {

    /**
     * The posted-hide flag and start time are cleared, so a later show starts from a clean state.
     */
    override fun run() {
        LoadingIndicatorView.setPostedHide(view, false)
        // A start time of -1 marks the view as not currently shown.
        LoadingIndicatorView.setStartTime(view, -1L)
        view.visibility = View.GONE
    }
}
