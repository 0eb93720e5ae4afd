/*
 * Runs a camera screen on the android.hardware.Camera API where the user shoots pictures, sees
 * them as a row of thumbnails and gets the paths of compressed copies back through delegateRst.
 * create puts the limits into the arguments, and onViewCreated reads them and wires the views. The
 * surface callback then opens a camera through openCameraOf, which fills cameraHolder, sets
 * orientation and preview size and starts the preview. takePicture hands the JPEG to
 * pictureCallback, which adds a placeholder thumbnail at once, saves and compresses on a
 * background thread, and appends the result to pictureFiles on the UI thread. Each thumbnail in
 * llPicWrapper carries its file under TAG_FILE, and removal through the preview card or a
 * long-press drag onto the garbage view goes through removePicture, with updateButtonState(2)
 * refreshing the buttons after each change.
 */
package com.evrario.uploadimg.camera

import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.hardware.Camera
import android.hardware.SensorManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Vibrator
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.evrario.res.R
import com.evrario.uploadimg.AbsFunctionFragment
import app.upload.DebugLog
import com.evrario.uploadimg.NXImageUploaderFragment
import app.upload.PickSource
import app.upload.PictureHelper
import com.evrario.uploadimg.album.AlbumFragment
import app.album.picker.AlbumImageThumbnailModel
import app.album.picker.AlbumType
import app.upload.dpToPx
import app.upload.StorageUtils.getExternalStoragePath
import app.camera2.CameraHolder
import app.camera2.FixedSize
import app.camera2.SizeSpec
import app.camera2.WrapContentSize
import com.evrario.uploadimg.util.ScreenHelper
import com.evrario.uploadimg.view.GarbageCollectionView
import com.evrario.uploadimg.view.SmallPicView
import kotlinx.android.synthetic.main.fragment_camera.*
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedList

class CameraFragment : AbsFunctionFragment() {

    companion object {
        /**
         * Only plain values go into the Bundle; the two lambdas are assigned to properties because
         * a Bundle cannot hold them.
         */
        fun create(
            delegateRst: (List<String>) -> Unit,
            maxPicNumber: Int,
            minPicNumber: Int,
            themeColor: Int,
            questionCallback: (() -> Unit)? = null,
            statusBarHeight: Int = 0,
            showAlbumEntrance: Boolean = false,
            dismissCallback: (() -> Unit)? = null
        ): CameraFragment {
            val ft = CameraFragment().apply {
                arguments = Bundle().apply {
                    putInt("max_pic_number", maxPicNumber)
                    putInt("min_pic_number", minPicNumber)
                    putInt("theme_color", themeColor)
                    putInt("status_bar_height", statusBarHeight)
                    putBoolean("show_album_entrance", showAlbumEntrance)
                }
            }
            ft.delegateRst = delegateRst
            ft.questionCallback = questionCallback
            return ft
        }
    }

    /**
     * Must be set before the next button is pressed, because that click invokes it; create always
     * sets it.
     */
    lateinit var delegateRst: (List<String>) -> Unit

    private var questionCallback: (() -> Unit)? = null

    var maxPicNumber = 0
        private set

    var minPicNumber = 1
        private set

    var themeColor: Int = Color.GREEN
        private set

    var statusBarHeight: Int = 0
        private set

    private var showAlbumEntrance = false

    private var hostActivity: AppCompatActivity? = null

    private lateinit var orientationEventListener: OrientationEventListener

    /**
     * Device rotation in degrees as last reported by orientationEventListener, or -1 when the
     * sensor reports an unknown orientation; it is read only when picture parameters are set
     * before a capture.
     */
    var orientation = 0

    /**
     * True while cameraPreviewCard is showing a picture; it picks between switching the shown
     * picture and opening the card, and whether a removal keeps the card open.
     */
    private var previewShown = false

    /**
     * Set by setCameraDisplayOrientation and read by both size filters; only the value 180 makes
     * them look for sizes taller than wide.
     */
    private var displayOrientation = 0

    var canTakePicture = true

    /**
     * Compressed files in capture order. A thumbnail is added to llPicWrapper before its file
     * arrives here, so the row can be one or more views longer than this list while a capture is
     * being processed.
     */
    private val pictureFiles = LinkedList<File>()

    /**
     * Holds the open Camera with its id, info and facing. releaseCamera keeps the facing, so a
     * later reopen picks the same side; only clearCameraHolder wipes it.
     */
    private var cameraHolder = CameraHolder()

