/*
 * Builds dialogs without showing them. One is a cancellable selection list: a CommonDialog holding
 * a RecyclerView whose item clicks reach the caller's listener and then close the dialog. The
 * other is a loading indicator that cannot be cancelled, with a fixed size, whose progress
 * animation follows the dialog's visibility.
 */
package app.common.shared

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.DisplayUtils
import app.dialog.CommonDialog
import app.dialog.DialogItemClickListener
import app.dialog.DialogListAdapter
import app.dialog.DialogListItem
import com.solrodor.ferryman.R
import com.evrario.lib_ui_view_loadingprogress.LoadingProgressView

object DialogFactory {
/**
 * 通用选择弹窗
 * @return Dialog 实例，列表为空时返回 null；调用方负责 show()
 */
fun createSelectDialog(
    context: Context?,
    title: String,
    list: List<DialogListItem>,
    listener: DialogItemClickListener
): Dialog? {
    if (list.isEmpty()) return null
    // The empty-list check runs before the !! assertion, so an empty list returns null even for a
    // null context. A null context with items throws NullPointerException.
    val dialog = CommonDialog(context!!)
    if (title.isNotEmpty()) {
        dialog.setTitle(title)
    }
    dialog.okView.setText("取消")
    val recyclerView = RecyclerView(context)
    val layoutManager = LinearLayoutManager(context)
    recyclerView.setLayoutManager(layoutManager)
    val layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    recyclerView.setLayoutParams(layoutParams)
    recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER)
    val adapter = DialogListAdapter(context, object : DialogListAdapter.ItemClickListener {
        override fun onItemClick(position: Int, item: DialogListItem) {
            listener.onItemClick(position, item)
            // The listener runs while the dialog is still showing, and every item click dismisses
            // it afterwards.
            dialog.dismiss()
        }
    })
    recyclerView.setAdapter(adapter)
    adapter.setItems(list)
    dialog.setCustomView(recyclerView)
    dialog.dialog.setCancelable(true)
    return dialog.dialog
}

/**
 * 加载中弹窗
 * 调用方负责 dialog.show()/dismiss()
 */
fun createLoadingDialog(context: Context): Dialog {
    return try {
        val loadingView: View = View.inflate(context, R.layout.dialog_unlock_loading, null)
        val dialogView: LinearLayout = loadingView.findViewById(R.id.unlock_dialog_view)
        val progressView: LoadingProgressView? = loadingView.findViewById(R.id.unlock_loading_view)
        val progressDialog = Dialog(context, R.style.LoadingDialog)
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        // The progress view is found with a nullable lookup, so the animation toggles only when
        // that view exists. It runs only while the dialog is visible.
        progressDialog.setOnShowListener { progressView?.setShow(true) }
        progressDialog.setOnDismissListener { progressView?.setShow(false) }
        progressDialog.setContentView(
            dialogView,
            LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 140.0F), DisplayUtils.dp2px(context, 140.0F))
        )
        progressDialog
    } catch (e: OutOfMemoryError) {
        // On OutOfMemoryError it asks for garbage collection and builds the dialog again by
        // calling itself.
        System.gc()
        createLoadingDialog(context)
    }
}
}
