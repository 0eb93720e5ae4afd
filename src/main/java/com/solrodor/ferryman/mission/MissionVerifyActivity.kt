/*
 * Lets the user choose packages from a task and record them against an employee number. The task
 * arrives as an intent extra, and initView builds the list from the packages with status 1 in both
 * plain bags and container bags. The select-all row, the adapter data and the text field all feed
 * updateCommitButton, which enables commit only when the trimmed number is non-empty and at least
 * one selectable package is chosen. Commit is a chain: CheckSFCodeTask validates the number, a
 * dialog shows the selected count, and confirming it sends CommitMissionVerifyTask, which closes
 * the screen on a true result.
 */
package com.solrodor.ferryman.mission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ViewIds
import app.common.base.TitleBarActivity
import app.common.shared.AppUtils2
import app.common.shared.DialogHelper
import app.mission.MissionVerifyAdapter
import app.mission.MissionVerifyDialog
import app.request.RequestManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.DDSTaskResp
import com.solrodor.ferryman.model.SFCodeModel
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.CheckSFCodeTask
import com.solrodor.ferryman.network.task.CommitMissionVerifyTask

class MissionVerifyActivity : TitleBarActivity() {

    override fun getDefaultTitle(): String = "核实接驳"

    private var task: DDSTaskResp? = null

    /**
     * This is a plain field and is not saved in a Bundle, so the warning shows once per instance
     * and again after the activity is recreated.
     */
    private var showImportantTip: Boolean = true

    /**
     * Tracks whether every selectable entry (one without hasCheckDelivery) is selected. The
     * select-all click flips it, and updateSelectionState recomputes it.
     */
    private var allSelected = false

    private lateinit var adapter: MissionVerifyAdapter

    /**
     * Stays empty until CheckSFCodeTask succeeds. submitVerification sends this value and
     * employeeName as they stand.
     */
    private var employeeCode = ""

