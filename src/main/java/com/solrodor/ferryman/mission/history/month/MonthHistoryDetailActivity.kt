/*
 * Shows one month of history records of a single kind, chosen by the type extra, and lets the user
 * pick another month. The extras read in initData drive everything after: the title and column
 * labels, the adapter, and each call to requestData. requestData sends a month-list request and
 * feeds the response to the adapter, while a NetStateView switches between content, empty and
 * error views. Picking a month in the popup rewrites date in yyyyMM form and requests again, and
 * both pull-to-refresh and a tap on the error view repeat the same request.
 */
package com.solrodor.ferryman.mission.history.month

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.base.BaseActivity2
import app.recycler.PullToRefreshLayout
import app.history.adapter.HistoryListAdapter
import app.mission.ui.datepicker.DatePickerPopup
import app.request.RequestManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.lib.commonui.widget.netstateview.NetStateView
import com.solrodor.ferryman.lib.commonui.widget.recyclerview.PullToRefreshRecyclerView
import com.solrodor.ferryman.model.HistoryDDSAllRespType
import com.solrodor.ferryman.model.HistoryDDSListResp
import com.solrodor.ferryman.model.HistoryListByMonthResp
import com.solrodor.ferryman.model.HistoryListType
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.HisListByMonthTask
import java.text.SimpleDateFormat
import java.util.ArrayList

