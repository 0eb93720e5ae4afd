/*
 * Shows the user's grabbed orders in a pull-to-refresh list and lets each card open its route,
 * dial the contact or start map navigation to the pickup point. requestData fetches the orders and
 * replaces orderList, then asks the list view to redraw. The adapter delegate built in initView
 * reads orderList for both its count and its bound items, so the list is the only state the two
 * share. initView must run before requestData so the delegate and refresh listener exist before
 * any response asks the view to redraw.
 */
package com.solrodor.ferryman.home.grabordertab

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.DisplayUtils
import app.common.ViewIds
import app.common.shared.AppUtils2
import app.common.shared.NavigationLauncher
import app.dalsarex.ui.GrabOrderHallListTask
import app.dalsarex.ui.GrabOrderItemView
import app.navigate.popup.NavigateMapPopup
import app.request.RequestManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseFragment
import com.solrodor.ferryman.home.HomeActivity
import com.solrodor.ferryman.model.GrabOrderHallDataItemModel
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView
import ui.recyclerview.grid.ItemDelegate
import ui.recyclerview.grid.RecyclerViewListener

/**
 * 我的抢单
 */
class MyGrabOrderFragment : BaseFragment(){

    /**
     * Backing list for the adapter. Only onResultSuccess changes it, by clearing and refilling it,
     * so the rows always match the latest non-null response.
     */
    private val orderList = arrayListOf<GrabOrderHallDataItemModel>()
    /**
     * intent拨打电话
     */
    private fun dialPhone(grabOrderHallDataItemModel: GrabOrderHallDataItemModel){
        try {
            // Only null counts as missing. An empty number still opens the dialer with a bare
            // "tel:" URI.
            if(grabOrderHallDataItemModel.empPhone == null){
                AppUtils2.showSuccessToast("无电话号码")
            }else{
                val number = grabOrderHallDataItemModel.empPhone
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:${number}")
                intent.data = data
                startActivity(intent)
            }
        }catch (e: Exception){
            // Catches any exception from building the URI or starting the dialer, such as no app
            // handling ACTION_DIAL, and shows a toast instead of crashing.
            AppUtils2.showSuccessToast("电话号码格式有误")
        }
    }

