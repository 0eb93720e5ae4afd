/*
 * Shows one tab of waybills, either waiting or finished, as a paged list with pull-to-refresh and
 * load-more. The tab type goes into the arguments bundle in newInstance and is read back in
 * initView. onResume and pull-to-refresh reload page one and replace the list, while load-more
 * fetches the page after pageIndex and appends it. Each successful response updates totalCount,
 * the status text, the empty callback, the adapter and the NetStateView. Touch events forwarded by
 * a BaseActivity2 host decide which visible row may swipe.
 */
package com.solrodor.ferryman.home.deliverytab

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.ViewIds
import app.common.base.BaseActivity2
import app.common.shared.AppUtils2
import app.delivery.adapter.DeliveryListAdapter
import app.recycler.PullToRefreshLayout
import app.recycler.BaseViewHolder
import app.request.RequestManager
import app.util2.ViewUtils
import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseFragment
import com.solrodor.ferryman.home.deliverytab.DeliveryListFragment.Companion.DeliveryListType
import com.solrodor.ferryman.home.deliverytab.delivery.DeliveryDetailActivity
import com.solrodor.ferryman.lib.commonui.widget.netstateview.NetStateView
import com.solrodor.ferryman.model.delivery.WaybillDetailModel
import com.solrodor.ferryman.model.delivery.WaybillListModel
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.kds.delivery.QueryWayBillInfoTask
import com.solrodor.ferryman.widget.NXSlideOptionView
import com.solrodor.ferryman.lib.commonui.widget.recyclerview.PullToRefreshRecyclerView

/**
 * 派件Fragment列表
 *  */
class DeliveryListFragment : BaseFragment(), BaseActivity2.TouchListener {
    companion object {
        enum class DeliveryListType {
            Waiting, // 待派
            Finished // 已派
        }

        /**
         * The type is stored under "type", and initView casts it back without a null check, so a
         * fragment created without this factory fails in initView.
         */
        fun newInstance(type: DeliveryListType): DeliveryListFragment {
            return DeliveryListFragment().apply {
                arguments = Bundle().apply { putSerializable("type", type) }
            }
        }
    }

    private var statusText: TextView? = null // 状态的文本，可能是待派，可能是已派
    /**
     * Holds the server's totalRecord, shown in statusText; it is not the size of waybills, which
     * holds only the pages loaded so far.
     */
    private var totalCount = 0
    private var emptyListener: ((empty: Boolean) -> Unit)? = null // 空回调

