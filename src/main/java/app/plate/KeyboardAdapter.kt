/*
 * Binds key labels to grid cells and reports taps through a listener. Each cell is sized as a
 * square from the screen width. A label picks one of three looks: an empty string hides both
 * views, "DEL" shows the delete icon, and anything else shows the text. A tap passes the label to
 * the listener, with true for delete and false otherwise.
 */
package app.plate

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.display.util.ScreenMetrics
import app.ui.adapter.GroupedAdapter
import app.ui.adapter.ViewTypeHelper
import app.ui.base.widget.holder.BaseViewHolder

class KeyboardAdapter(private val mContext: Context) : GroupedAdapter<String>(mContext) {
    var listener: ((String, Boolean) -> Unit)? = null

    private val keyWidth: Int

    init {
        val screenW = ScreenMetrics.getScreenWidth(mContext)
        // The fixed 8 and 42 are subtracted from the screen width before dividing by seven. On a
        // 1080-wide screen that gives (1080 - 50) / 7 = 147.
        val margin = 8
        val padding = 42
        // seven keys per row
        keyWidth = (screenW - margin - padding) / 7
        setViewTypeHelper(KeyboardItemType())
    }

    override fun bindItem(holder: BaseViewHolder, data: String, position: Int, viewType: Int) {
        val txtKeyboard: TextView = holder.getView<View>(R.id.tv_keyboard) as TextView
        val ivDeleteKeyboard: ImageView = holder.getView<View>(R.id.iv_del) as ImageView
        txtKeyboard.layoutParams.width = keyWidth
        txtKeyboard.layoutParams.height = keyWidth

        if (TextUtils.isEmpty(data)) {
            ivDeleteKeyboard.visibility = View.GONE
            txtKeyboard.visibility = View.GONE
        } else if ("DEL" == data) {
            ivDeleteKeyboard.visibility = View.VISIBLE
            txtKeyboard.visibility = View.GONE

            ivDeleteKeyboard.layoutParams.height = keyWidth
            ivDeleteKeyboard.layoutParams.width = keyWidth

            ivDeleteKeyboard.visibility = View.VISIBLE
            ivDeleteKeyboard.setOnClickListener {
                listener?.invoke(data, true)
            }
        } else {
            ivDeleteKeyboard.visibility = View.GONE
            txtKeyboard.visibility = View.VISIBLE

            txtKeyboard.text = data
        }
        // This is set on every cell, but the text view is GONE for blank and delete cells, so only
        // visible text keys receive the tap.
        txtKeyboard.setOnClickListener {
            listener?.invoke(data, false)
        }
    }

    class KeyboardItemType : ViewTypeHelper {
        override fun getLayoutRes(viewType: Int) = R.layout.item_car_number
    }
}
