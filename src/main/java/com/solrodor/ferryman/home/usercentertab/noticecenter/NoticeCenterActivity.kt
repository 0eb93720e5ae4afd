/*
 * Shows the user's notice messages in a pull-to-refresh list, first filling it from a list cached
 * in AppPrefs and then paging from the server 20 at a time. Each successful page writes the merged
 * list back to AppPrefs, and each failed request rolls the page counter back and reloads the
 * cache. msgList is the shared state: paging, selection, deletion and read marking all change it
 * and then hand it back to the adapter. A header toggle switches the list into a multi-select edit
 * mode with select-all and batch delete, and a tip about marking everything read hides on the
 * first touch.
 */
package com.solrodor.ferryman.home.usercentertab.noticecenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.common.base.BaseActivity2
import app.format.ConfirmDialogs
import app.notice.adapter.NoticeAdapter
import app.common.shared.AppPrefs
import app.common.shared.AppUtils2
import app.common.shared.DialogHelper
import app.common.shared.EventTracker
import app.recycler.PullToRefreshLayout
import app.request.RequestManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.NoticeModel
import com.solrodor.ferryman.model.NoticeModel.MsgBean
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.MsgAllReadTask
import com.solrodor.ferryman.network.task.MsgDeleteTask
import com.solrodor.ferryman.network.task.MsgListTask
import com.solrodor.ferryman.network.task.MsgReadTask
import kotlinx.android.synthetic.main.activity_noticecenter.*

class NoticeCenterActivity : BaseActivity2() {

    companion object {
        /**
         * Logs a tracking event before launching the activity, so every entry through this helper
         * is counted.
         */
        fun start(context: Context) {
            EventTracker.trackSplitEvent(context, "dangqianpg.xiaoxibto click")
            context.startActivity(Intent(context, NoticeCenterActivity::class.java))
        }
    }

