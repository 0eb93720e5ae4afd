/*
 * Shows up to five images in one horizontal row through ImageGridAdapter, whose images list is
 * edited in place here. When the row is editable, index 0 may hold a NONE-status placeholder whose
 * text shows the count or a hint. addPic, setEditable and setPics keep that slot in step with the
 * count. Gallery and camera results are compressed to a new file and passed to addPic. getPicIds
 * and getPicPaths read the list back only when no image is still pending.
 */
package com.solrodor.ferryman.uploadpic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.shared.AppUtils2
import app.common.upload.GridSpacingDecoration
import app.common.upload.ImageGridAdapter
import app.common.upload.UploadImageStatusUiModel
import app.common.upload.UploadStatus
import app.common.upload.decodeSampledBitmap
import app.common.upload.getFilePath
import app.common.upload.saveCompressed
import com.solrodor.ferryman.SfApplication
import java.io.File
import java.util.Calendar

class UploadImgHorizontalRecyclerView: RecyclerView {
    private lateinit var mAdapter: ImageGridAdapter
    /**
     * Upper bound on list size, also given to the adapter; the placeholder counts toward it until
     * addPic drops it.
     */
    private val maxCount = 5


    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    init {
        init()
    }

    /**
     * Appends a ready-to-upload item. For example, a placeholder plus three images (size 4)
     * becomes size 5 with the label "4 / 5". The next call finds size 5 with a placeholder,
     * removes it and appends, leaving five real images. With five real images the path is ignored,
     * though the adapter is still refreshed.
     */
    fun addPic(filePath: String) {
        if (mAdapter.images.size < maxCount) {
            mAdapter.images.add(UploadImageStatusUiModel(UploadStatus.UPLOAD_READY, "", filePath = filePath))
            if (mAdapter.images[0].status == UploadStatus.NONE) {
                mAdapter.images[0].emptyText = "${mAdapter.images.size - 1} / $maxCount"
            }
        } else if (mAdapter.images.size == maxCount) {
            if (mAdapter.images[0].status == UploadStatus.NONE) {
                mAdapter.images.removeAt(0)
                mAdapter.images.add(UploadImageStatusUiModel(UploadStatus.UPLOAD_READY, "", filePath = filePath))
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    private fun init() {
        layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        mAdapter = ImageGridAdapter(maxCount)
        this.adapter = mAdapter
        val spacing = AppUtils2.dpToPx(this.context, 8f)
        addItemDecoration(GridSpacingDecoration(spacing, 0))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // picture picked from the gallery
            6003 -> {
                data?.data?.let {
                    val filePath = getFilePath(this.context, it)
                    if (filePath != null) {
                        val bitmap = decodeSampledBitmap(this.context, filePath, false)
                        // The copy's path is the source path plus the current milliseconds and
                        // "image.jpg", so "/d/a.jpg" at time 123 gives "/d/a.jpg123image.jpg" and
                        // the source file stays as it is. A null decode adds nothing.
                        val newPath = filePath + Calendar.getInstance().timeInMillis + "image.jpg"
                        val newFile = File(newPath)
                        if (bitmap != null) {
                            saveCompressed(bitmap, newFile, 80)
                            bitmap.recycle()
                            addPic(newPath)
                        }
                    }
                }
            }

            // picture taken by the camera into the external cache
            6004 -> {
                // Camera results are read from a fixed name in the external cache dir, and only
                // the timestamped copy enters the list.
                val filePath = SfApplication.getInstance().externalCacheDir.toString() + File.separator + "image.jpg"
                val bitmap = decodeSampledBitmap(this.context, filePath, false)
                val newPath = filePath + Calendar.getInstance().timeInMillis + "image.jpg"
                val newFile = File(newPath)
                if (bitmap != null) {
                    saveCompressed(bitmap, newFile, 80)
                    bitmap.recycle()
                    addPic(newPath)
                }
            }
        }
    }

    /**
     * Returns null, after a toast, at the first item that is neither UPLOAD_SUCCESS nor the NONE
     * placeholder. Otherwise it gathers every non-empty picId in list order.
     */
    fun getPicIds(): ArrayList<String>? {
        val picIds = ArrayList<String>()
        mAdapter.images.forEach { data ->
            if (data.status != UploadStatus.UPLOAD_SUCCESS && data.status != UploadStatus.NONE) {
                AppUtils2.showSuccessToast("有图片在上传中或上传失败，请上传完成后重试")
                return null
            } else if (!data.picId.isNullOrEmpty()) {
                picIds.add(data.picId!!)
            }
        }
        return picIds
    }

    /**
     * Same check as getPicIds without a toast. Images loaded by setPics have an empty filePath and
     * add nothing.
     */
    fun getPicPaths(): ArrayList<String>? {
        val picPaths = ArrayList<String>()
        mAdapter.images.forEach { data ->
            if (data.status != UploadStatus.UPLOAD_SUCCESS && data.status != UploadStatus.NONE) {
                return null
            } else if (!data.filePath.isNullOrEmpty()) {
                picPaths.add(data.filePath!!)
            }
        }
        return picPaths
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Height gets an AT_MOST bound far above any screen and heightSpec is ignored, so the row
        // is measured at its full content height, for example inside a scroll view.
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, expandSpec)
    }

    /**
     * Adjusts the flag and the placeholder without notifying the adapter. When editable, an empty
     * list gets the hint placeholder, one to four real images get an "n / 5" placeholder at index
     * 0, and a full list gets none. When not editable, a leading placeholder is removed.
     */
    fun setEditable(editable: Boolean) {
        mAdapter.editable = editable
        if (mAdapter.editable) {
            if (mAdapter.images.isEmpty()) {
                mAdapter.images.add(UploadImageStatusUiModel(UploadStatus.NONE, "", "", "选填"))
            } else if (mAdapter.images.size < maxCount) {
                if (mAdapter.images[0].status != UploadStatus.NONE) {
                    mAdapter.images.add(0, UploadImageStatusUiModel(UploadStatus.NONE, "", "", "${mAdapter.images.size} / $maxCount"))
                }
            }
        } else {
            if (mAdapter.images.isNotEmpty() && mAdapter.images[0].status == UploadStatus.NONE) mAdapter.images.removeAt(0)
        }
    }

    /**
     * Replaces the list with uploaded images that carry the given id and an empty filePath. It
     * reads the editable flag, so setEditable must come first for a placeholder to appear. For
     * example, two ids while editable give [placeholder "2 / 5", img, img].
     */
    fun setPics(pics: List<String>) {
        val images = ArrayList<UploadImageStatusUiModel>()
        pics.forEach {
            images.add(UploadImageStatusUiModel(UploadStatus.UPLOAD_SUCCESS, it, filePath = ""))
        }
        if (mAdapter.editable) {
            if (images.size < maxCount) {
                val text = if (images.size == 0) "选填" else "${images.size} / $maxCount"
                images.add(0, UploadImageStatusUiModel(UploadStatus.NONE, "", "", text))
            }
        } else {
            if (images.isNotEmpty() && images[0].status == UploadStatus.NONE) images.removeAt(0)
        }
        mAdapter.setData(images)
    }
}
