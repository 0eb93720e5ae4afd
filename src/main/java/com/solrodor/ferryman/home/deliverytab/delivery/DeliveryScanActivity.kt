/*
 * Handles a scan-to-hand-over screen. Camera decodes, scanner text and typed codes all go to
 * handleScan, which classifies each code and drops duplicates. It then asks the server for the
 * code's info and puts the result at the top of the list. scannedList backs the list rows, and
 * waybillNos holds the waybill numbers taken from those rows; the two change together on every add
 * and delete. The commit button either submits a handover request or opens StoreScanActivity with
 * waybillNos, depending on scanType. Leaving the screen clears StoreScanActivity.localStore, after
 * a confirmation when anything is scanned.
 */
package com.solrodor.ferryman.home.deliverytab.delivery

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResult
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.deliverytab.market.StoreScanActivity
import com.solrodor.ferryman.model.delivery.QureySfInfoModel
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.kds.delivery.QureySfInfoTask
import com.solrodor.ferryman.network.task.kds.delivery.SubmitHandOverReqTask
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView

import app.common.shared.AppUtils2
import app.common.shared.NsCodeHelper
import app.calendar.DisplayUtils
import app.calendar.dialog.DialogHelper
import app.delivery.scan.BagScanView
import app.delivery.scan.ScanInfoView
import app.delivery.scan.ScanView
import app.mission.BaseScanActivity
import app.request.RequestManager
import ui.recyclerview.grid.ItemDelegate

import kotlinx.android.synthetic.main.activity_delivery_scan.*

import java.util.Locale

/**
 * 扫描运单号或包号进行交接
 * @property scanType Int        1确认交接  其他交接至便利店
 * @property scannedList ArrayList<QureySfInfoModel>
 * @property waybillNos ArrayList<String>
 */
class DeliveryScanActivity : BaseScanActivity() {

