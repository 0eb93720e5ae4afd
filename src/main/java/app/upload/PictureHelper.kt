/*
 * Turns PicUploadOption settings into fragment transactions for the picture grid, uploader and
 * preview screens, and prepares photos for upload. openPicViewContainer tags the grid fragment
 * with its container id as a string, and find recovers that fragment's ImageCaptureView list
 * through the same tag, so both calls need the same id. requestPermissions checks camera and
 * storage access before a caller's action runs. compressAndRotate decodes a file at reduced size
 * through decodeSampledBitmap, turns it upright from its EXIF orientation and saves it.
 */
package app.upload

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import app.permission.PermissionHelper
import app.permission.PermissionLists
import app.res.ids.UploadAnimRes
import com.evrario.uploadimg.NXImageUploaderFragment
import com.evrario.uploadimg.PicViewContainerFragment
import com.evrario.uploadimg.upload.PictureListPreviewFragment
import java.io.File
import java.io.IOException

object PictureHelper {
    private var defaultOption = PicUploadOption()
    /**
     * Replaces the container's content without a back-stack entry, so Back does not bring the old
     * content back.
     */
    fun openPicViewContainer(appCompatActivity: AppCompatActivity,
                             @IdRes containerId: Int,
                             option: PicUploadOption,
                             imageList: ArrayList<out UploadData>?
    ) {
        val fragment = PicViewContainerFragment.newInstance(
                primaryVision = option.primaryVision,
                themeColor = option.themeColor,
                picViewStyle = option.picStyle,
                uploadUrl = option.uploadUrl,
                uploadName = option.uploadName,
                reqParams = option.requestParams,
                clazz = option.responseClass,
                maxCount = option.max,
                showCameraNow = option.showWhenBind,
                onDismiss = option.delegateAdditionalInfoClick,
                statusBarHeight = option.statusBarHeightPx,
                fragTag = containerId.toString(),
                uriList = imageList
        )
        // commit() runs asynchronously, so find with this id can return null until the fragment
        // manager executes the transaction.
        appCompatActivity.supportFragmentManager.beginTransaction().replace(containerId, fragment, containerId.toString()).commit()
    }

    fun requestPermissions(appCompatActivity: AppCompatActivity, delegatePass: () -> Unit) {
        // delegatePass runs only when neither permission is denied. Any denial goes to
        // PermissionHelper.openAppSettings instead.
        val permissionList = arrayListOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        PermissionHelper.requestPermissions(appCompatActivity, permissionList, PermissionCallback(delegatePass, appCompatActivity))
    }

    fun decodeSampledBitmap(path: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // A bounds-only decode returns no bitmap and only fills outWidth and outHeight, without
        // loading pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        options.inJustDecodeBounds = false

        val h = options.outHeight
        val w = options.outWidth
        // Integer division: a 4000x3000 file with a 1000x1000 request gives beWidth 4 and beHeight
        // 3. A side smaller than the request gives 0.
        val beWidth = w / reqWidth
        val beHeight = h / reqHeight
        val log = DebugLog
        log.logMessage("newfileCompressed", "w: $w, width: $reqWidth, beWidth: $beWidth")
        log.logMessage("newfileCompressed", "h: $h, height: $reqHeight, beHeight: $beHeight")
        // sample size: the smaller ratio, at least 4, rounded up to an even number
        var be = beWidth
        // Keeps the smaller ratio, so in the example be becomes 3.
        if (beWidth >= beHeight) {
            be = beHeight
        }
        // Ratios of 0, 1 or 2 all become 4, so even a file smaller than the request is downscaled.
        // Odd values from 3 up gain one, so 3 becomes 4 and 5 becomes 6.
        if (be <= 2) {
            be = 4
        } else {
            if (be % 2 != 0) {
                be += be % 2
            }
        }
        log.logMessage("newfileCompressed", "be: $be")
        // BitmapFactory rounds a sample size that is not a power of two down, so 6 decodes like 4.
        options.inSampleSize = be
        return BitmapFactory.decodeFile(path, options)
    }


