/*
 * Shows one feedback topic as a conversation and lets the user send a follow-up on it. onCreate
 * reads a feedback item JSON to get its id and calls loadDetail. On success, initData flattens the
 * topic's entries and their replies into records, and then initView binds those records to the
 * list and sets up the ask-again button. That button works in two steps: the first tap opens the
 * editor and sets editing, and the second tap calls submitFeedback. submitFeedback posts the
 * follow-up under the same topic and then calls loadDetail again. onDestroy passes the paths
 * reported by the image row to deleteFile.
 */
package com.solrodor.ferryman.home.usercentertab.feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ViewIds
import app.common.base.TitleBarActivity
import feedback.adapter.FeedbackDetailAdapter
import app.common.shared.AppUtils2
import app.common.upload.deleteFile
import app.request.RequestManager
import app.util.KeyboardUtils
import app.display.util.NetworkUtils
import com.google.gson.Gson
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.FeedbackDetailModel
import com.solrodor.ferryman.model.FeedbackItemModel
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.FeedbackDetailTask
import com.solrodor.ferryman.network.task.FeedbackTask
import com.solrodor.ferryman.uploadpic.UploadImgHorizontalRecyclerView

class FeedbackDetailActivity : TitleBarActivity() {

    companion object {
        // Feedback item JSON handed over by launch() and read in onCreate()
        private var pendingDataJson: String = ""
        private const val EXTRA_DATA_JSON = "extra_data_json"

        /**
         * The JSON travels as an Intent extra and in this static field, so onCreate reads the
         * extra first and falls back to whatever the most recent launch() stored.
         */
        fun launch(activity: Activity, dataJson: String) {
            pendingDataJson = dataJson
            activity.startActivity(Intent(activity, FeedbackDetailActivity::class.java).putExtra(EXTRA_DATA_JSON, dataJson))
        }
    }

    /**
     * Rows handed to the adapter; initData clears and rebuilds the list on every successful load.
     */
    private val records = mutableListOf<FeedbackDetailRecordItem>()
    /**
     * Assigned only when a load succeeds; initView and submitFeedback read it, and both run only
     * after that first success.
     */
    private lateinit var detailModel: FeedbackDetailModel
    /**
     * False means the button reads as ask-again and the editor is hidden; true means the editor is
     * open and the next tap submits; a successful submit sets it back to false.
     */
    private var editing: Boolean = false
    private lateinit var recordAdapter: FeedbackDetailAdapter

