/*
 * Lays out image upload views in a wrapping grid, with a trailing placeholder cell while there is
 * room for more. The factory builds the layout and its inner container manager, which holds the
 * list of picture views and an upload manager whose progress and completion callbacks find the
 * matching view by its upload data. Adding views wires their delete, preview and start delegates
 * and retries views that are still waiting. Removing a view drops it from the list and the view
 * tree and puts the placeholder back. onMeasure computes the column count and spacing that
 * onLayout reuses, so layout relies on a prior measure pass.
 */
package app.picgrid

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.upload.DebugLog
import app.upload.ImageCaptureView
import app.upload.StorageUtils
import app.upload.UploadData
import app.upload.UploadManager
import app.upload.ViewSpec

/**
 * The constructor is private, so instances come from Factory.create, which fills every lateinit
 * field in its apply block.
 */
internal class PicGridLayout private constructor(
    val mContext: Context,
    val mUploadUrl: String,
    val mUploadName: String,
    val mClazz: Class<out UploadResult>
) : ViewGroup(mContext) {

    /**
     * Gives the dp sizes: width and height for picture cells, imageWidth and imageHeight for the
     * placeholder.
     */
    private lateinit var mType: ViewSpec
    /**
     * availableWidth, horizontalSpacing and columnCount are written in onMeasure and read in
     * onLayout; columnCount is 0 until the first measure.
     */
    private var availableWidth: Int = 0
    private var horizontalSpacing: Int = 0
    private var columnCount: Int = 0
    private lateinit var mDelegateOnPlaceholderClick: () -> Unit
    private lateinit var mPlaceHolderView: PlaceHolderView
    /**
     * Capacity limit: the placeholder is re-added after a batch only while fewer than this many
     * views are held.
     */
    private var maxCount: Int = 1
    private lateinit var mDelegateOnPreviewCLick: (UploadData, Int) -> Unit
    private lateinit var mPicContainerManager: PicContainerManager

    companion object Factory {
        fun create(
            context: Context,
            type: ViewSpec,
            delegateOnPlaceholderClick: () -> Unit,
            delegateOnPreviewClick: (UploadData, Int) -> Unit,
            maxCount: Int,
            uploadUrl: String,
            uploadName: String,
            clazz: Class<out UploadResult>,
            map: HashMap<String, String>?
        ) = PicGridLayout(context, uploadUrl, uploadName, clazz).apply {
            // mType must be set before the placeholder is created, because PlaceHolderView.create
            // reads it for its size and caption.
            this.mType = type
            this.mPicContainerManager = PicContainerManager(context, map)
            this.mDelegateOnPlaceholderClick = delegateOnPlaceholderClick
            // The click lambda reads mDelegateOnPlaceholderClick only when clicked, so the
            // delegate can be assigned on the next line.
            this.mPlaceHolderView = PlaceHolderView.create(mContext, mType, { mDelegateOnPlaceholderClick() })
            this.mDelegateOnPreviewCLick = delegateOnPreviewClick
            this.maxCount = maxCount
            // With maxCount of 0 or less the grid starts with no placeholder at all.
            if (maxCount > 0) addPlaceHolderView()
        }
    }

    /**
     * If the view is mid-upload, its data is first passed to startUpload, which makes the uploader
     * forget that task; the view is then removed either way.
     */
    private val deleteClickDelegate: (ImageCaptureView) -> Unit = { picView ->
        if (picView.getStatus() == ImageCaptureView.UploadState.UPLOADING) {
            mPicContainerManager.startUpload(picView)
        }
        removePicView(picView)
    }

    private val previewClickListener: (ImageCaptureView) -> Unit = { picView ->
        // last matching position, 0 when the view is not in the list
        var index = 0
        mPicContainerManager.picViews.forEachIndexed { i, view ->
            if (view == picView) index = i
        }
        mDelegateOnPreviewCLick(picView.getData(), index)
    }

    /**
     * On start, the view's data is handed to the uploader as a new task through stopUpload.
     */
    private val startListener: (ImageCaptureView) -> Unit = { picView ->
        mPicContainerManager.stopUpload(picView)
    }

    val picViewCount get() = mPicContainerManager.picViews.size

    val picViewList get() = mPicContainerManager.picViews

    /**
     * Counts the held views whose status is UPLOADING at the moment of reading.
     */
    val uploadingCount get() = mPicContainerManager.picViews.count { it.getStatus() == ImageCaptureView.UploadState.UPLOADING }

    fun addPicViews(picViewList: List<ImageCaptureView>) {
        if (picViewList.isEmpty()) return
        // The placeholder is taken out first so the new views are appended after the existing ones
        // and it can go back at the end.
        removeView(mPlaceHolderView)
        picViewList.forEach {
            addView(it)
            it.delegateOnDeleteClick = deleteClickDelegate
            it.delegateOnPreviewClick = previewClickListener
            mPicContainerManager.addPicView(it)
            // Waiting views get the start delegate and are retried at once, which queues their
            // upload through startListener.
            if (it.getStatus() == ImageCaptureView.UploadState.WAITING) {
                it.delegateOnStart = startListener
                it.retry()
            }
        }
        // Example: maxCount 3, one view held, two added gives three views, no capacity left, so no
        // placeholder returns.
        if (mPicContainerManager.hasCapacity()) addPlaceHolderView()
    }

    fun addPlaceHolderView() {
        // Guards against a second copy; with no children getChildAt(-1) returns null, so the check
        // fails and the placeholder is added.
        if (getChildAt(childCount - 1) is PlaceHolderView) return
        addView(mPlaceHolderView)
    }

    /**
     * Called for each child by measureChildren in onMeasure; picture views get the cell size in
     * px, the placeholder gets its image size, and other children are not measured here.
     */
    override fun measureChild(child: View, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        if (child is ImageCaptureView) {
            val childWidthSpec = getChildMeasureSpec(
                parentWidthMeasureSpec,
                0,
                StorageUtils.dpToPx(context, mType.width.toFloat())
            )
            val childHeightSpec = getChildMeasureSpec(
                parentHeightMeasureSpec,
                0,
                StorageUtils.dpToPx(context, mType.height.toFloat())
            )
            child.measure(childWidthSpec, childHeightSpec)
        } else if (child is PlaceHolderView) {
            val childWidthSpec = getChildMeasureSpec(
                parentWidthMeasureSpec,
                0,
                StorageUtils.dpToPx(context, mType.imageWidth.toFloat())
            )
            val childHeightSpec = getChildMeasureSpec(
                parentHeightMeasureSpec,
                0,
                StorageUtils.dpToPx(context, mType.imageHeight.toFloat())
            )
            child.measure(childWidthSpec, childHeightSpec)
        }
    }

    fun cancelUploads() = mPicContainerManager.cancelAll()

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        // The margin is a fixed 10dp vertical gap between rows, matching the height worked out in
        // onMeasure.
        val cellHeight = StorageUtils.dpToPx(context, mType.height.toFloat())
        val cellWidth = StorageUtils.dpToPx(context, mType.width.toFloat())
        val margin = StorageUtils.dpToPx(context, 10f)

        if (childCount > 0) {
            val count = childCount
            for (i in 0 until count) {
                val child = getChildAt(i)

                // Row-major placement: with 3 columns, child 4 sits in row 1, column 1, at left =
                // paddingLeft + (cellWidth + spacing) and top = paddingTop + (cellHeight +
                // margin).
                val rowIndex = i / columnCount
                val columnIndex = i % columnCount

                val left = paddingLeft + columnIndex * (cellWidth + horizontalSpacing)
                var top = paddingTop + rowIndex * (cellHeight + margin)

                // For a rounded spec, the placeholder is pushed down by the spec's default offset
                // in dp.
                if (mType is ViewSpec.RoundedSpec && child is PlaceHolderView) {
                    top += StorageUtils.dpToPx(context, ViewSpec.RoundedSpec.defaultOffset.toFloat())
                }
                // The child keeps its measured size, so a placeholder smaller than the cell sits
                // at the cell's top left.
                val right = left + child.measuredWidth
                val bottom = top + child.measuredHeight
                child.layout(left, top, right, bottom)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val cellHeight = StorageUtils.dpToPx(context, mType.height.toFloat())
        val cellWidth = StorageUtils.dpToPx(context, mType.width.toFloat())
        val margin = StorageUtils.dpToPx(context, 10f)

        if (childCount > 0) {
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)

            availableWidth = widthSize - paddingLeft - paddingRight
            // A width narrower than one cell still gets one column. Example: 1000px available and
            // 300px cells give 3 columns and (1000 - 900) / 2 = 50px between them.
            columnCount = availableWidth / cellWidth
            if (columnCount == 0) columnCount = 1
            horizontalSpacing = if (columnCount > 1) {
                (availableWidth - columnCount * cellWidth) / (columnCount - 1)
            } else {
                0
            }
            measureChildren(
                MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
            )

            val vgLp = layoutParams
            // Only a wrap-content height is computed here; any other height falls back to the
            // default measure.
            if (vgLp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                if (childCount > 0) {
                    var desiredHeight = 0
                    val childCount = childCount

                    desiredHeight += paddingTop + paddingBottom

                    // Ceiling division: 4 children in 3 columns give (4 + 2) / 3 = 2 rows, so the
                    // height is the padding plus 2 cells plus 1 margin.
                    val rowCount = (childCount + columnCount - 1) / columnCount

                    desiredHeight += rowCount * cellHeight + (rowCount - 1) * margin

                    // The width is taken straight from the spec's size, whatever its mode.
                    setMeasuredDimension(widthSize, desiredHeight)
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                }
            } else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Only the list and the view tree are updated here; the uploader is not told. There is
     * capacity after any removal, so the placeholder comes back.
     */
    fun removePicView(picView: ImageCaptureView) {
        mPicContainerManager.removePicView(picView)
        removeView(picView)
        addPlaceHolderView()
    }

    /**
     * Inner class, so it reads the outer layout's upload class, url, name and maxCount.
     */
    internal inner class PicContainerManager(context: Context, params: HashMap<String, String>?) {

        init {
            DebugLog.logMessage("PicContainerManager", params?.size.toString())
        }

        val picViews = arrayListOf<ImageCaptureView>()
        /**
         * Declared before uploader so it is already set when the uploader's initializer passes it
         * on.
         */
        private var uploadParams: HashMap<String, String>? = params
        private val uploader = UploadManager(
            mClazz,
            mUploadUrl,
            mUploadName,
            { data -> picViews.firstOrNull { it.uploadableData == data }?.setProgress(data.progress) },
            { data, result ->
                picViews.firstOrNull { it.uploadableData == data }?.onUploadComplete(result?.url)
            },
            uploadParams
        )

        fun cancelAll() = uploader.cancelAll()

        fun hasCapacity() = picViews.size < maxCount

        fun startUpload(picView: ImageCaptureView) {
            uploader.forgetTask(picView.uploadableData)
        }

        fun stopUpload(picView: ImageCaptureView) {
            uploader.addTask(picView.uploadableData)
        }

        fun addPicView(picView: ImageCaptureView) { picViews.add(picView) }

        /**
         * Removes the first entry that equals the view, if any.
         */
        fun removePicView(picView: ImageCaptureView) { picViews.remove(picView) }
    }
}