    fun find(appCompatActivity: AppCompatActivity, @IdRes containerId: Int): List<ImageCaptureView>? {
        // Returns null when no fragment has this tag, when it is another fragment type, or when
        // getPicViewContainer yields null.
        val fragment = appCompatActivity.supportFragmentManager.findFragmentByTag(containerId.toString())
        val container: PicViewContainerFragment? = if (fragment is PicViewContainerFragment) {
            fragment
        } else {
            null
        }
        return container?.getPicViewContainer()?.picViewList
    }

    fun showUploader(
            appCompatActivity: AppCompatActivity,
            primaryVision: PickMode,
            pictureListCallback: (List<String>) -> Unit,
            @IdRes containerId: Int = android.R.id.content,
            minPicNumber: Int,
            maxPicNumber: Int,
            dismissCallback: (() -> Unit)? = null,
            @ColorInt themeColor: Int,
            statusBarHeight: Int = 0,
            visionSwitchEnable: Boolean = true

    ) {
        // Adds the uploader over the current content instead of replacing it, and records the step
        // on the back stack under the class name so Back pops it. The four animations are enter,
        // exit, pop-enter and pop-exit, so the same bottom slide plays both ways.
        appCompatActivity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                        UploadAnimRes.bottom_translate_in,
                        UploadAnimRes.bottom_translate_out,
                        UploadAnimRes.bottom_translate_in,
                        UploadAnimRes.bottom_translate_out
                )
                .add(
                        containerId,
                        NXImageUploaderFragment.newInstance(
                                primaryVision,
                                pictureListCallback,
                                minPicNumber,
                                maxPicNumber,
                                themeColor,
                                dismissCallback,
                                statusBarHeight,
                                visionSwitchEnable
                        ), NXImageUploaderFragment::class.java.name
                )
                .addToBackStack(NXImageUploaderFragment::class.java.name)
                .commit()
    }

    /**
     * Implements the function type (PermissionLists) -> Unit so it can be passed as the permission
     * callback, and keeps the activity for the settings fallback.
     */
    class PermissionCallback(
            val delegatePass: () -> Unit,
            private val appCompatActivity: AppCompatActivity
    ) : (PermissionLists) -> Unit {
        override fun invoke(permissions: PermissionLists) {
            onPermissionResult(permissions)
        }

        private fun onPermissionResult(rst: PermissionLists) {
            if (rst.getDenied().isEmpty()) {
                delegatePass()
            } else {
                PermissionHelper.openAppSettings(appCompatActivity)
            }
        }

    }


    fun showPreview(
            appCompatActivity: AppCompatActivity,
            containerId: Int,
            currentIndex: Int,
            uriList: ArrayList<out UploadData>,
            themeColor: Int
    ) {
        // Uses replace, so the container's fragments are removed while the preview shows, and the
        // back-stack entry restores them on Back.
        appCompatActivity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                        UploadAnimRes.bottom_translate_in,
                        UploadAnimRes.bottom_translate_out,
                        UploadAnimRes.bottom_translate_in,
                        UploadAnimRes.bottom_translate_out
                )
                .replace(
                        containerId, PictureListPreviewFragment.newInstance(currentIndex, uriList, themeColor),
                        PictureListPreviewFragment::class.java.name
                )
                .addToBackStack(PictureListPreviewFragment::class.java.name)
                .commit()
    }

    fun compressAndRotate(originFilePath: String, outDirPath: String, outFileName: String, reqWidth: Int, reqHeight: Int): File? {
        val originBitmap = decodeSampledBitmap(originFilePath, reqWidth, reqHeight)
        // Returns null when decoding fails, otherwise whatever StorageUtils.saveBitmap gives for
        // the rotated bitmap.
        return originBitmap?.let {
            var degree = 0
            try {
                // Orientation is read from the original file because the sampled bitmap carries
                // none. A missing tag counts as normal.
                val exifInterface = ExifInterface(originFilePath)
                val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                // Only the three pure rotations set degree. Mirrored orientations, or an
                // IOException caught below, leave 0 and save the image unrotated.
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            val matrix = Matrix()
            matrix.setRotate(degree.toFloat())
            // At 90 or 270 degrees width and height swap, so a 1000x750 bitmap becomes 750x1000.
            val bitmap = Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, false)
            StorageUtils.saveBitmap(outDirPath, outFileName, bitmap)
        }
    }
}
