/*
 * Lets the courier pick the convenience store that receives the waybills already scanned, then
 * submits the hand-over. start() puts the waybills and a completion callback in companion fields
 * before launch. onCreate restores the last saved store, wires the listeners and loads the
 * regular-store list. A code arrives from the camera, a scanner, manual entry or the list screen.
 * Typed and scanned codes are checked by the server, matched against normalStores and shown on
 * screen. Commit sends chosenNumber with the waybills, clears the saved store, runs the callback
 * and finishes.
 */
package com.solrodor.ferryman.home.deliverytab.market

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ViewIds
import app.courier.support.StoreInfoRepo
import app.mission.BaseScanActivity
import app.store.popup.StoreWindow
import app.calendar.dialog.DialogHelper
import app.common.shared.AppUtils2
import app.request.RequestManager
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResult
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.delivery.StoreModel
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.StoreCodeValidateTask
import com.solrodor.ferryman.network.task.kds.delivery.QueryNormalStoreTask
import com.solrodor.ferryman.network.task.kds.delivery.SubmitHandOverReqTask
import java.util.Locale

class StoreScanActivity : BaseScanActivity() {
    /**
     * The selected store code. It is null until a code passes validation, is picked from the list
     * or is restored from localStore. When it is non-null, leaving asks for confirmation, and the
     * hand-over sends it, or "" when it is null.
     */
    private var chosenNumber: String? = null
    /**
     * The regular stores from QueryNormalStoreTask or the list screen. It stays null until the
     * first success, and filterNormalStore looks up chosenNumber in it.
     */
    private var normalStores: List<StoreModel>? = null

    /**
     * These fields belong to the class, not to one screen instance, so they keep their values
     * after the activity finishes and are seen by the next launch.
     */
    companion object {
        /**
         * Replaced by the list passed to start(). Its size is the count shown in the header and in
         * the success toast; 26 is only the initial capacity.
         */
        var scannedWaybills = ArrayList<String>(26)
        var submitCallback: (() -> Unit)? = null
        /**
         * The last chosen store, written only by saveStoreInfo. initView restores it, so the
         * choice survives reopening the screen until a hand-over succeeds and sets it to null.
         */
        var localStore: StoreModel? = null

        /**
         * Assigns the list reference and callback before starting the activity, because initView
         * and submitHandOver read them from the companion.
         */
        fun start(activity:Activity, waybillScanned:ArrayList<String>, callback:(() -> Unit)?) {
            submitCallback = callback
            scannedWaybills = waybillScanned
            activity.startActivity(Intent(activity, StoreScanActivity::class.java))
        }
    }

    /**
     * Shows the stored details when chosenNumber is in normalStores, otherwise only the bare code.
     * Example: with "A1" chosen and no list entry, the view shows "A1" with the add button, and
     * StoreModel("A1", null, null) is saved. When chosenNumber is null and nothing matches,
     * nothing changes.
     */
    private fun filterNormalStore() {
        val newStore = normalStores?.find { it.storeCode == chosenNumber}
        Log.e("StoreScanActivity", "filterNormalStore newStore:${newStore?.storeCode} chosenNumber:$chosenNumber")
        if (newStore == null && chosenNumber != null) {
            updateStoreView(chosenNumber!!, null)
            saveStoreInfo(StoreModel(chosenNumber, null, null))
        }

        if (newStore != null) {
            updateStoreView(null, newStore)
            saveStoreInfo(newStore)
        }
    }

