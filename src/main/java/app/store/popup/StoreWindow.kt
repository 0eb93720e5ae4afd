/*
 * A bottom-anchored popup form for adding or editing a store, filled from storeInfo. The store
 * code is shown read-only, and the name and phone can be edited. The phone is shown formatted with
 * spaces, formatted again when the keyboard's done action fires, and has its spaces stripped when
 * the add button builds the StoreModel for addToStoreCallback. show dims the activity and the
 * dismiss listener undims it, so every dismiss path restores the background. The add callback
 * leaves the popup open, and the caller must call dismiss.
 */
package app.store.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import app.common.shared.AppUtils2
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.delivery.StoreModel
import lib.ui.window.BackgroundAlpha

@SuppressLint("WrongConstant")
class StoreWindow(
    context: Context,
    storeInfo: StoreModel?,
    isEditWindow: Boolean,
    addToStoreCallback: ((StoreWindow, StoreModel?) -> Unit)?
) {

    /**
     * Nullable, but always assigned in init.
     */
    private val popupWindow: PopupWindow?
    private val bgView: FrameLayout
    private val titleView: TextView
    private val storeCodeView: TextView
    private val storeNameView: EditText
    private val storePhoneView: EditText
    private val addButton: TextView
    private val closeButton: ImageView

    init {
        val view = View.inflate(context, R.layout.popview_addto_store, null)
        popupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            this.isFocusable = true
            // Outside touches do not close the popup. Only the full-width bgView tap or the close
            // button does.
            this.isOutsideTouchable = false
            this.contentView = view
            // Lets the soft keyboard show for the EditTexts and resize the popup instead of
            // covering it.
            this.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            this.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            setOnDismissListener {
                // Restore the activity background once the popup is gone
                val activity = view.context as? Activity
                // Alpha is reset only when the inflating context is an Activity, which matches the
                // condition used in show.
                activity?.let { BackgroundAlpha.wrap(it) }?.let { BackgroundAlpha.setAlpha(it, 1.0f) }
            }
        }

        bgView = view.findViewById(R.id.popBgView)
        titleView = view.findViewById(R.id.titleTv)
        storeCodeView = view.findViewById(R.id.storeCodeTv)
        storeNameView = view.findViewById(R.id.storeNameEv)
        storePhoneView = view.findViewById(R.id.storeTelEv)
        addButton = view.findViewById(R.id.addStoreTv)
        closeButton = view.findViewById(R.id.closeIv)

        addButton.text = if (isEditWindow) "完成" else "添加"
        titleView.text = if (isEditWindow) "编辑常用便利店" else "添加至常用便利店"
        storeCodeView.text = storeInfo?.storeCode
        storeNameView.setText(storeInfo?.storeName)
        storePhoneView.setText(AppUtils2.formatPhone(storeInfo?.storePhone ?: "", " "))
        // Returning false leaves the action unconsumed, so default IME handling still runs after
        // the reformat.
        storePhoneView.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                storePhoneView
                    .setText(AppUtils2.formatPhone(v.text.toString(), " "))
            }
            false
        }

        // These watchers are added after the initial setText calls, so prefilled text does not
        // trigger them. The button's enabled state at first comes from the layout.
        storeNameView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                addButton.isEnabled = storeNameView.text?.toString()?.isNotEmpty() ?: false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                Unit
        })

        storePhoneView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Phone edits also check only the name, so an empty phone never disables the
                // button.
                addButton.isEnabled = storeNameView.text?.toString()?.isNotEmpty() ?: false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                Unit
        })

        bgView.setOnClickListener { popupWindow!!.dismiss() }

        // The code comes from the read-only view, so it is an empty string when storeInfo was
        // null. Spaces inserted by formatPhone are removed before the model is built.
        addButton.setOnClickListener {
            addToStoreCallback?.invoke(
                this,
                StoreModel(
                    storeCodeView.text.toString(),
                    storeNameView.text.toString(),
                    AppUtils2.removeChar(storePhoneView.text.toString(), " "),
                ),
            )
        }

        closeButton.setOnClickListener {
            dismiss()
        }
    }

    // Offsets and gravity are ignored; the popup is always shown at the bottom.
    fun show(parent: View, x: Int? = 0, y: Int? = 0, gravity: Int? = 0) {
        // Dim the activity behind the popup
        val activity = popupWindow?.contentView?.context as? Activity
        // Dims the activity to 0.4 alpha. The dismiss listener sets it back to 1.0.
        activity?.let { BackgroundAlpha.wrap(it) }?.let { BackgroundAlpha.setAlpha(it, 0.4f) }
        popupWindow?.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

    fun dismiss() {
        // Triggers the dismiss listener, which restores the activity alpha.
        popupWindow?.dismiss()
    }
}
