/*
 * Base card for scan results: subclasses fill their views from a QureySfInfoModel in bind and
 * return their delete button from getDeleteIv for callers to wire.
 */
package app.delivery.scan

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.solrodor.ferryman.model.delivery.QureySfInfoModel

/**
 * Card showing scanned info, with a delete button.
 */
abstract class ScanInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    abstract fun bind(model: QureySfInfoModel)
    abstract fun getDeleteIv(): View
}
