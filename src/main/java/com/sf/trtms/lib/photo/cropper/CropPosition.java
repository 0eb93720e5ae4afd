/*
 * Source-only annotation grouping the int codes 0 to 3 for the four corners, which is dropped
 * after compilation.
 */
package com.sf.trtms.lib.photo.cropper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CropPosition {
    int TOP_LEFT = 0;
    int TOP_RIGHT = 1;
    int BOTTOM_LEFT = 2;
    int BOTTOM_RIGHT = 3;
}
