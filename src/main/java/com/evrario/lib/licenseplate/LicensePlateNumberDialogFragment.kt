/*
 * Shows a full-screen dialog for entering a license plate, with one character cell per slot in a
 * MenuLayout row and input typed through a PlateInputController popup. The nested builder sets the
 * title, the starting plate and the confirm callback, and also hands over the activity; without
 * that activity, showIfNeeded does nothing and no controller is created. createDialog inflates the
 * layout, builds the cells, creates the controller and wires the buttons. Every value the
 * controller emits passes through PlateInputListener into plateNumber and the cells. OK fires the
 * callback only once the plate reaches minLength characters, and dismissal clears the activity and
 * closes the controller popup.
 */
package com.evrario.lib.licenseplate

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.dialog.button.ThemeManager
import app.plate.PlateInputController
import com.evrario.lib_ui_view_menulayout.MenuLayout

class LicensePlateNumberDialogFragment : DialogFragment() {
    /**
     * Set only by the builder and nulled on dismissal, so later calls to showIfNeeded or
     * dismissAllowingStateLoss on this instance return early.
     */
    private var activity: FragmentActivity? = null
    private var plateNumber: String = ""
    private var onConfirm: ((dialog: LicensePlateNumberDialogFragment, plateNumber: String) -> Unit)? = null
    private var title: CharSequence? = ""

    private var plateController: PlateInputController? = null

    private lateinit var tvTitle: TextView
    private lateinit var menuLayout: MenuLayout
    private lateinit var dialogView: LinearLayout
    private lateinit var dialogParentView: ConstraintLayout
    private lateinit var tvCancel: TextView
    private lateinit var tvOk: TextView
    /**
     * plateLength is how many cells are built; minLength is the shortest plate OK accepts and the
     * controller's starting length.
     */
    private var plateLength = 8
    private var minLength = 7
    private val layoutId: Int = R.layout.dialog_license_plate_number

    private fun createDialog(): Dialog {
        val inflater =
            getActivity()!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(layoutId, null)
        tvTitle = dialogView.findViewById(R.id.title)
        menuLayout = dialogView.findViewById(R.id.menulayout)
        this.dialogView = dialogView.findViewById(R.id.dialogView)
        dialogParentView = dialogView.findViewById(R.id.dialogParentView)
        tvCancel = dialogView.findViewById(R.id.cancel)
        tvOk = dialogView.findViewById(R.id.ok)


        // The window is sized to the display and cannot be cancelled by back or an outside touch,
        // so only cancel or OK closes it.
        val dialog = Dialog(getActivity()!!, R.style.Dialog_FullScreen)
        dialog.setContentView(dialogView)
        val window = dialog.window
        val display = getActivity()!!.windowManager.defaultDisplay
        val lp = window?.attributes

        lp?.height = display.height
        lp?.width = display.width
        window?.attributes = lp
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)


        // A String title is parsed as HTML; any other CharSequence, such as already styled text,
        // is shown unchanged.
        if (!title.isNullOrEmpty()) {
            if (title is String) {
                tvTitle.text = Html.fromHtml(title as String)
            } else {
                tvTitle.text = title
            }
            tvTitle.visibility = View.VISIBLE
        } else {
            tvTitle.visibility = View.GONE
        }

        buildMenuItems(plateLength)
        initController()

        tvCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvOk.setOnClickListener {
            Log.e("PlateDialog","tvOk")
            // With minLength 7, a 6-character plate leaves the dialog open and the callback
            // uninvoked.
            if (plateNumber.length >= minLength) {
                onConfirm?.invoke(this, plateNumber)
                dismissAllowingStateLoss()
            }
        }


        // Tapping the cell row reopens the input popup with the current plate.
        menuLayout.setOnClickListener {
            postInputDelayed(this@LicensePlateNumberDialogFragment.dialogView)
        }

