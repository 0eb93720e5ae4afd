/*
 * ViewHolder that caches child views by id and builds itself from an inflated layout or an
 * existing view.
 */
package app.ui.base.widget.holder

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A null view throws at construction, so wrap(null) fails here.
 */
class BaseViewHolder(private val rootView: View?) : RecyclerView.ViewHolder(rootView!!) {

    private val views = SparseArray<View>()

    // 先查缓存，没有再 findViewById 并把结果缓存起来
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(@IdRes id: Int): T {
        // A missing id caches null, which get reads as a miss, so it is searched again next time;
        // a wrong T fails with ClassCastException at the caller.
        return with(views) {
            get(id, null) ?: rootView?.findViewById<T>(id).also {
                views.put(id, it)
            }
        } as T
    }

    var label: String = ""

    companion object ViewHolderFactory {
        fun create(context: Context, @LayoutRes layoutId: Int, container: ViewGroup?): BaseViewHolder {
            // With attachToRoot false the RecyclerView adds the view itself, while the parent
            // still supplies its layout params.
            val rootView: View = LayoutInflater.from(context).inflate(layoutId, container, false)
            return BaseViewHolder(rootView)
        }

        fun wrap(itemView: View?): BaseViewHolder {
            return BaseViewHolder(itemView)
        }
    }
}