    // Holds the last page requested; requestData pre-increments it, so a value of 0 makes the next
    // request fetch page 1, which replaces the list instead of appending.
    private var page = 0
    // Read once when the activity is created; onResume checks this captured value, not the
    // preference itself.
    private var showArrowOnResume = AppPrefs.isTipAllReadShow()
    private var editing = false
    // Lets hideArrowTip do nothing on the many touches after the tip is already gone.
    private var arrowShown: Boolean = false
    private lateinit var adapter: NoticeAdapter
    // Several paths assign a new list to this field, so each change is followed by assigning it to
    // adapter.items again.
    private var msgList = mutableListOf<MsgBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.pop_in, R.anim.stay_still)
        setContentView(R.layout.activity_noticecenter)
        setupViews()
        // The cache is shown first so the list has content while the network request runs; it must
        // follow setupViews because it uses the adapter created there.
        loadCachedList()
        requestData()
    }

    private fun loadCachedList() {
        noticeCenterListPrv.pullableRecyclerView.showState(-1)
        // The cast throws if AppPrefs returns a list that is not an ArrayList; any selection flags
        // held in memory are lost because the cached objects replace the current ones.
        msgList = AppPrefs.getNoticeList() as ArrayList<MsgBean>
        adapter.items = msgList
        // The state passed is 0 for an empty list and 1 otherwise, the same rule requestData
        // applies after a successful load.
        if (msgList.isEmpty()) {
            noticeCenterListPrv.pullableRecyclerView.showState(0)
        } else {
            noticeCenterListPrv.pullableRecyclerView.showState(1)
        }
    }

    private fun setupViews() {
        val emptyFrame = View.inflate(this, R.layout.frame_empty, null)
        val empty = emptyFrame.findViewById<TextView>(R.id.tv_empty)
        empty.text = "暂无消息"
        val loadingFrame = View.inflate(this, R.layout.frame_loading, null)
        val errorFrame = View.inflate(this, R.layout.frame_net_error, null)
        errorFrame.setOnClickListener {
            showLoadingDialog()
            // Resetting to 0 makes the retry fetch page 1 and rebuild the list from scratch.
            page = 0
            requestData()
        }
        noticeCenterListPrv.setEmptyView(emptyFrame)
        noticeCenterListPrv.setErrorView(errorFrame)
        noticeCenterListPrv.setLoadingView(loadingFrame)
        adapter = NoticeAdapter(this, R.layout.item_notice)
        noticeCenterListPrv.setAdapter(adapter)
        adapter.items = msgList
        noticeCenterListPrv.setAllowRefresh(true)
        noticeCenterListPrv.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            // Load-more keeps the current page, so requestData asks for the next one and appends
            // it.
            override fun onLoadMore(pullToRefreshLayout: PullToRefreshLayout) {
                requestData()
            }

            override fun onRefresh(pullToRefreshLayout: PullToRefreshLayout) {
                page = 0
                requestData()
            }
        })
        noticeCenterBackIv.setOnClickListener {
            finish()
        }
        noticeCenterEditTv.setOnClickListener {
            // Entering edit mode turns pull-to-refresh off, so a page-1 reload cannot replace the
            // list while items are selected; both branches turn load-more back on, whatever the
            // last total check in requestData decided.
            if (editing) {
                editing = false
                noticeCenterListPrv.setAllowLoad(true)
                noticeCenterListPrv.setAllowRefresh(true)
                noticeCenterEditTv.text = "管理"
                noticeCenterEditCl.visibility = View.GONE
            } else {
                editing = true
                noticeCenterListPrv.setAllowLoad(true)
                noticeCenterListPrv.setAllowRefresh(false)
                noticeCenterEditTv.text = "完成"
                noticeCenterEditCl.visibility = View.VISIBLE
                updateEditButtons()
            }
            adapter.setEditMode(editing)
        }
        noticeCenterEditAllLl.setOnClickListener {
            // An item whose flag is null counts as unselected here, so select-all then selects
            // everything; on an empty list all() returns true, so the icon shows unselected.
            val allSelected = msgList.all { it.isSelected == true }
            if (allSelected) {
                noticeCenterEditAllIv.setImageResource(R.drawable.only_unselected)
                msgList.forEach {
                    it.isSelected = false
                }
            } else {
                noticeCenterEditAllIv.setImageResource(R.drawable.only_selected)
                msgList.forEach {
                    it.isSelected = true
                }
            }
            adapter.items = msgList
            updateEditButtons()
        }

        noticeCenterEditDeleteTv.setOnClickListener {
            // The ids are joined only to test whether anything is selected; deleteSelected builds
            // its own id string.
            val bigIds = msgList.filter {
                it.isSelected == true
            }.joinToString {
                it.id
            }
            if (bigIds.isNotEmpty()) {
                // The count in the message is taken when the dialog opens, e.g. three selected
                // items give a prompt for three messages.
                ConfirmDialogs.showConfirmDialog(
                    this,
                    "",
                    "确认删除这${msgList.count { it.isSelected == true }}条消息么？"
                ) { d ->
                    d.dismiss()
                    deleteSelected()
                }
            }
        }

        clearAllUnreadIv.setOnClickListener {
            // Clearing the preference stops the tip from appearing in activities started later;
            // this instance keeps its own copy from construction.
            AppPrefs.setTipAllReadShow(false)
            DialogHelper.showCancelConfirm(this, "", "确认全部已读吗？", "确认") { d ->
                markAllRead()
                d.dismiss()
            }
        }
    }

    private fun deleteSelected() {
        // The selected ids go to the server as one string joined with the default ", " separator;
        // the list changes only after the server reports success, so a failure leaves selections
        // in place.
        showLoadingDialog()
        val selectMsgs = msgList.filter {
            it.isSelected == true
        }
        RequestManager.getInstance().register(MsgDeleteTask(
            selectMsgs.joinToString {
                it.id
            }
        ))
            .request(object : FerryOnSubscriberListener<Boolean?>() {
                override fun onFinish() {
                    dismissLoadingDialog()
                }

                override fun onResultSuccess(b: Boolean?) {
                    // Only items not marked as selected remain
                    msgList = msgList.filter {
                        it.isSelected != true
                    }.toMutableList()
                    adapter.items = msgList
                    updateEditButtons()
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun updateEditButtons() {
        // Outside edit mode the bottom bar is hidden, so there is nothing to refresh.
        if (!editing) return
        if (msgList.all { it -> it.isSelected == true }) {
            noticeCenterEditAllIv.setImageResource(R.drawable.only_selected)
        } else {
            noticeCenterEditAllIv.setImageResource(R.drawable.only_unselected)
        }
        val count = msgList.count { it.isSelected == true }
        // For example, with 3 items selected the button shows the delete label followed by (3);
        // with none it shows the bare label.
        noticeCenterEditDeleteTv.text = if (count == 0) "删除" else "删除（$count）"
        // Items whose isSelected is null fail this check, so delete only becomes clickable when
        // every item has a non-null flag.
        if (msgList.all { it -> it.isSelected == false }) {
            noticeCenterEditDeleteTv.isClickable = false
            noticeCenterEditDeleteTv.alpha = 0.5f
        } else {
            noticeCenterEditDeleteTv.isClickable = true
            noticeCenterEditDeleteTv.alpha = 1f
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.pop_out)
    }

    private fun requestData() {
        // The page size is 20 and page is incremented before the request, e.g. after loading pages
        // 1 and 2, load-more asks for page 3.
        RequestManager.getInstance().register(MsgListTask(20, ++page))
            .request(object : FerryOnSubscriberListener<NoticeModel>() {
                override fun onStart() {

                }

                override fun onResultFailure(code: Int, msg: String?) {
                    // Undoing the increment makes the next load-more retry the same page;
                    // reloading the cache afterwards replaces msgList with the stored copy.
                    page--
                    if (!TextUtils.isEmpty(msg)) {
                        AppUtils2.showSuccessToast(msg ?: "")
                    }
                    loadCachedList()
                }

                override fun onExceptionFailure(e: Throwable?) {
                    page--
                    loadCachedList()
                }

                override fun onResultSuccess(data: NoticeModel?) {
                    data?.let {
                        // The first page replaces the list, later pages are appended
                        if (page == 1) {
                            // Page 1 replaces the whole list, which also drops any selections on
                            // the earlier objects.
                            msgList = it.list as ArrayList<MsgBean>
                        } else {
                            if (editing) {
                                // Keep the select-all state for newly loaded items
                                val allSelected = msgList.all { it.isSelected == true }
                                if (allSelected) {
                                    it.list.forEach {
                                        it.isSelected = true
                                    }
                                }
                            }
                            msgList.addAll(it.list)
                        }
                        adapter.items = msgList
                        if (msgList.isEmpty()) {
                            noticeCenterListPrv.pullableRecyclerView.showState(0)
                        } else {
                            noticeCenterListPrv.pullableRecyclerView.showState(1)
                        }
                        // Load-more stays enabled only while total is at least the page size
                        // of 20 passed to MsgListTask.
                        noticeCenterListPrv.setAllowLoad(it.total >= 20)
                        // The full merged list is stored, so the cache grows with each page loaded
                        // during a session.
                        AppPrefs.setNoticeList(msgList)
                    }
                }

                override fun onFinish() {
                    dismissLoadingDialog()
                    // Runs after both success and failure, so the load-more indicator is always
                    // released.
                    noticeCenterListPrv.finishLoadMore(0)
                    // Keeps the select-all icon and delete count in step with items added by the
                    // load.
                    updateEditButtons()
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // The tip appears on every resume while the captured flag is true, and the next touch
        // hides it again.
        if (showArrowOnResume) {
            showArrowTip()
        }
    }

    fun markRead(id: String, position: Int) {
        RequestManager.getInstance().register(MsgReadTask(id))
            .request(object : FerryOnSubscriberListener<Boolean>() {
                override fun onFinish() {}

                override fun onResultSuccess(b: Boolean) {
                    // Only a true result changes the local state; the message is located by id, so
                    // it does not matter if positions have shifted since the tap.
                    if (b) {
                        // The message is looked up by id in the current msgList.
                        msgList.find { it.id == id }?.read()
                        adapter.items = msgList
                    }
                }
            })
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Runs before normal dispatch on every touch, so the tip disappears even on the touch that
        // presses the mark-all-read button.
        hideArrowTip()
        return super.dispatchTouchEvent(ev)
    }

    private fun showArrowTip() {
        arrowShown = true
        arrowPopIv.visibility = View.VISIBLE
        tipClearUnreadTv.visibility = View.VISIBLE
    }

    private fun hideArrowTip() {
        if (arrowShown) {
            arrowPopIv.visibility = View.GONE
            tipClearUnreadTv.visibility = View.GONE
            arrowShown = false
        }
    }

    fun toggleSelected(data: MsgBean) {
        msgList.find {
            it.id == data.id
        }?.apply {
            // A null flag is treated as false, so the first toggle of such an item selects it; if
            // no item has a matching id, nothing changes but the adapter and edit bar are still
            // refreshed.
            isSelected = !(isSelected ?: false)
        }
        adapter.items = msgList
        updateEditButtons()
    }

    fun markAllRead() {
        showLoadingDialog()
        RequestManager.getInstance().register(MsgAllReadTask())
            .request(object : FerryOnSubscriberListener<Boolean>() {
                override fun onFinish() {
                    dismissLoadingDialog()
                }

                override fun onResultSuccess(result: Boolean) {
                    if (result) {
                        // Only items already loaded into msgList are marked read locally, and the
                        // AppPrefs cache is not rewritten here.
                        msgList.forEach {
                            it.read()
                        }
                        adapter.items = msgList
                        AppUtils2.showToast("全部消息已读")
                    }
                }

                override fun onResultFailure(statusCode: Int, message: String?) {
                    // Falls back to a fixed message when the server gives none, so the user always
                    // sees a toast on failure.
                    AppUtils2.showToast(message ?: "网络请求失败")
                }
            })
    }
}
