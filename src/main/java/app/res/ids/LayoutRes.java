/*
 * Copies layout ids of the generated R class into constants of the same names, which the picker
 * and upload screens read. Each value is the R id at build time, so a renamed layout must be
 * renamed here too.
 */
package app.res.ids;

import com.solrodor.ferryman.R;

/**
 * Layout ids of the picture picker and upload screens.
 */
public final class LayoutRes {
    public static final int album_item = R.layout.album_item;
    public static final int album_placeholder_view = R.layout.album_placeholder_view;
    public static final int album_thumnbnail_pic = R.layout.album_thumnbnail_pic;
    public static final int fragment_album = R.layout.fragment_album;
    public static final int fragment_upload_preview = R.layout.fragment_upload_preview;
    public static final int place_holder_view = R.layout.place_holder_view;
    public static final int popupwindow_album_list = R.layout.popupwindow_album_list;
    public static final int view_garbagecollection = R.layout.view_garbagecollection;
}
