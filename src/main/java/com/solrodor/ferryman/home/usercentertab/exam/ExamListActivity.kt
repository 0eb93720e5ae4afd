/*
 * Shows the user's exam list in a pull-to-refresh list and reloads it from the server on every
 * resume and on each pull-down. loadExamList sends ExamListTask, stores the result in examList and
 * passes control to showExamList. showExamList either fills the adapter or shows the empty view,
 * and then writes the count subtitle. Tapping a row goes to onExamSelected, which either warns
 * that no attempts are left or asks for confirmation before opening ExamActivity. initView must
 * run before any load, because the adapter is lateinit and showExamList uses it.
 */
package com.solrodor.ferryman.home.usercentertab.exam

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.common.ViewIds
import app.common.base.BaseActivity2
import app.exam.adapter.ExamListAdapter
import app.common.shared.AppUtils2
import app.common.shared.DialogHelper
import app.recycler.PullToRefreshLayout
import app.request.RequestManager
import app.toast2.ToastUtil2
import com.solrodor.ferryman.R
import com.solrodor.ferryman.lib.commonui.widget.recyclerview.PullToRefreshRecyclerView
import com.solrodor.ferryman.model.ExamListModel
import com.solrodor.ferryman.model.ExamModel
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.ExamListTask

class ExamListActivity : BaseActivity2() {

    /**
     * Created in initView. This is always set before showExamList uses it, because onCreate runs
     * before onResume starts the first load.
     */
    private lateinit var listAdapter: ExamListAdapter
    /**
     * Holds the last server response. It is null after a success with a null body, and
     * showExamList then treats the list as empty with a count of 0.
     */
    private var examList: ExamListModel? = null

    private fun bindBackButton() {
        findViewById<ImageView>(ViewIds.examListBackIv).setOnClickListener {
            finish()
        }
    }

    /**
     * Called from onResume and from pull-to-refresh. Each call shows the loading dialog, and
     * onFinish closes it once the request ends, whether it succeeded or failed.
     */
    private fun loadExamList() {
        this.showLoadingDialog()
        RequestManager.getInstance().register(ExamListTask()).request(object :
            FerryOnSubscriberListener<ExamListModel>() {
            override fun onResultSuccess(model: ExamListModel?) {
                findViewById<PullToRefreshRecyclerView>(ViewIds.examListRv).finishRefresh(0)
                examList = model
                showExamList()
            }

            override fun onResultFailure(code: Int, message: String?) {
                super.onResultFailure(code, message)
                findViewById<PullToRefreshRecyclerView>(ViewIds.examListRv).finishRefresh(1)
                AppUtils2.showSuccessToast(message ?: "测评列表请求失败")
            }

            override fun onExceptionFailure(e: Throwable?) {
                super.onExceptionFailure(e)
                findViewById<PullToRefreshRecyclerView>(ViewIds.examListRv).finishRefresh(1)
                AppUtils2.showSuccessToast(e?.message ?: "网络异常，请稍后重试")
            }

            override fun onFinish() {
                findViewById<PullToRefreshRecyclerView>(ViewIds.examListRv).finishRefresh(5)
                dismissLoadingDialog()
            }
        })
    }

    private fun onExamSelected(exam: ExamModel) {
        when {
            (exam.retry_limit ?: 0) == 0 -> {
                // Showing the toast can throw BadTokenException if the window is already gone. The
                // exception is swallowed, so the tap does nothing instead of crashing.
                try {
                    ToastUtil2.showWarning("答题次数已达上限\n无法重新答题", 1500)
                } catch (e: WindowManager.BadTokenException) {
                    // 页面已关闭时忽略
                }
            }
            else -> {
                // A commit_time of 0 or null picks the first-attempt text, which includes
                // time_limit (0 when missing). Otherwise the text states how many retries remain.
                DialogHelper.showCancelConfirm(
                    this, "", when {
                        (exam.commit_time ?: 0L) == 0L -> "本次测评预计需要${exam.time_limit ?: 0}min，中途离开不保留成绩"
                        else -> "仅剩${exam.retry_limit}次考试机会，确认重新开始答题吗？"
                    }, "开始答题"
                ) { dialog ->
                    dialog.dismiss()
                    // A null id is passed as 0.
                    ExamActivity.start(this, exam.id ?: 0)
                }
            }
        }
    }

    private fun showExamList() {
        when {
            // A null model, a null list and an empty list all show the empty view. In that case
            // the adapter keeps whatever data it had before.
            examList?.list == null || examList?.list!!.isEmpty() -> {
                // 显示空页面
                findViewById<PullToRefreshRecyclerView>(ViewIds.examListRv).pullableRecyclerView.showState(0)
            }
            else -> {
                listAdapter.setData(examList?.list)
            }
        }
        // The span starts at 3, the length of the two-character prefix plus its space, and covers
        // only the digits. For example, with total 12, size is "12" and characters 3 to 5 are
        // drawn at 40dp.
        val size = (examList?.total ?: 0).toString()
        val subtitle = SpannableString.valueOf("您有 $size 份测评问卷")
        subtitle.setSpan(
            AbsoluteSizeSpan(40, true), 3, size.length + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(ViewIds.examListSubTitleTv).text = subtitle
    }

    private fun initView() {
        // Only pull-down refresh is enabled. Load-more is turned off, so onLoadMore below stays
        // empty.
        findViewById<PullToRefreshRecyclerView>(ViewIds.examListRv).setAllowRefresh(true)
        findViewById<PullToRefreshRecyclerView>(ViewIds.examListRv).setAllowLoad(false)
        listAdapter = ExamListAdapter(this) {
            onExamSelected(it)
        }
        findViewById<PullToRefreshRecyclerView>(ViewIds.examListRv).setAdapter(listAdapter)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.frame_empty, null)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无测评"
        findViewById<PullToRefreshRecyclerView>(ViewIds.examListRv).pullableRecyclerView.addEmptyView(emptyView)
        findViewById<PullToRefreshRecyclerView>(ViewIds.examListRv).setOnRefreshListener(object :
            PullToRefreshLayout.OnRefreshListener {
            override fun onRefresh(pullToRefreshLayout: PullToRefreshLayout) {
                loadExamList()
            }

            override fun onLoadMore(pullToRefreshLayout: PullToRefreshLayout) {
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_list)
        initView()
        bindBackButton()
    }

    /**
     * Reloading here also refreshes the list after returning from ExamActivity.
     */
    override fun onResume() {
        super.onResume()
        loadExamList()
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ExamListActivity::class.java))
        }
    }
}
