/*
 * A card view that shows one StoreModel's code, name and phone, and passes taps on its delete,
 * edit and choose labels to the matching callbacks. bind must run first, because every click
 * handler reads the model that bind saves. Edit does not call editCallback right away. It opens a
 * StoreWindow in edit mode, and only the model that window builds from its fields reaches
 * editCallback.
 */
package app.store.popup

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.common.ViewIds
import app.common.shared.AppUtils2
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.delivery.StoreModel

class StoreItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null until bind runs, so delete and choose taps before then do nothing.
     */
    private var storeModel: StoreModel? = null

    var selectCallback: ((StoreModel) -> Unit)? = null
    var editCallback: ((StoreModel)->Unit)? = null
    var deleteCallback: ((StoreModel) -> Unit)? = null

    init {
        inflate(context, R.layout.item_market_list, this)
        background = ResourcesCompat.getDrawable(resources, R.drawable.common_dialog_bg, null)
        initListeners()
    }

    private fun initListeners() {
        findViewById<TextView>(ViewIds.deleteTv).setOnClickListener {
            storeModel?.let { deleteCallback?.invoke(it) }
        }

        findViewById<TextView>(ViewIds.editTv).setOnClickListener {
            // The lambda's storeModel shadows the field and holds the StoreWindow's freshly built
            // model, not the bound one. If bind never ran, the window opens with empty fields.
            StoreWindow(context, storeModel, true) { storeWindow, storeModel ->
                storeModel?.let {
                    editCallback?.invoke(it)
                }
                // The window never closes itself after its add button, so it is dismissed here
                // once the callback has run.
                storeWindow.dismiss()
            }.show(this)
        }

        findViewById<TextView>(ViewIds.chooseTv).setOnClickListener {
            storeModel?.let { selectCallback?.invoke(it) }
        }
    }

    fun bind(marketInfo: StoreModel) {
        storeModel = marketInfo

        findViewById<TextView>(ViewIds.marketNumTv).text =
            marketInfo.storeCode
        findViewById<TextView>(ViewIds.marketNameTv).text =
            marketInfo.storeName
        // A null phone becomes an empty string before formatting.
        findViewById<TextView>(ViewIds.numTv).text =
            AppUtils2.formatPhone(marketInfo.storePhone ?: "", " ")
    }
}