    override fun getDefaultTitle(): String = "反馈详情"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_feedback_detail)
        // The extra wins; the static fallback is used only when the intent carries no extra.
        val dataJson = intent.getStringExtra(EXTRA_DATA_JSON) ?: pendingDataJson
        // If parsing gives null or the item has no id, loadDetail is called with an empty id.
        val id = Gson().fromJson(dataJson, FeedbackItemModel::class.java)?.id
        loadDetail(id ?: "")
    }

    private fun loadDetail(topicId: String) {
        // Only success is handled; the loading dialog is closed in onFinish on every outcome, and
        // a null result leaves the screen as it was.
        showLoadingDialog()
        val task = FeedbackDetailTask(topicId)
        RequestManager.getInstance().register(task).request(object : FerryOnSubscriberListener<FeedbackDetailModel>() {
            override fun onResultSuccess(result: FeedbackDetailModel?) {
                result?.let {
                    detailModel = it
                    // initData must run first because initView hands records to the adapter.
                    initData()
                    initView()
                }
            }

            override fun onFinish() {
                dismissLoadingDialog()
            }
        })
    }

    private fun initData() {
        records.clear()
        val list = detailModel.list ?: return
        list.forEachIndexed { index, feedbackModel ->
            // Every entry but the last one in the list counts as asked again
            val isAskAgain = index != (detailModel.list?.size ?: 0) - 1
            val hasReply = feedbackModel.has_reply == 1
            val content = feedbackModel.content ?: ""
            val timeAndClass = "${feedbackModel.update_time} / ${feedbackModel.problem_classes}"
            val pics = feedbackModel.pics ?: emptyList()
            // An entry with 2 replies yields 3 rows: the question with isLast false, a reply with
            // isLast false, and a final reply with isLast true; an entry without replies is itself
            // marked last, so isLast marks the end of each entry's group, not of the whole list.
            if (hasReply) {
                records.add(FeedbackDetailRecordItem(content, timeAndClass, pics, false, isAskAgain, false))
                val replyList = feedbackModel.reply_list
                replyList?.forEachIndexed { rIndex, reply ->
                    val replyIsLast = rIndex == replyList.size - 1
                    // Reply rows pair the reply's own time with the parent entry's
                    // problem_classes.
                    val replyTime = "${reply.reply_time} / ${feedbackModel.problem_classes}"
                    // Reply rows never carry pictures and are never marked as asked again.
                    records.add(FeedbackDetailRecordItem(reply.reply_text.orEmpty(), replyTime, emptyList(), true, false, replyIsLast))
                }
            } else {
                records.add(FeedbackDetailRecordItem(content, timeAndClass, pics, false, isAskAgain, true))
            }
        }
    }

    private fun initView() {
        // Any non-empty text, even spaces only, enables the button; submitFeedback trims the text
        // before sending it.
        findViewById<EditText>(ViewIds.feedbackDetailEditEt).addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable) {
                if (s.toString().isNotEmpty()) {
                    findViewById<TextView>(ViewIds.feedbackDetailAskAgainTv).apply {
                        isClickable = true
                        alpha = 1f
                    }
                } else {
                    findViewById<TextView>(ViewIds.feedbackDetailAskAgainTv).apply {
                        isClickable = false
                        alpha = 0.5f
                    }
                }
            }
        })
        findViewById<UploadImgHorizontalRecyclerView>(ViewIds.feedbackDetailEditImgRv).setEditable(true)

        recordAdapter = FeedbackDetailAdapter(this)
        findViewById<RecyclerView>(ViewIds.feedbackDetailRv).apply {
            layoutManager = LinearLayoutManager(this@FeedbackDetailActivity)
            adapter = recordAdapter
        }
        recordAdapter.setData(records)

        // Only the first entry's has_reply decides whether a follow-up can be started at all.
        val hasReply = detailModel.list?.firstOrNull()?.has_reply == 1
        findViewById<TextView>(ViewIds.feedbackDetailAskAgainTv).visibility = if (hasReply) View.VISIBLE else View.GONE
        findViewById<TextView>(ViewIds.feedbackDetailAskAgainTv).text = "再次反馈"

        // The first tap only opens the editor, and the tap after that sends the feedback.
        findViewById<TextView>(ViewIds.feedbackDetailAskAgainTv).setOnClickListener {
            if (editing) {
                submitFeedback()
            } else {
                editing = true
                findViewById<TextView>(ViewIds.feedbackDetailAskAgainTv).apply {
                    text = "提交"
                    // The button starts disabled and dimmed; the text watcher enables it once the
                    // editor has text.
                    isClickable = false
                    alpha = 0.5f
                }
                findViewById<ConstraintLayout>(ViewIds.feedbackDetailEditCl).visibility = View.VISIBLE
            }
        }
    }

    private fun submitFeedback() {
        val content = findViewById<EditText>(ViewIds.feedbackDetailEditEt).text.trim().toString()
        // The contact and the category are not entered again; both are copied from the first entry
        // of the topic.
        val userContact = detailModel.list?.firstOrNull()?.user_contact.orEmpty()
        val networkType = NetworkUtils.getNetworkTypeName(this)
        val problemClasses = detailModel.list?.firstOrNull()?.problem_classes.orEmpty()
        val picIds = findViewById<UploadImgHorizontalRecyclerView>(ViewIds.feedbackDetailEditImgRv).getPicIds()
        // topic_id is a string in the model, converted here; a null id is sent as 0.
        val topicId = detailModel.topic_id?.toInt() ?: 0
        val task = FeedbackTask(content, userContact, networkType, problemClasses, picIds, topicId)

        RequestManager.getInstance().register(task).request(object : com.solrodor.ferryman.network.FerryOnSubscriberListener<Any?>() {
            override fun onStart() {
                // Unlike loadDetail, this request opens its dialog in onStart.
                showLoadingDialog()
            }

            // The editor is reset and the button hidden, then loadDetail rebuilds records and
            // initView sets the button's visibility again from the fresh data.
            override fun onResultSuccess(result: Any?) {
                AppUtils2.showBottomToast("提交成功\n感谢您的反馈")
                KeyboardUtils.hideSoftInput(this@FeedbackDetailActivity)
                findViewById<ConstraintLayout>(ViewIds.feedbackDetailEditCl).visibility = View.GONE
                editing = false
                findViewById<EditText>(ViewIds.feedbackDetailEditEt).setText("")
                findViewById<TextView>(ViewIds.feedbackDetailAskAgainTv).alpha = 1f
                findViewById<TextView>(ViewIds.feedbackDetailAskAgainTv).text = "再次反馈"
                findViewById<TextView>(ViewIds.feedbackDetailAskAgainTv).visibility = View.GONE
                loadDetail(detailModel.topic_id ?: "")
            }

            // The editor, its text and editing stay as they are, so the user can tap submit again.
            override fun onResultFailure(code: Int, errmsg: String) {
                AppUtils2.showCenterToast("提交失败\n请检查网络")
            }

            override fun onExceptionFailure(t: Throwable) {
                AppUtils2.showCenterToast("提交失败\n请检查网络")
            }

            override fun onFinish() {
                dismissLoadingDialog()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to the image row.
        findViewById<UploadImgHorizontalRecyclerView>(ViewIds.feedbackDetailEditImgRv).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // This runs before super.onDestroy; a null or empty path list deletes nothing.
        findViewById<UploadImgHorizontalRecyclerView>(ViewIds.feedbackDetailEditImgRv).getPicPaths()?.let { paths ->
            if (paths.isNotEmpty()) {
                paths.forEach { path -> app.common.upload.deleteFile(path) } // the file path helper, not Context.deleteFile (names only)
            }
        }
        super.onDestroy()
    }

    /**
     * One adapter row: isReply separates user entries from replies, isAskAgain marks user entries
     * that are not the last one, and isLast closes each entry's group.
     */
    data class FeedbackDetailRecordItem(
        val content: String,
        val timeAndClassStr: String,
        val picList: List<String>,
        val isReply: Boolean,
        val isAskAgain: Boolean,
        val isLast: Boolean
    )
}