    private var adapter: DeliveryListAdapter? = null
    private val waybills = arrayListOf<WaybillDetailModel>() // 运单列表
    /**
     * Last page loaded successfully. Load-more asks for pageIndex + 1, and a plain request resets
     * it to 1 once the response succeeds.
     */
    private var pageIndex = 1
    private var listType = DeliveryListType.Waiting // 派件类型，待派，已派
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_direct_delivery_list, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? BaseActivity2)?.removeTouchListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads only the first page, so pages added by load-more are dropped when
        // the user comes back.
        requestData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        (activity as? BaseActivity2)?.addTouchListener(this)
    }

    fun initView() {
        listType = arguments?.getSerializable("type") as DeliveryListType
        adapter = DeliveryListAdapter(activity!!, R.layout.item_delivery_list, listType, object : DeliveryListAdapter.OnItemActionListener {
            override fun onAction(type: Int, data: WaybillDetailModel) {
                // Action codes come from the adapter: 0 opens the detail screen with the tab type
                // and the waybill, 1 dials the addressee, and other values are ignored.
                when (type) {
                    // 显示详情
                    0 -> {
                        val intent = Intent(context, DeliveryDetailActivity::class.java)
                        intent.putExtra("type", listType)
                        intent.putExtra("model", data)
                        startActivity(intent)
                    }
                    // 电话收件人
                    1 -> {
                        dialAddressee(data)
                    }
                }
            }
        })
        val pullableRecyclerView = requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.deliveryNXRv).apply {
            setAdapter(this@DeliveryListFragment.adapter)
            setAllowRefresh(true)
            setAllowLoad(true)
            setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(pullLayout: PullToRefreshLayout) {
                    // requestData with no argument already asks for page 1; this reset also makes
                    // pageIndex 1 before the response arrives.
                    pageIndex = 1
                    requestData()
                }

                override fun onLoadMore(pullLayout: PullToRefreshLayout) {
                    requestData(true)
                }
            })
        }

        val view = View.inflate(activity, R.layout.frame_empty, null).apply {
            background = ContextCompat.getDrawable(context, R.color.color_f4f6f8)
        }
        requireView().findViewById<NetStateView>(ViewIds.viewStateDeliverList).run {
            setInnerView(pullableRecyclerView)
            setEmptyView(view)
            // -1 is the state before any response. requestData later sets 0 for an empty list or a
            // failure and 1 when rows are present.
            setNetState(-1)
        }
        // Runs before any response, so the label shows a count of 0 if the host has already set
        // statusText.
        updateUi()
    }

    private fun dialAddressee(model: WaybillDetailModel) {
        try {
            // Only null is checked; any other number goes to the dialer. Any exception from
            // parsing the number or starting the dial activity shows the format toast.
            if (model.addresseeMobile == null) {
                AppUtils2.showSuccessToast("无电话号码")
            } else {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + model.addresseeMobile)
                startActivity(intent)
            }
        } catch (e: Exception) {
            AppUtils2.showSuccessToast("电话号码格式有误")
        }
    }

    // 是否有发送过来的运单
    fun hasWaybills(): Boolean {
        return waybills.isNotEmpty()
    }

    fun setStatusText(tv: TextView) {
        this.statusText = tv
    }

    // 空值回调
    fun setEmptyListener(listener: ((empty: Boolean) -> Unit)?) {
        emptyListener = listener
    }

    // 重新获取
    fun reloadIfNotEmpty() {
        // Reloads only when at least one waybill is loaded; an empty tab is left as it is.
        if (waybills.isEmpty()) return
        requestData()
    }

    @SuppressLint("SetTextI18n")
    private fun updateUi() {
        // The else covers only the next line. The emptyListener check after it runs for both tab
        // types but fires only for Waiting.
        if (listType == DeliveryListType.Waiting)
            statusText?.text = "待派件 ($totalCount)"
        else
            statusText?.text = "已完成 ($totalCount)"
            if (listType == DeliveryListType.Waiting) {
                Log.e("DeliveryListFragment","updateUI")
                emptyListener?.invoke(waybills.isEmpty())
            }
    }


    override fun onTouch(event: MotionEvent?) {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // only visible rows are changed.
            val count = adapter?.itemCount ?: 0
            if (count > 0) {
                for (i in 0 until count) {
                    val pullable = requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.deliveryNXRv)
                    val viewHolder = pullable.pullableRecyclerView?.findViewHolderForAdapterPosition(i) as? BaseViewHolder?
                    val psiView = viewHolder?.getView(R.id.parentDeliverListItem) as NXSlideOptionView?
                    if (psiView != null) {
                        // In the Waiting tab, only the row under the finger may swipe. Every other
                        // visible row, and every row in the Finished tab, loses swipe and closes
                        // if it is open.
                        if (ViewUtils.isTouchInView(event, psiView) && listType == DeliveryListType.Waiting) {
                            psiView.swipeEnabled = true
                        } else {
                            psiView.swipeEnabled = false
                            if (psiView.isOpen())
                                psiView.close()
                        }
                    }
                }
            }
        }

    }

    // 请求运单列表数据
    fun requestData(isLoadMore: Boolean = false) {
        var page = 1
        // Example: after pages 1 to 3 are loaded, pageIndex is 3 and load-more asks for page 4.
        // The page size is always "20", and the status sent is "1" for Waiting and "2" for
        // Finished.
        if (isLoadMore) page = pageIndex + 1
        Log.e("DeliveryListFragment ","isLoadMore："+isLoadMore+" page: "+page)
        RequestManager.getInstance().register(
            QueryWayBillInfoTask(page.toString(), 20.toString(), if (listType == DeliveryListType.Waiting) "1" else "2")
        ).request(object : DDSFerryOnSubscriberListener<WaybillListModel>() {
            override fun onResultSuccess(model: WaybillListModel) {
                // A null totalRecord shows as 0.
                totalCount = model.totalRecord ?: 0

                // Load-more appends the page to the list; a plain request replaces the list with
                // the items of the first page. Null datas leaves the list empty on replace and
                // unchanged on append.
                if (isLoadMore) {
                    model.datas?.apply {
                        waybills.addAll(this)
                    }
                    // pageIndex moves forward only on success, so a failed load-more asks for the
                    // same page on the next try.
                    pageIndex = page
                } else {
                    pageIndex = page
                    waybills.clear()
                    model.datas?.apply {
                        waybills.addAll(this)
                    }
                }
                updateUi()
                // The same list instance is handed to the adapter after every response.
                adapter?.setItems(waybills)
                if (waybills.isEmpty())
                    this@DeliveryListFragment.view?.findViewById<NetStateView>(ViewIds.viewStateDeliverList)?.setNetState(0)
                else
                    this@DeliveryListFragment.view?.findViewById<NetStateView>(ViewIds.viewStateDeliverList)?.setNetState(1)
            }

            override fun onResultFailure(code: String?, message: String?) {
                super.onResultFailure(code, message)
                AppUtils2.showToast(message ?: "请求列表失败")
                // A failure switches the state view to 0 even if rows from earlier pages are
                // loaded.
                this@DeliveryListFragment.view?.findViewById<NetStateView>(ViewIds.viewStateDeliverList)?.setNetState(0)
            }

            override fun onFinish() {
                // Runs after both success and failure. The view lookup is null-safe because the
                // response can arrive after the view is destroyed.
                this@DeliveryListFragment.view?.findViewById<PullToRefreshRecyclerView>(ViewIds.deliveryNXRv)?.finishLoadMore(0)
            }
        })
    }
}
