/*
 * Displays a list of orders fetched from the server and lets the user grab or give up each one, or
 * open navigation to its starting point. requestData fetches the list, drops expired entries and
 * copies them into orderList. The RecyclerView's item delegate reads orderList directly, and a
 * timer task prunes expired entries from it every second on the main thread. Grab and quit
 * requests remove the order from the list when they succeed. The layout is inflated in
 * onCreateView, and onActivityCreated then runs initView before initData; teardown cancels the
 * task in onDestroyView and the Timer in onDestroy.
 */
package com.solrodor.ferryman.home.grabordertab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.DisplayUtils
import app.common.ViewIds
import app.common.shared.AppUtils2
import app.common.shared.NavigationLauncher
import app.courier.support.NoticeManager
import app.dalsarex.ui.GrabOrderHallItemView
import app.dalsarex.ui.GrabOrderHallListTask
import app.dalsarex.ui.GrabOrderQuitTask
import app.dalsarex.ui.GrabOrderTask
import app.navigate.popup.NavigateMapPopup
import app.request.RequestManager
import app.util2.TimeUtils
import ui.recyclerview.grid.ItemDelegate
import ui.recyclerview.grid.RecyclerViewListener
import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseFragment
import com.solrodor.ferryman.model.GrabOrderHallDataItemModel
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class TaskHallFragment : BaseFragment() {

    /**
     * Created lazily on the first getTimer call and shared by every MyTimeTask this fragment
     * schedules. onDestroy cancels it, and a cancelled Timer rejects further schedule calls, so
     * later getTimer calls return that dead instance.
     */
    private val timerLazy = lazy { Timer() }

    fun getTimer(): Timer = timerLazy.value

    /**
     * The adapter delegate reads this list and MyTimeTask holds it. requestData refills it with
     * clear and addAll instead of replacing it, so both keep working on the same instance.
     */
    private val orderList = ArrayList<GrabOrderHallDataItemModel>()

    /**
     * Holds the currently scheduled task so onDestroyView can cancel it.
     */
    private var timeTask: MyTimeTask? = null

    /**
     * True only when the list has at least one item and the last measured offset exceeds 200. For
     * example, an offset of 650 with three orders gives true, while after a fresh load it stays
     * false until the next idle scroll.
     */
    fun isBackToTopVisible(): Boolean {
        parentFragment
        return orderList.size > 0 && scrollOffset > 200
    }
    /**
     * Updated only when scrolling settles, and reset to 0 after each successful load.
     */
    private var scrollOffset = 0

    /**
     * Returns without loading while visible is false; otherwise forceLoading becomes the dialog
     * flag of requestData.
     */
    fun refreshIfReady(forceLoading: Boolean) {
        // 检查当前 Fragment 是否可见
        if (!visible) return


        // 刷新数据
        requestData(forceLoading)
    }

    /**
     * Holds the fragment's list and RecyclerView rather than the fragment itself. initView
     * schedules one task per call.
     */
    class MyTimeTask(
        private val orderList: ArrayList<GrabOrderHallDataItemModel>,
        val nxRecyclerView: NXRecyclerView,
    ) : TimerTask() {


        override fun run() {
            // The timer runs on its own background thread, so the pruning and the adapter refresh
            // are moved to the main thread. runBlocking keeps the timer thread waiting until that
            // work is done before the task returns.
            runBlocking {
                withContext(Dispatchers.Main) {
                    // An empty list skips both the prune and the adapter refresh.
                    if (orderList.isEmpty()) return@withContext

                    TimeUtils.removeExpiredItems(orderList)
                    nxRecyclerView.notifyAdapterChanged()
                }
            }

        }
    }

    /**
     * Estimates the offset from the first visible row only, treating every row above it as having
     * the same height. For example, first visible position 3, row height 200 and top −50 give 3 ×
     * 200 − (−50) = 650. A layout manager other than LinearLayoutManager, or no view at that
     * position, yields 0.
     */
    fun getScrollOffset(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return 0
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleView = layoutManager.findViewByPosition(firstVisiblePosition)
        return if (firstVisibleView != null) {
            // 计算起始偏移 = 当前 item 的位置 × item 高度 − item 顶部剩余部分
            val scrollOffset = firstVisiblePosition * firstVisibleView.height - firstVisibleView.top

            scrollOffset
        } else {
            0
        }
    }

    /**
     * Checks both start coordinates before building the popup; if either is null, only a toast is
     * shown.
     */
    private fun showMapChooser(item: GrabOrderHallDataItemModel) {
        val lats = item.transhipBeginLat
        val lngs = item.transhipBeginLng
        if (lats == null || lngs == null) {
            AppUtils2.showSuccessToast("起点经纬度数据不完整")
            return
        }
        val popup = NavigateMapPopup(
            activity,
            arrayOf("百度地图", "高德地图", "腾讯地图"),
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {
                    // Positions 0, 1 and 2 follow the order of the label array above, and each
                    // passes the start coordinates and address to its NavigationLauncher call. The
                    // 0.0 fallbacks apply only if the fields became null after the check.
                    when (position) {
                        0 ->                             // 百度地图
                            NavigationLauncher.navigateByBaidu(
                                this@TaskHallFragment.activity,
                                item.transhipBeginLat ?: 0.0,
                                item.transhipBeginLng ?: 0.0,
                                item.transhipBeginAddr
                            )

                        1 ->                             // 高德地图
                            NavigationLauncher.navigateByAmap(
                                this@TaskHallFragment.activity,
                                item.transhipBeginLat ?: 0.0,
                                item.transhipBeginLng ?: 0.0,
                                item.transhipBeginAddr
                            )

                        2 ->                              // 腾讯地图
                            NavigationLauncher.navigateByQQMap(
                                this@TaskHallFragment.activity,
                                item.transhipBeginLat ?: 0.0,
                                item.transhipBeginLng ?: 0.0,
                                item.transhipBeginAddr
                            )
                    }
                }
            })

        // Anchored on the activity's decor view; activity!! throws if the fragment is detached.
        popup.show(activity!!.window.decorView)
    }


    /**
     * The dialog stays up until onFinish. On a success result the order leaves the list even when
     * the result is not true, and only a true result shows the toast. The RecyclerView is looked
     * up through view, so once the view is destroyed the list still changes but no refresh
     * happens.
     */
    private fun grabOrder(model: GrabOrderHallDataItemModel) {
        showDialogSafely()

        val requestTag = RequestManager.getInstance().register(GrabOrderTask(model))
        requestTag.request(object : DDSFerryOnSubscriberListener<Boolean?>() {
            override fun onStart() {
            }

            override fun onFinish() {
                dismissDialogIfShowing()
            }

            override fun onResultSuccess(result: Boolean?) {
                if (result == true) {
                    AppUtils2.showSuccessToast("抢单成功")
                }
                orderList.remove(model)
                val recyclerView: NXRecyclerView? = view?.findViewById(ViewIds.grabOrderTaskHallRv)
                recyclerView?.notifyAdapterChanged()
            }

            override fun onResultFailure(code: String?, msg: String?) {
                AppUtils2.showSuccessToast(msg ?: "操作失败，请重试")
                // Only this failure code also drops the order from the list; other failures just
                // show the message and keep the order.
                if(code=="141373"){
                    orderList.remove(model)
                    val recyclerView: NXRecyclerView? =
                        view?.findViewById(ViewIds.grabOrderTaskHallRv)
                    recyclerView?.notifyAdapterChanged()
                }
            }

            // Exceptions show the message and leave the list unchanged.
            override fun onExceptionFailure(e: Throwable) {
                AppUtils2.showSuccessToast(e.message ?: "网络异常，请稍后重试")
            }
        })
    }

    /**
     * Follows the same flow as grabOrder, except that a result failure always keeps the order in
     * the list.
     */
    private fun quitOrder(model: GrabOrderHallDataItemModel) {
        showDialogSafely()

        val requestTag = RequestManager.getInstance().register(GrabOrderQuitTask(model))
        requestTag.request(object : DDSFerryOnSubscriberListener<Boolean?>() {
            override fun onStart() {
            }

            override fun onFinish() {
                dismissDialogIfShowing()
            }

            override fun onResultSuccess(result: Boolean?) {
                if (result == true) {
                    AppUtils2.showSuccessToast("放弃成功")
                }
                orderList.remove(model)
                val recyclerView: NXRecyclerView? = view?.findViewById(ViewIds.grabOrderTaskHallRv)
                recyclerView?.notifyAdapterChanged()
            }

            override fun onResultFailure(code: String?, msg: String?) {
                AppUtils2.showSuccessToast(msg ?: "操作失败，请重试")
            }

            override fun onExceptionFailure(e: Throwable) {
                AppUtils2.showSuccessToast(e.message ?: "网络异常，请稍后重试")
            }
        })

    }

    /**
     * The initial load always shows the loading dialog.
     */
    fun initData() {
        requestData(true)
    }

    /**
     * Must run after onCreateView, since view!! throws otherwise; onActivityCreated calls it
     * before initData.
     */
    fun initView() {
        view!!.findViewById<NXRecyclerView>(ViewIds.grabOrderTaskHallRv).apply {
            emptyView = (View.inflate(this@TaskHallFragment.context, R.layout.frame_empty, null).apply {
                findViewById<TextView>(R.id.tv_empty).text = "暂无数据,请等待派单"
                setBackgroundResource(R.drawable.shape_graborder_bg)
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT
                )
            })
            canLoadMore = false
            canRefresh = true
            // A reload through this hook passes false, so no loading dialog appears; requestData's
            // onFinish calls resetPulling to end the pull.
            refreshListener = (object : RecyclerViewListener {
                override fun onAttach(recyclerView: NXRecyclerView) {
                    requestData(false)
                }

                override fun onDetach(recyclerView: NXRecyclerView) {
                }
            })
            // itemCount and bindViewHolder both index the shared orderList directly, so any change
            // to it needs notifyAdapterChanged before the next layout.
            setAdapterDelegate(object : ItemDelegate<GrabOrderHallItemView> {
                override fun createView(viewType: Int, parent: ViewGroup): GrabOrderHallItemView {
                    return GrabOrderHallItemView(this@TaskHallFragment.context!!).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        ).apply {
                            bottomMargin = DisplayUtils.dpToPx(context, 11f)
                        }
                        // Each row callback passes that row's model, which grabOrder and quitOrder
                        // later remove from orderList by equality.
                        grabOrderCallback = {
                            grabOrder(it)
                        }
                        quitOderCallback = {
                            quitOrder(it)
                        }
                        goToMapCallback = {
                            showMapChooser(it)
                        }
                    }
                }

                override fun bindViewHolder(
                    itemView: GrabOrderHallItemView, position: Int
                ) {
                    val data = orderList[position]
                    itemView.bindData(data)
                }

                override val itemCount: Int get() = orderList.size

                override fun onItemClick(position: Int) {}

            })

            notifyAdapterChanged()
            // Pruning starts with no delay and repeats every 1000 ms; the task is stored in
            // timeTask so onDestroyView can stop it.
            getTimer().schedule(
                MyTimeTask(orderList, this).also { timeTask = it }, 0, 1000
            )

            addScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The offset is recomputed only when scrolling stops. The parent, if it is a
                    // GrabOrderFragment, then re-checks its tip, reading isBackToTopVisible.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollOffset = getScrollOffset(recyclerView)
                        (parentFragment as? GrabOrderFragment)?.updateTipVisibility()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_task_hall, container, false)
    }

    /**
     * Cancels only the task, so a recreated view can schedule a new one on the same Timer.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timeTask?.cancel()
        timeTask = null
    }

    /**
     * Cancels and purges the shared Timer; no task can be scheduled on it afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        getTimer().cancel()
        getTimer().purge()
    }

    /**
     * Sends one list request per call. onFinish closes the dialog and ends the pull state whatever
     * the outcome.
     */
    fun requestData(showLoading: Boolean) {
        if (showLoading) {
            showDialogSafely()
        }
        RequestManager.getInstance().register(GrabOrderHallListTask("1")).request(object :
            DDSFerryOnSubscriberListener<ArrayList<GrabOrderHallDataItemModel>?>() {
            override fun onStart() {
            }

            override fun onFinish() {
                dismissDialogIfShowing()
                view?.findViewById<NXRecyclerView>(ViewIds.grabOrderTaskHallRv)
                    ?.resetPulling()
            }

            override fun onResultSuccess(result: ArrayList<GrabOrderHallDataItemModel>?) {
                // A null result leaves the current list and offset as they were.
                if (result == null) {
                    AppUtils2.showSuccessToast(
                        "暂无数据"
                    )
                    return
                }
                // Reset because the list jumps back to the first item below. Pruning the fresh
                // result first keeps expired orders from showing until the next timer tick.
                scrollOffset = 0

                TimeUtils.removeExpiredItems(result)
                orderList.clear()
                orderList.addAll(result)
                view?.findViewById<NXRecyclerView>(ViewIds.grabOrderTaskHallRv)
                    ?.notifyAdapterChanged()
                view?.findViewById<NXRecyclerView>(ViewIds.grabOrderTaskHallRv)?.scrollToItem(0)
                // Notices are marked read only after a successful, non-null load.
                NoticeManager.getInstance().markAllRead()


            }

            // On failure the previous list stays on screen.
            override fun onResultFailure(code: String?, msg: String?) {
                AppUtils2.showSuccessToast(msg ?: "数据获取失败")

            }

            override fun onExceptionFailure(e: Throwable) {
                AppUtils2.showSuccessToast(e.message ?: "网络异常，请稍后重试")
            }

        })
    }


}
