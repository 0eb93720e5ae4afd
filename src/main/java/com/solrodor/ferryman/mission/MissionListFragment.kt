/*
 * Shows the tasks waiting at one node of a route and lets the user claim one by sliding its card.
 * newInstance packs the node and route values into the arguments bundle, and onActivityCreated
 * unpacks them. It then calls initViews, which relies on the views that onViewCreated has already
 * bound. loadRouteDetail fetches the route by routeId, picks the node at nodeIdx, filters that
 * node's tasks by taskType and hands them to the adapter. takeTask submits the chosen task and
 * reloads the list after a successful claim.
 */
package com.solrodor.ferryman.mission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.mission.MissionListAdapter
import app.mission.RouteNodeSubmitTask
import app.common.shared.AppUtils2
import app.common.shared.TaskRouteUtils
import app.request.RequestManager
import app.recycler.PullToRefreshLayout as PullToRefreshBase
import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseFragment
import com.solrodor.ferryman.lib.commonui.widget.netstateview.NetStateView
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp.RouteInfoResp
import com.solrodor.ferryman.model.DDSTaskResp
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.kds.RouteDetailKDSTask
import com.solrodor.ferryman.widget.SFSlideLayout
import com.solrodor.ferryman.lib.commonui.widget.recyclerview.PullToRefreshRecyclerView

class MissionListFragment : BaseFragment() {