	/**
	 * Set in initView from the intent. A value of 1 makes commit call submitHandOver, and any
	 * other value opens StoreScanActivity. It is also sent as a string with both requests.
	 */
	private var scanType = 0 //1确认交接  其他交接至便利店
	/**
	 * Holds one server result per accepted scan, newest at index 0. It feeds the list adapter, so
	 * a row's position equals its index here.
	 */
	private val scannedList = arrayListOf<QureySfInfoModel>()
	/**
	 * Flattened from every entry's waybillInfos, with null numbers skipped. Its size, not
	 * scannedList.size, is the count shown to the user and the count that enables commit.
	 */
	private val waybillNos = arrayListOf<String>() // 运单号

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		initView()
		setupListeners()
		// Keeps the display awake while the user is scanning.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
	}

	private fun setupListeners() {
		titleView.setLeftClickListener {
			confirmExit()
		}
		inputCodeEt.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				// The typed code is trimmed and upper-cased before handleScan, so the duplicate
				// check compares the normalised text.
				val input = inputCodeEt.text.toString().trim().toUpperCase(Locale.getDefault())
				handleScan(input, 1)
				inputCodeEt.text.clear()
			}
			// Returning false leaves the editor's default action handling in place.
			false
		}
		commitTv.setOnClickListener {
			if (scanType == 1) {
				submitHandOver()
			} else {
				// The lambda given to StoreScanActivity.start closes this screen when that screen
				// calls it.
				StoreScanActivity.start(this, waybillNos) { finish() }
			}
		}
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		// Returning true consumes Back, so leaving always goes through confirmExit.
		return if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit()
			true
		} else {
			super.onKeyDown(keyCode, event)
		}
	}

	override fun onScanResult(scannerData: String) {
		handleScan(scannerData, 0)
	}

	override fun handleDecodeResult(rawResult: Result?, parsedResult: ParsedResult?, barcode: Bitmap?) {
		// A missing decode or null text is ignored. The parsed result and the bitmap are not read.
		if (rawResult == null || rawResult.text == null) return
		val result = rawResult.text
		handleScan(result, 0)
	}

	override fun onResume() {
		super.onResume()
		onResumeRefresh()
	}

	// ================ 以上是公共操作部分，以下是功能代码 ================

	private fun initView() {
		inflateInfoView(R.layout.activity_delivery_scan)
		titleView.setMidTitle("扫描包件")

		// Defaults to 0 when the extra is absent, which selects the store-handover path.
		scanType = intent.getIntExtra("scanType", 0) // 1确认交接，其他交接至便利店
		commitTv.text = if (scanType == 1) "确认交接" else "交接至便利店"
		deliveryScanRv.apply {
			canRefresh = false
			canLoadMore = false
			val emptyView = View.inflate(this@DeliveryScanActivity, R.layout.view_delivery_scan_empty, null)
			val emptySignTv = emptyView.findViewById<TextView>(R.id.emptySignTv)
			emptySignTv.text = if (scanType == 1) {
				"请扫描或手动输入运单号/包号"
			} else {
				"请扫描或手动输入要交接的运单号"
			}
			emptyView.setBackgroundColor(emptyView.resources.getColor(R.color.color_f4f6f8))
			emptyView.layoutParams = RecyclerView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
			this.emptyView = emptyView
			val delegate = object : ItemDelegate<ScanInfoView> {
				override fun createView(viewType: Int, parent: ViewGroup): ScanInfoView {
					// The row type comes from the item's sfType: 1 builds a BagScanView, and any
					// other value builds a ScanView.
					return if (viewType == 1) {
						BagScanView(this@DeliveryScanActivity).apply { setupItemView(this) }
					} else {
						ScanView(this@DeliveryScanActivity).apply { setupItemView(this) }
					}
				}

				override fun bindViewHolder(itemView: ScanInfoView, position: Int) {
					itemView.bind(scannedList[position])
				}

				override val itemCount: Int
					get() = scannedList.size

				override fun getItemViewType(position: Int): Int {
					return scannedList[position].sfType
				}

				override fun getSpanSize(viewType: Int, spanCount: Int): Int {
					return super.getSpanSize(viewType, spanCount)
				}

				override fun onItemClick(position: Int) {
				}
			}

			setAdapterDelegate(delegate)
		}
	}

	private fun setupItemView(itemView: ScanInfoView) {
		itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		(itemView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = DisplayUtils.dpToPx(this, 11f)
		itemView.getDeleteIv().setOnClickListener {
			// The position is looked up when the click happens, because inserts at index 0 and
			// deletes shift positions after the view was built.
			val position = deliveryScanRv.getItemPosition(itemView)
			// ArrayList.remove drops only the first equal entry, so each number listed for this
			// item removes one copy from waybillNos.
			scannedList[position].waybillInfos.forEach {
				it?.waybillNo?.run { waybillNos.remove(this) }
			}
			scannedList.removeAt(position)
			deliveryScanRv.removeItemAt(position)
			// Refreshes the count and the button, which depend on waybillNos rather than on the
			// row count.
			updateSummary()
		}
	}

	private fun handleScan(result: String, inputType: Int) {
		if (TextUtils.isEmpty(result)) {
			return
		}
		// 0：非法单号  1：包号  2：运单号
		val billType = NsCodeHelper.classifyBillNo(NsCodeHelper.extractResultCode(result))
		if (billType == 0) {
			AppUtils2.showToast("非法运单")
			return
		}
		// A bag is a duplicate when its bagNo matches an item's bagNo. A waybill is a duplicate
		// when any item lists its number, so a waybill already inside a scanned bag's waybillInfos
		// is rejected.
		if ((billType == 1 && scannedList.any { it.bagNo == result }) ||
			(billType == 2 && scannedList.any { info -> info.waybillInfos.any { it?.waybillNo == result } })
		) {
			AppUtils2.showToast("重复扫描")
			return
		}
		queryWaybill(result, billType, scanType)
	}

	/**
	 * 退出前确认
	 */
	private fun confirmExit() {
		if (scannedList.size != 0) {
			// The confirmation dialog appears only when something has been scanned; Confirm closes
			// the screen and cancel just dismisses the dialog.
			val exitDialog = DialogHelper.showTitledContentDialog(
				this@DeliveryScanActivity,
				"温馨提示",
				"退出会清空当前已扫描数据，确认退出？",
				"<font color=#108EE9 >确认</font>",
				"取消",
				{ dialog, _ ->
					dialog.dismiss()
					finish()
					// The shared store selection is cleared on both exit paths.
					StoreScanActivity.localStore = null
				},
				{ dialog, _ ->
					dialog.dismiss()
				})
			showDialogWithoutCancel(exitDialog)
		} else {
			finish()
			StoreScanActivity.localStore = null
		}
	}

	/**
	 * 更新数据
	 */
	@SuppressLint("SetTextI18n")
	private fun updateSummary() {
		deliveryScanRv.notifyAdapterChanged()
		val countText = waybillNos.size.toString()
		val scanStatus = "共 $countText 件"
		val builder = SpannableString.valueOf(scanStatus)
		// The count starts after the two-character prefix. With 3 numbers the span is 2..3; with
		// 12 it is 2..4.
		val countTextStart = 2
		val countTextEnd = countTextStart + countText.length
		builder.setSpan(AbsoluteSizeSpan(24, true), countTextStart, countTextEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
		builder.setSpan(
			ForegroundColorSpan(resources.getColor(R.color.color_038cff)),
			countTextStart, countTextEnd,
			Spanned.SPAN_INCLUSIVE_INCLUSIVE
		)
		scannedCountTv.text = builder
		// Both the count group and commit go by waybillNos. An item with no waybill numbers
		// therefore leaves them hidden and disabled.
		scanedCountGroup.visibility = if (waybillNos.size == 0) View.GONE else View.VISIBLE
		commitTv.isEnabled = waybillNos.size != 0
		val target = if (scanType == 1) "确认交接" else "交接至便利店"
		// With 3 numbers, the label becomes the target text followed by （3）.
		val text = when {
			waybillNos.isEmpty() -> target
			else -> "$target（${waybillNos.size}）"
		}
		commitTv.text = text
	}

	/**
	 * 查询运单信息
	 */
	private fun queryWaybill(result: String, type: Int, scanType: Int) {
		// The loading dialog is dismissed in onFinish.
		showLoadingDialog()
		RequestManager.getInstance().register(
			QureySfInfoTask(
				result,
				type.toString(),
				scanType.toString()
			)
		).subscribe(object : DDSFerryOnSubscriberListener<QureySfInfoModel>() {
			override fun onResultSuccess(result: QureySfInfoModel?) {
				if (result != null) {
					// A result that equals one already listed is dropped, using QureySfInfoModel's
					// equality.
					if (scannedList.contains(result)) return
					// Inserted at the front, so the newest scan shows on top.
					scannedList.add(0, result)
					// 整理运单号
					result.waybillInfos.forEach {
						it?.waybillNo?.run { waybillNos.add(this) }
					}
					updateSummary()
				}
			}

			override fun onFinish() {
				dismissLoadingDialog()
			}

			override fun onResultFailure(code: String?, message: String?) {
				super.onResultFailure(code, message)
				// Falls back to a default message when the server gives none.
				AppUtils2.showToast(message ?: "运单校验失败")
			}
		})
	}

	/**
	 * 提交交接
	 */
	private fun submitHandOver() {
		showLoadingDialog()
		// Disabled while the request runs to block repeat taps, and enabled again in onFinish.
		commitTv.isEnabled = false
		RequestManager.getInstance().register(
			SubmitHandOverReqTask(
				scanType.toString(),
				waybillNos
			)
		).subscribe(object : DDSFerryOnSubscriberListener<Boolean>() {
			override fun onFinish() {
				dismissLoadingDialog()
				commitTv.isEnabled = true
			}

			override fun onResultFailure(code: String?, message: String?) {
				super.onResultFailure(code, message)
				AppUtils2.showToast(message ?: "交接失败")
			}

			override fun onResultSuccess(result: Boolean) {
				// The success message reports the number of waybill numbers sent, and then the
				// screen closes.
				AppUtils2.showBottomToast("${waybillNos.size}件交接成功")
				finish()
			}
		})
	}

	private fun onResumeRefresh() {

	}

	companion object

}
