/*
 * Hosts two child screens, an in-progress list and a schedule list, behind a two-button tab bar,
 * plus a bottom sheet that lists the nodes of one route or one schedule day. It registers with
 * ScheduleManager and RiderManager in onViewCreated and removes itself in onDestroyView; schedule
 * loads update the tab labels, and rider changes refresh the off-duty overlay and reload data.
 * Views are bound in onViewCreated before onActivityCreated wires the tab listener and checks the
 * first tab. Child fragments are created on first selection and then kept, with tab switches
 * hiding one and showing the other instead of replacing them.
 */
package com.solrodor.ferryman.home.routetab

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseFragment
import com.solrodor.ferryman.dialog.MaxHeightFrameLayout
import com.solrodor.ferryman.home.routetab.schedule.ScheduleRouteFrag
import com.solrodor.ferryman.home.routetab.undergoing.UndergoingRouteFrag
import com.solrodor.ferryman.mission.history.general.HistoryActivity
import com.solrodor.ferryman.model.DDSDayMainResp
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.ferryman.model.RiderInfoModel
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.DutyTask
import app.common.shared.AppUtils2
import app.common.shared.EventTracker
import app.courier.support.NoticeManager
import app.courier.support.RiderManager
import app.courier.support.RouteInfoManager
import app.courier.support.ScheduleManager
import app.placeholder.RouteInfoMessage
import app.route.node.RouteNodeAdapter
import app.request.RequestManager
import org.greenrobot.eventbus.EventBus

class RouteFragment : BaseFragment(), ScheduleManager.ScheduleListener, RiderManager.RiderListener {

    private lateinit var historyIcon: ImageView
    private lateinit var tabGroup: RadioGroup
    private lateinit var undergoingButton: RadioButton
    private lateinit var scheduleButton: RadioButton
    private lateinit var contentFrame: FrameLayout

    /**
     * The child now shown in flContent; the replaceWith methods compare it to decide whether a
     * hide/show pair is needed.
     */
    private var currentFragment: Fragment? = null
    private var undergoingFragment: UndergoingRouteFrag? = null
    private var scheduleFragment: ScheduleRouteFrag? = null
    /**
     * Set by markNeedsRefresh and cleared the next time this fragment becomes visible, so the
     * pending refresh runs only once.
     */
    private var needsRefresh = false

    /**
     * Stored by setRouteId and passed to the in-progress child only during a pending refresh in
     * onHiddenChanged.
     */
    private var routeId: String? = null

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>
    private lateinit var bottomSheetAdapter: RouteNodeAdapter

