/*
 * Hosts the pass flow. It picks a root page from PassManager.passFlow, loads it into its own child
 * container with a back stack entry, and decides what a back press does. A back press first goes
 * to any handleBackPressed along the top fragment's parent chain. If none consumes it, a child
 * page is popped, and only when one page is left does the fragment pop itself and dispatch a
 * cancel result.
 */
package com.evrario.pass.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.strings.PassFlow
import app.res.strings.PassFragmentFinder
import app.res.strings.PassManager
import com.evrario.pass.R
import com.evrario.pass.ui.login.LoginRootFragment
import com.evrario.pass.ui.modifypassword.ModifyPasswordFragment
import com.evrario.pass.ui.modifyphone.ValidateOldPhoneFragment

internal class PassNavigationFragment : PassBaseFragment() {
    companion object {
        /**
         * Writes the container id into this fragment's own arguments, so its onCreate reads it
         * back.
         */
        fun newInstance(containerId: Int) = PassNavigationFragment().apply {
            bindContainerId(containerId)
        }
    }

    /**
     * 验证parentFragment及其自身是否有BackHandler处理back事件
     */
    private fun hasBackHandler(fragment: PassBaseFragment?): Boolean {
        // The recursion stops at the first fragment that consumes the event or at a null parent.
        val f = fragment ?: return false
        if (f.handleBackPressed())
            return true
        return hasBackHandler(f.parentFragment as PassBaseFragment?)
    }

    /**
     * Returns true on every path, whether or not anything was popped.
     */
    fun onBackPressed(): Boolean {
        val parentFragment = PassFragmentFinder.findTopFragment(mActivity.supportFragmentManager)
        if (hasBackHandler(parentFragment))
            return true

        // More than one entry means pages were pushed above the root. Otherwise popFragment takes
        // the navigation branch, which ends the flow with CancelResult.
        if (childFragmentManager.backStackEntryCount > 1) popChildFragments() else popFragment()

        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lib_pass_fragment_pass_navigation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (PassManager.passFlow) {
            is PassFlow.CallbackFlow -> loadRootFragment(R.id.passFragmentContainerFl, true, LoginRootFragment.newInstance())
            PassFlow.LoginFlow -> loadRootFragment(R.id.passFragmentContainerFl, true, ModifyPasswordFragment.newInstance())
            PassFlow.RegisterFlow -> loadRootFragment(R.id.passFragmentContainerFl, true, ValidateOldPhoneFragment.newInstance())
        }

        this.view?.requestFocus()
    }
}
