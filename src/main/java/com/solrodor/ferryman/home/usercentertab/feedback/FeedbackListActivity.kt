package com.solrodor.ferryman.home.usercentertab.feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ViewIds
import app.common.base.TitleBarActivity
import feedback.adapter.FeedbackListAdapter
import app.calendar.RetryListener
import app.request.RequestManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.lib.commonui.CommonEmptyErrorView
import com.solrodor.ferryman.model.FeedbackListModel
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.FeedbackListTask

class FeedbackListActivity : TitleBarActivity() {

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, FeedbackListActivity::class.java))
        }
    }

    private lateinit var listAdapter: FeedbackListAdapter

    override fun getDefaultTitle(): String = "意见反馈"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_feedback_list)
        initView()
        setListeners()
    }

    private fun initView() {
        findViewById<CommonEmptyErrorView>(ViewIds.feedbackListEmptyError).apply {
            // The in-view loading state stays until the first response replaces it with empty,
            // error or the list.
            showLoading()
            setErrorText("暂无反馈记录")
        }
        listAdapter = FeedbackListAdapter(this)
        findViewById<RecyclerView>(ViewIds.feedbackListRv).apply {
            layoutManager = LinearLayoutManager(this@FeedbackListActivity)
            adapter = listAdapter
        }
    }

    private fun setListeners() {
        // Retry repeats the same request that failed.
        findViewById<CommonEmptyErrorView>(ViewIds.feedbackListEmptyError).setOnRetryListener(object : RetryListener {
            override fun onRetry() { requestData() }
        })
        findViewById<TextView>(ViewIds.feedbackAddTv).setOnClickListener {
            FeedbackActivity.launch(this)
        }
    }

    /**
     * Requesting here instead of in onCreate also refreshes the list after returning from adding
     * feedback.
     */
    override fun onResume() {
        super.onResume()
        requestData()
    }

    private fun requestData() {
        showLoadingDialog()
        val task = FeedbackListTask()
        RequestManager.getInstance().register(task).request(object : FerryOnSubscriberListener<FeedbackListModel>() {
            override fun onResultSuccess(result: FeedbackListModel?) {
                // Only an explicitly empty list shows the empty state. A null result or null list
                // falls through and is passed to the adapter as null.
                if (result?.list?.isEmpty() == true) {
                    findViewById<CommonEmptyErrorView>(ViewIds.feedbackListEmptyError).showEmpty()
                    return
                }
                findViewById<CommonEmptyErrorView>(ViewIds.feedbackListEmptyError).hide()
                listAdapter.setData(result?.list)
            }

            override fun onResultFailure(code: Int, msg: String?) {
                // The base handling is kept, and the error state is shown in addition to it.
                super.onResultFailure(code, msg)
                findViewById<CommonEmptyErrorView>(ViewIds.feedbackListEmptyError).showError()
            }

            override fun onExceptionFailure(t: Throwable?) {
                super.onExceptionFailure(t)
                findViewById<CommonEmptyErrorView>(ViewIds.feedbackListEmptyError).showError()
            }

            // The dialog is dismissed here so it closes on success, failure and exception alike.
            override fun onFinish() {
                dismissLoadingDialog()
            }
        })
    }
}
