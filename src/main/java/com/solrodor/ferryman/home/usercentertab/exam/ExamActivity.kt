/*
 * Runs a timed exam screen. It loads one exam by id, flattens every question's choices into a
 * single list shown under a title header, and submits the selected keys as one comma-separated
 * string. Clicks flip selection flags on the shared choices list, which buildAnswerString reads
 * later. The countdown starts only after the exam has loaded, and when it ends the user is offered
 * a submit. A connectivity receiver starts a 60-second warning timer when the network drops and
 * cancels it when the network returns; onDestroy releases the receiver and both timers.
 */
package com.solrodor.ferryman.home.usercentertab.exam

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ViewIds
import app.common.base.BaseActivity2
import app.core.common.net.NetChangeListener
import app.exam.adapter.ExamDetailAdapter
import app.common.shared.AppUtils2
import app.request.RequestManager
import app.dialog.button.ButtonMessageWrapper
import app.dialog.button.ButtonStatus
import app.dialog.button.ThemeManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.ChoiceModel
import com.solrodor.ferryman.model.ExamDetailModel
import com.solrodor.ferryman.model.QuestionType
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.ExamDetailTask
import com.solrodor.ferryman.network.task.ExamSubmitTask
import com.solrodor.ferryman.receiver.NetConnectivityReceiver

class ExamActivity : BaseActivity2() {

    private lateinit var listAdapter: ExamDetailAdapter
    /**
     * Milliseconds left on the exam, set once from the loaded time limit in minutes; for example,
     * 30 minutes becomes 1,800,000.
     */
    private var remainingTime = 0L
    private var examTimer: CountDownTimer? = null
    private var networkTimeoutTimer: CountDownTimer? = null
    private lateinit var networkReceiver: NetConnectivityReceiver
    private lateinit var header:View
    /**
     * One entry per choice across all questions, kept in question order. bindExamDetail fills it,
     * item clicks change its flags, and buildAnswerString reads it.
     */
    private val choices = arrayListOf<ChoiceModel>()
    /**
     * Written by buildAnswerString and read by showSubmitDialog, so the answer string must be
     * built before the dialog is shown.
     */
    private var hasUnanswered = false

