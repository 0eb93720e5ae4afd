/*
 * Shows a confirmation dialog with a count, a name and a code, and runs a caller-supplied action
 * only when the OK view is tapped. The secondary constructor stores the model and action before
 * the dialog is shown, so onCreate sees them when it binds the views. Either button dismisses the
 * dialog.
 */
package app.mission

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import app.common.ViewIds
import com.solrodor.ferryman.R

class MissionVerifyDialog(context: Context) : Dialog(context, R.style.AppDialog) {

    data class MissionVerifyDialogModel(
        val count: Int,
        val sfcode: String,
        val name: String,
    )

    /**
     * Default used when only the primary constructor runs: count 0 and empty texts.
     */
    private var model: MissionVerifyDialogModel = MissionVerifyDialogModel(count = 0, sfcode = "", name = "")

    /**
     * Defaults to a no-op, so OK then only closes the dialog.
     */
    private var confirmAction: () -> Unit = {}

    constructor(context: Context, model: MissionVerifyDialogModel, confirmAction: () -> Unit) : this(context) {
        this.model = model
        this.confirmAction = confirmAction
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_mission_verify)
        val titleCount = findViewById<TextView>(ViewIds.missionVerifyDialogCountTv)
        val name = findViewById<TextView>(ViewIds.missionVerifyDialogNameTv)
        val sfcode = findViewById<TextView>(ViewIds.missionVerifyDialogSFCodeTv)
        val okTv = findViewById<TextView>(ViewIds.missionVerifyDialogOKTv)
        val cancelTv = findViewById<TextView>(ViewIds.missionVerifyDialogCancelTv)

        titleCount.text = model.count.toString()
        name.text = model.name
        sfcode.text = model.sfcode

        // The action runs before dismiss, so it executes while the dialog is still showing.
        okTv.setOnClickListener { this.confirmAction.invoke(); dismiss() }
        cancelTv.setOnClickListener { dismiss() }
    }
}
