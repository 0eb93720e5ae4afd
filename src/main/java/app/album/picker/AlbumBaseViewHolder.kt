/*
 * Common base holder for album grid cells whose item view is a ConstraintLayout.
 */
package app.album.picker

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

abstract class AlbumBaseViewHolder(itemView: ConstraintLayout) : RecyclerView.ViewHolder(itemView)
