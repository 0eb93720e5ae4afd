/*
 * Holds the integer codes for camera facing and flash mode, the string keys for Intent extras that
 * carry photo options, and the default 4:3 aspect ratio.
 */
package com.sf.trtms.lib.photo.config;

import com.sf.trtms.lib.photo.widget.AspectRatio;

public interface Constants {

    /**
     * Facing codes are 0 for back and 1 for front. Flash codes run from 0 for off to 4 for
     * red-eye.
     */
    int FACING_BACK = 0;

    int FACING_FRONT = 1;

    int FLASH_OFF = 0;

    int FLASH_ON = 1;

    int FLASH_TORCH = 2;

    int FLASH_AUTO = 3;

    int FLASH_RED_EYE = 4;

    String INTENT_KEY_PHOTO_PATH = "photo_path";

    String INTENT_KEY_WITH_ALBUM = "can_use_album";

    String INTENT_KEY_IDENTIFY_TOP_TIPS = "identify_top_tips";

    String INTENT_KEY_IDENTIFY_BOTTOM_TIPS = "identify_bottom_tips";

    String INTENT_KEY_IDENTIFY_SHADE = "identify_shade";

    String INTENT_KEY_IDENTIFY_CAN_CROP = "identify_can_crop";

    String INTENT_KEY_PHOTO_MAX_SIZE = "photo_max_size";

    String INTENT_KEY_NEED_COMPRESSION = "need_compression";

    String INTENT_KEY_WATER_MARKER_LOCATION = "water_marker_location";

    String INTENT_KEY_WATER_MARKER_ENABLE = "water_marker_enable";

    AspectRatio DEFAULT_ASPECT_RATIO = AspectRatio.of(4, 3);
}
