package app.util

import android.content.Context

/** Screen height in pixels. **/
val Context.screenHeight: Int
    get() = ScreenUtils.getScreenHeight(this)

/** Screen width in pixels. **/
val Context.screenWidth: Int
    get() = ScreenUtils.getScreenWidth(this)
