/*
 * Shows the user's list of regular convenience stores, fetched from the server, and lets them
 * pick, edit or delete one. A caller opens it through start(), which puts the list and two
 * callbacks into companion fields. The row views and the network callbacks both read those fields.
 * Every change to the list (load, delete) goes to the list callback and then redraws the recycler
 * view. Picking a store sends it to the select callback and closes the screen.
 */
package com.solrodor.ferryman.home.deliverytab.market

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.solrodor.ferryman.R
import app.common.ViewIds
import app.common.base.TitleBarActivity
import app.store.popup.StoreItemView
import app.calendar.DisplayUtils
import app.courier.support.StoreInfoRepo
import app.common.shared.AppUtils2
import app.common.shared.DialogHelper
import app.request.RequestManager
import com.solrodor.ferryman.model.delivery.StoreModel
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.kds.delivery.DeleteStoreTask
import com.solrodor.ferryman.network.task.kds.delivery.QueryNormalStoreTask
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView
import ui.recyclerview.grid.ItemDelegate
import ui.recyclerview.grid.RecyclerViewListener

class RegularStoreList : TitleBarActivity(), RecyclerViewListener {

    /**
     * These fields are static, so they live across activity instances. They carry the caller's
     * data into the new screen, because start() passes nothing through the Intent.
     */
    companion object {
        var selectCallback: ((StoreModel) -> Unit)? = null //选择了一个商店
        var listCallback: ((List<StoreModel>) -> Unit)? = null //列表变化后回调
        var storeList: ArrayList<StoreModel> = ArrayList<StoreModel>()

        /**
         * A null list becomes a new empty list. Both callbacks are kept until this screen finishes
         * or the next start() call replaces them.
         */
        fun start(activity: Activity, storeList: ArrayList<StoreModel>?, updateCallback: ((List<StoreModel>) -> Unit)?, selectCallback: ((StoreModel) -> Unit)?) {
            // The caller's own ArrayList is kept, not copied. Later clear/addAll/remove calls
            // therefore change the caller's list in place. These fields are set before
            // startActivity so that onCreate already sees them.
            Companion.storeList = storeList ?: arrayListOf()
            listCallback = updateCallback
            Companion.selectCallback = selectCallback
            return activity.startActivity(Intent(activity, RegularStoreList::class.java))
        }
    }

    /**
     * Maps a view id to the view found for it, so that repeated getCachedView calls skip
     * findViewById.
     */
    private var viewCache: HashMap<Int, View>? = null //已缓存好了的View

    /**
     * Must run after setContentLayout, since every getCachedView call here looks views up in that
     * layout. Pull-to-more is off and refresh is on, with this activity as the refresh listener.
     */
    fun initView() {
        //绑定Empty View
        val emptyView = LayoutInflater.from(this).inflate(R.layout.frame_empty, null)
        emptyView.background = resources.getDrawable(R.color.color_f4f6f8)
        (getCachedView(ViewIds.usedMarketRv) as NXRecyclerView).emptyView = emptyView
        (emptyView.findViewById(ViewIds.tv_empty) as TextView).text = "暂无数据"
        (getCachedView(ViewIds.usedMarketRv) as NXRecyclerView).canLoadMore = false
        (getCachedView(ViewIds.usedMarketRv) as NXRecyclerView).canRefresh = true
        (getCachedView(ViewIds.usedMarketRv) as NXRecyclerView).refreshListener = this
        (getCachedView(ViewIds.usedMarketRv) as NXRecyclerView).setAdapterDelegate(object : ItemDelegate<StoreItemView> {
            override fun createView(viewType: Int, parent: ViewGroup): StoreItemView {
                return StoreItemView(this@RegularStoreList).also { view ->
                    view.layoutParams =
                        RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                        DisplayUtils.dpToPx(
                            view.context,
                            11f
                        )
                    view.deleteCallback = { showDeleteConfirm(it) }
                    view.editCallback = { validateStore(it) }
                    // Hands the chosen store to the callback saved by start(), then closes the
                    // screen. Only one pick is delivered per visit.
                    view.selectCallback = {
                        selectCallback?.invoke(it)
                        this@RegularStoreList.finish()
                    }
                }
            }

            override fun bindViewHolder(itemView: StoreItemView, position: Int) {
                if (position == 0) Log.e("RegularStoreList", "渲染数据")
                // Rows read storeList by position, and itemCount is its size. Any change to
                // storeList must be followed by notifyAdapterChanged so the adapter never indexes
                // past the end.
                itemView.bind(storeList.get(position))
            }

            override val itemCount: Int
                get() = storeList.size

            override fun onItemClick(position: Int) {}
        })
        (getCachedView(ViewIds.usedMarketRv) as NXRecyclerView).notifyAdapterChanged()
    }


