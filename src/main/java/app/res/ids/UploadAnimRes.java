package app.res.ids;

import com.solrodor.ferryman.R;

/**
 * Slide animations of the picture uploader.
 */
public final class UploadAnimRes {
    public static final int bottom_translate_in = R.anim.bottom_translate_in;
    public static final int bottom_translate_out = R.anim.bottom_translate_out;
}
