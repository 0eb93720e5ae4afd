/*
 * Lets the current rider check the registration status of an account by ID card number. initView
 * fills the name and phone from RiderManager, restores the last saved result from AppPrefs, and
 * wires up the clear icon and the query button. The button goes through checkAndQuery, which
 * validates the ID before queryStatus sends a ShunluStatusTask through RequestManager. On success
 * the status code and the trimmed ID are wrapped in a ShunluAccountStatusResult, shown, saved and
 * the screen closes. The saved result is the only state kept between visits, and a saved status of
 * 0 means no earlier query.
 */
package com.solrodor.ferryman.shunlu

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.ViewIds
import app.common.base.TitleBarActivity
import app.common.shared.AppPrefs
import app.common.shared.AppUtils2
import app.common.shared.DialogHelper
import app.courier.support.RiderManager
import app.request.RequestManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.ShunluAccountStatus
import com.solrodor.ferryman.model.ShunluAccountStatusResult
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.kotlinui.ShunluStatusTask
import java.util.regex.Pattern

class ShunluStatusActivity : TitleBarActivity() {

    
    /**
     * A request starts only when the trimmed ID matches the 15-digit or the 18-digit pattern;
     * otherwise a toast asks for a correct ID and nothing is sent.
     */
    private fun checkAndQuery() {
        val idCard = findViewById<EditText>(ViewIds.shunluStatusIdCardEt).text.toString()
        if (isValidIdCard(idCard.trim())) {
            queryStatus()
        } else {
            AppUtils2.showSuccessToast("请填写正确的身份证号")
        }
    }

    private fun queryStatus() {
        // The in-progress label and the loading dialog set here are both undone in onFinish.
        findViewById<TextView>(ViewIds.shunluStatusQueryTv).setText("查询中...")
        showLoadingDialog()

        var name = RiderManager.getInstance().riderInfo.name
        val phone = RiderManager.getInstance().riderInfo.phone
        val id = findViewById<EditText>(ViewIds.shunluStatusIdCardEt).text.toString().trim()
        // Name and phone come from the stored rider info and not from any input field, so the user
        // can change only the ID.
        val task = ShunluStatusTask(name, phone, id)
        RequestManager.getInstance()
            .register(task)
            .request(object: FerryOnSubscriberListener<ShunluAccountStatus>() {
                override fun onResultSuccess(status: ShunluAccountStatus?) {
                    // A null response is ignored: nothing is shown or saved and the screen stays
                    // open.
                    status?.run {
                        // A null status becomes 0, which initView treats as no saved history on
                        // the next visit; the ID is read again from the field instead of taken
                        // from the request.
                        val result = ShunluAccountStatusResult(this.status ?: 0, findViewById<EditText>(ViewIds.shunluStatusIdCardEt).text.toString().trim())
                        showResult(result)
                        // Saving before finish lets initView show this result and prefill the ID
                        // the next time the screen opens.
                        AppPrefs.setShunluAccountStatus(result)
                        AppUtils2.showSuccessToast("已申请查询")
                        finish()
                    }
                }

                override fun onFinish() {
                    dismissLoadingDialog()

                    val consult = findViewById<TextView>(ViewIds.shunluStatusQueryTv)
                    consult.setText("查询")
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun showResult(status: ShunluAccountStatusResult) {
        findViewById<TextView>(ViewIds.shunluStatusResultTv).text = "查询结果：${status.getStatusText()}"
        findViewById<TextView>(ViewIds.shunluStatusResultIdCardTv).text = "身份证号：${status.idCard}"
    }

    private fun initView() {
        // 个人信息
        val rider = RiderManager.getInstance().riderInfo
        findViewById<TextView>(ViewIds.shunluStatusNameTv).text = rider.name
        findViewById<TextView>(ViewIds.shunluStatusPhoneTv).text = rider.phone

        // 身份证输入框
        findViewById<EditText>(ViewIds.shunluStatusIdCardEt).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(text: Editable) {
                // The clear icon shows only while the field holds non-blank text, so whitespace
                // alone hides it.
                if (text.toString().trim().isNotEmpty()) {
                    findViewById<ImageView>(ViewIds.shunluStatusIdCardDeleteIv).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(ViewIds.shunluStatusIdCardDeleteIv).visibility = View.GONE
                }
            }
        })

        // 身份证清空
        findViewById<ImageView>(ViewIds.shunluStatusIdCardDeleteIv).setOnClickListener  {
            findViewById<EditText>(ViewIds.shunluStatusIdCardEt).setText("")
        }

        // 身份证查询历史
        if (AppPrefs.getShunluAccountStatus().status == 0) {
            findViewById<LinearLayout>(ViewIds.shunluStatusHistoryLl).visibility = View.GONE
            findViewById<TextView>(ViewIds.shunluStatusResultTv).text = ""
            findViewById<TextView>(ViewIds.shunluStatusResultIdCardTv).text = ""
        } else {
            findViewById<LinearLayout>(ViewIds.shunluStatusHistoryLl).visibility = View.VISIBLE
            showResult(AppPrefs.getShunluAccountStatus())
            findViewById<EditText>(ViewIds.shunluStatusIdCardEt).setText(AppPrefs.getShunluAccountStatus().idCard)
            findViewById<EditText>(ViewIds.shunluStatusIdCardEt).setSelection(AppPrefs.getShunluAccountStatus().idCard.length)
        }

        // 查询
        findViewById<TextView>(ViewIds.shunluStatusQueryTv).setOnClickListener {
            // Status 6 (registered and passed both reviews) asks for confirmation first; the
            // confirm action runs the query and then dismisses the dialog.
            if (AppPrefs.getShunluAccountStatus().status == 6) {
                DialogHelper.showCancelConfirm(this, "", "已完成过一次查询，是否再次发起查询？", "再次查询", {
                    checkAndQuery()
                    it.dismiss()
                })
            } else {
                checkAndQuery()
            }
        }
    }

    // 校验身份证号
    private fun isValidIdCard(idCard: String): Boolean {
        // 校验15或18位身份证号码
        val regex15 = "^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$"
        // The 18-digit form needs a year starting 18, 19, 2 or 3, a month from 01 to 12 and a day
        // from 01 to 31, and it ends in a digit or X. For example, 110105199003071234 matches with
        // year 1990, month 03 and day 07. Days are not checked against the month, and no checksum
        // is computed.
        val regex18 = "^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$"
        return Pattern.matches(regex15, idCard) || Pattern.matches(regex18, idCard)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because initView looks up its views by ID.
        setContentLayout(R.layout.activity_shunlu_status)
        initView()
    }

    override fun getDefaultTitle(): String {
        return "查询顺陆账号"
    }

    /**
     * Codes 1 to 6 map to display text; any other code, 0 included, yields an empty string, so
     * showResult would print only the label prefix.
     */
    private fun ShunluAccountStatusResult.getStatusText(): String = when (this.status) {
        1 -> "未注册"
        2 -> "已注册，等待双审"
        3 -> "已注册，姓名身份证不一致"
        4 -> "已注册，姓名不一致"
        5 -> "已注册，身份证不一致"
        6 -> "已注册并通过双审"
        else -> ""
    }
}
