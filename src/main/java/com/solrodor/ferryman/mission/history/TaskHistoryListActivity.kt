/*
 * Shows a paged list of finished receive or send tasks for one date, fetched through
 * TaskHistoryListTask 20 items at a time. onCreate reads the date, direction and month flag from
 * the intent written by start, builds the views, then loads page 1. Pull-to-refresh, tab switches
 * and date picks reset to page 1; load-more raises page, and all of them go through requestData.
 * Each successful response appends the new page reversed, re-sorts so exception tasks come first,
 * and shows exactly one of the loading, content, empty or net-error views. The shared state is
 * page, taskList and taskType; initData must run before initViews because initViews reads
 * requestDate and taskType.
 */
package com.solrodor.ferryman.mission.history

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.base.BaseActivity2
import app.mission.ui.datepicker.DatePickerPopup
import app.common.shared.AppUtils2
import app.recycler.BaseRecyclerAdapter
import app.recycler.BaseViewHolder
import app.recycler.PullToRefreshLayout
import app.request.RequestManager
import util.display.clock.SyncedClock
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.solrodor.ferryman.R
import com.solrodor.ferryman.lib.commonui.widget.recyclerview.PullToRefreshRecyclerView
import com.solrodor.ferryman.mission.MissionDetailActivity
import com.solrodor.ferryman.model.DDSTaskResp
import com.solrodor.ferryman.model.HistoryDDSAllRespType
import com.solrodor.ferryman.model.HistoryDDSTaskResp
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.TaskHistoryListTask
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Implements OnRefreshListener so the pull-to-refresh recycler calls onRefresh for a pull-down and
 * onLoadMore for a pull-up.
 */
class TaskHistoryListActivity : BaseActivity2(), PullToRefreshLayout.OnRefreshListener {
  enum class TaskType {
    ALL, RECEIVE, SEND
  }

  /**
   * Eight digits: a four-digit year, then a two-digit month and a two-digit day, as onDateSelected
   * builds it; initViews slices it at 0-4, 4-6 and 6-8.
   */
  private var requestDate: String? = null
  /**
   * Decides which range value, -365 or -6, is passed to DatePickerPopup.
   */
  private var fromMonth = false
  private lateinit var taskType: TaskType
  private lateinit var flContent: RelativeLayout
  lateinit var tvErrorNum: TextView
  lateinit var tvNormalNum: TextView
  lateinit var mRecyclerView: PullToRefreshRecyclerView
  lateinit var mEmptyView: View
  lateinit var mNetErrorView: View
  lateinit var mLoadingView: View

  lateinit var mAdapter: BaseRecyclerAdapter<DDSTaskResp>
  var taskList: MutableList<DDSTaskResp> = ArrayList<DDSTaskResp>()
  var page = 0
  /**
   * One throttle shared by the title, close button, backdrop and both tabs: a click within 500 ms
   * of the last accepted click on any of them is ignored.
   */
  private val clickInterval: Long = 500
  private var lastClickTime: Long = 0
  private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

  /**
   * Read again on every requestData, so a tab change applies to the next request. Maps ALL to 0,
   * RECEIVE to 3 and SEND to 4.
   */
  private val apiTaskType get() = when (taskType) {
    TaskType.ALL -> 0
    TaskType.RECEIVE -> 3
    TaskType.SEND -> 4
  }

