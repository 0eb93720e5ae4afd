/*
 * Finds and removes the nearest pass fragment on a back stack: findPassFragment scans entries
 * newest-first, matching fragments whose tag equals the entry name, and popPassFragment removes
 * the first match.
 */
package app.backstack

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.evrario.pass.ui.PassBaseFragment

class BackStackHelper2 {
    companion object {
        fun findPassFragment(fragmentManager: FragmentManager): Fragment? {
            // Newest entry first; an empty stack gives an empty range, so the loop is skipped and
            // null is returned.
            for (index in fragmentManager.backStackEntryCount - 1 downTo 0) {
                val fragmentTag = fragmentManager.getBackStackEntryAt(index).name
                val fragment = fragmentManager.findFragmentByTag(fragmentTag)
                if (fragment is PassBaseFragment) {
                    return fragment
                }
            }
            return null
        }



        fun clearBackStack(fragmentManager:FragmentManager){
            fragmentManager.popBackStack()
        }

        fun popPassFragment(fm: FragmentManager) {
            val passFragment = findPassFragment(fm)
            passFragment?.let {
                // The removal is committed asynchronously, and any exception from building or
                // committing it is swallowed, so no transaction is queued.
                try {
                    fm.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                        .remove(it)
                        .commit()
                } catch (e: Exception) {
                    // 忽略异常
                }
            }
        }

    }
}