    private fun showMapChooser(grabOrderHallDataItemModel: GrabOrderHallDataItemModel){
        // Both coordinates must be present before the chooser is shown. The address may be null
        // and is passed through as is.
        if(grabOrderHallDataItemModel.transhipBeginLat == null ||
            grabOrderHallDataItemModel.transhipBeginLng == null){
            AppUtils2.showSuccessToast("起点经纬度数据不完整")
            return
        }
        val menuArray = arrayOf("百度地图", "高德地图", "腾讯地图")

        // The click position maps to menuArray by index: 0, 1 and 2 pick the three launchers
        // below, and any other position does nothing.
        val popup = NavigateMapPopup(activity, menuArray, object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // The 0.0 fallbacks only satisfy the nullable types. The check at the top of the
                // method has already returned when either coordinate was null.
                val tLat = grabOrderHallDataItemModel.transhipBeginLat ?: 0.0
                val tLng = grabOrderHallDataItemModel.transhipBeginLng ?: 0.0
                when (pos) {
                    0 -> {
                        //百度地图
                        NavigationLauncher.navigateByBaidu(activity, tLat, tLng,
                            grabOrderHallDataItemModel.transhipBeginAddr)
                    }
                    1 -> {
                        //高德地图
                        NavigationLauncher.navigateByAmap(activity, tLat, tLng,
                            grabOrderHallDataItemModel.transhipBeginAddr)
                    }
                    2 -> {
                        //腾讯地图
                        NavigationLauncher.navigateByQQMap(activity, tLat, tLng,
                            grabOrderHallDataItemModel.transhipBeginAddr)
                    }
                }
            }

        })
        // The fragment must be attached here, because activity!! throws once it is detached.
        popup.show(activity!!.window.decorView)
    }

    /**
     * Does nothing if the host is not a HomeActivity.
     */
    private fun openRouteDetail(grabOrderHallDataItemModel: GrabOrderHallDataItemModel){
        (activity as? HomeActivity)?.showRouteTab(true, grabOrderHallDataItemModel.routeId)
    }

    fun initData() {
        // The first load shows the progress dialog; pull-to-refresh loads pass false instead.
        requestData(true)
    }

    fun initView() {
        requireView().findViewById<NXRecyclerView>(ViewIds.myGrabOrderTaskRv).let { recyclerView ->

            val emptyView = View.inflate(context, R.layout.frame_empty, null)
            emptyView.findViewById<TextView>(R.id.tv_empty).apply {
                text = "今天还没有抢单哦,请到任务大厅抢单"
            }
            emptyView.setBackgroundResource(R.drawable.shape_graborder_bg)
            val params = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            emptyView.layoutParams = params
            // The empty view is told to fill the list area, so its background covers the whole
            // list when there are no orders.
            recyclerView.emptyView = emptyView

            // There is a single page of data, so only refresh is enabled and load-more is off.
            recyclerView.canLoadMore = false
            recyclerView.canRefresh = true
            recyclerView.refreshListener = (object : RecyclerViewListener {
                override fun onAttach(recyclerView: NXRecyclerView) {
                    // A pull triggers a reload without the dialog. The pull indicator is cleared
                    // in onFinish.
                    requestData(false)
                }

                override fun onDetach(recyclerView: NXRecyclerView) {

                }

            })

            recyclerView.setAdapterDelegate(object : ItemDelegate<GrabOrderItemView> {
                override fun createView(viewType: Int, parent: ViewGroup): GrabOrderItemView {
                    // context!! requires the fragment to be attached while rows are being created.
                    val view = GrabOrderItemView(context!!)
                    // Each card also gets an 11dp bottom gap.
                    view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        bottomMargin = DisplayUtils.dpToPx(view.context, 11f)
                    }

                    // Each card's callbacks hand back its bound model, so one created view can
                    // serve any row it is later rebound to.
                    view.lookUpCallback = {
                        openRouteDetail(it)
                    }
                    view.contactCallback = {
                        dialPhone(it)
                    }
                    view.goToMapCallback = {
                        showMapChooser(it)
                    }
                    return view
                }

                override fun bindViewHolder(itemView: GrabOrderItemView, lastPosition: Int) {
                    // lastPosition is used directly as an index into orderList, so it must stay
                    // below itemCount.
                    itemView.bindData(orderList[lastPosition])
                }

                // itemCount reads the live list size, so a redraw after orderList is replaced
                // picks up the new count.
                override val itemCount: Int
                    get() = orderList.size

                override fun onItemClick(position: Int) {}
            })

            // Draws the delegate with the current list, which is still empty before the first
            // response arrives.
            recyclerView?.notifyAdapterChanged()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView runs before initData, so the view is wired up before a request can complete.
        initView()
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_grab_order, container,false)
    }

    fun requestData(showDlg: Boolean) {
        if(showDlg){
            // The dialog is shown only for explicit loads; onFinish dismisses it whether or not it
            // was shown.
            showDialogSafely()
        }
        RequestManager.getInstance()
            .register(GrabOrderHallListTask("2"))
            .request(object :
                DDSFerryOnSubscriberListener<ArrayList<GrabOrderHallDataItemModel>>() {

                override fun onStart() {

                }

                override fun onResultSuccess(data: ArrayList<GrabOrderHallDataItemModel>?) {
                    // A null result leaves the previous orders on screen unchanged.
                    if (data == null) {
                        AppUtils2.showSuccessToast("暂无数据")
                        return
                    }
                    orderList.clear()
                    orderList.addAll(data)
                    // The view lookup is null-safe because the response may arrive after the view
                    // is destroyed. In that case the list is updated but nothing is redrawn.
                    view?.findViewById<NXRecyclerView>(ViewIds.myGrabOrderTaskRv)?.notifyAdapterChanged()
                }

                override fun onResultFailure(code: String?, message: String?) {
                    AppUtils2.showSuccessToast(message ?: "数据获取失败")

                }

                override fun onExceptionFailure(error: Throwable) {
                    AppUtils2.showSuccessToast(error.message ?: "网络异常，请稍后重试")
                }

                // onFinish handles cleanup for both success and failure, so the dialog and the
                // pull state reset either way.
                override fun onFinish() {
                    dismissDialogIfShowing()
                    view?.findViewById<NXRecyclerView>(ViewIds.myGrabOrderTaskRv)?.resetPulling()
                }
            })
    }

    /**
     * Each visibility change reloads the list and shows the dialog.
     */
    override fun onVisibilityChanged() {
        requestData(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