    companion object {
        /**
         * The bundle keys written here must match the keys read back in onActivityCreated.
         * nodeToShow has to be Serializable because it is stored with putSerializable.
         */
        fun newInstance(nodeToShow: RouteInfoResp.RouteNodeInfoResp, nodeCode: String,
                        nodeIdx: Int, nodeType: String, routeId: String, taskType: Int): MissionListFragment {

            val bundle = Bundle()
            val fragment = MissionListFragment()
            bundle.putSerializable("node_to_show", nodeToShow)
            bundle.putString("node_code", nodeCode)
            bundle.putInt("node_idx", nodeIdx)
            bundle.putString("node_type", nodeType)
            bundle.putString("route_id", routeId)
            bundle.putInt("task_type", taskType)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var mTvMissionTitle: TextView
    lateinit var mRecyclerView: PullToRefreshRecyclerView
    lateinit var mViewState: NetStateView
    lateinit var llMissionView: LinearLayout
    lateinit var mAdapter: MissionListAdapter

    private var nodeInfo: RouteInfoResp.RouteNodeInfoResp? = null
    private var nodeCode: String? = null
    private var nodeIdx: Int? = null
    private var nodeType: String? = null
    private var routeId: String? = null
    private var taskType: Int? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            // This is a nullable cast, so a missing key leaves nodeInfo null. A successful load
            // later replaces nodeInfo with the node taken from the fresh route.
            nodeInfo = it.getSerializable("node_to_show") as RouteInfoResp.RouteNodeInfoResp?
            nodeCode = it.getString("node_code")
            // The default of 0 means nodeIdx and taskType are only null when there are no
            // arguments at all. In that case the later fallbacks use index 0 and task type 0.
            nodeIdx = it.getInt("node_idx", 0)
            nodeType = it.getString("node_type")
            routeId = it.getString("route_id")
            taskType = it.getInt("task_type", 0)
        }
        initViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_mission_list, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Coming back from hidden refetches the route, which picks up claims made while the
            // fragment was hidden.
            loadRouteDetail()
        }
    }

    override fun onResume() {
        super.onResume()
        // initViews already starts a load during onActivityCreated. A visible fragment reaching
        // onResume can therefore issue a second request straight away.
        if (visible) {
            loadRouteDetail()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These lateinit views must be bound here, because initViews reads them. The lifecycle
        // runs onViewCreated before onActivityCreated.
        mTvMissionTitle = view.findViewById(R.id.tv_mission_title)
        mRecyclerView = view.findViewById(R.id.prv_mission_list)
        mViewState = view.findViewById(R.id.view_state)
        llMissionView = view.findViewById(R.id.ll_mission_list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViews() {
        mViewState.setInnerView(llMissionView)
        mViewState.setEmptyView(View.inflate(activity, R.layout.frame_empty, null))
        mViewState.setLoadingView(View.inflate(activity, R.layout.frame_loading, null))
        View.inflate(activity, R.layout.frame_net_error, null)
                .also { mViewState.setErrorView(it) }
                .apply {
                    // Tapping the error view retries the same route request.
                    setOnClickListener {
                        showDialogSafely()
                        loadRouteDetail()
                    }
                }

        // The first state is set before any request has been made, and the load callbacks replace
        // it.
        mViewState.setNetState(-1)

        // activity!! throws if the fragment is not attached. The adapter receives nodeCode and
        // nodeIdx with the fallbacks "" and 0, and routes slide confirmations to takeTask.
        mAdapter = MissionListAdapter(activity!!, R.layout.item_alongside_mission_card,
                nodeCode ?: "", nodeIdx ?: 0,
                object : MissionListAdapter.OnSlideConfirmListener {
                    override fun onConfirm(data: DDSTaskResp, sfSlideLayoutTaskDetail: SFSlideLayout) {
                        takeTask(data, sfSlideLayoutTaskDetail)
                    }
                })
        mRecyclerView.setAdapter(mAdapter)
        mRecyclerView.setAllowRefresh(true)
        // Paging is switched off, which is why onLoadMore is left empty.
        mRecyclerView.setAllowLoad(false)
        mRecyclerView.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener {
            override fun onRefresh(pullView: PullToRefreshBase?) {
                loadRouteDetail()
            }

            override fun onLoadMore(pullView: PullToRefreshBase?) {

            }
        })
        loadRouteDetail()
    }

    private fun loadRouteDetail() {
        showDialogSafely()
        val task = RouteDetailKDSTask(routeId ?: "")
        RequestManager.getInstance().register(task)
                .subscribe(object : DDSFerryOnSubscriberListener<RouteInfoResp>() {

                    override fun onResultSuccess(resp: RouteInfoResp?) {
                        val routeDetail = resp
                        routeDetail?.preprocess()
                        // The index is bounds-checked against the fetched list. For example,
                        // nodeIdx 3 with three nodes yields null rather than throwing.
                        val nodeToShow = if (routeDetail != null && (nodeIdx ?: 0) < routeDetail.routeNodeInfoList.size) routeDetail.routeNodeInfoList[nodeIdx ?: 0]
                        else null
                        // A node with a null task list is handled the same way as a missing node:
                        // a toast and state 2.
                        if (nodeToShow == null || nodeToShow.uncompDDSTaskRespList == null) {
                            AppUtils2.showSuccessToast("路线中未找到该接驳点")
                            mViewState.setNetState(2)
                            return
                        }
                        // The node from the fresh route is stored so that showMissionList builds
                        // the title from current data, not from the bundle copy.
                        nodeInfo = nodeToShow

                        showMissionList(TaskRouteUtils.filterTasksByStage(nodeToShow, taskType ?: 0))
                    }

                    override fun onExceptionFailure(e: Throwable?) {
                        super.onExceptionFailure(e)
                        mViewState.setNetState(2)
                    }

                    // onFinish is where the dialog and the refresh animation are cleared, so they
                    // are not handled in the success or failure branches.
                    override fun onFinish() {
                        dismissDialogIfShowing()
                        mRecyclerView.finishRefresh(0)
                    }

                    override fun onResultFailure(code: String?, msg: String?) {
                        super.onResultFailure(code, msg)
                        // A result failure sets state 0, the same state used for an empty list. An
                        // exception sets state 2 instead.
                        mViewState.setNetState(0)
                    }
                })
    }

    private fun showMissionList(list: List<DDSTaskResp>?) {
        // A null list still clears the adapter before the view state is chosen.
        mAdapter.setItems(list ?: ArrayList())
        if (list != null && !list.isEmpty()) {
            // The title is updated only when there are tasks. An empty list leaves the previous
            // title in place.
            mViewState.setNetState(1)
            // Task type 0 shows the fetch description, any other the send description
            if (taskType != null && taskType == 0) {
                mTvMissionTitle.text = nodeInfo?.getFetchDescriptionText()
            } else {
                mTvMissionTitle.text = nodeInfo?.getSendDescriptionText()
            }
        } else {
            mViewState.setNetState(0)
        }
    }

    private fun takeTask(resp: DDSTaskResp, slideLayout: SFSlideLayout) {
        showDialogSafely()
        // The submit request carries the route, node code, index and type, plus the chosen task.
        // Null fields fall back to "" and 0, as they do in the adapter.
        val task = RouteNodeSubmitTask(routeId ?: "", nodeCode ?: "", nodeIdx ?: 0,
                nodeType ?: "", resp)
        RequestManager.getInstance().register(task)
                .subscribe(object : DDSFerryOnSubscriberListener<Any?>() {
                    override fun onResultSuccess(resp: Any?) {
                        // The response is read as a Boolean claim result. Only true triggers a
                        // reload.
                        if (resp as Boolean) {
                            AppUtils2.showSuccessToast("取件成功")
                            // A hidden fragment skips this reload and refreshes later through
                            // onHiddenChanged instead.
                            if (visible) {
                                loadRouteDetail()
                            }
                        } else {
                            AppUtils2.showSuccessToast("取件失败")
                        }
                    }

                    override fun onExceptionFailure(e: Throwable?) {
                        super.onExceptionFailure(e)
                    }

                    override fun onFinish() {
                        // The slide control is settled in onFinish, next to dismissing the dialog,
                        // so that the success and failure callbacks do not have to handle it.
                        slideLayout.settleToEnd()
                        dismissDialogIfShowing()
                    }

                    override fun onResultFailure(code: String?, msg: String?) {
                        super.onResultFailure(code, msg)
                    }
                })
    }
}
