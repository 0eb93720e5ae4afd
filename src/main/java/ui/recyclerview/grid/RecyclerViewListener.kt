/*
 * Called when attached to or detached from a recycler view.
 */
package ui.recyclerview.grid

import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView

interface RecyclerViewListener {
    fun onAttach(recyclerView: NXRecyclerView)
    fun onDetach(recyclerView: NXRecyclerView)
}
