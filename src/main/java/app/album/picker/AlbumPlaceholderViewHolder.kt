/*
 * Grid holder that wraps an AlbumPlaceholderView cell.
 */
package app.album.picker

class AlbumPlaceholderViewHolder(view: AlbumPlaceholderView) : AlbumBaseViewHolder(view)