    /**
     * Reloads the whole list from the server each time the recycler view calls this listener
     * method.
     */
    override fun onAttach(recyclerView: NXRecyclerView) {
        loadStoreList()
    }

    override fun onDetach(recyclerView: NXRecyclerView) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentLayout(R.layout.activity_market_detail)

        initView()
        loadStoreList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // State is cleared only when the activity is really leaving. On a recreation such as
        // rotation, the new instance still finds the list and callbacks.
        if (isFinishing) {
            selectCallback = null
            listCallback = null
            // A fresh list is assigned instead of clearing the old one, so the caller's list keeps
            // its last contents.
            storeList = ArrayList()
        }
    }

    override fun getDefaultTitle(): String {
        return "常用便利店"
    }

    //展示删除确认的
    private fun showDeleteConfirm(storeItem: StoreModel) {
        // The delete request is sent only after the user confirms. The dialog is dismissed right
        // after the request starts, not when it ends.
        DialogHelper.showCancelConfirm(
            this,
            "",
            "确认将 ${storeItem.storeName} 从常用便利店列表中删除？",
            "删除"
        ) { dialogFragment: DialogFragment ->
            deleteStore(storeItem)
            dialogFragment.dismiss()
        }
    }

    private fun deleteStore(storeItem: StoreModel) {
        showLoadingDialog()
        RequestManager.getInstance()
            .register(DeleteStoreTask(storeItem.storeCode ?: ""))
            .request(object : DDSFerryOnSubscriberListener<Boolean>() {
                override fun onResultSuccess(model: Boolean) {
                    AppUtils2.showToast("删除成功")
                    // remove uses StoreModel equality. If no element matches, the list stays
                    // unchanged, but the callback and redraw still run.
                    storeList.remove(storeItem)
                    listCallback?.invoke(storeList)
                    (getCachedView(ViewIds.usedMarketRv) as NXRecyclerView).notifyAdapterChanged()
                }

                override fun onResultFailure(code: String?, msg: String?) {
                    super.onResultFailure(code, msg)
                    AppUtils2.showToast(msg ?: "删除失败")
                }

                override fun onFinish() {
                    dismissLoadingDialog()
                }
            })
    }

    private fun loadStoreList() {
        showLoadingDialog()
        RequestManager.getInstance().register(QueryNormalStoreTask()).request(object :
            DDSFerryOnSubscriberListener<List<StoreModel>>() {
            override fun onResultSuccess(list: List<StoreModel>) {
                Log.e("RegularStoreList", "数据请求回调了")
                // Clearing and refilling the same list object keeps the caller's reference valid
                // and the adapter's source unchanged.
                storeList.clear()
                storeList.addAll(list)
                listCallback?.invoke(storeList)
                (getCachedView(ViewIds.usedMarketRv) as NXRecyclerView).notifyAdapterChanged()
            }

            override fun onResultFailure(code: String?, msg: String?) {
                super.onResultFailure(code, msg)
                AppUtils2.showToast(msg ?: "获取常用便利店失败")
            }

            override fun onFinish() {
                (getCachedView(ViewIds.usedMarketRv) as NXRecyclerView).resetPulling()
                dismissLoadingDialog()
            }
        })
    }

    private fun validateStore(storeModel: StoreModel) {
        showLoadingDialog()
        // The list is reloaded only when the first callback receives a non-null value. The second
        // callback hides the loading dialog. loadStoreList shows its own dialog again.
        StoreInfoRepo.editStore(storeModel, {
            it?.let { loadStoreList() }
        }, {
            dismissLoadingDialog()
        })
    }

    /**
     * The map is created on first use. If findViewById returns null, that null is stored. Since it
     * reads the same as no entry, the id is searched again on the next call.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!!.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }
}