    private lateinit var rootView: CameraRootView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DebugLog.logMessage("lifecircle", "onActivityCreated")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        hostActivity = context as AppCompatActivity
        DebugLog.logMessage("lifecircle", "onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is only built here; onViewCreated enables it and onDestroyView disables it,
        // so orientation stops updating once the view is gone.
        orientationEventListener = object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orien: Int) {
                orientation = orien
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        DebugLog.logMessage("lifecircle", "onCreateView")
        rootView = inflater.inflate(R.layout.fragment_camera, container, false) as CameraRootView
        return rootView
    }

    override fun onDestroyView() {
        // The camera is released before clearCameraHolder drops the holder's fields, so the
        // release still reaches the open Camera.
        releaseCamera()
        orientationEventListener.disable()
        clearCameraHolder()
        ScreenHelper.exitCameraScreen(activity)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            releaseCamera()
        } else {
            // Reopens the last used facing, or the back camera (0) when none is stored, and starts
            // a fresh set of pictures.
            openCameraOf(cameraHolder.orientation ?: 0)
            resetPictures()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        resetPictures()
        orientationEventListener.enable()
        // Defaults apply when an argument is missing: at least 1 and at most 5 pictures, green
        // theme, no status bar offset, no album entrance.
        minPicNumber = arguments?.getInt("min_pic_number", 1)?:1
        maxPicNumber = arguments?.getInt("max_pic_number", 5)?:5
        themeColor = arguments?.getInt("theme_color", Color.GREEN)?:Color.GREEN
        statusBarHeight = arguments?.getInt("status_bar_height", 0)?:0
        showAlbumEntrance = arguments?.getBoolean("show_album_entrance", false)?:false

        ScreenHelper.enterCameraScreen(activity)
        applyStatusBarMargin()

        ivBack.setOnClickListener {
            navigateBack()
        }

        if (showAlbumEntrance) {
            albumEnterIv.setOnClickListener {
                showFragment(
                    AlbumFragment.newInstance(
                        { pics ->
                            (parentFragment as? NXImageUploaderFragment)?.onPicturesSelected(
                                PickSource.Album,
                                pics
                            )
                        },
                        maxPicNumber,
                        minPicNumber,
                        themeColor,
                        statusBarHeight,
                        false
                    )
                )
            }
            // Gallery loading runs on a background thread; the callback shows the newest image of
            // the all-pictures entry, which comes first because the query sorts by DATE_TAKEN
            // descending.
            loadAlbumPictures {
                val albumAll = it[AlbumType("所有照片", "")]
                if (albumAll?.isNotEmpty() == true) {
                    Glide.with(albumEnterIv).asBitmap().load(albumAll[0].uri)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(context!!.dpToPx(3f))))
                        .into(albumEnterIv)
                }

                albumEnterIv.visibility = View.VISIBLE
            }
        } else {
            albumEnterIv.visibility = View.GONE
        }
        if (questionCallback == null) {
            ivQuestion.visibility = View.GONE
        } else {
            ivQuestion.visibility = View.VISIBLE
            ivQuestion.setOnClickListener {
                questionCallback?.invoke()
            }
        }

        // The button's selected state stands for the torch being on.
        ivFlashLightOpen.setOnClickListener {
            if (ivFlashLightOpen.isSelected) {
                disableFlashlight()
            } else {
                enableFlashlight()
            }
        }

        cameraPreviewCard.fileList = pictureFiles
        cameraPreviewCard.childFragmentManager = childFragmentManager
        cameraPreviewCard.delegateOnSlideTo = { file ->
            selectPictureIndex(file)
        }
        // Closing the preview card clears the highlight on every thumbnail.
        cameraPreviewCard.delegateOnDismiss = {
            for (index in 0 until llPicWrapper.childCount) {
                (llPicWrapper.getChildAt(index) as SmallPicView).setChosen(false)
            }
        }
        cameraPreviewCard.delegateOnDeleteClick = { file ->
            removePicture(file)

        }

        // A selected switch button means the front camera (facing 1); flash is hidden for it and
        // the torch is turned off before the old camera is released.
        ivCameraSwitch.setOnClickListener {
            disableFlashlight()
            releaseCamera()
            if (ivCameraSwitch.isSelected) {
                ivCameraSwitch.isSelected = false
                ivFlashLightOpen.visibility = View.VISIBLE
                openCameraOf(0)
            } else {
                ivCameraSwitch.isSelected = true
                ivFlashLightOpen.visibility = View.GONE
                openCameraOf(1)
            }
        }

        cameraBtn.setTakePicClickListener {
            takePicture()
        }

        // Leaving the preview card returns the bottom buttons to their normal state.
        cameraBtn.setBackToCameraClickListener {
            resetPreview()
            updateButtonState(2)
        }

        tvNext.setOnClickListener {
            // A mismatch means a thumbnail is still waiting for its compressed file, so submitting
            // now would miss it.
            if (llPicWrapper.childCount != pictureFiles.size) {
                Toast.makeText(context!!, "图片处理中，请等待", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Replacing the listener with an empty one makes sure delegateRst receives the list
            // only once.
            tvNext.setOnClickListener { }
            val list = ArrayList<String>()
            pictureFiles.forEach {
                list.add(it.absolutePath)
            }
            delegateRst.invoke(list)
        }

        surfaceview.setOnClickListener {
            // A tap runs one autofocus pass and releases the focus lock when it completes.
            cameraHolder.camera?.autoFocus { _, camera ->
                camera?.cancelAutoFocus()
            }
        }

        surfaceview.holder.addCallback(surfaceCallback)

        // Shared by both root view listeners: the last finger position, used to move the dragged
        // copy by the change since the previous event.
        var downX = -1
        var downY = -1
        rootView.setLongClickListener(object : CameraRootView.LongClickListener {
            // Returns the floating copy when the press lands on a thumbnail; otherwise null, and
            // the bottom bar stays visible.
            override fun onLongClick(x: Int, y: Int): SmallPicView? {
                DebugLog.logMessage("mRootView", "mRootview:onLongclick")
                val lwImage = findPicViewAt(x, y)
                var dolly: SmallPicView? = null
                if (lwImage != null) {
                    clBtn.visibility = View.GONE
                    tvNext.visibility = View.GONE
                    downX = x
                    downY = y
                    dolly = createDollyView(lwImage, rootView)
                    val vibrator = context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(longArrayOf(0, 40), -1)
                    showGarbageCollection()
                }
                return dolly
            }

        })
        rootView.setFingerListener(object : CameraRootView.FingerListener {
            override fun onFingerEvent(x: Int, y: Int, dolly: SmallPicView?, isUp: Boolean) {
                // On finger up the copy is always removed from the root view; if it was last
                // dropped over the open garbage view, the file of its original thumbnail is
                // deleted from the list.
                if (isUp) {
                    if (dolly?.tobeRemove == true) {
                        val origin = dolly.getTag(R.id.TAG_DOLLY) as SmallPicView
                        val file = origin.getTag(R.id.TAG_FILE) as File
                        removePicture(file)
                    }
                    rootView.removeView(dolly)
                    clBtn.visibility = View.VISIBLE
                    tvNext.visibility = View.VISIBLE
                    hideGarbageView()
                    return
                }
                // Difference from the previous event, e.g. moving from x 200 to x 212 shifts the
                // copy's left and start margins by 12.
                val rigidX = x - downX
                val rigidY = y - downY
                downX = x
                downY = y
                if (dolly != null && rigidX != 0 || rigidY != 0) {
                    notifyGarbageDrag(x, y, dolly!!)
                    (dolly.layoutParams as ConstraintLayout.LayoutParams).leftMargin += rigidX
                    (dolly.layoutParams as ConstraintLayout.LayoutParams).marginStart += rigidX
                    (dolly.layoutParams as ConstraintLayout.LayoutParams).topMargin += rigidY
                    dolly.requestLayout()
                }
            }

        })
    }

    /**
     * With a non-zero height, the top icons and the preview card are pushed below the status bar;
     * with 0 the layout margins are left as they are.
     */
    private fun applyStatusBarMargin() {
        if (statusBarHeight != 0) {
            ivBack.apply {
                (layoutParams as ConstraintLayout.LayoutParams).topMargin = statusBarHeight
            }
            ivCameraSwitch.apply {
                (layoutParams as ConstraintLayout.LayoutParams).topMargin = statusBarHeight
            }
            ivFlashLightOpen.apply {
                (layoutParams as ConstraintLayout.LayoutParams).topMargin = statusBarHeight
            }
            ivQuestion.apply {
                (layoutParams as ConstraintLayout.LayoutParams).topMargin = statusBarHeight
            }
            cameraPreviewCard.setStatusBarHeight(statusBarHeight)
        }
    }

    /**
     * Clears every holder field, the facing included, so a later open falls back to the back
     * camera.
     */
    private fun clearCameraHolder() {
        cameraHolder.camera = null
        cameraHolder.orientation = null
        cameraHolder.cameraInfo = null
        cameraHolder.cameraId = null
    }

    private val surfaceCallback = object : SurfaceHolder.Callback {

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            Log.e("surface", "changed")
        }

        // The camera is released whenever the surface goes away, and surfaceCreated opens it again
        // with the stored facing.
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            releaseCamera()
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            openCameraOf(cameraHolder.orientation)
        }

    }

    /**
     * Clears the preview, the thumbnail row and the file list, then refreshes the buttons for an
     * empty list.
     */
    private fun resetPictures() {
        resetPreview()
        llPicWrapper.removeAllViews()
        pictureFiles.clear()
        updateButtonState(2)
    }

    /**
     * Combines the sensor's mounting angle with the screen rotation. Front camera mounted at 270
     * with rotation 0 gives (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90; back camera
     * mounted at 90 with rotation 90 gives (90 - 90 + 360) % 360 = 0.
     */
    private fun setCameraDisplayOrientation(cameraHolder: CameraHolder) {
        // With no camera id the display is set to 0 and displayOrientation keeps its old value.
        val cameraId = cameraHolder.cameraId?.toInt() ?: run {
            cameraHolder.camera?.setDisplayOrientation(0)
            return
        }
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val rotation = activity?.windowManager?.defaultDisplay?.rotation ?: 0
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }

        var result: Int
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360
            result = (360 - result) % 360  // compensate the mirror
        } else {
            // back-facing
            result = (info.orientation - degrees + 360) % 360
        }
        // Kept for the size filters in setPreviewParams and setPictureParams.
        displayOrientation = result
        val camera = cameraHolder.camera
        if (camera != null) {
            camera.setDisplayOrientation(result)
        } else {
            cameraHolder.camera?.setDisplayOrientation(0)
        }
    }

    private fun setPictureParams(cameraHolder: CameraHolder) {
        val camera = cameraHolder.camera ?: return

        val parameters = camera.parameters ?: return
        // Keeps only sizes in a 16:9 ratio: with displayOrientation 180 the height must be the
        // long side (e.g. 1080x1920), otherwise the width (e.g. 1920x1080).
        val listValid = parameters.supportedPictureSizes.filter {
            if (displayOrientation == 180) {
                it.height * 1080 == 1920 * it.width
            } else {
                it.height * 1920 == 1080 * it.width
            }
        }

        // The copy is sorted widest first.
        val listDes = mutableListOf<Camera.Size>().apply { addAll(listValid) }.apply {
            sortWith(Comparator { s1: Camera.Size, s2: Camera.Size ->
                s2.width - s1.width
            })
        }

        // Both branches pick the widest matching size. With no matching size listDes[0] throws,
        // and the catch logs it and leaves the camera's current picture size.
        try {
            var resSize: Camera.Size?

            resSize = listDes.firstOrNull { it.width > 1000 }
            if (resSize == null) {
                resSize = listDes[0]
            }
            parameters.setPictureSize(resSize.width, resSize.height)
        } catch (ex: Exception) {
            DebugLog.logMessage("setParamsError", "setPictureSize:${ex.message}")
        }
        parameters.pictureFormat = ImageFormat.JPEG
        // Rounds the device angle to the nearest quarter turn: 80 gives (125 / 90) * 90 = 90, 30
        // gives 0, 350 gives 360, and the unknown value -1 gives 0.
        val degree = ((orientation + 45) / 90) * 90

        // The JPEG rotation counts the device angle against the front camera's mounting angle and
        // with the back camera's. Front mounted at 270 with degree 90 gives 180; back mounted at
        // 90 with degree 90 also gives 180.
        val rotation = if (cameraHolder.cameraInfo != null && cameraHolder.cameraInfo!!.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (cameraHolder.cameraInfo!!.orientation - degree + 360) % 360
        } else {
            (cameraHolder.cameraInfo!!.orientation + degree) % 360
        }
        parameters.setRotation(rotation)
        cameraHolder.camera?.parameters = parameters
    }

    /**
     * Torch mode keeps the flash lit while previewing; both flash methods read, change and write
     * back the whole parameter set.
     */
    private fun enableFlashlight() {
        ivFlashLightOpen.isSelected = true
        val cameraParameters = cameraHolder.camera?.parameters
        cameraParameters?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
        cameraHolder.camera?.parameters = cameraParameters
    }

    private fun disableFlashlight() {
        ivFlashLightOpen.isSelected = false
        val cameraParameters = cameraHolder.camera?.parameters
        cameraParameters?.flashMode = Camera.Parameters.FLASH_MODE_OFF
        cameraHolder.camera?.parameters = cameraParameters
    }

    /**
     * Releases the camera and drops the reference, but keeps the other holder fields. Only
     * clearCameraHolder nulls those, which is why onDestroyView calls it after the release.
     */
    private fun releaseCamera() {
        with(cameraHolder) {
            camera?.stopPreview()
            camera?.setPreviewCallback(null)
            camera?.release()
            camera = null
        }
    }

    /**
     * When a different picture is on the card, that picture stays shown. When the removed picture
     * was shown, the card moves to the neighbour that removePicFromList returns, or closes when
     * none is left.
     */
    private fun removePicture(file: File) {
        val showingLwImage = getSelectedPicFile()
        if (showingLwImage != null && showingLwImage != file) {
            // another picture is being previewed: keep showing it
            val removeIndex = pictureFiles.indexOf(file)
            removePicFromList(file)
            showPreview(showingLwImage, FixedSize(removeIndex))
        } else {
            val removeIndex = pictureFiles.indexOf(file)
            val rst = removePicFromList(file)
            if (previewShown) {
                if (rst != null) {
                    selectPictureIndex(rst)
                    showPreview(rst, FixedSize(removeIndex))
                    updateButtonState(1)
                } else {
                    resetPreview()
                    updateButtonState(2)
                }
            } else {
                updateButtonState(2)
            }
        }
    }

    private fun resetPreview() {
        previewShown = false
        cameraPreviewCard.hide()
    }

    /**
     * Highlights the thumbnail whose tagged file equals file and clears the rest; returns its
     * index, or -1 when none matches.
     */
    private fun selectPictureIndex(file: File): Int {
        var index = -1
        for (i in 0 until llPicWrapper.childCount) {
            val item = llPicWrapper.getChildAt(i) as SmallPicView
            if (item.getTag(R.id.TAG_FILE) as? File == file) {
                item.setChosen(true)
                index = i
            } else {
                item.setChosen(false)
            }
        }
        return index
    }

    /**
     * Returns the file of the first thumbnail with its selected flag set, or null when none is
     * set.
     */
    private fun getSelectedPicFile(): File? {
        (0 until llPicWrapper.childCount).forEach {
            val lwImage = llPicWrapper.getChildAt(it) as SmallPicView
            if (lwImage.selected) {
                return lwImage.getTag(R.id.TAG_FILE) as File
            }
        }
        return null
    }

    /**
     * Removes the file and its thumbnail and returns the picture to show next. From [a, b, c],
     * removing c (index 2) leaves size 2, so the last file b is returned; removing a returns b,
     * which now sits at index 0; an empty list returns null.
     */
    private fun removePicFromList(file: File): File? {
        val willShowIndex = pictureFiles.indexOf(file)
        pictureFiles.remove(file)
        var removeIndex = -1
        (0 until llPicWrapper.childCount).forEach {
            val lwImage = llPicWrapper.getChildAt(it) as SmallPicView
            val picFile = lwImage.getTag(R.id.TAG_FILE) as File
            if (picFile == file) {
                removeIndex = it
            }
        }

        if (removeIndex != -1) {
            llPicWrapper.removeViewAt(removeIndex)
            // Once the row is empty, the gallery is reloaded and the album entrance comes back
            // with the newest image.
            if (llPicWrapper.childCount == 0) {
                loadAlbumPictures {
                    val albumAll = it[AlbumType("所有照片", "")]
                    if (albumAll?.isNotEmpty() == true) {
                        Glide.with(albumEnterIv).asBitmap().load(albumAll[0].uri)
                            .apply(RequestOptions.bitmapTransform(RoundedCorners(context!!.dpToPx(3f))))
                            .into(albumEnterIv)
                    }

                    albumEnterIv.visibility = View.VISIBLE
                }
            }
        }

        if (pictureFiles.isEmpty()) emptyHolder.visibility = View.VISIBLE
        val willShow = if (pictureFiles.isEmpty()) {
            null
        } else if (willShowIndex >= pictureFiles.size) {
            pictureFiles[pictureFiles.size - 1]
        } else {
            pictureFiles[willShowIndex]
        }
        return willShow
    }

    /**
     * Uses the first camera whose facing matches (0 is back, 1 is front); a null facing means
     * back. If none matches, only a toast is shown and the holder is left unchanged.
     */
    private fun openCameraOf(cameraFacing: Int?) {
        val facing = cameraFacing ?: 0
        var cameraId: Int? = null
        var cameraInfo: Camera.CameraInfo? = null
        for (index in 0 until Camera.getNumberOfCameras()) {
            val info = Camera.CameraInfo().apply { Camera.getCameraInfo(index, this) }
            if (info.facing == facing) {
                cameraId = index
                cameraInfo = info
                break
            }
        }
        if (cameraInfo == null || cameraId == null) {
            Toast.makeText(activity, "系统相机出现错误，请卸载重装重试", Toast.LENGTH_SHORT).show()
        } else {
            try {
                // Camera.open throws a RuntimeException when the camera cannot be opened, for
                // example without permission; the catch then shows a toast and leaves the screen.
                cameraHolder.cameraId = cameraId
                cameraHolder.camera = Camera.open(cameraId!!)
                cameraHolder.orientation = facing
                cameraHolder.cameraInfo = cameraInfo
                // Display orientation is set before the preview sizes because the size filter
                // reads displayOrientation.
                setCameraDisplayOrientation(cameraHolder)
                setPreviewParams(cameraHolder)
                startPreview(cameraHolder.camera, surfaceview.holder)
            } catch (ex: RuntimeException) {
                Toast.makeText(activity, "打开相机失败，请检查相机权限", Toast.LENGTH_SHORT).show()
                navigateBack()
            }
        }
    }

    /**
     * Same choice as setPictureParams, but over preview sizes and with the ratio check swapped:
     * outside 180 the width must be the long side, e.g. 1920x1080.
     */
    private fun setPreviewParams(cameraHolder: CameraHolder) {
        val camera = cameraHolder.camera ?: return

        val parameters = camera.parameters ?: return
        val listValid = parameters.supportedPreviewSizes.filter {
            if (displayOrientation == 180) {
                it.width * 1920 == 1080 * it.height
            } else {
                it.width * 1080 == 1920 * it.height
            }
        }

        val listDes = mutableListOf<Camera.Size>().apply { addAll(listValid) }.apply {
            sortWith(Comparator { s1: Camera.Size, s2: Camera.Size ->
                s2.width - s1.width
            })
        }

        try {
            var resSize: Camera.Size?

            resSize = listDes.firstOrNull { it.width > 1000 }
            if (resSize == null) {
                resSize = listDes[0]
            }
            parameters.setPreviewSize(resSize.width, resSize.height)
            Log.e("previewParams","${resSize.width} ${resSize.height}")
        } catch (ex: Exception) {
            DebugLog.logMessage("setParamsError", "setPictureSize:${ex.message}")
        }
        cameraHolder.camera?.parameters = parameters
    }

    /**
     * If setPreviewDisplay throws an IOException, it is printed and the preview is not started.
     */
    private fun startPreview(camera: Camera?, holder: SurfaceHolder?) {
        try {
            camera?.setPreviewDisplay(holder)
            camera?.startPreview()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
    }

    private fun takePicture() {
        // canTakePicture stops a second capture while one is in flight. It is set back to true on
        // a thrown exception, or on the UI thread once the picture is stored or has failed.
        if (!canTakePicture) return
        canTakePicture = false
        try {
            setPictureParams(cameraHolder)
            cameraHolder.camera?.takePicture(null, null, pictureCallback)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            canTakePicture = true
        }
    }

    private val pictureCallback = object : Camera.PictureCallback {
        // The API stops the preview after a capture, so the success and failure paths both restart
        // it. The placeholder thumbnail is added at once, before any file exists.
        override fun onPictureTaken(data: ByteArray, camera: Camera?) {
            val lwImage = createPicView()
            addPicToList(lwImage)
            //保存照片
            val prefix = getExternalStoragePath()
            val filename = "original_" + System.currentTimeMillis() + ".jpg"
            val originPath = "$prefix/$filename"
            // A new HandlerThread is started for each picture and quit on each path out of the
            // posted block.
            val handlerThread = HandlerThread("background")
            handlerThread.start()
            // Writes the raw JPEG bytes. A write failure removes the placeholder on the UI thread
            // and stops here.
            Handler(handlerThread.looper).post {
                val file = File(originPath)
                try {
                    FileOutputStream(file).use { it.write(data) }
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    activity?.runOnUiThread { onPictureFailed(lwImage) }
                    handlerThread.quit()
                    return@post
                }
                try {
                    // Registers the original in MediaStore and asks for a media scan; a failure
                    // here is only printed and processing goes on.
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DATE_TAKEN,  System.currentTimeMillis())
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    values.put(MediaStore.Images.Media.DATA, originPath)
                    context!!.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    MediaScannerConnection.scanFile(context, arrayOf(file.parentFile.absolutePath), null, null)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // The compressed copy, not the original, is what ends up in pictureFiles and in
                // the result paths.
                val compressFile = PictureHelper.compressAndRotate(
                    file.absolutePath,
                    getExternalStoragePath(),
                    "compress_" + System.currentTimeMillis() + ".jpg",
                    1200,
                    900
                )
                if (compressFile != null) {
                    // The file is tagged, loaded and appended only on the UI thread, so
                    // pictureFiles changes only on that thread.
                    activity?.runOnUiThread {
                        startPreview(cameraHolder.camera, surfaceview.holder)
                        lwImage.setTag(R.id.TAG_FILE, compressFile)
                        Glide.with(this@CameraFragment).load(compressFile)
                            .into(lwImage)
                        pictureFiles.addLast(compressFile)
                        updateButtonState(2)
                        // A tap switches the open card to this picture, or opens the card and
                        // expands the shutter state.
                        lwImage.setOnClickListener {
                            selectPictureIndex(compressFile)
                            if (previewShown) {
                                showPreview(compressFile)
                            } else {
                                showPreview(compressFile, WrapContentSize)
                                updateButtonState(1)
                            }
                        }
                        canTakePicture = true
                    }
                } else {
                    activity?.runOnUiThread { onPictureFailed(lwImage) }
                }
                handlerThread.quit()
            }
        }
    }

    /**
     * Undoes a failed capture: restarts the preview, drops the placeholder, shows the empty hint
     * if nothing is left, and allows the next capture.
     */
    private fun onPictureFailed(lwImage: SmallPicView) {
        startPreview(cameraHolder.camera, surfaceview.holder)
        llPicWrapper.removeView(lwImage)
        if (pictureFiles.isEmpty()) emptyHolder.visibility = View.VISIBLE
        canTakePicture = true
    }

    /**
     * State 2 is the normal shooting state and any other value is the preview state. With min 1
     * and max 5: 0 pictures disables next; 3 enables next and shooting; 5 enables next and
     * disables shooting.
     */
    private fun updateButtonState(state: Int) {
        if (state == 2) {
            tvNext.visibility = View.VISIBLE
            if (pictureFiles.isEmpty() || pictureFiles.size < minPicNumber) {
                tvNext.isEnabled = false
                cameraBtn.setTakePicEnable(true)
                cameraBtn.animateShrink()
            } else {
                if (minPicNumber <= pictureFiles.size && maxPicNumber-1 >= pictureFiles.size) {
                    tvNext.isEnabled = true
                    cameraBtn.setTakePicEnable(true)
                    cameraBtn.animateShrink()
                } else {
                    if (pictureFiles.size >= maxPicNumber) {
                        tvNext.isEnabled = true
                        cameraBtn.setTakePicEnable(false)
                        cameraBtn.animateShrink()
                    }
                }
            }
        } else {
            cameraBtn.animateExpand()
            tvNext.visibility = View.VISIBLE
        }
    }

    /**
     * The scroll is posted so it runs after the row has been laid out with the new child, which
     * brings the new thumbnail into view.
     */
    private fun addPicToList(lwImage: SmallPicView) {
        emptyHolder.visibility = View.GONE
        llPicWrapper.addView(lwImage)
        albumEnterIv.visibility = View.GONE
        Handler().post {
            scroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
        }
    }

    /**
     * Throws if file is null.
     */
    private fun showPreview(file: File?, option: SizeSpec? = null) {
        previewShown = true
        cameraPreviewCard.show(file!!, option)
    }

    /**
     * Thumbnails are 50dp squares with 5dp on each side; findPicViewAt and createDollyView depend
     * on this size.
     */
    private fun createPicView(): SmallPicView {
        val lwImage = SmallPicView(context!!, themeColor)
        lwImage.layoutParams = LinearLayout.LayoutParams(context!!.dpToPx(50f), context!!.dpToPx(50f)).apply {
            marginStart = context!!.dpToPx(5f)
            marginEnd = context!!.dpToPx(5f)
        }
        lwImage.scaleType = ImageView.ScaleType.CENTER_CROP
        lwImage.isLongClickable = true
        return lwImage
    }

    private fun showGarbageCollection() {
        garbageCollectionView.animateShow(rootView.height) {

        }
    }

    private fun hideGarbageView() {
        garbageCollectionView.animateHide(rootView.height) {

        }
    }

    /**
     * Converts each thumbnail's position into root view coordinates by taking off the horizontal
     * scroll and adding the scroll view's and bottom bar's tops. Only interior points count: left
     * 110, scrollX 100 and width 50 give a hit for x 11 to 59.
     */
    private fun findPicViewAt(downX: Int, downY: Int): SmallPicView? {
        if (llPicWrapper.childCount > 0) {
            for (i in 0 until llPicWrapper.childCount) {
                val lwImage = llPicWrapper.getChildAt(i) as SmallPicView
                val lwLeft = (lwImage.left - scroll.scrollX)
                val lwRight = lwLeft + lwImage.width
                val lwTop = (lwImage.top + scroll.top + clBottomBar.top)
                val lwBottom = lwTop + lwImage.height
                DebugLog.logMessage("area", "downX:$downX,xLeft:$lwLeft,xRight:$lwRight,downY:$downY,yTop:$lwTop,yBottom:$lwBottom")
                if (downX in (lwLeft + 1)..(lwRight - 1) && downY in (lwTop + 1)..(lwBottom - 1)) {
                    DebugLog.logMessage("areaView", "downX:$downX,xLeft:$lwLeft,xRight:$lwRight,downY:$downY,yTop:$lwTop,yBottom:$lwBottom")
                    return lwImage
                }
            }
        } else {
            return null
        }
        return null
    }

    /**
     * Places a semi-transparent 50dp copy at the thumbnail's on-screen spot in the root view and
     * tags it with the original, which the finger-up handler reads to find the file.
     */
    private fun createDollyView(view: SmallPicView, parent: ViewGroup): SmallPicView {
        val file = view.getTag(R.id.TAG_FILE) as File

        val dolly = SmallPicView(context!!, themeColor)
        dolly.scaleType = ImageView.ScaleType.FIT_XY
        dolly.isLongClickable = false
        Glide.with(this).load(file).into(dolly)

        val h = context!!.dpToPx(50f)
        val w = context!!.dpToPx(50f)

        val layoutParams = ConstraintLayout.LayoutParams(w, h)
        layoutParams.apply {
            topMargin = clBottomBar.top + view.top + scroll.top
            marginStart = view.left + scroll.left - scroll.scrollX
            startToStart = parent.id
            topToTop = parent.id
        }

        dolly.apply {
            this.alpha = 0.8f
            setTag(R.id.TAG_DOLLY, view)
        }
        parent.addView(dolly, layoutParams)
        return dolly
    }

    /**
     * Marks the dragged copy for removal only while the garbage view reports it is open at the
     * current point.
     */
    private fun notifyGarbageDrag(x: Int, y: Int, draggingView: SmallPicView) {
        val view = garbageCollectionView ?: return
        view.updateModeOnDrag(x, y) {
            draggingView.tobeRemove = it == GarbageCollectionView.Mode.MODE_OPEN
        }
    }

    /**
     * On a background thread, reads all images newest first into a map whose first entry holds
     * every image, followed by one entry per parent folder, keyed by folder name and path. The
     * callback runs on the UI thread, and is skipped if the fragment has no activity by then.
     */
    private fun loadAlbumPictures(callback: (HashMap<AlbumType, ArrayList<AlbumImageThumbnailModel>>) -> Unit) {
        val museums = linkedMapOf<AlbumType, ArrayList<AlbumImageThumbnailModel>>()
        Thread(Runnable {
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN)
            val mCr = activity?.contentResolver
            val cursor = mCr?.query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC")
            val firstMuseum = arrayListOf<AlbumImageThumbnailModel>()
            museums[AlbumType("所有照片", "")] = firstMuseum
            while (cursor?.moveToNext() == true) {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                val size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)) / 1024
                //单位KB
                val name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
                val originUri = Uri.withAppendedPath(uri, id.toString() + "")
                val key = File(path).parentFile.absolutePath
                val newAlbumItem = AlbumImageThumbnailModel(id, id, path, originUri)
                firstMuseum.add(newAlbumItem)

                val newAlbumName = key.split("/").last()
                val albumType = AlbumType(newAlbumName, key)
                if (museums.containsKey(albumType)) {
                    museums[albumType]?.add(AlbumImageThumbnailModel(id, id, path, originUri))
                } else {
                    val albumItemList = arrayListOf<AlbumImageThumbnailModel>()
                    albumItemList.add(AlbumImageThumbnailModel(id, id, path, originUri))
                    museums[albumType] = albumItemList
                }
            }
            cursor?.close()
            activity?.runOnUiThread {
                callback.invoke(museums)
            }
        }).start()
    }

}