    /**
     * With peekHeight set to 0 in onViewCreated, the collapsed state hides the sheet completely.
     */
    fun collapseBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    override
    fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This depends on the views bound in onViewCreated, which runs before onActivityCreated;
        // checking the first tab inside it adds the first child.
        bindClickListeners()
    }

    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_route, container, false)
    }

    override
    fun onDestroyView() {
        // Balances the addListener calls in onViewCreated, so the managers stop calling back into
        // a fragment whose view is gone.
        ScheduleManager.getInstance().removeListener(this)
        RiderManager.getInstance().removeListener(this)
        super.onDestroyView()
    }

    override
    fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (needsRefresh) {
                routeId?.let {
                    undergoingFragment?.setTargetRouteId(it)
                }
                // Checking the button fires the tab listener, which shows the in-progress child;
                // if it is already checked no callback fires, and only the new route id is
                // applied.
                if (!undergoingButton.isChecked) {
                    undergoingButton.isChecked = true
                }
                needsRefresh = false
            }
            NoticeManager.fetchUnreadCount(null)
        }
        // Runs on hide as well as show, so the overlay follows the rider's current workStatus
        // either way.
        updateOnDutyView()
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        historyIcon = view.findViewById(R.id.ivRouteTabHistory)
        tabGroup = view.findViewById(R.id.rg_route_tab_list)
        undergoingButton = view.findViewById(R.id.rb_undergoing)
        scheduleButton = view.findViewById(R.id.rb_schedule)
        contentFrame = view.findViewById(R.id.flContent)

        ScheduleManager.getInstance().addListener(this)
        // Fetched after addListener so that the result reaches onScheduleLoaded on this fragment.
        ScheduleManager.getInstance().fetchSchedule()
        RiderManager.getInstance().addListener(this)

        bottomSheetAdapter = RouteNodeAdapter(activity!!, R.layout.item_dialog_route_node)
        bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.rl_route_bottomsheet))
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior.peekHeight = 0
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override
            fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The dim background follows the slide, from alpha 0 when collapsed to 1 when
                // expanded; at 0 it is also set to GONE so it stops covering the screen.
                requireView().findViewById<View>(R.id.view_route_bottomsheet_bg).alpha = slideOffset
                if (slideOffset == 0f) {
                    requireView().findViewById<View>(R.id.view_route_bottomsheet_bg).visibility = View.GONE
                }
            }

            override
            fun onStateChanged(bottomSheet: View, newState: Int) {
            }
        })

        updateOnDutyView()
    }

    private fun updateOnDutyView() {
        val riderManager = RiderManager.getInstance()
        // The overlay and its button, which goes through DutyClickListener, are shown only when
        // workStatus is 2; a null riderInfo hides the overlay.
        if (riderManager.riderInfo != null && riderManager.riderInfo!!.workStatus == 2) {
            view?.findViewById<View>(R.id.route_frame_not_onduty)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.route_frame_not_onduty)?.findViewById<TextView>(R.id.tv_gowork)?.text = "您还没有上班，无法查看班次路线"
            view?.findViewById<View>(R.id.route_frame_not_onduty)?.findViewById<Button>(R.id.btn_gowork)?.setOnClickListener(DutyClickListener)
        } else {
            view?.findViewById<View>(R.id.route_frame_not_onduty)?.visibility = View.GONE
        }
    }

    override
    fun onRiderChanged(riderInfoModel: RiderInfoModel) {
        updateOnDutyView()
        // Both reloads are requested again for the changed rider; the schedule result comes back
        // through onScheduleLoaded.
        RouteInfoManager.loadRouteInfo()
        ScheduleManager.getInstance().fetchSchedule()
    }

    override
    fun onScheduleLoaded(mainRespList: List<DDSDayMainResp>?) {
        // Adds up each day's workday length, with a null workday counting as 0 and a null list
        // giving 0; for example, lengths 3 and 2 give 5. Passing -1 leaves the in-progress label
        // as it is.
        var scheduleTotal = 0
        mainRespList?.forEach { scheduleTotal += it.workday?.length ?: 0 }
        updateTabTitles(-1, scheduleTotal)
    }

    override
    fun onScheduleFailed(errorCode: String?, errorMsg: String?) {
        // do nothing here.
    }

    override
    fun onScheduleFinished() {
        // do nothing here
    }

    override
    fun onScheduleError(e: Throwable?) {
        // do nothing here
    }

    @SuppressLint("SetTextI18n")
    fun updateTabTitles(undergoingCount: Int, scheduleCount: Int) {
        // A negative count means keep that label unchanged; for example, updateTabTitles(-1, 5)
        // rewrites only the schedule label.
        if (undergoingCount >= 0) {
            undergoingButton.text = "进行中 $undergoingCount"
        }
        if (scheduleCount >= 0) {
            scheduleButton.text = "排班表 $scheduleCount"
        }
        val riderInfo = RiderManager.getInstance().riderInfo
        // When workStatus is 2 both labels lose their counts, overriding whatever the branches
        // above just set.
        if (riderInfo != null && riderInfo.workStatus == 2) {
            undergoingButton.text = "进行中"
            scheduleButton.text = "排班表"
        }
    }

    fun setRouteId(routeId: String) {
        this.routeId = routeId
    }

    fun markNeedsRefresh() {
        needsRefresh = true
    }

    private
    fun bindClickListeners() {
        historyIcon.setOnClickListener {
            HistoryActivity.start(activity!!)
        }
        // Swaps the highlight background and text colors between the two buttons, then switches
        // the visible child to match.
        tabGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_undergoing -> {
                    undergoingButton.setBackgroundResource(R.drawable.bg_white_corner5)
                    undergoingButton.setTextColor(resources.getColor(R.color.blue))
                    scheduleButton.setBackgroundResource(0)
                    scheduleButton.setTextColor(resources.getColor(R.color.white))
                    replaceWithUndergoing()
                }
                R.id.rb_schedule -> {
                    undergoingButton.setBackgroundResource(0)
                    undergoingButton.setTextColor(resources.getColor(R.color.white))
                    scheduleButton.setBackgroundResource(R.drawable.bg_white_corner5)
                    scheduleButton.setTextColor(resources.getColor(R.color.blue))
                    replaceWithSchedule()
                }
            }
        }
        // Checking the button fires the listener above, so the in-progress child is added and
        // shown as soon as the listener is bound.
        undergoingButton.isChecked = true
    }

    private fun replaceWithUndergoing() {
        val ft = fragmentManager!!.beginTransaction()
        // Created and added to flContent only once; later selections reuse the same instance and
        // only toggle visibility.
        if (undergoingFragment == null) {
            undergoingFragment = UndergoingRouteFrag()
            undergoingFragment!!.setRouteFragment(this)
            ft.add(R.id.flContent, undergoingFragment!!)
        }
        // On the very first switch currentFragment is null, so nothing is hidden and the newly
        // added child is visible by default; reselecting the current child changes nothing.
        currentFragment?.let {
            if (undergoingFragment !== currentFragment) {
                ft.hide(it)
                ft.show(undergoingFragment!!)
            }
        }
        currentFragment = undergoingFragment
        ft.commit()
    }

    private fun replaceWithSchedule() {
        // Tracked each time the schedule tab is selected, including reselection, before the
        // transaction is built.
        EventTracker.trackSplitEvent(context!!, "paibanpg.enterpaibanpg click")

        val ft = fragmentManager!!.beginTransaction()
        if (scheduleFragment == null) {
            scheduleFragment = ScheduleRouteFrag()
            scheduleFragment!!.setRouteFragment(this)
            ft.add(R.id.flContent, scheduleFragment!!)
        }
        currentFragment?.let {
            if (scheduleFragment !== currentFragment) {
                ft.hide(it)
                ft.show(scheduleFragment!!)
            }
        }
        currentFragment = scheduleFragment
        ft.commit()
    }

    /**
     * Each call builds a new RecyclerView around the one shared adapter and replaces the list
     * container's contents with it; index is stored as RouteInfoManager.pageIndex only when the
     * action button is pressed.
     */
    fun showBottomSheet(data: Any, index: Int = 1) {
        val recyclerView = RecyclerView(activity!!)
        recyclerView.layoutManager = LinearLayoutManager(activity!!)
        recyclerView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        recyclerView.adapter = bottomSheetAdapter
        requireView().findViewById<MaxHeightFrameLayout>(R.id.fl_route_bottomsheet_list).removeAllViews()
        requireView().findViewById<MaxHeightFrameLayout>(R.id.fl_route_bottomsheet_list).addView(recyclerView)
        // Only these two types are handled; for any other data the title, adapter items and button
        // visibility stay as the previous call left them.
        if (data is DDSTaskClassifiedByRouteResp.RouteInfoResp) {
            requireView().findViewById<TextView>(R.id.tv_route_bottomsheet_type).text = data.routeTypeDesc
            bottomSheetAdapter.setItems(data.routeNodeInfoList as List<Any>)
            requireView().findViewById<RelativeLayout>(R.id.rl_route_bottomsheet_btn).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_route_bottomsheet).setOnClickListener {
                collapseBottomSheet()
                EventTracker.trackSplitEvent(activity!!, "routepg.routebto click")
                RouteInfoManager.pageIndex = index
                // Posts the route on the default EventBus for whatever subscribers handle
                // RouteInfoMessage, after collapsing the sheet.
                EventBus.getDefault().post(RouteInfoMessage(data))
            }
        } else if (data is DDSDayMainResp) {
            requireView().findViewById<RelativeLayout>(R.id.rl_route_bottomsheet_btn).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_route_bottomsheet_type).text = data.getRouteTypeDesc()
            bottomSheetAdapter.setItems(data.daySubs as List<Any>?)
        }
        requireView().findViewById<ImageView>(R.id.iv_route_bottomsheet_close).setOnClickListener {
            collapseBottomSheet()
        }
        // Tapping the sheet's root layout collapses it too, in addition to the close icon.
        requireView().findViewById<RelativeLayout>(R.id.rl_route_bottomsheet).setOnClickListener {
            collapseBottomSheet()
        }
        // The background starts at alpha 0 and is then faded in by onSlide as the sheet expands.
        requireView().findViewById<View>(R.id.view_route_bottomsheet_bg).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.view_route_bottomsheet_bg).alpha = 0f
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        EventTracker.trackSplitEvent(activity!!, "paibanpg.luxianxiangqingbto click")
    }

    /**
     * A single shared listener with no reference to the fragment; it sends DutyTask(1) through
     * RequestManager, and the result comes back to a new DutyResultListener.
     */
    object DutyClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            RequestManager.getInstance()
                .register(DutyTask(1))
                .request(DutyResultListener())
        }

        class DutyResultListener : FerryOnSubscriberListener<String>() {
            override
            fun onStart() {
            }

            override
            fun onFinish() {
            }

            override
            /**
             * Shows the exception message, or fixed fallback text when the message is null; the
             * server error branch below shows errmsg through the same toast call.
             */
            fun onExceptionFailure(e: Throwable) {
                AppUtils2.showSuccessToast(e.message ?: "网络异常，请稍后重试")
            }

            override
            fun onResultFailure(errno: Int, errmsg: String) {
                AppUtils2.showSuccessToast(errmsg)
            }

            override
            fun onResultSuccess(model: String) {
                // On success RiderManager goes online; this fragment learns of rider changes only
                // through its onRiderChanged callback.
                RiderManager.getInstance().goOnline()
            }
        }
    }

}
