/*
 * Finds the innermost PassBaseFragment that is resumed, shown and user-visible by recursing
 * through child fragment managers, starting from a given manager.
 */
package app.res.strings

import androidx.fragment.app.FragmentManager
import com.evrario.pass.ui.PassBaseFragment

object PassFragmentFinder {
    fun findDeepestFragment(fragmentManager: FragmentManager, currentFragment: PassBaseFragment?): PassBaseFragment? {
        val fragments = fragmentManager.fragments
        // An empty manager ends the recursion and hands back the parent found so far.
        if (fragments.size == 0) {
            return currentFragment
        }
        // Walk from the most recently added fragment down to the first one
        var i = fragments.size
        while (i > 0) {
            i--
            val fragment = fragments[i]
            // The first qualifying fragment from the top is descended into, so any others below it
            // are ignored.
            if ((fragment is PassBaseFragment)
                && fragment.isResumed
                && !fragment.isHidden
                && fragment.userVisibleHint
            ) {
                return findDeepestFragment(fragment.childFragmentManager, fragment)
            }
        }
        // When no child qualifies, the caller's fragment is the deepest one.
        return currentFragment
    }

    fun findTopFragment(fragmentManager: FragmentManager): PassBaseFragment? {
        // Starting with null means the result is null when nothing at the top level qualifies.
        return findDeepestFragment(fragmentManager, null)
    }
}