    private fun bindListeners() {
        this.titleView.setLeftClickListener {
            confirmExit()
        }

        findViewById<EditText>(ViewIds.inputCodeEt).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The code is trimmed and upper-cased with the default locale, so " ab12 " becomes
                // "AB12" before the duplicate check.
                val code = findViewById<EditText>(ViewIds.inputCodeEt).text.toString().trim().uppercase(Locale.getDefault())
                handleScannedCode(code, 1)
                findViewById<EditText>(ViewIds.inputCodeEt).text.clear()
                // Returns false, so the action is not reported as consumed.
                return@setOnEditorActionListener false
            }
            false
        }

        findViewById<TextView>(ViewIds.chooseTv).setOnClickListener {
            // The cast yields null when the list is not an ArrayList. The first callback hands
            // back a refreshed list and re-runs matching. The second picks a store directly,
            // without the server code check.
            RegularStoreList.start(this, this.normalStores as? ArrayList<StoreModel>, callback@{
                this@StoreScanActivity.normalStores = it
                this@StoreScanActivity.filterNormalStore()
                return@callback
            }, callback@{
                this@StoreScanActivity.chosenNumber = it.storeCode
                this@StoreScanActivity.updateStoreView(null, it)
                this@StoreScanActivity.saveStoreInfo(it)
                Log.e("StoreScanActivity", "chooseStore:${it.storeCode} chosenNumber:${this.chosenNumber}")
            })
        }

        findViewById<TextView>(ViewIds.commitTv).setOnClickListener {
            submitHandOver()
        }

        findViewById<TextView>(ViewIds.addTv).setOnClickListener {
            // Scanning stops while the add popup is open, and the popup is prefilled with the
            // current code. It is dismissed only when validateStore reports true.
            stopScanner()
            StoreWindow(this, StoreModel(this.chosenNumber ?: "", "", ""),false){ window, newStore ->
                newStore?.let {
                    this.validateStore(it){ result ->
                        if (result) {
                            window.dismiss()
                        }
                    }
                }
            }.show(this.window.decorView)
        }
    }

    // source: 0 for scanned codes, 1 for manual input
    private fun handleScannedCode(code: String, source: Int) {
        // Empty input, for example a blank Done press, is ignored.
        if (TextUtils.isEmpty(code)) {
            return
        }

        // Only a repeat of the current code is rejected. A different code is validated again and
        // replaces the current one.
        if (code == chosenNumber) {
            AppUtils2.showToast("重复扫描")
            return
        }

        validateStoreCode(code)
    }

    /**
     * Without a chosen code it finishes at once. Otherwise it shows a two-button dialog through
     * showDialogWithoutCancel, and only the confirm button finishes the activity.
     */
    private fun confirmExit() {
        if (this.chosenNumber != null) {
            val dlg = DialogHelper.showTitledContentDialog(this, "温馨提示", "退出会清空当前数据，确认退出？", "<font color=#108EE9 >确认</font>", "取消", { dialog, _ ->
                this@StoreScanActivity.resetDelegateAndDismiss(dialog)
                this@StoreScanActivity.finish()
            }, { dialog, _ ->resetDelegateAndDismiss(dialog) })
            showDialogWithoutCancel(dlg)
        } else {
            this@StoreScanActivity.finish()
        }
    }

    /**
     * Adds the store through StoreInfoRepo.addStore. A non-null result reports true and reloads
     * normalStores, so filterNormalStore can show the new store with its name. The third lambda
     * calls setBleDelegate and dismisses the loading dialog.
     */
    private fun validateStore(store: StoreModel, callback: ((result: Boolean) -> Unit)?) {
        showLoadingDialog()
        StoreInfoRepo.addStore(store, {
            if (it != null) {
                callback?.invoke(true)
                this@StoreScanActivity.queryNormalStores()
            } else {
                callback?.invoke(false)
            }
        }, {
            setBleDelegate()
            dismissLoadingDialog()
        })
    }

    private fun validateStoreCode(code: String) {
        showLoadingDialog()
        RequestManager.getInstance().register(StoreCodeValidateTask(code)).request(object : DDSFerryOnSubscriberListener<String>() {
            override fun onResultSuccess(status: String) {
                // Only status "0" accepts the code. Any other successful status leaves
                // chosenNumber unchanged with no message.
                if (status == "0") {
                    this@StoreScanActivity.chosenNumber = code
                    this@StoreScanActivity.filterNormalStore()
                }
            }

            override fun onFinish() {
                this@StoreScanActivity.dismissLoadingDialog()
            }

            override fun onResultFailure(error: String?, message: String?) {
                super.onResultFailure(error, message)
                // Shows the server message, or a fixed text when the message is null.
                AppUtils2.showToast(message ?: "便利店码校验失败")
            }
        })
    }

    /**
     * Runs on create and after a store is added. On success the list is replaced and matching
     * re-runs, so a bare code already on screen can switch to full store details.
     */
    private fun queryNormalStores() {
        showLoadingDialog()
        RequestManager.getInstance().register(QueryNormalStoreTask()).request(object : DDSFerryOnSubscriberListener<List<StoreModel>>(){
            override fun onResultSuccess(stores: List<StoreModel>) {
                this@StoreScanActivity.normalStores = stores
                this@StoreScanActivity.filterNormalStore()
            }

            override fun onFinish() {
                this@StoreScanActivity.dismissLoadingDialog()
            }

            override fun onResultFailure(error: String?, message: String?) {
                super.onResultFailure(error, message)
                AppUtils2.showToast(message ?: "获取常用便利店失败")
            }
        })
    }

    private fun submitHandOver() {
        showLoadingDialog()
        // The commit button stays disabled while the request is running, which blocks repeat taps;
        // onFinish enables it again.
        this.findViewById<TextView>(ViewIds.commitTv).isEnabled = false
        RequestManager.getInstance().register(SubmitHandOverReqTask("2", scannedWaybills, this.chosenNumber ?: "")).request(object : DDSFerryOnSubscriberListener<Boolean>() {
            override fun onResultSuccess(response: Boolean) {
                // The count comes from scannedWaybills, so submitting 3 waybills reports 3.
                AppUtils2.showBottomToast("${scannedWaybills.size}件已交接至便利店")
                // Clearing localStore here means the next launch starts with no store selected.
                this@StoreScanActivity.saveStoreInfo(null)
                submitCallback?.invoke()
                this@StoreScanActivity.finish()
            }

            override fun onFinish() {
                this@StoreScanActivity.dismissLoadingDialog()
                this@StoreScanActivity.findViewById<TextView>(ViewIds.commitTv).isEnabled = true
            }

            override fun onResultFailure(error: String?, message: String?) {
                super.onResultFailure(error, message)
                AppUtils2.showToast(message ?: "交接失败")
            }
        })
    }

    /**
     * Writes only the companion field; it does not change chosenNumber or the view.
     */
    private fun saveStoreInfo(store: StoreModel?) {
        localStore = store
        Log.e("StoreScanActivity", "saveStoreInfo store:${store?.storeCode} chosenNumber:${chosenNumber}")
    }

    /**
     * Switches from the empty layout to the store layout. A store with a null name takes the first
     * branch, which shows the storeCode argument and the add button. filterNormalStore passes
     * (code, null) or (null, store), and initView passes both.
     */
    @SuppressLint("SetTextI18n")
    private fun updateStoreView(storeCode: String?, store: StoreModel?) {
        this.findViewById<ConstraintLayout>(ViewIds.emptyCl).visibility = View.GONE
        this.findViewById<ConstraintLayout>(ViewIds.marketCl).visibility = View.VISIBLE

        if (store?.storeName == null) {
            this.findViewById<TextView>(ViewIds.addTv).visibility = View.VISIBLE
            this.findViewById<androidx.constraintlayout.widget.Group>(ViewIds.usedGroup).visibility = View.GONE
            this.findViewById<TextView>(ViewIds.marketNumTv).text = storeCode
            this.findViewById<ConstraintLayout>(ViewIds.storePhoneCl).visibility = View.GONE
        } else {
            this.findViewById<TextView>(ViewIds.addTv).visibility = View.GONE
            this.findViewById<androidx.constraintlayout.widget.Group>(ViewIds.usedGroup).visibility = View.VISIBLE
            this.findViewById<TextView>(ViewIds.marketNumTv).text = store.storeCode
            this.findViewById<TextView>(ViewIds.marketNameTv).text = store.storeName

            // The phone row is hidden for a null or empty phone; otherwise the number is formatted
            // with a space separator.
            if (store.storePhone.isNullOrEmpty()) {
                this.findViewById<ConstraintLayout>(ViewIds.storePhoneCl).visibility = View.GONE
            } else {
                this.findViewById<ConstraintLayout>(ViewIds.storePhoneCl).visibility = View.VISIBLE
                this.findViewById<TextView>(ViewIds.phoneTv).text = AppUtils2.formatPhone(store.storePhone, " ")
            }
        }
        // Commit becomes enabled whenever any store is shown, even one without a name.
        this.findViewById<TextView>(ViewIds.commitTv).isEnabled = true
    }

    fun initView() {
        inflateInfoView(R.layout.activity_market_scan)
        this.titleView.setMidTitle("录入便利店")
        // The header shows how many waybills were handed in through start().
        this.findViewById<TextView>(ViewIds.scannedCountTv).text = scannedWaybills.size.toString()

        // A saved store is restored only if its code is non-empty. A saved entry without a name
        // shows its code with the add button.
        localStore?.let {
            if (it.storeCode != null && it.storeCode.isNotEmpty()) {
                Log.e("StoreScanActivity", "localStore: ${it.storeCode}")
                chosenNumber = it.storeCode
                updateStoreView(it.storeCode, it)
            }
        }
    }

    override fun handleDecodeResult(result: Result?, parsedResult: ParsedResult?, barcode: Bitmap?) {
        // A null result or null text is ignored. Decoded text is treated as a scanned code (source
        // 0).
        result?.let {
            result.text?.let { barcode ->
                this.handleScannedCode(barcode, 0)
            }
        }
    }

    /**
     * Codes from the scanner path are handled the same way as camera results.
     */
    override fun onScanResult(scannerData: String) {
        handleScannedCode(scannerData, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initView inflates the layout, so it must run before bindListeners looks up views.
        // queryNormalStores runs last, so its matching can see a chosenNumber restored from
        // localStore.
        initView()
        bindListeners()
        queryNormalStores()

        // Keeps the screen on while this window is shown.
        this@StoreScanActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent) : Boolean {
        return when(keyCode) {
            // The back key goes through the same exit confirmation as the title's left button, and
            // the event is marked as consumed.
            KeyEvent.KEYCODE_BACK -> {
                confirmExit()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
