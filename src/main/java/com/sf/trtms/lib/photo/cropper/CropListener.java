/*
 * Callback that receives the Bitmap once cropping finishes.
 */
package com.sf.trtms.lib.photo.cropper;

import android.graphics.Bitmap;

public interface CropListener {

    void onFinish(Bitmap bitmap);
}