class MonthHistoryDetailActivity : BaseActivity2() {
    private val defaultMonthIndex = -11
    private lateinit var adapter: HistoryListAdapter
    /**
     * Month in yyyyMM form; set from the extra, later replaced from the picker, and sent with
     * every request.
     */
    private lateinit var date: String
    /**
     * Kept as the parent view the date popup is anchored to.
     */
    private lateinit var rootView: ViewGroup
    private lateinit var type: String
    private var isSend: Boolean = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        rootView = View.inflate(this, R.layout.activity_month_history_detail, null) as ViewGroup
        setContentView(rootView)
        // initData has to run first because initView reads type, date and isSend and already sends
        // the first request.
        initData()
        initView()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.llDatePick).setOnClickListener {
            DatePickerPopup(this, HistoryDDSAllRespType.MONTH.type, defaultMonthIndex).let {
                it.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
                it.setOnDateSelectedListener(object: DatePickerPopup.OnDateSelectedListener {
                    override fun onDateSelected(year: String, month: String, day: String) {
                        (year + "." + month).let {
                            findViewById<TextView>(R.id.tvDatePick).text = it
                            // Single-digit months are zero-padded to the yyyyMM form.
                            date = if (month.length == 1) {
                                "$year" + 0 + "$month"
                            } else {
                                "$year" + "$month"
                            }
                            // The request goes out at once with the new month; the list and state
                            // view change only when it answers.
                            requestData()
                        }
                    }
                })
            }
        }

    }

    @SuppressLint("SimpleDateFormat")
    private fun formatMonthLabel(month: String): String {
        // Parses the yyyyMM date and reprints it as yyyy.M, which drops a leading zero from the
        // month, so a month part of 05 is shown as 5.
        val sdf1 = SimpleDateFormat("yyyyMM")
        val date = sdf1.parse(month)
        val sdf2 = SimpleDateFormat("yyyy.M")
        return sdf2.format(date)
    }

    private fun updateList(list: List<HistoryDDSListResp>) {
        adapter.setItems(list)
        // An empty list selects state 0 and anything else state 1; the adapter receives the list
        // either way.
        if (list.isEmpty()) {
            findViewById<NetStateView>(R.id.viewState).setNetState(0)
        } else {
            findViewById<NetStateView>(R.id.viewState).setNetState(1)
        }
    }

    private fun setTitleByType() {
        // Only the package and route types get their own title; any other type, including an
        // unrecognised one, falls back to the task title.
        findViewById<TextView>(R.id.tvTitleName).text = when (type) {
            HistoryListType.PACKAGE.type -> HistoryListType.PACKAGE.value
            HistoryListType.ROUTE.type -> HistoryListType.ROUTE.value
            else -> HistoryListType.TASK.value
        }
    }

    private fun initData() {
        type = intent.getStringExtra("type")
        date = intent.getStringExtra("date")
        isSend = intent.getBooleanExtra("isSend", false)
    }

    private fun initView() {
        setTitleByType()

        findViewById<TextView>(R.id.tvDatePick).text = formatMonthLabel(date)

        // Package and route show two columns with units: waybill count and billable total weight
        // in kilograms, or route count and mileage in kilometres. Every other type hides the
        // second column and shows only the task count.
        if (type == HistoryListType.PACKAGE.type) {
            findViewById<TextView>(R.id.tvLine2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvUnit2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvLine1).text = "运送量"
            findViewById<TextView>(R.id.tvUnit1).text = "(票)"
            findViewById<TextView>(R.id.tvLine2).text = "计费总重量"
            findViewById<TextView>(R.id.tvUnit2).text = "(公斤)"
        } else if (type == HistoryListType.ROUTE.type) {
            findViewById<TextView>(R.id.tvLine2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvUnit2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvLine1).text = "路线数"
            findViewById<TextView>(R.id.tvUnit1).text = "(条)"
            findViewById<TextView>(R.id.tvLine2).text = "里程数"
            findViewById<TextView>(R.id.tvUnit2).text = "(公里)"
        } else {
            findViewById<TextView>(R.id.tvLine2).visibility = View.GONE
            findViewById<TextView>(R.id.tvUnit2).visibility = View.GONE
            findViewById<TextView>(R.id.tvLine1).text = "任务数"
            findViewById<TextView>(R.id.tvUnit1).text = "(个)"
        }

        // The state view wraps the month content and swaps it for the empty, loading or error
        // layout; the error layout retries the request when tapped.
        findViewById<NetStateView>(R.id.viewState).setInnerView(findViewById<LinearLayout>(R.id.llMonthHisContent))
        findViewById<NetStateView>(R.id.viewState).setEmptyView(View.inflate(this, R.layout.frame_empty, null))
        findViewById<NetStateView>(R.id.viewState).setLoadingView(View.inflate(this, R.layout.frame_loading, null))
        View.inflate(this, R.layout.frame_net_error, null).let {
            findViewById<NetStateView>(R.id.viewState).setErrorView(it)
            it.setOnClickListener {
                requestData()
            }
        }

        adapter = HistoryListAdapter(this, R.layout.item_month_history_detail, type, isSend)
        findViewById<PullToRefreshRecyclerView>(R.id.rvMonthHisList).let {
            it.setAdapter(adapter)
            it.setAllowRefresh(true)
            // Only pull-down refresh is enabled, which is why onLoadMore below is left empty.
            it.setAllowLoad(false)
            it.pullableRecyclerView.setOrientation(RecyclerView.VERTICAL)
            it.setOnRefreshListener(object: PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(layout: PullToRefreshLayout?) {
                    requestData()
                }
                override fun onLoadMore(layout: PullToRefreshLayout?) {}
            })
        }
        // State -1 is set before the first request; updateList or a failure replaces it.
        findViewById<NetStateView>(R.id.viewState).setNetState(-1)
        requestData()
    }

    private fun requestData() {
        val onSubscriberListener = object: DDSFerryOnSubscriberListener<HistoryListByMonthResp>() {
            override fun onStart() {
                showLoadingDialog()
            }

            // A null response leaves the list and state as they were, while a null respList is
            // treated as an empty list and shows the empty state.
            override fun onResultSuccess(historyListByMonthResp: HistoryListByMonthResp?) {
                historyListByMonthResp?.let {
                    updateList(it.respList ?: ArrayList())
                }
            }

            // Closes the dialog opened in onStart and stops the refresh indicator a pull may have
            // started.
            override fun onFinish() {
                dismissLoadingDialog()
                findViewById<PullToRefreshRecyclerView>(R.id.rvMonthHisList).finishRefresh(0)
            }

            // Error code and message are ignored; a server failure and an exception both switch to
            // state 2.
            override fun onResultFailure(errorcode: String?, errormsg: String?) {
                findViewById<NetStateView>(R.id.viewState).setNetState(2)
            }

            override fun onExceptionFailure(e: Throwable?) {
                findViewById<NetStateView>(R.id.viewState).setNetState(2)
            }
        }

        // The same isSend flag that the adapter receives also picks the third task argument, 4
        // when true and 3 otherwise.
        val task = HisListByMonthTask(type, date, if (isSend) "4" else "3")
        RequestManager.getInstance()
                .register(task)
                .request(onSubscriberListener)
    }

    companion object {
        /**
         * Puts the three extras initData reads; date must be in yyyyMM form for formatMonthLabel
         * to parse it.
         */
        fun start(context: Activity, type: String, date: String, isSend: Boolean) {
            Intent(context, MonthHistoryDetailActivity::class.java).let {
                it.putExtra("type", type)
                it.putExtra("date", date)
                it.putExtra("isSend", isSend)
                context.startActivity(it)
            }
        }
    }
}
