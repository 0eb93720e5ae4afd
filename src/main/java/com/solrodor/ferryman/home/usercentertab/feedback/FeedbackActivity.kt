/*
 * Lets the user write feedback, pick one problem class from a horizontal list, attach pictures and
 * send it all with FeedbackTask. The commit button is enabled only while the trimmed suggestion
 * text is non-empty and a class has been chosen. Both the text watcher and selectProblemClass
 * recompute that same condition. Problem classes are fetched on resume only while none are held.
 * Results from other activities go to the upload view, and the local picture paths it holds are
 * deleted as files when the screen is destroyed.
 */
package com.solrodor.ferryman.home.usercentertab.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.common.ViewIds
import app.common.base.TitleBarActivity
import app.common.upload.deleteFile
import feedback.adapter.ProblemClassAdapter
import app.courier.support.RiderManager
import app.common.shared.AppUtils2
import app.request.RequestManager
import app.display.util.NetworkUtils
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.FeedbackClassesItemModel
import com.solrodor.ferryman.model.FeedbackClassesModel
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.FeedbackClassesTask
import com.solrodor.ferryman.network.task.FeedbackTask
import com.solrodor.ferryman.uploadpic.UploadImgHorizontalRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FeedbackActivity : TitleBarActivity() {

    /**
     * Content text of the chosen class, sent with the feedback. An empty value means nothing is
     * chosen, which keeps the commit button disabled.
     */
    private var selectedContent: String = ""
    /**
     * Stays empty until a load returns a non-empty list. onResume checks for emptiness to decide
     * whether to fetch again, so an empty server list is requested again on every resume.
     */
    private var problemClasses: List<FeedbackClassesItemModel> = emptyList()
    private lateinit var problemClassAdapter: ProblemClassAdapter

    override fun getDefaultTitle(): String {
        return "新建反馈"
    }

    private fun bindListeners() {
        findViewById<EditText>(ViewIds.suggestionEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Recomputes the enable rule on each edit. Text made only of whitespace keeps the
            // button off.
            override fun afterTextChanged(editable: Editable?) {
                findViewById<TextView>(ViewIds.CommitTv).isEnabled =
                    editable.toString().trim().isNotEmpty() && selectedContent.isNotEmpty()
            }
        })
        findViewById<TextView>(ViewIds.CommitTv).setOnClickListener {
            submitFeedback()
        }
    }

    /**
     * Clears isSelected on every item, then sets it on the first item whose id equals the model's
     * id, so at most one item stays selected. selectedContent comes from the passed model even if
     * no id matches. The whole list is sent to the adapter again so the marks are redrawn.
     */
    fun selectProblemClass(model: FeedbackClassesItemModel) {
        selectedContent = model.content ?: ""
        problemClasses.forEach { it.isSelected = false }
        val first = problemClasses.firstOrNull { it.id == model.id }
        first?.isSelected = true
        problemClassAdapter.setData(problemClasses)
        findViewById<TextView>(ViewIds.CommitTv).isEnabled =
            findViewById<EditText>(ViewIds.suggestionEt).text.toString().trim()
                .isNotEmpty() && selectedContent.isNotEmpty()
    }


    private fun submitFeedback() {
        // Suggestion and contact are trimmed before sending. Contact starts as the rider's phone,
        // set in initView, but the user may edit or clear it.
        val suggestion = findViewById<EditText>(ViewIds.suggestionEt).text.trim().toString()
        val contact = findViewById<EditText>(ViewIds.feedbackContactEt).text.trim().toString()
        // The network type name is sent as the client info.
        val clientInfo = NetworkUtils.getNetworkTypeName(this)
        // Ids of the pictures held by the upload view, sent along with the text.
        val performUploadPicture =
            findViewById<UploadImgHorizontalRecyclerView>(ViewIds.uploadImgRv).getPicIds()

        val feedbackTask = FeedbackTask(
            suggestion, contact, clientInfo, selectedContent,
            performUploadPicture, 0
        )
        RequestManager.getInstance().register(feedbackTask).request(object : FerryOnSubscriberListener<Any>() {

            // The loading dialog appears only when the request starts, and onFinish closes it
            // after success or failure.
            override fun onStart() {
                this@FeedbackActivity.showLoadingDialog()
            }

            override fun onResultSuccess(result: Any?) {
                AppUtils2.showBottomToast("提交成功\n感谢您的反馈")
                // Finishing after success also leads to onDestroy, which deletes the local picture
                // files.
                finish()
            }

            // Both failure callbacks show the same message.
            override fun onExceptionFailure(t: Throwable) {
                AppUtils2.showCenterToast("提交失败\n请检查网络")
            }

            override fun onResultFailure(i: Int, errmsg: String) {
                AppUtils2.showCenterToast("提交失败\n请检查网络")
            }

            override fun onFinish() {
                dismissLoadingDialog()
            }
        })
    }

    private fun loadProblemClasses() {
        this.showLoadingDialog()
        RequestManager.getInstance().register(FeedbackClassesTask())
            .request(object : FerryOnSubscriberListener<FeedbackClassesModel>() {
                override fun onResultSuccess(model: FeedbackClassesModel?) {
                    model?.let {
                        // A null list is stored as empty, so the next resume loads again.
                        this@FeedbackActivity.problemClasses = model.list ?: emptyList()
                        this@FeedbackActivity.findViewById<RecyclerView>(ViewIds.feedbackClassRv).addItemDecoration(object : RecyclerView.ItemDecoration() {
                            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                                super.getItemOffsets(outRect, view, parent, state)
                                // Every item except the last gets a right offset of minus 8dp,
                                // which pulls the next item 8dp closer. For example, with three
                                // classes, positions 0 and 1 get the negative offset and position
                                // 2 gets none. problemClasses is read when layout runs, so it
                                // follows the list stored most recently.
                                if (parent.getChildAdapterPosition(view) != problemClasses.size - 1) {
                                    outRect.right = -AppUtils2.dpToPx(this@FeedbackActivity, 8f)
                                }
                            }
                        })

                        problemClassAdapter.setData(model.list)
                    }
                }

                override fun onFinish() {
                    dismissLoadingDialog()
                }
            })
    }

    private fun initView() {
        findViewById<UploadImgHorizontalRecyclerView>(ViewIds.uploadImgRv).setEditable(true)
        // Prefills the contact field with the rider's phone from RiderManager.
        findViewById<EditText>(ViewIds.feedbackContactEt).setText(RiderManager.getInstance().riderInfo.phone)
        problemClassAdapter = ProblemClassAdapter(this)
        findViewById<RecyclerView>(ViewIds.feedbackClassRv).run {
            layoutManager = LinearLayoutManager(this@FeedbackActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = problemClassAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_feedback)
        initView()
        bindListeners()
    }

    /**
     * Passes every activity result, whatever its request code, on to the upload view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        findViewById<UploadImgHorizontalRecyclerView>(ViewIds.uploadImgRv).onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    /**
     * Files are deleted before super.onDestroy, while the views can still be looked up.
     * getPicPaths is checked for null or empty first and then called again for the loop.
     */
    override fun onDestroy() {
        // 清理本地图片文件
        if (!findViewById<UploadImgHorizontalRecyclerView>(ViewIds.uploadImgRv).getPicPaths().isNullOrEmpty()) {
            findViewById<UploadImgHorizontalRecyclerView>(ViewIds.uploadImgRv).getPicPaths()!!.forEach { filePath ->
                app.common.upload.deleteFile(filePath) // the file path helper, not Context.deleteFile (names only)
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Classes are fetched only while none are held. This way, coming back from another screen
        // keeps the loaded list and the current selection.
        if (problemClasses.isEmpty()) {
            loadProblemClasses()
        }


    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }
}
