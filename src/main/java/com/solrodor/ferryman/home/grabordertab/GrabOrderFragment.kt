package com.solrodor.ferryman.home.grabordertab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.ViewIds
import app.courier.support.NoticeManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseFragment

/**
 * 抢单大厅
 */
class GrabOrderFragment : BaseFragment() , NoticeManager.UnreadListener{
    private var refreshTipView: TextView? = null
    private var clickTipLayout: RelativeLayout? = null
    private var grabOrderCount:Int=0
    /**
     * Lazy, so initView and switchFragment always work on the same two child instances.
     */
    val taskHallFragment by lazy { TaskHallFragment() }
    val myGrabOrderFragment by lazy { MyGrabOrderFragment() }



    /**
     * Tips show only when there are unread orders and the task hall tab is active. At most one tip
     * is visible: the tappable one when the back-to-top control is showing, otherwise the plain
     * refresh text.
     */
    fun updateTipVisibility() {
        if (grabOrderCount>0) {
            if (taskHallTab) {
                if (taskHallFragment.isBackToTopVisible()) {
                    refreshTipView?.visibility = View.GONE
                    clickTipLayout?.visibility = View.VISIBLE
                } else {
                    refreshTipView?.visibility = View.VISIBLE
                    clickTipLayout?.visibility = View.GONE
                }
            } else {
                refreshTipView?.visibility = View.GONE
                clickTipLayout?.visibility = View.GONE
            }
        }else {
            refreshTipView?.visibility = View.GONE
            clickTipLayout?.visibility = View.GONE
        }

    }

    fun refreshTaskHall() {
        taskHallFragment.refreshIfReady(forceLoading = true)
    }
    //true 显示 任务大厅  false 显示我的抢单
    private var taskHallTab = true
    /**
     * Both children are assumed to have been added already by initView. Hide/show keeps each
     * child's view and scroll state instead of recreating it.
     */
    private fun switchFragment(){
        val transaction = childFragmentManager.beginTransaction()

        if (taskHallTab ){
            transaction.hide(myGrabOrderFragment)
            transaction.show(taskHallFragment)
        }else{
            transaction.hide(taskHallFragment)
            transaction.show(myGrabOrderFragment)
        }

        transaction.commit()
    }

    /**
     * Both children are added to the same container once. The my-grab child starts hidden,
     * matching the default taskHallTab = true. This runs from onActivityCreated, after
     * onCreateView has set the tip views.
     */
    fun initView() {
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.grabOrderFl, taskHallFragment)
        transaction.add(R.id.grabOrderFl, myGrabOrderFragment)
        transaction.hide(myGrabOrderFragment)
        transaction.show(taskHallFragment)
        transaction.commit()

        clickTipLayout?.setOnClickListener {
            refreshTaskHall()
        }
        requireView().findViewById<TextView>(ViewIds.taskHallGrabOrderTv).setOnClickListener {
            // Tapping the tab that is already selected does nothing.
            if (!taskHallTab) {
                taskHallTab = true
                switchFragment()
                requireView().findViewById<TextView>(ViewIds.taskHallGrabOrderTv).setBackgroundResource(R.drawable.shape_graborder_background)
                requireView().findViewById<TextView>(ViewIds.myTaskGrabOrderTv).setBackgroundResource(0)
                // The tips depend on the active tab, so they are re-evaluated after every switch.
                updateTipVisibility()
            }
        }
        requireView().findViewById<TextView>(ViewIds.myTaskGrabOrderTv).setOnClickListener {
            if (taskHallTab){
                taskHallTab = false
                switchFragment()
                requireView().findViewById<TextView>(ViewIds.taskHallGrabOrderTv).setBackgroundResource(0)
                requireView().findViewById<TextView>(ViewIds.myTaskGrabOrderTv).setBackgroundResource(R.drawable.shape_graborder_background)
                updateTipVisibility()
            }
        }


    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        NoticeManager.getInstance().addUnreadListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_grab_order, container, false)
        refreshTipView = view.findViewById(R.id.refreshTipGrabOrderTv)
        clickTipLayout = view.findViewById(R.id.clickTipGrabOrderRl)
        return view
    }
    /**
     * The unread count is the only input deciding whether any tip can appear.
     */
    override fun onUnreadChanged(count: Int) {
        grabOrderCount=count
        updateTipVisibility()
    }

    override fun onVisibilityChanged() {
        // Only the my-grab child is forwarded visibility changes, and only while its tab is
        // selected.
        if (taskHallTab) return
        myGrabOrderFragment.onVisibilityChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
