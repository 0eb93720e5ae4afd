/*
 * A tile that shows one image thumbnail with an overlay for its upload state, built only through
 * create from a local path or a remote URL. A path starts in WAITING at 0% and a URL starts in
 * SUCCESS at 100%. The owner drives the upload from outside: setProgress moves the tile to
 * UPLOADING and shrinks the overlay, and onUploadComplete settles it in SUCCESS or FAIL. Tapping a
 * failed tile calls retry, which signals delegateOnStart. getData hands back the URL once the
 * upload has succeeded and the local path otherwise.
 */
package app.upload

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class ImageCaptureView private constructor(context: Context, viewSpec: ViewSpec, uploadData: UploadData) :
    ConstraintLayout(context) {
  /**
   * Pixel height of the main image, read once in init. The UPLOADING overlay is sized as a
   * fraction of it.
   */
  private var mainImageHeight = 0
  var delegateOnDeleteClick: ((view: ImageCaptureView) -> Unit)? = null
  var delegateOnStart: ((view: ImageCaptureView) -> Unit)? = null
  var delegateOnPreviewClick: ((view: ImageCaptureView) -> Unit)? = null
  /**
   * Called before status changes, and only when the new state differs from the current one. create
   * never sets it, so the states set during init are never reported.
   */
  var delegateOnUploadingStatusChange: ((status: UploadState, container: FrameLayout) -> Unit)? = null

  /**
   * For a path this holds the path with progress 0. For a URL it holds no path with progress 100.
   */
  var uploadableData: UploadableData
  private var uploadedUrl: String? = null

  private var status: UploadState = UploadState.WAITING

  enum class UploadState {
    WAITING,
    UPLOADING,
    SUCCESS,
    FAIL
  }

  init {
    inflate(context, R.layout.image_capture_view, this)

    // Applies the SUCCESS visuals before the branch below sets the real starting state.
    setStatus(UploadState.SUCCESS)

    when (uploadData) {
      is UploadData.PathData -> {
        uploadableData = UploadableData(uploadData.source, 0)
        setStatus(UploadState.WAITING)
      }
      is UploadData.UrlData -> {
        uploadableData = UploadableData(null, 100)
        uploadedUrl = uploadData.source
        setStatus(UploadState.SUCCESS)
      }
    }

    // Converts dp to px. For RoundedSpec the tile is 4 dp wider and taller than the image inside
    // it.
    layoutParams =
        LayoutParams(
            StorageUtils.dpToPx(context, viewSpec.width.toFloat()),
            StorageUtils.dpToPx(context, viewSpec.height.toFloat()),
        )

    findViewById<ImageView>(R.id.ivMain).apply {
      layoutParams.height = StorageUtils.dpToPx(context, viewSpec.imageHeight.toFloat())
    }

    findViewById<ImageView>(R.id.ivMain).apply {
      layoutParams.width = StorageUtils.dpToPx(context, viewSpec.imageWidth.toFloat())
    }

    // Reads back the pixel height just set, so setStatus can scale the overlay from it.
    findViewById<ImageView>(R.id.ivMain).apply {
      mainImageHeight = layoutParams.height
    }

    // The context must be an AppCompatActivity, or this cast throws. source is either the path or
    // the URL, so one load call covers both kinds of data.
    Glide.with(context as AppCompatActivity)
        .asBitmap()
        .load(uploadData.source)
        .apply(
            RequestOptions()
                .transform(
                    CenterCrop(),
                    RoundedCorners(
                        StorageUtils.dpToPx(
                            context,
                            6f,
                        )))
                .placeholder(R.color.lib_dialog_grey3))
        .into(findViewById<ImageView>(R.id.ivMain))

    findViewById<ImageView>(R.id.ivDelete)
        .setOnClickListener(
            OnClickListener {
              delegateOnDeleteClick?.invoke(this)
            })

    // A tap on a failed tile restarts the upload instead of opening the preview.
    setOnClickListener(
        OnClickListener {
          if (status == UploadState.FAIL) {
            retry()
          } else {
            delegateOnPreviewClick?.invoke(this)
          }
        })

    // The only thing that differs between the specs here is the shape of the delete icon.
    when (viewSpec) {
      is ViewSpec.RoundedSpec -> {
        findViewById<ImageView>(R.id.ivDelete).setImageResource(R.drawable.icon_upload_delete_circle)
      }
      is ViewSpec.FixedSpec -> {
        findViewById<ImageView>(R.id.ivDelete).apply {
          setImageResource(R.drawable.icon_upload_delete_square)
        }
      }
    }
  }

  fun getStatus(): UploadState = status

  private fun setStatus(newStatus: UploadState) {

    // The delegate runs while status still holds the old state, so getStatus inside it returns the
    // previous value.
    if (newStatus != status) {
      delegateOnUploadingStatusChange?.invoke(
          newStatus, findViewById<FrameLayout>(R.id.customizeWrapperFl))
    }

    status = newStatus

    when (status) {
      UploadState.WAITING -> {
        findViewById<FrameLayout>(R.id.uploadingStatusFl).apply { visibility = View.VISIBLE }

        findViewById<TextView>(R.id.tvProgress).apply { text = "0%" }

        findViewById<View>(R.id.viewProgress).apply { layoutParams.height = 0 }
      }
      UploadState.UPLOADING -> {
        findViewById<FrameLayout>(R.id.uploadingStatusFl).apply { visibility = View.VISIBLE }

        // The overlay covers the part of the image that is not uploaded yet
        findViewById<View>(R.id.viewProgress).apply {
          // For example, with a 200 px image at 30% progress the overlay is 200 × (1 − 0.3) = 140
          // px high and the label reads 30%.
          layoutParams.height =
              (mainImageHeight * (1 - uploadableData.progress.toFloat() / 100)).toInt()
        }

        findViewById<TextView>(R.id.tvProgress).apply { text = "${uploadableData.progress}%" }
      }
      UploadState.SUCCESS -> {
        findViewById<FrameLayout>(R.id.uploadingStatusFl).apply { visibility = View.GONE }

        findViewById<View>(R.id.viewProgress).apply { layoutParams.height = 0 }

        findViewById<TextView>(R.id.tvProgress).apply { text = "\$100%" }
      }
      UploadState.FAIL -> {
        findViewById<FrameLayout>(R.id.uploadingStatusFl).apply { visibility = View.VISIBLE }

        findViewById<View>(R.id.viewProgress).apply {
          // On failure the overlay fills the whole tile and the label shows the retry prompt.
          layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        findViewById<TextView>(R.id.tvProgress).apply { text = "点击重试" }
      }
    }
  }

  /**
   * Every call redraws the overlay. The status-change delegate fires only on the first call,
   * because later calls keep UPLOADING.
   */
  fun setProgress(progress: Int) {
    uploadableData.progress = progress
    setStatus(UploadState.UPLOADING)
  }

  /**
   * A null URL counts as a failed upload.
   */
  fun onUploadComplete(url: String?) {
    uploadedUrl = url
    setStatus(if (url == null) UploadState.FAIL else UploadState.SUCCESS)
  }

  /**
   * Shows the overlay at the stored progress, then asks the owner through delegateOnStart to start
   * the upload again.
   */
  fun retry() {
    setStatus(UploadState.UPLOADING)
    delegateOnStart?.invoke(this)
  }

  /**
   * In SUCCESS this returns UrlData with the uploaded URL. In any other state it returns PathData
   * with the local path.
   */
  fun getData() =
      if (status == UploadState.SUCCESS) UploadData.UrlData(uploadedUrl!!)
      else UploadData.PathData(uploadableData.absolutePath!!)

  companion object {
    // This is the only way to build the view, since the constructor is private. It wires the
    // delete, preview and start delegates, and leaves the status-change delegate for the caller to
    // assign.
    fun create(
        context: Context,
        nxuri: UploadData,
        type: ViewSpec,
        onDeleteClick: ((view: ImageCaptureView) -> Unit)? = null,
        onPreviewClick: ((view: ImageCaptureView) -> Unit)? = null,
        onStart: ((view: ImageCaptureView) -> Unit)? = null
    ): ImageCaptureView {
      return ImageCaptureView(context, type, nxuri).apply {
        delegateOnDeleteClick = onDeleteClick
        delegateOnPreviewClick = onPreviewClick
        delegateOnStart = onStart
      }
    }
  }
}
