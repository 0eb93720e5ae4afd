/*
 * Shows a single image full screen. After setting the layout, init reads the imageLocalPath extra
 * and loads it with BarcodeHelper.loadBitmap into a software-layer ImageView set to fit center. It
 * also makes the back button finish the screen. onDestroy on Jelly Bean and later recycles the
 * shown bitmap and detaches it from the view; on older versions it clears the image resource.
 */
package com.solrodor.ferryman.bigpic

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.common.ViewIds
import app.common.base.BaseActivity2
import app.common.shared.BarcodeHelper
import com.solrodor.ferryman.R
import java.util.HashMap

class BigPicActivity : BaseActivity2() {
    companion object {

    }

    /**
     * Caches findViewById results by id; a null result is stored but looked up again next time,
     * since null is treated as a miss.
     */
    private var cachedViews: HashMap<Int, View?>? = null
    fun getCachedView(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var view = cachedViews!![id]
        if (view == null) {
            view = findViewById<View>(id)
            cachedViews!![id] = view
        }
        return view
    }

    private fun init() {
        val imageLocalPath: String? = intent?.getStringExtra("imageLocalPath")
        (getCachedView(ViewIds.bigPicIv) as ImageView).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        (getCachedView(ViewIds.bigPicIv) as ImageView).scaleType = ImageView.ScaleType.FIT_CENTER
        (getCachedView(ViewIds.backIv) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Without the extra no bitmap is set, and the view keeps whatever the layout gives it.
        imageLocalPath?.let {
            (getCachedView(ViewIds.bigPicIv) as ImageView).setImageBitmap(BarcodeHelper.loadBitmap(it))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_big_pic)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
             (getCachedView(ViewIds.bigPicIv) as ImageView).let {
                val originPhoto = it.drawable
                // Only a BitmapDrawable has a bitmap to recycle; other drawables are left as they
                // are.
                if (originPhoto is BitmapDrawable) {
                    val bitmapValue = originPhoto.bitmap
                    if (bitmapValue != null && !bitmapValue.isRecycled) {
                        bitmapValue.recycle()
                    }
                    (getCachedView(ViewIds.bigPicIv) as ImageView).setImageBitmap(null)
                    // Clearing the callback drops the drawable's reference back to the view once
                    // the image is removed.
                    originPhoto.callback = null
                }
            }
        } else {
            (getCachedView(ViewIds.bigPicIv) as ImageView).setImageResource(0)
        }
    }
}