    /**
     * Its ticks do nothing; only reaching the end of the full period shows a toast, and the exam
     * itself is not stopped.
     */
    class NetworkTimeoutTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            AppUtils2.showTopToast("网络异常，请检查网络后重新答题")
        }
    }
    companion object{
        /**
         * The id is kept in the companion and also in the Intent, so onCreate takes it back from
         * the Intent when the process restarts; without either, loading and submitting fall back
         * to 0.
         */
        private var examId : Int? = null

        /**
         * The static id is set before launching, so it is in place even if the Intent extra is
         * later missing.
         */
        fun start(activity: Activity, examId: Int) {
            this.examId = examId
            val intent = Intent(activity, ExamActivity::class.java).putExtra("examId", examId)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam)
        // The Intent extra overrides the static value; if there is no extra, whatever id the
        // companion already holds is used.
        if (intent.hasExtra("examId")) examId = intent.getIntExtra("examId", 0)
        initView()
        setupListeners()
        registerNetworkReceiver()
        loadExamDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The catch also covers unregistering a receiver that was never registered, which would
        // otherwise throw while the screen closes.
        try {
            unregisterReceiver(networkReceiver)
        } catch (_: Exception) {
        }
        stopExamTimer()
        stopNetworkTimeout()
    }

    /**
     * Back is consumed here, so the only way out from the key is through the quit dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 拦截返回键（KEYCODE_BACK = 4）
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initView() {
        listAdapter = ExamDetailAdapter(this)
        // Toggles the choice at the clicked position. For a single-type question that is now
        // selected, it clears every other key that carries the same question text, so that
        // question keeps at most one selected choice. The whole list is then pushed back to the
        // adapter.
        listAdapter.onItemClick = { model, position ->
            choices[position].isSelected = !choices[position].isSelected
            // 单选题互斥
            if (model.isSelected && model.type == QuestionType.SINGLE) {
                choices.forEach {
                    if (it.question == model.question) {
                        if (it.key != model.key) {
                            it.isSelected = false
                        }
                    }
                }
            }
            listAdapter.setData(choices)
        }
        findViewById<RecyclerView>(ViewIds.examRv).apply {
            layoutManager = LinearLayoutManager(this@ExamActivity)
            adapter = listAdapter
        }
        
        // 使用View.inflate创建header
        header = View.inflate(this,R.layout.view_exam_derail_header, null)
        // The header is inflated without a parent, so it has no layout params; this makes it fill
        // the list's width.
        header.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        listAdapter.setHeaderViews(arrayListOf(header))
    }

    private fun setupListeners() {
        findViewById<ImageView>(ViewIds.examBackIv).setOnClickListener { showQuitDialog() }

        // The answer string is built on every tap, which also refreshes hasUnanswered before the
        // dialog reads it.
        findViewById<TextView>(ViewIds.examSubmitTv).setOnClickListener {
            val answers: String = buildAnswerString()

            showSubmitDialog(answers)

        }
    }

    /**
     * Walks the flat list and starts a new entry each time a choice marks the first of a question.
     * Example: Q1 has A, B, C with A and C selected, and Q2 has A, B with nothing selected. A is
     * appended, then C, giving "AC". Q2's first choice flushes "AC", and the last index flushes
     * "", so the result is "AC," and hasUnanswered is true. An empty list returns "" with
     * hasUnanswered false.
     */
    private fun buildAnswerString(): String {
        val resultKeys = arrayListOf<String>()
        var keysBuilder = StringBuilder()
        hasUnanswered = false
        choices.forEachIndexed { index, choiceModel ->
            if (index > 0 && choiceModel.isFirst) {
                hasUnanswered = hasUnanswered || keysBuilder.isEmpty()
                resultKeys.add(keysBuilder.toString())
                keysBuilder = StringBuilder()
            }

            if (choiceModel.isSelected) {
                keysBuilder.append(choiceModel.key)
            }
            // the last question's entry takes its last choice too
            if (index == choices.lastIndex) {
                hasUnanswered = hasUnanswered || keysBuilder.isEmpty()
                resultKeys.add(keysBuilder.toString())
            }
        }
        return resultKeys.joinToString(",")
    }

    private fun registerNetworkReceiver() {
        networkReceiver = NetConnectivityReceiver(object : NetChangeListener {
            override fun onWifiNetwork(context: Context) {
                stopNetworkTimeout()
            }

            override fun onNetworkUnavailable(context: Context) {
                startNetworkTimeout()
            }

            override fun onMobileNetwork(context: Context) {
                stopNetworkTimeout()
            }
        })
        // Listens for the system connectivity-change broadcast; the listener only toggles the
        // warning timer and never changes exam state.
        registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private fun loadExamDetail() {
        showLoadingDialog()
        // Without an id, exam 0 is requested.
        val task = ExamDetailTask(examId?:0)
        RequestManager.getInstance().register(task).request(object :
            FerryOnSubscriberListener<ExamDetailModel>() {
            override fun onResultSuccess(t: ExamDetailModel?) {
                bindExamDetail(t)
                // A missing detail or time limit gives 0 ms. A CountDownTimer started with 0
                // finishes at once, so the time-up dialog appears right after loading.
                val limitMinutes = t?.time_limit?:0
                // Minutes to milliseconds: 45 becomes 45 × 60 × 1000 = 2,700,000.
                remainingTime = limitMinutes.toLong() * 60 * 1000L
                startExamTimer()
            }

            override fun onFinish() {
                dismissLoadingDialog()
            }

            override fun onExceptionFailure(throwable: Throwable?) {
                super.onExceptionFailure(throwable)
                val msg = throwable?.message ?: "网络异常，请稍后重试"
                AppUtils2.showSuccessToast(msg)
            }

            override fun onResultFailure(code: Int, message: String?) {
                super.onResultFailure(code, message)
                AppUtils2.showSuccessToast(message ?: "测评列表请求失败")
            }
        })
    }

    /**
     * Only a true result closes the screen. A false result or a failure leaves the user on the
     * exam with the timer still running, so they can submit again. The loading dialog is closed in
     * onFinish.
     */
    private fun submitExam(answers: String) {
        showLoadingDialog()
        val task = ExamSubmitTask(examId?:0, answers)
        RequestManager.getInstance().register(task).request(object :
            FerryOnSubscriberListener<Boolean>() {
            override fun onResultSuccess(t: Boolean?) {
                if (t == true) {
                    AppUtils2.showBottomToast("提交成功\n请稍后查看分数")
                    finish()
                } else {
                    AppUtils2.showCenterToast("提交失败\n请稍后再试")
                }
            }

            override fun onFinish() {
                dismissLoadingDialog()
            }

            override fun onExceptionFailure(throwable: Throwable?) {
                super.onExceptionFailure(throwable)
                val msg = throwable?.message ?: "网络异常，请稍后重试"
                AppUtils2.showSuccessToast(msg)
            }

            override fun onResultFailure(code: Int, message: String?) {
                super.onResultFailure(code, message)
                AppUtils2.showCenterToast("提交失败\n请稍后再试")
            }
        })
    }

    /**
     * Confirming closes the screen without submitting; onDestroy then stops the timers and the
     * receiver.
     */
    private fun showQuitDialog() {
        ThemeManager.createMessageDialogBuilder(this@ExamActivity)
            .message("中途离开不保留成绩，\n确认退出答题？")
            .addButton(
                ButtonMessageWrapper("继续答题",
                    ButtonStatus.ButtonStatusBlack, { it.dismiss() })
            )
            .addButton(
                ButtonMessageWrapper("确认退出",
                    ButtonStatus.ButtonStatusTheme, { finish() })
            )
            .build()
            .showIfNeeded()
    }

    private fun showSubmitDialog(answers: String) {
        // The message depends on the hasUnanswered value left by the last buildAnswerString call.
        val msg =
            if (hasUnanswered) "仍有题目未完成，\n确认退出考试提交答案？"
            else "答题时间尚未结束，\n确认退出考试提交答案？"

        ThemeManager.createMessageDialogBuilder(this@ExamActivity)
            .message(msg)
            .addButton(
                ButtonMessageWrapper("继续答题",
                    ButtonStatus.ButtonStatusBlack, { it.dismiss() })
            )
            .addButton(
                ButtonMessageWrapper("确认提交",
                    ButtonStatus.ButtonStatusTheme, { submitExam(answers) })
            )
            .build()
            .showIfNeeded()
    }

    /**
     * Cancel closes the screen without submitting. Confirm rebuilds the answers at that moment, so
     * any selections made while the dialog was open are included.
     */
    private fun showTimeUpDialog() {
        ThemeManager.createMessageDialogBuilder(this@ExamActivity)
            .message("答题时间结束！\n 是否提交答案？")
            .addButton(
                ButtonMessageWrapper("取消",
                    ButtonStatus.ButtonStatusBlack, { finish() })
            )
            .addButton(
                ButtonMessageWrapper("确认提交",
                    ButtonStatus.ButtonStatusTheme, { submitExam(buildAnswerString()) })
            )
            .build()
            .showIfNeeded()
    }

    private fun startExamTimer() {
        examTimer = object : CountDownTimer(remainingTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 3,725,000 ms is 3725 s, which is 1 h, 2 min and 5 s, shown as
                // "01:02:05". Under an hour, 125 s is shown as "02:05".
                val totalSeconds = millisUntilFinished / 1000
                val hours = totalSeconds / 3600
                val minutes = (totalSeconds % 3600) / 60
                val seconds = totalSeconds % 60
                if (hours > 0) {
                    findViewById<TextView>(ViewIds.examTimeTv).text =
                        String.format("%02d:%02d:%02d", hours, minutes, seconds)
                } else {
                    findViewById<TextView>(ViewIds.examTimeTv).text =
                        String.format("%02d:%02d", minutes, seconds)
                }
            }

            override fun onFinish() {
                showTimeUpDialog()
            }
        }.start()
    }

    private fun stopExamTimer() {
        examTimer?.cancel()
        examTimer = null
    }

    private fun startNetworkTimeout() {
        // Any running timer is cancelled first, so repeated network-loss events restart the
        // 60-second window instead of stacking timers.
        networkTimeoutTimer?.cancel()
        networkTimeoutTimer =
            NetworkTimeoutTimer(60 * 1000L, 1000L).start()
    }

    private fun stopNetworkTimeout() {
        networkTimeoutTimer?.cancel()
        networkTimeoutTimer = null
    }

    /**
     * Choices are appended, not replaced, each tagged with its question's index, type, text and
     * image. A choice counts as first when it equals the question's first choice, and
     * buildAnswerString relies on that flag to split the answers.
     */
    private fun bindExamDetail(detail: ExamDetailModel?) {
        header.findViewById<TextView>(ViewIds.examDetailHeaderTitleTv).text = detail?.title ?: ""
        // Shows the retry limit from the exam detail, or 0 when it is missing.
        findViewById<TextView>(ViewIds.examCountTv).text = "剩余${detail?.retry_limit ?: 0}次"
        detail?.question_list?.forEachIndexed { index, question ->
            question.choices?.forEach {
                choices.add(
                    ChoiceModel(
                        it.key,
                        it.value,
                        index,
                        it == question.choices.first(),
                        false,
                        question.type,
                        question.question,
                        question.img_url
                    )
                )
            }
        }
        listAdapter.setData(choices)
    }
}
