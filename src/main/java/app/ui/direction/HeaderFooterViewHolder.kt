/*
 * A plain view holder built only through its two factories: one inflates a layout resource, the
 * other wraps a view that already exists.
 */
package app.ui.direction

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class HeaderFooterViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(
            context: Context,
            layoutRes: Int,
            group: ViewGroup
        ): HeaderFooterViewHolder {
            // Passing false uses the parent only for layout params and leaves attaching to
            // RecyclerView.
            val view = LayoutInflater.from(context).inflate(layoutRes, group, false)
            return HeaderFooterViewHolder(view)
        }

        fun fromView(itemView: View): HeaderFooterViewHolder {
            return HeaderFooterViewHolder(itemView)
        }
    }
}