  @SuppressLint("SetTextI18n", "SimpleDateFormat")
  private fun initViews() {
    findViewById<ImageView>(R.id.ivHisTaskListTitleBack)!!.setOnClickListener { finish() }

    // ALL sets only the title; the two directions also colour the active tab blue and the other
    // tab grey.
    when (taskType) {
      TaskType.ALL -> findViewById<TextView>(R.id.tvHisTaskListTitle)!!.text = "全部任务"
      TaskType.RECEIVE -> {
        findViewById<TextView>(R.id.tvHisTaskListTitle)!!.text = "收件任务"
        findViewById<TextView>(R.id.tv_his_list_tab_receive)!!
            .setTextColor(resources.getColor(R.color.blue))
        findViewById<TextView>(R.id.tv_his_list_tab_send)!!
            .setTextColor(resources.getColor(R.color.color_333333))
      }
      TaskType.SEND -> {
        findViewById<TextView>(R.id.tvHisTaskListTitle)!!.text = "派件任务"
        findViewById<TextView>(R.id.tv_his_list_tab_receive)!!
            .setTextColor(resources.getColor(R.color.color_333333))
        findViewById<TextView>(R.id.tv_his_list_tab_send)!!.setTextColor(resources.getColor(R.color.blue))
      }
    }
    // Opening the sheet first shows the backdrop at alpha 0 so that onSlide can fade it in as the
    // sheet expands.
    findViewById<LinearLayout>(R.id.llHisTaskListTitle)!!.setOnClickListener {
      if (SyncedClock.now - lastClickTime < clickInterval) {
        return@setOnClickListener
      }
      lastClickTime = SyncedClock.now
      findViewById<View>(R.id.view_his_list_bottomsheet_bg)!!.visibility = View.VISIBLE
      findViewById<View>(R.id.view_his_list_bottomsheet_bg)!!.alpha = 0f
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
    findViewById<ImageView>(R.id.iv_his_list_bottomsheet_close)!!.setOnClickListener {
      if (SyncedClock.now - lastClickTime < clickInterval) {
        return@setOnClickListener
      }
      lastClickTime = SyncedClock.now
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
      findViewById<View>(R.id.view_his_list_bottomsheet_bg)!!.visibility = View.GONE
    }
    // Drops a leading zero for display: "03" parses to 3, which is below 10, so it becomes "3";
    // "12" is kept as it is.
    val month = if ((requestDate?.substring(4, 6)?.toInt() ?: -1) < 10) {
      requestDate?.substring(4, 6)?.toInt().toString()
    } else requestDate?.substring(4, 6)
    val day = if ((requestDate?.substring(6, 8)?.toInt() ?: -1) < 10) {
      requestDate?.substring(6, 8)?.toInt().toString()
    } else requestDate?.substring(6, 8)
    // A request date with month "03" and day "05" shows as year.3.5.
    findViewById<TextView>(R.id.tvDatePick)!!.text = "${requestDate?.substring(0, 4)}.$month.$day"
    findViewById<LinearLayout>(R.id.llHisTaskListDatePick)!!.setOnClickListener {
      // fromMonth only picks the range argument; the day type is the same in both branches.
      val datePickerPopup: DatePickerPopup = if (fromMonth) {
        DatePickerPopup(this, HistoryDDSAllRespType.DAY.type, -365)
      } else {
        DatePickerPopup(this, HistoryDDSAllRespType.DAY.type, -6)
      }
      val window = window
      datePickerPopup.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
      datePickerPopup.setOnDateSelectedListener(object : DatePickerPopup.OnDateSelectedListener {
        override fun onDateSelected(year: String, month: String, day: String) {

          // 月日显示处理
          val monthStr = if (month.toInt() < 10) "0$month" else month
          val dayStr = if (day.toInt() < 10) "0$day" else day
          findViewById<TextView>(R.id.tvDatePick)!!.text = "$year.$month.$day"
          requestDate = year + monthStr + dayStr
          // Keeps the current page instead of resetting it.
          requestData()
        }
      })
    }
    // INVISIBLE hides the date row but keeps its space in the layout.
    findViewById<LinearLayout>(R.id.llHisTaskListDatePick)!!.visibility = View.INVISIBLE

    val monthPickLayout = findViewById<LinearLayout>(R.id.ll_his_list_bottomsheet)
    bottomSheetBehavior = BottomSheetBehavior.from(monthPickLayout!!)
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    // With peekHeight 0, the collapsed sheet is fully off screen.
    bottomSheetBehavior.peekHeight = 0
    bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onStateChanged(bottomSheet: View, newState: Int) {
      }

      // The backdrop's alpha follows the slide offset; at offset 0 it is set to GONE so it stops
      // catching touches.
      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        findViewById<View>(R.id.view_his_list_bottomsheet_bg)!!.alpha = slideOffset
        if (slideOffset == 0f) {
          findViewById<View>(R.id.view_his_list_bottomsheet_bg)!!.visibility = View.GONE
        }
      }
    })
    // Tapping the backdrop collapses the sheet; onSlide then hides the backdrop.
    findViewById<View>(R.id.view_his_list_bottomsheet_bg)!!.setOnClickListener {
      if (SyncedClock.now - lastClickTime < clickInterval) {
        return@setOnClickListener
      }
      lastClickTime = SyncedClock.now
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
    // The old rows stay on screen until the page-1 response arrives and clears taskList.
    findViewById<TextView>(R.id.tv_his_list_tab_receive)!!.setOnClickListener {
      if (SyncedClock.now - lastClickTime < clickInterval) {
        return@setOnClickListener
      }
      lastClickTime = SyncedClock.now
      taskType = TaskType.RECEIVE
      findViewById<TextView>(R.id.tvHisTaskListTitle)!!.text = "收件任务"
      findViewById<TextView>(R.id.tv_his_list_tab_receive)!!
          .setTextColor(resources.getColor(R.color.blue))
      findViewById<TextView>(R.id.tv_his_list_tab_send)!!
          .setTextColor(resources.getColor(R.color.color_333333))
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
      reloadFirstPage()
    }
    findViewById<TextView>(R.id.tv_his_list_tab_send)!!.setOnClickListener {
      if (SyncedClock.now - lastClickTime < clickInterval) {
        return@setOnClickListener
      }
      lastClickTime = SyncedClock.now
      taskType = TaskType.SEND
      findViewById<TextView>(R.id.tvHisTaskListTitle)!!.text = "派件任务"
      findViewById<TextView>(R.id.tv_his_list_tab_receive)!!
          .setTextColor(resources.getColor(R.color.color_333333))
      findViewById<TextView>(R.id.tv_his_list_tab_send)!!.setTextColor(resources.getColor(R.color.blue))
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
      reloadFirstPage()
    }
    mEmptyView = findViewById(R.id.view_empty)
    mNetErrorView = findViewById(R.id.view_net_error)
    mLoadingView = findViewById(R.id.view_loading)
    mEmptyView.visibility = View.GONE
    mNetErrorView.visibility = View.GONE
    mLoadingView.visibility = View.GONE
    // flContent and the three status views must be assigned before showLoading, which changes all
    // four of them.
    flContent = findViewById(R.id.rl_content)
    tvErrorNum = findViewById(R.id.tv_error_num)
    tvNormalNum = findViewById(R.id.tv_normal_num)

    mRecyclerView = findViewById(
        R.id.recyclerview
    )
    // Both directions are enabled, and this activity receives the callbacks.
    mRecyclerView.setAllowRefresh(true)
    mRecyclerView.setAllowLoad(true)
    mRecyclerView.setOnRefreshListener(this)
    showLoading()
    mAdapter = object : BaseRecyclerAdapter<DDSTaskResp>(
        this, R.layout.item_mission_history_card
    ) {
      // Tapping a card opens MissionDetailActivity with the task, its localNodeCode or "" if that
      // is null, and true.
      override fun bindItem(viewHolder: BaseViewHolder, data: DDSTaskResp, viewType: Int, position: Int) {
        viewHolder.getView<ConstraintLayout>(R.id.item_view)
            .setOnClickListener {
              MissionDetailActivity.start(
                  this@TaskHistoryListActivity,
                  data,
                  data.localNodeCode ?: "",
                  true
              )
            }
        val tvMissionCode = viewHolder.getView<TextView>(R.id.tv_task_code)
        val tvFinishTime = viewHolder.getView<TextView>(R.id.tv_finish_time)
        val tvMissionStatus = viewHolder.getView<TextView>(R.id.tv_mission_status)
        val tvFromNodeCode = viewHolder.getView<TextView>(R.id.tv_from_node_code)
        val tvToNodeCode = viewHolder.getView<TextView>(R.id.tv_to_node_code)
        val tvFromAddress = viewHolder.getView<TextView>(R.id.tv_from_node_address)
        val tvToAddress = viewHolder.getView<TextView>(R.id.tv_to_node_address)
        tvMissionCode.text = data.taskNo
        // A new formatter is made on each bind; endTime is used as epoch milliseconds, as
        // Date(long) expects.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        tvFinishTime.text = sdf.format(Date(data.endTime))
        // Statuses 4, 5 and 7 show as complete in grey, 6 as partial in blue, and any other value
        // as an exception in orange. sortTasks uses the same 4–7 set to put exceptions first.
        if (data.taskStatus != 4 && data.taskStatus != 5 && data.taskStatus != 7
        ) {
          if (data.taskStatus == 6) {
            tvMissionStatus.text = "部分完成"
            tvMissionStatus.setTextColor(
                this@TaskHistoryListActivity.resources.getColor(R.color.blue)
            )
          } else {
            tvMissionStatus.text = "异常完成"
            tvMissionStatus.setTextColor(
                this@TaskHistoryListActivity.resources.getColor(R.color.color_ff5100)
            )
          }
        } else {
          tvMissionStatus.text = "已完成"
          tvMissionStatus.setTextColor(
              this@TaskHistoryListActivity.resources.getColor(R.color.color_999999)
          )
        }
        tvFromNodeCode.text = data.srcDeptCode
        tvToNodeCode.text = data.destDeptCode
        tvFromAddress.text = data.srcDeptAddr
        tvToAddress.text = data.destDeptAddr
      }
    }
    // The adapter holds taskList itself, so later changes to the list only need
    // notifyDataSetChanged.
    mAdapter.setItems(taskList)
    mRecyclerView.setAdapter(mAdapter)
  }

  /**
   * Page 1 makes onResultSuccess refresh the counters and clear the list before adding rows.
   */
  private fun reloadFirstPage() {
    page = 1
    requestData()
  }

  /**
   * Never goes below 1. It undoes loadData's increment when a page fails or comes back empty; for
   * example, page 3 failing drops page to 2, so the next load-more asks for 3 again.
   */
  private fun decrementPage() {
    if (page > 1) page--
  }

  /**
   * The four show methods each make exactly one of the content, empty, net-error and loading views
   * visible.
   */
  private fun showContent() {
    mNetErrorView.visibility = View.GONE
    mEmptyView.visibility = View.GONE
    flContent.visibility = View.VISIBLE
    mLoadingView.visibility = View.GONE
  }

  private fun showEmpty() {
    mNetErrorView.visibility = View.GONE
    mEmptyView.visibility = View.VISIBLE
    flContent.visibility = View.GONE
    mLoadingView.visibility = View.GONE
  }

  private fun showNetError() {
    mLoadingView.visibility = View.GONE
    mNetErrorView.visibility = View.VISIBLE
    mEmptyView.visibility = View.GONE
    flContent.visibility = View.GONE
    // Retry shows the spinner and requests the current page again without resetting it.
    mNetErrorView.setOnClickListener {
      showLoading()
      requestData()
    }
  }

  private fun showLoading() {
    mNetErrorView.visibility = View.GONE
    mEmptyView.visibility = View.GONE
    flContent.visibility = View.GONE
    mLoadingView.visibility = View.VISIBLE
  }

  /**
   * A stable partition of the whole accumulated list. For example, [A(status 4), B(status 1),
   * C(status 6)] becomes [B, A, C]. Exceptions from all loaded pages therefore gather at the top.
   */
  private fun sortTasks() {
    val goodTasks = ArrayList<DDSTaskResp>()
    val errorTask = ArrayList<DDSTaskResp>()
    for (i in taskList.indices) {
      val task = taskList[i]
      if (task.taskStatus == 4 || task.taskStatus == 5 || task.taskStatus == 6 || task.taskStatus == 7
      ) {
        goodTasks.add(task)
      } else {
        errorTask.add(task)
      }
    }
    taskList.clear()
    taskList.addAll(errorTask)
    taskList.addAll(goodTasks)
  }

  override fun onLoadMore(pullToRefreshLayout: PullToRefreshLayout) {
    // loadData raises page before requesting, so each pull-up asks for the next page.
    loadData()
  }

  fun initData() {
    requestDate = intent.getStringExtra("date")
    fromMonth = intent.getBooleanExtra("isFromMonth", false)
    // Only RECEIVE or SEND can come from the intent; with no "isSend" extra, the default is
    // RECEIVE.
    taskType = if (intent.getBooleanExtra("isSend", false)) TaskType.SEND else TaskType.RECEIVE
  }

  override fun onRefresh(pullToRefreshLayout: PullToRefreshLayout) {
    reloadFirstPage()
  }

  fun loadData() {
    page++
    requestData()
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_route_or_task_history_list)
    initData()
    initViews()
    mRecyclerView.getPullableRecyclerView().showState(-1)
    // The first load goes through the same page-1 path as a pull-to-refresh.
    reloadFirstPage()
  }

  /**
   * Each call uses the current requestDate, page and apiTaskType with a page size of 20. onFinish
   * ends both the refresh and load-more animations whatever the outcome.
   */
  private fun requestData() {
    RequestManager.getInstance()
        .register(TaskHistoryListTask(requestDate, page, 20, apiTaskType))
        .subscribe(object : DDSFerryOnSubscriberListener<HistoryDDSTaskResp>() {
          override fun onStart() {}
          override fun onFinish() {
            mRecyclerView.finishRefresh(5)
            mRecyclerView.finishLoadMore(5)
            mRecyclerView.pullableRecyclerView.showState(1)
          }

          override fun onResultSuccess(model: HistoryDDSTaskResp) {
            // Only page 1 updates the exception and normal counters and drops old rows; later
            // pages only append.
            if (page == 1) {
              tvErrorNum.text = model.unnormalTaskCount
              tvNormalNum.text = model.normalTaskCount
              taskList.clear()
            }
            val list = model.hisDDSTaskRespList ?: ArrayList()
            // The reverse applies only to the page that just arrived, not to the whole accumulated
            // list. sortTasks then moves exception tasks in front.
            taskList.addAll(list.reversed())
            sortTasks()
            mAdapter.notifyDataSetChanged()
            if (taskList.isEmpty()) {
              showEmpty()
            } else {
              showContent()
            }
            // An empty or missing page undoes the increment, so the next load-more retries the
            // same page number. For example, with page 2 loaded, pulling up sets 3; if 3 comes
            // back empty, page returns to 2.
            if (model.hisDDSTaskRespList.isNullOrEmpty()) {
              decrementPage()
            }
          }

          // A failure undoes the page increment and shows the message. The net-error view appears
          // only when there are no rows; otherwise the rows already loaded stay visible.
          override fun onExceptionFailure(t: Throwable) {
            decrementPage()
            AppUtils2.showSuccessToast(t.message ?: "")
            if (taskList.isEmpty()) {
              showNetError()
            } else {
              showContent()
            }
          }

          // A server-side failure takes the same path with the server's errmsg.
          override fun onResultFailure(errno: String, errmsg: String) {
            decrementPage()
            AppUtils2.showSuccessToast(errmsg)
            if (taskList.isEmpty()) {
              showNetError()
            } else {
              showContent()
            }
          }
        })
  }

  companion object {
    /**
     * The extra keys here must match the ones initData reads.
     */
    fun start(
        activity: Activity,
        date: String,
        isSend: Boolean,
        isFromMonth: Boolean,
    ) {
      val intent = Intent(activity, TaskHistoryListActivity::class.java)
      intent.putExtra("date", date)
      intent.putExtra("isSend", isSend)
      intent.putExtra("isFromMonth", isFromMonth)
      activity.startActivity(intent)
    }
  }
}
