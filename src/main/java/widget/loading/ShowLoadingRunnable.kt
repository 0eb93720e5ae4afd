package widget.loading

import android.view.View
import com.solrodor.widget.loadingstate.LoadingIndicatorView

/**
 * Runnable to Show Loading anim
 */
class ShowLoadingRunnable(
        private val loadingView: LoadingIndicatorView
) : Runnable {

    override fun run() {
        // The posted-show flag is cleared first, even when the view stays hidden.
        LoadingIndicatorView.setPostedShow(loadingView, false)
        // only show if the view was not dismissed in the meantime
        if (!LoadingIndicatorView.isDismissed(loadingView)) {
            // The time the view became visible is recorded here.
            LoadingIndicatorView.setStartTime(loadingView, System.currentTimeMillis())
            loadingView.visibility = View.VISIBLE
        }
    }
}