        return dialog
    }


    /**
     * Implements the function type so it can be assigned to onValueChanged; each emitted string
     * replaces plateNumber and redraws the cells.
     */
    inner class PlateInputListener : (String) -> Unit {
        override fun invoke(plate: String) {
            plateNumber = plate
            updatePlateViews(plate)
        }
    }


    private fun initController() {
        val activity = this.activity ?: return

        // An empty plate gives the controller a length of 7, and an initial 8-character plate
        // gives 8; the add button later raises it to plateLength.
        val length: Int = if (plateNumber.length > minLength) {
            plateNumber.length
        } else minLength
        plateController =
            PlateInputController(activity, dialogParentView, dialogView, length)
        plateController!!.onValueChanged = PlateInputListener()
    }

    fun dismissController() {
        plateController?.dismiss()
    }

    /**
     * All cells but the last are text cells. The last is a text cell only when the plate already
     * fills every cell, otherwise it is an add button. For example, a 7-character plate with 8
     * cells gives 7 text cells and a button.
     */
    private fun buildMenuItems(cellCount: Int) {
        menuLayout.removeAllViews()
        menuLayout.setNumberPerLine(cellCount)

        for (j in 0 until cellCount) {
            if (j < cellCount - 1) {
                addTextItem()
            } else {
                if (plateNumber.length == cellCount) {
                    addTextItem()
                } else {
                    addAddButton()   //add 按钮
                }
            }
        }
    }

    private fun addAddButton() {
        val view =
            View.inflate(getActivity(), R.layout.item_plate_num_add, null) as ImageView
        val lp = ViewGroup.LayoutParams(ThemeManager.dpToPx(28f), ThemeManager.dpToPx(40f))
        view.layoutParams = lp
        // The button is the last child, at index plateLength - 1. Clicking it lifts the
        // controller's limit to plateLength and swaps the button for a text cell, so one more
        // character can be entered.
        view.setOnClickListener {
            plateController?.maxLength = plateLength
            menuLayout.removeViewAt(plateLength - 1)
            addTextItem()
        }
        menuLayout.addView(view)
    }

    /**
     * An ImageView is not a TextView, so the add button is skipped. For "AB", cells 0 and 1 show A
     * and B and are selected, and the remaining cells are cleared and deselected.
     */
    private fun updatePlateViews(plate: String) {
        for (i in 0 until plateLength) {
            val view = menuLayout.getChildAt(i)
            if (i < plate.length) {
                if (view is TextView) {
                    view.text = plate.substring(i, i + 1)
                    view.isSelected = true
                }
            } else {
                if (view is TextView) {
                    view.text = ""
                    view.isSelected = false
                }
            }
        }
    }

    private fun addTextItem() {
        val view = View.inflate(getActivity(), R.layout.item_plate_num_text, null) as TextView
        val lp = ViewGroup.LayoutParams(ThemeManager.dpToPx(28f), ThemeManager.dpToPx(40f))
        view.layoutParams = lp
        menuLayout.addView(view)
    }


    /**
     * Returns without showing when there is no activity, when this instance is already registered
     * under the class-name tag, when the activity is finishing, or when state is saved, since
     * committing a show after that throws.
     */
    fun showIfNeeded() {
        val activity = this.activity ?: return

        val fm = activity.supportFragmentManager ?: return
        val fragment = fm.findFragmentByTag(javaClass.name)

        if (fragment == this) {
            return
        }

        if (activity.isFinishing) return
        if (activity.supportFragmentManager?.isStateSaved == true) return

        activity.supportFragmentManager?.beginTransaction()?.let {
            show(it, javaClass.name)
        }
    }


    /**
     * The popup opens only after a delay, once the dialog has been created and returned.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = createDialog()
        postInputDelayed(dialogView)
        return dialog
    }

    fun postInputDelayed(view: View) {
        // Nothing to do while the input popup is already showing
        val isShowing = (plateController as? PopupWindow)?.isShowing ?: false
        if (isShowing) {
            return
        }

        // plateNumber is read when the runnable runs, 200 ms later, not when it is posted.
        view.postDelayed({
            plateController?.innerValue = plateNumber
            plateController?.showAndScroll()
        }, 200)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun dismissAllowingStateLoss() {
        // The tag is looked up before the activity is cleared. Only the registered instance is
        // dismissed, so a repeated call, which finds a null activity, does nothing.
        val fragment = activity?.supportFragmentManager?.findFragmentByTag(javaClass.name)
        activity = null
        if (fragment == this) {
            dismissController()
            super.dismissAllowingStateLoss()
        }
    }

    /**
     * Collects the settings with chained setters; build copies them into a new fragment, turning a
     * null plate into an empty string.
     */
    class LicensePlateDialogBuilder(private val activity: FragmentActivity) {
        private var title: CharSequence? = ""
        private var plateNumber: String? = ""
        private var onConfirm: ((dialog: LicensePlateNumberDialogFragment, plateNumber: String) -> Unit)? =
            null

        fun build(): LicensePlateNumberDialogFragment {
            val fragment = LicensePlateNumberDialogFragment()
            fragment.title = this.title
            fragment.plateNumber = plateNumber ?: ""
            fragment.onConfirm = onConfirm
            fragment.activity = activity
            fragment.isCancelable = false
            return fragment
        }

        fun setPlateNumber(plateNumber: String?): LicensePlateDialogBuilder {
            this.plateNumber = plateNumber
            return this
        }

        fun setOnConfirm(onConfirm: ((dialog: LicensePlateNumberDialogFragment, plateNumber: String) -> Unit)?): LicensePlateDialogBuilder {
            this.onConfirm = onConfirm
            return this
        }

        fun setTitle(title: CharSequence?): LicensePlateDialogBuilder {
            this.title = title
            return this
        }
    }
}
