/*
 * Shows a screen where the rider hands over the part of a route not yet reached, either to
 * themself or to another rider chosen by phone number. The route arrives as JSON in the "data"
 * intent extra. initData parses it and finds the last active node index, which then drives
 * everything else: the start and end labels, the count of points between them, the node list in
 * the bottom sheet, and the node code sent to the server. The user picks self or other, confirms
 * in a dialog, and submitRouteBeyond sends the request. A true result closes the screen with
 * result code 200 to the fragment that opened it with request code 304.
 */
package com.solrodor.ferryman.home.routetab.undergoing

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.TitleBarActivity
import app.common.shared.AppUtils2
import app.common.shared.TaskRouteUtils
import app.calendar.dialog.DialogHelper
import app.courier.support.RiderManager
import app.core.common.mission.history.popup.TipPopupWindow
import app.request.RequestManager
import app.route.node.RouteNodeAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseFragment
import com.solrodor.ferryman.dialog.MaxHeightFrameLayout
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.RouteBeyondHandleTask

class RouteBeyondHandleActivity : TitleBarActivity() {

    /**
     * Parsed from the intent in initData; every other method reads it, so it must be set first.
     */
    private lateinit var data: DDSTaskClassifiedByRouteResp.RouteInfoResp
    private lateinit var bottomSheetAdapter: RouteNodeAdapter
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>
    /**
     * Index of the last active node from TaskRouteUtils; nodes after it are the remaining part of
     * the route.
     */
    private var lastNodeIdx = -1
    /**
     * True means hand the route to the current rider; false means send it to the phone number
     * typed in. The commit check and the submitted phone both depend on it.
     */
    private var checkSelf = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_route_beyond_handle)
        // Must run before initView and bindListeners, because those read the lateinit data and
        // lastNodeIdx.
        initData()
        initView()
        bindListeners()
    }

    override fun getDefaultTitle(): String = "爆线路线转交"

    fun initData() {
        data = Gson().fromJson(
            intent.getStringExtra("data"),
            DDSTaskClassifiedByRouteResp.RouteInfoResp::class.java
        )
        lastNodeIdx = TaskRouteUtils.findLastActiveNodeIndex(data.routeNodeInfoList)
    }

    fun initView() {
        bindRouteNodes()
        setupBottomSheet()
    }

    @SuppressLint("SetTextI18n")
    private fun bindRouteNodes() {
        // When the last active node is already the final node, there is no next node, so start and
        // end both show the final node. Otherwise the start is the first node after it.
        val startNode =
            if (lastNodeIdx == data.routeNodeInfoList.size - 1) {
                data.routeNodeInfoList[lastNodeIdx]
            } else {
                data.routeNodeInfoList[lastNodeIdx + 1]
            }
        // last() throws on an empty list, so routeNodeInfoList needs at least one node.
        val endNode = data.routeNodeInfoList.last()
        // 剩余节点中去掉起点和终点后的途径点数
        val innerPoints = data.routeNodeInfoList.size - lastNodeIdx - 1 - 2
        findViewById<TextView>(R.id.routeBeyondRouteCodeStart).text =
            "[${startNode.nodeCode}]"
        findViewById<TextView>(R.id.routeBeyondRouteAddrStart).text =
            startNode.nodeAddress
        findViewById<TextView>(R.id.routeBeyondRouteCodeEnd).text =
            "[${endNode.nodeCode}]"
        findViewById<TextView>(R.id.routeBeyondRouteAddrEnd).text =
            endNode.nodeAddress
        findViewById<TextView>(R.id.routeBeyondExpandTv).text =
            "${if (innerPoints < 0) 0 else innerPoints}个途径点"
    }

    private fun setupBottomSheet() {
        bottomSheetAdapter = RouteNodeAdapter(this, R.layout.item_dialog_route_node)

        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.rl_route_bottomsheet))
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        // A peek height of 0 hides the sheet fully while collapsed; it only appears through
        // showBottomSheet.
        bottomSheetBehavior.peekHeight = 0
        bottomSheetBehavior.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            // Fades the dimmed background and the cover together with the sheet. At offset 0 the
            // sheet is fully down, so both are hidden and stop covering the screen.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                findViewById<View>(R.id.routeBeyondBottomSheetBg).alpha = slideOffset
                setCoverAlpha(slideOffset)
                if (slideOffset == 0f) {
                    findViewById<View>(R.id.routeBeyondBottomSheetBg).visibility =
                        View.GONE
                    setCoverVisible(false)
                }
            }
        })

        // Built in code and placed in the MaxHeightFrameLayout after clearing it, so the list
        // never has more than one child there.
        val recyclerView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@RouteBeyondHandleActivity)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
            overScrollMode = View.OVER_SCROLL_NEVER
            adapter = bottomSheetAdapter
        }
        findViewById<MaxHeightFrameLayout>(R.id.fl_route_bottomsheet_list).removeAllViews()
        findViewById<MaxHeightFrameLayout>(R.id.fl_route_bottomsheet_list).addView(recyclerView)
        findViewById<TextView>(R.id.tv_route_bottomsheet_type).text =
            data.routeTypeDesc
        // Every node after lastNodeIdx, including the start and end nodes. With 6 nodes and
        // lastNodeIdx 1 this is indices 2 to 5. It is empty when the last active node is the final
        // one.
        val middleNodes: List<DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp> =
            data.routeNodeInfoList.subList(
                lastNodeIdx + 1,
                data.routeNodeInfoList.size
            )
        bottomSheetAdapter.setItems(middleNodes)
        findViewById<ImageView>(R.id.iv_route_bottomsheet_close).setOnClickListener {
            collapseBottomSheet()
        }
        // A tap on the sheet container also closes it, the same as the close icon.
        findViewById<RelativeLayout>(R.id.rl_route_bottomsheet).setOnClickListener {
            collapseBottomSheet()
        }
    }

    private fun bindListeners() {
        findViewById<ImageView>(R.id.tipsIv).setOnClickListener {
            val text =
                "可以选择将路线转给自己或其他人：如转给其他人，需要输入对应骑士手机号，提交成功后，被转路线将展示倒计时，" +
                        "并且该线路将不可操作，点击路线小卡片是不会有反应的；如转给自己，当前路线剩余接驳点下收件任务将自动结束，但仍可进行剩余接驳点的派件任务。"
            val popupWindow = TipPopupWindow(this, text, 250, 7, false)
            // Shifts the tip up by 135 dp from its usual spot below the icon.
            popupWindow.showAsDropDown(it, 0, -AppUtils2.dpToPx(this, 135f))
        }
        findViewById<RelativeLayout>(R.id.checkSelfRl).setOnClickListener {
            checkSelf = true
            findViewById<ImageView>(R.id.checkSelfIv)
                .setImageResource(R.drawable.ic_scan_list_selected)
            findViewById<ImageView>(R.id.checkOtherIv)
                .setImageResource(R.drawable.ic_scan_list_unselect)
            findViewById<RelativeLayout>(R.id.checkOtherPhoneRl).visibility = View.GONE
            // Clearing the text fires afterTextChanged as well; updateCommitEnabled is called
            // again just after.
            findViewById<EditText>(R.id.checkOtherPhoneEt).setText("")
            updateCommitEnabled()
        }
        findViewById<RelativeLayout>(R.id.checkOtherRl).setOnClickListener {
            checkSelf = false
            findViewById<ImageView>(R.id.checkSelfIv)
                .setImageResource(R.drawable.ic_scan_list_unselect)
            findViewById<ImageView>(R.id.checkOtherIv)
                .setImageResource(R.drawable.ic_scan_list_selected)
            findViewById<RelativeLayout>(R.id.checkOtherPhoneRl).visibility = View.VISIBLE
            // Only this option reveals the phone row, and it focuses the phone field.
            findViewById<EditText>(R.id.checkOtherPhoneEt).requestFocus()
            updateCommitEnabled()
        }
        findViewById<EditText>(R.id.checkOtherPhoneEt)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) = updateCommitEnabled()
            })
        // Nothing is sent until the user confirms. The positive button closes the dialog before
        // submitting.
        findViewById<TextView>(R.id.routeBeyondCommitTv).setOnClickListener {
            DialogHelper.showNoTitleContentDialog(
                this,
                "确认发起爆线请求？",
                "<font color=#108EE9 >确定</font>",
                "取消",
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    submitRouteBeyond()
                },
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
            ).show()
        }
        findViewById<LinearLayout>(R.id.routeBeyondExpandLl).setOnClickListener {
            showBottomSheet()
        }
    }

    private fun collapseBottomSheet() {
        setCoverVisible(false)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun showBottomSheet() {
        findViewById<View>(R.id.routeBeyondBottomSheetBg).visibility = View.VISIBLE
        // Starts the background at alpha 0 so that onSlide fades it in as the sheet expands.
        findViewById<View>(R.id.routeBeyondBottomSheetBg).alpha = 0f
        setCoverVisible(true)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * checkSelf=true 直接可提交；checkSelf=false 需手机号为 11 位
     */
    private fun updateCommitEnabled() {
        // Runs only from the option clicks and phone text changes. Before that, the button keeps
        // the enabled state set in the layout. Only the length is checked, not the characters.
        val commitBtn = findViewById<TextView>(R.id.routeBeyondCommitTv)
        if (checkSelf) {
            commitBtn.isEnabled = true
        } else {
            val phone = findViewById<EditText>(R.id.checkOtherPhoneEt).text.toString()
            commitBtn.isEnabled = phone.length == 11
        }
    }

    private fun submitRouteBeyond() {
        showLoadingDialog()
        // Handing to self sends the current rider's own phone from RiderManager. Otherwise it
        // sends the typed number, which updateCommitEnabled required to be 11 characters long.
        val phone = if (checkSelf) {
            RiderManager.getInstance().riderInfo.phone
        } else {
            findViewById<EditText>(R.id.checkOtherPhoneEt).text.toString()
        }
        // The node code sent is the last active node, the one before the shown start node, not the
        // start node itself.
        val task = RouteBeyondHandleTask(
            data.routeId,
            data.routeNodeInfoList[lastNodeIdx].nodeCode,
            phone
        )
        RequestManager.getInstance()
            .register(task)
            .request(object : DDSFerryOnSubscriberListener<Boolean>() {
                override fun onResultSuccess(t: Boolean?) {
                    // A false or null result leaves the screen open; only the loading dialog is
                    // closed, in onFinish.
                    if (t == true) {
                        AppUtils2.showToast("爆线成功")
                        finishSuccessfully()
                    }
                }

                override fun onFinish() {
                    // Closes the loading dialog opened at the start of submitRouteBeyond.
                    dismissLoadingDialog()
                }
            })
    }

    /** 以结果码 200 关闭页面 */
    private fun finishSuccessfully() {
        // The caller checks 200, not Activity.RESULT_OK, to know the handover succeeded.
        setResult(200)
        finish()
    }

    companion object Launcher {
        /** 启动 RouteBeyondHandleActivity，请求码为 304 */
        fun start(fragment: BaseFragment, dataJson: String) {
            // dataJson must parse into RouteInfoResp, because initData reads it from the same
            // "data" key.
            val intent = Intent(fragment.activity, RouteBeyondHandleActivity::class.java).apply {
                putExtra("data", dataJson)
            }
            // The result comes back to this fragment's onActivityResult with request code 304.
            fragment.startActivityForResult(intent, 304)
        }
    }

}