    private var employeeName = ""

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentLayout(R.layout.activity_mission_verify)
        // If the extra is missing or has the wrong type, the as? cast gives null. The lists below
        // are then empty, and a submit sends an empty id and taskNo.
        task = intent.getSerializableExtra("task") as? DDSTaskResp
        initView()
    }

    override fun onResume() {
        super.onResume()
        if (showImportantTip) {
            DialogHelper.showSingleButtonTip(
                this, "重要", "请确保填写的工号与实际派件工号一致，不一致不算有效计提件量哦",
                actionConfirm = { it.dismiss() })
            showImportantTip = false
        }
    }

    fun initView() {
        val missionVerifyEt = findViewById<EditText>(ViewIds.missionVerifyEt)
        missionVerifyEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                updateCommitButton()
            }
        })

        val missionVerifyCommitTv = findViewById<TextView>(ViewIds.missionVerifyCommitTv)
        missionVerifyCommitTv.setOnClickListener {
            checkEmployeeCode()
        }

        adapter = MissionVerifyAdapter(this)
        findViewById<RecyclerView>(ViewIds.missionVerifyRv).apply {
            layoutManager = LinearLayoutManager(this@MissionVerifyActivity)
            adapter = this@MissionVerifyActivity.adapter
        }

        // The null-safe chain gives null when the task or its bag lists are null, and that null
        // becomes an empty list below. Only packages with packageStatus 1 are kept.
        val bags = task?.bagInfo?.flatMap { it.packageInfos }?.filter { it.packageStatus == 1 }
        val containerBags = task?.allContainerInfos?.flatMap { it.containerBagInfo }?.flatMap { it.packageInfos }?.filter { it.packageStatus == 1 }

        val datas = ArrayList<DDSTaskResp.PackageInfoResp>().apply {
            addAll(bags  ?: emptyList())
            addAll(containerBags  ?: emptyList())
        }

        // Entries without hasCheckDelivery come first and already-checked ones are appended after
        // them. For example, checked A and unchecked B are shown as B, then A.
        adapter.setData(datas.filter { !it.hasCheckDelivery() })
        adapter.addData(datas.filter { it.hasCheckDelivery() })

        val missionVerifyAllTv = findViewById<LinearLayout>(ViewIds.missionVerifyAllLl)
        missionVerifyAllTv.setOnClickListener {
            if (allSelected) {
                allSelected = false
                findViewById<ImageView>(ViewIds.missionVerifyAllIv).setImageResource(R.drawable.ic_scan_list_unselect)
                // Only selectable entries are toggled, so already-checked entries keep their own
                // flag.
                adapter.data.filter { !it.hasCheckDelivery() }.forEach { it.hasCheckSelected = false }
                adapter.notifyDataSetChanged()
            } else {
                allSelected = true
                findViewById<ImageView>(ViewIds.missionVerifyAllIv).setImageResource(R.drawable.ic_scan_list_selected)
                adapter.data.filter { !it.hasCheckDelivery() }.forEach { it.hasCheckSelected = true }
                adapter.notifyDataSetChanged()
            }
            // Syncs the icon, the counter and the commit button with the new flags.
            updateSelectionState()
        }
    }

    private fun checkEmployeeCode() {
        showLoadingDialog()
        val employee = findViewById<EditText>(ViewIds.missionVerifyEt).text.toString().trim()
        // A null result and a failure both show the same "not found" toast. onFinish dismisses the
        // loader in every case.
        RequestManager.getInstance().register(CheckSFCodeTask(employee)).request(
            object : DDSFerryOnSubscriberListener<SFCodeModel>() {
                override fun onFinish() {
                    dismissLoadingDialog()
                }

                override fun onResultSuccess(t: SFCodeModel?) {
                    if (t == null) {
                        AppUtils2.showSuccessToast("员工号不存在，请您重新输入")
                        return
                    }
                    employeeCode = t.employeeCode ?: ""
                    employeeName = t.name ?: ""
                    // The dialog count covers only selectable entries that are selected.
                    val totalCount = adapter.data.filter { !it.hasCheckDelivery() }.count { it.hasCheckSelected }
                    val model = MissionVerifyDialog.MissionVerifyDialogModel(totalCount, employeeCode, employeeName)
                    // Closing by touching outside is disabled, so the dialog can be left only
                    // through its own controls. Its callback starts the submit.
                    MissionVerifyDialog(this@MissionVerifyActivity, model, { submitVerification() }).apply {
                        setCanceledOnTouchOutside(false)
                        show()
                    }
                }

                override fun onResultFailure(code: String?, message: String?) {
                    AppUtils2.showSuccessToast("员工号不存在，请您重新输入")
                }
            }
        )
    }

    private fun submitVerification() {
        showLoadingDialog()
        // Collects the packageNo of every adapter entry whose hasCheckSelected is set.
        val checkPackageCodes = adapter.data.filter { it.hasCheckSelected }.map { it.packageNo }
        val request = CommitMissionVerifyTask(
            task?.id ?: "", task?.taskNo ?: "", employeeCode, employeeName, ArrayList(checkPackageCodes)
        )
        RequestManager.getInstance().register(request).request(
            object : DDSFerryOnSubscriberListener<Boolean>() {
                override fun onFinish() {
                    dismissLoadingDialog()
                }

                // Only true shows the toast and finishes. A false or null result leaves the screen
                // open with no message.
                override fun onResultSuccess(t: Boolean?) {
                    if (t == true) {
                        AppUtils2.showSuccessToast("提交成功")
                        finish()
                    }
                }
            }
        )
    }

    /**
     * all() on an empty list returns true. So when no selectable entries remain, the icon shows as
     * selected and the counter reads 0.
     */
    fun updateSelectionState() {
        val enableList = adapter.data.filter { !it.hasCheckDelivery() }
        allSelected = enableList.all { it.hasCheckSelected }
        if (allSelected) {
            findViewById<ImageView>(ViewIds.missionVerifyAllIv).setImageResource(R.drawable.ic_scan_list_selected)
        } else {
            findViewById<ImageView>(ViewIds.missionVerifyAllIv).setImageResource(R.drawable.ic_scan_list_unselect)
        }
        findViewById<TextView>(ViewIds.missionVerifyCountTv).text = enableList.count { it.hasCheckSelected }.toString()
        updateCommitButton()
    }

    private fun updateCommitButton() {
        val missionVerifyCommitTv = findViewById<TextView>(ViewIds.missionVerifyCommitTv)
        val missionVerifyEt = findViewById<EditText>(ViewIds.missionVerifyEt)

        // The text is trimmed, so input made only of spaces keeps commit disabled.
        if (missionVerifyEt.text.toString().trim().isEmpty()) {
            missionVerifyCommitTv.isEnabled = false
        } else {
            val enableList = adapter.data.filter { !it.hasCheckDelivery() }
            val checked = enableList.any { it.hasCheckSelected }
            if (checked) {
                missionVerifyCommitTv.isEnabled = true
            } else {
                missionVerifyCommitTv.isEnabled = false
            }
        }
    }

    companion object {

        /**
         * The "task" key must match the one read with getSerializableExtra in onCreate.
         */
        fun start(activity: Activity, task: DDSTaskResp) {
            val intent = Intent(activity, MissionVerifyActivity::class.java)
            intent.putExtra("task", task)
            activity.startActivity(intent)
        }
    }
}
