/*
 * Pairs a bitmap, which may be null, with error message text.
 */
package com.evrario.pass.core.model.response

import android.graphics.Bitmap

data class RemoteBitmapModel(
    var bitmap: Bitmap?,
    var errorMessage: String
)
