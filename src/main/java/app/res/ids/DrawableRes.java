package app.res.ids;

import com.solrodor.ferryman.R;

/**
 * Drawable ids of the picture picker and upload screens.
 */
public final class DrawableRes {
    public static final int bg_pic_placeholder = R.drawable.bg_pic_placeholder;
    public static final int icon_camera_delete = R.drawable.icon_camera_delete;
    public static final int icon_camera_delete_open = R.drawable.icon_camera_delete_open;
    public static final int icon_upload_photo = R.drawable.icon_upload_photo;
}
