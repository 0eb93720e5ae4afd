/*
 * Base class for the pass flow's fragments: it records which container each fragment lives in,
 * adds and hides fragments in transactions, and pops back stacks. The container id is stored in
 * the arguments Bundle. bindContainerId writes it before a fragment is added, and onCreate reads
 * it back into containerId, so start places siblings in the same container. loadRootFragment and
 * addChildFragments work on childFragmentManager, while start and popFragment work on the manager
 * that holds this fragment.
 */
package com.evrario.pass.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import app.backstack.BackStackHelper2
import app.res.strings.PassManager
import app.res.strings.PassResult
import com.evrario.pass.R
import d.g.h.c.helper.InputUtil
import d.g.h.c.helper.LoadingDialogUtil

/**
 * Pass流程中Fragment的基类，负责容器绑定、Fragment事务以及backStack的管理
 */
abstract class PassBaseFragment : Fragment() {

    companion object

    /**
     * 隐藏当前fragment，在同一容器中加入新的fragment，可选择add到backStack
     */
    fun start(targetFragment: PassBaseFragment, addToBackStack: Boolean = true, withAnimation: Boolean = true) {
        // The navigation fragment hosts the flow, so calling start on it throws
        // IllegalAccessException instead of adding a sibling.
        if (this is PassNavigationFragment) {
            throw IllegalAccessException("PassNavigationFragment不允许启动同级Fragment")
        }

        // The fragment must be attached, because the !! throws if fragmentManager is null.
        val ft = fragmentManager?.beginTransaction()!!

        if (withAnimation) {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            ft.setCustomAnimations(
                R.anim.lib_pass_anim_fragment_enter,
                R.anim.lib_pass_anim_fragment_pop_exit,
                R.anim.lib_pass_anim_fragment_pop_enter,
                R.anim.lib_pass_anim_fragment_exit
            )
        } else {
            // All four animation slots get the no-animation resource, so neither this push nor its
            // later pop animates.
            ft.setTransition(FragmentTransaction.TRANSIT_NONE)
            ft.setCustomAnimations(
                R.anim.lib_pass_no_anim,
                R.anim.lib_pass_no_anim,
                R.anim.lib_pass_no_anim,
                R.anim.lib_pass_no_anim
            )
        }

        // The target reuses this fragment's own container, which is -1 if onCreate found no
        // container argument.
        bindContainerId(containerId, targetFragment)

        ft.add(containerId, targetFragment, targetFragment::class.java.name)
            .hide(this)

        // The class name is used both as the fragment tag and as the back stack entry name.
        if (addToBackStack)
            ft.addToBackStack(targetFragment::class.java.name)

        commitTransaction(ft)
    }

    /**
     * This is set in onAttach, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity: FragmentActivity

    /**
     * This stays null until onAttach, so showing or dismissing the dialog before then does
     * nothing.
     */
    private var loadingDialog: Dialog? = null

    private var containerId: Int = -1

    fun showLoadingDialog() {
        loadingDialog?.let { LoadingDialogUtil.showDialog(it) }
    }

    fun dismissLoadingDialog() {
        loadingDialog?.let { LoadingDialogUtil.dismissDialog(it) }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mActivity = activity as FragmentActivity
        loadingDialog = LoadingDialogUtil.createLoadingDialog(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        containerId = arguments?.getInt("fragmentation_arg_container") ?: -1
    }

    /**
     * All fragments are added in one transaction, and every one whose index is not showIndex is
     * hidden. With three fragments and showIndex 1, fragments 0 and 2 are hidden; an out-of-range
     * showIndex leaves all of them hidden.
     */
    fun addChildFragments(containerId: Int, showIndex: Int, vararg targetFragments: PassBaseFragment) {
        val ft = childFragmentManager.beginTransaction()!!
        targetFragments.forEachIndexed { index, fragment ->
            bindContainerId(containerId, fragment)
            ft.add(containerId, fragment, fragment::class.java.name)
            if (index != showIndex)
                ft.hide(fragment)
        }

        commitTransaction(ft)
    }

    /**
     * With addToBackStack true, the root itself becomes back stack entry 1, which
     * PassNavigationFragment.onBackPressed relies on when it counts entries.
     */
    fun loadRootFragment(containerId: Int, addToBackStack: Boolean, targetFragment: PassBaseFragment) {
        val ft = childFragmentManager.beginTransaction()!!

        bindContainerId(containerId, targetFragment)

        ft.add(containerId, targetFragment, targetFragment::class.java.name)

        if (addToBackStack)
            ft.addToBackStack(targetFragment::class.java.name)

        commitTransaction(ft)
    }

    /**
     * 有可能是父类中的一个childFragment，在这里找到它的parentFragment，然后pop掉parentFragment
     */
    fun popFragment() {
        InputUtil.hideKeyboard(mActivity)

        if (this is PassNavigationFragment) {
            // 导航Fragment自身出栈，并通知取消结果
            BackStackHelper2.popPassFragment(fragmentManager!!)
            BackStackHelper2.clearBackStack(fragmentManager!!)
            PassManager.dispatchResult(PassResult.CancelResult)
            return
        }

        val fragmentManager = fragmentManager!!

        // With only one entry left, popping this fragment would empty its manager, so the request
        // moves up to the parent. If there is no parent, or the parent is not a PassBaseFragment,
        // nothing is popped.
        if (fragmentManager.backStackEntryCount == 1) {
            // 如果只剩下这一层了，pop parentFragment
            val parentFragment = (parentFragment as? PassBaseFragment)
            parentFragment?.popFragment()
        } else {
            // 如果父Fragment还有同级兄弟节点，只pop自己
            BackStackHelper2.popPassFragment(fragmentManager)
            BackStackHelper2.clearBackStack(fragmentManager)
        }
    }

    /**
     * 这里走的是childFragmentManager，不走fragmentManager
     */
    fun popChildFragments() {
        BackStackHelper2.popPassFragment(childFragmentManager)
        BackStackHelper2.clearBackStack(childFragmentManager)
    }

    /**
     * 显示Container中复数个Child Fragment中特定一个，其余Hide
     */
    fun showFragmentExclusively(showFragment: PassBaseFragment) {
        // Each hide runs in its own transaction and commit, and commits are asynchronous, so the
        // visibility changes take effect after this method returns.
        childFragmentManager?.fragments?.forEach {
            if (it != null && it != showFragment)
                childFragmentManager?.beginTransaction()!!.hide(it).commit()
        }
        childFragmentManager?.beginTransaction()!!.show(showFragment).commit()
    }

    fun commitTransaction(ft: FragmentTransaction) {
        ft.commit()
    }

    /**
     * Subclasses return true to consume a back press. PassNavigationFragment checks this on the
     * top fragment and on each of its ancestors before it pops anything.
     */
    open fun handleBackPressed(): Boolean {
        return false
    }

    /**
     * This reuses the existing arguments Bundle or creates one. It must run before the target's
     * onCreate, because that is where the value is read.
     */
    fun bindContainerId(containerId: Int, to: PassBaseFragment = this) {
        val arguments = to.arguments ?: Bundle()
        arguments.putInt("fragmentation_arg_container", containerId)
        to.arguments = arguments
    }


}
