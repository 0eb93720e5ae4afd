/*
 * A photo slot view that lets the user take or pick a picture, uploads it and shows progress,
 * failure or the finished image according to the status held in an attached
 * UploadImageStatusUiModel. setUploadImgStatusModel stores the model and calls refreshView, which
 * switches child views by status and starts uploadPic for PENDING or UPLOAD_READY. uploadPic sets
 * the model to UPLOADING, runs UploadFileTask, and its callbacks write the new status (and picId
 * on success) back into the model before calling refreshView again. Taps go through
 * handleStatusClick, which opens the source menu, retries, or opens BigPicActivity. Camera and
 * gallery results go to the host Activity under request codes 6004 and 6003.
 */
package com.solrodor.ferryman.uploadpic

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.provider.MediaStore
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import app.common.shared.BarcodeHelper
import app.common.shared.PermissionRequester
import app.common.upload.BottomPopupMenu
import app.common.upload.UploadImageStatusUiModel
import app.common.upload.UploadStatus

import com.google.gson.Gson
import com.solrodor.ferryman.R
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.bigpic.BigPicActivity
import com.solrodor.ferryman.model.UploadPicModel
import com.solrodor.ferryman.network.task.UploadFileCallback
import com.solrodor.ferryman.network.task.UploadFileTask

import java.io.File

class ImageUploadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * State shared by every method here; until a model is set, status reads give null, so
     * refreshView and handleStatusClick fall to their else branches and status writes are skipped.
     */
    private var statusModel: UploadImageStatusUiModel? = null

    init {
        initView()
    }

    /**
     * Assigned by initView during the init block; being lateinit with no initializer, nothing
     * later in construction overwrites it.
     */
    lateinit var picPopWindow: BottomPopupMenu


    @SuppressLint("SetTextI18n")
    private fun setProgress(progress: Int) {
        Log.e("uploadProgress", "$progress")
        // Nullable lookups let this run even if the inflated layout lacks the progress views.
        val tvProGress: TextView? = findViewById(R.id.tv_progress)
        if (tvProGress != null) {
            tvProGress.text = "$progress%"
        }

        // The shell grows from the bottom in step with progress: with measuredHeight 200 and
        // progress 35, the height is 200 * 35 / 100 = 70 px, with integer division truncating.
        val params = RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            measuredHeight * progress / 100
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        val ivShell = findViewById<ImageView>(R.id.iv_shell)
        ivShell?.layoutParams = params
        ivShell?.visibility = VISIBLE
    }

    private fun setImgUrl(url: String) {
        (findViewById<ImageView>(R.id.uploadedImgIv)).setImageBitmap(BarcodeHelper.loadBitmap(url))
    }

    fun initView() {
        inflate(
            context,
            R.layout.image_loadingview,
            this
        )
        findViewById<FrameLayout>(R.id.uploadedImgFl).setOnClickListener { handleStatusClick() }
        // Menu index 0 launches the camera; any other index opens the gallery.
        picPopWindow =
            BottomPopupMenu(
                context,
                arrayOf(
                    "拍照",
                    "从相册选择"
                ),
                { _: View, i: Int ->
                    if (i == 0) {
                        openCamera()
                    } else {
                        openGallery()
                    }
                },
                {}
            )
    }

    fun handleStatusClick() {

        when (statusModel?.status) {
            UploadStatus.EMPTY, UploadStatus.NONE -> {
                // The context must be an AppCompatActivity for this cast; the menu is shown from
                // the requester's callback.
                PermissionRequester.requestCameraStorage((context as AppCompatActivity)) {
                    picPopWindow.showInActivity()
                }
            }
            // Retries with the same filePath still held in the model.
            UploadStatus.UPLOAD_FAILED -> {
                uploadPic()
            }
            UploadStatus.UPLOAD_SUCCESS -> {
                val tvProGress: TextView = findViewById(R.id.tv_progress)
                tvProGress.visibility = GONE
                val ivShell: ImageView = findViewById(R.id.iv_shell)
                ivShell.visibility = GONE
                val rl_fail: RelativeLayout = findViewById(R.id.rl_fail)
                rl_fail.visibility = GONE
                clickable = true
                // Overlays are hidden first, so a non-Activity context still leaves a clean
                // success state.
                val activity = context as? Activity ?: return
                // Only a completed upload sets picId; the big-picture screen is still given the
                // local file path.
                if (statusModel?.picId.isNullOrEmpty()) return
                val intent = Intent(activity, BigPicActivity::class.java)
                intent.putExtra("imageLocalPath", statusModel?.filePath)
                activity.startActivity(intent)
            }
            else -> {}
        }
    }

    @JvmField
    var clickable = true

    /**
     * Setting UPLOADING before the task starts makes refreshView show the progress overlay and
     * disable clicks.
     */
    fun startUpload() {
        statusModel?.status = UploadStatus.UPLOADING
        refreshView()
    }

    fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        (context as? Activity)?.startActivityForResult(intent, 6003)
    }

    fun openCamera() {
        // The fixed name in the external cache means each capture overwrites the previous photo.
        val file = File(SfApplication.getInstance().externalCacheDir.toString() + File.separator, "image.jpg")

        // 跳转到调用系统相机
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    context.applicationContext,
                    "com.solrodor.ferryman.fileprovider",
                    file
                )
            )
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
        }
        (context as? Activity)?.startActivityForResult(intent, 6004)
    }

    fun refreshView() {
        // The empty-state and image views are hidden first, and each status branch then turns on
        // only what it needs.
        findViewById<LinearLayout>(R.id.uploadedImgLl).visibility = GONE
        findViewById<ImageView>(R.id.uploadedImgIv).visibility = GONE
        findViewById<TextView>(R.id.uploadedImgTv).text = statusModel?.emptyText ?: "选填"
        when (statusModel?.status) {
            UploadStatus.UPLOADING -> {
                findViewById<TextView>(R.id.tv_progress)?.visibility = VISIBLE
                findViewById<ImageView?>(R.id.iv_shell)?.visibility = VISIBLE
                findViewById<RelativeLayout?>(R.id.rl_fail)?.visibility = GONE
                clickable = false
            }
            UploadStatus.UPLOAD_SUCCESS -> {
                findViewById<TextView>(R.id.tv_progress)?.visibility = GONE
                findViewById<RelativeLayout?>(R.id.rl_fail)?.visibility = GONE
                findViewById<ImageView?>(R.id.iv_shell)?.visibility = GONE
                clickable = true
                statusModel?.filePath?.let {
                    findViewById<ImageView>(R.id.uploadedImgIv).visibility = VISIBLE
                    setImgUrl(it)
                }
            }
            UploadStatus.UPLOAD_FAILED -> {
                findViewById<TextView>(R.id.tv_progress)?.visibility = GONE
                findViewById<ImageView>(R.id.iv_shell)?.visibility = GONE
                findViewById<RelativeLayout>(R.id.rl_fail)?.visibility = VISIBLE
                clickable = false
            }
            UploadStatus.EMPTY, UploadStatus.NONE -> {
                findViewById<TextView>(R.id.tv_progress)?.visibility = GONE
                findViewById<RelativeLayout?>(R.id.rl_fail)?.visibility = GONE
                findViewById<ImageView>(R.id.iv_shell)?.visibility = GONE
                findViewById<LinearLayout>(R.id.uploadedImgLl).visibility = VISIBLE
            }
            // Starting the upload here changes the status to UPLOADING through startUpload, so the
            // nested refreshView takes the UPLOADING branch and does not start the upload again.
            UploadStatus.PENDING, UploadStatus.UPLOAD_READY -> {
                uploadPic()
            }
            else -> {
            }
        }
    }

    fun uploadPic() {
        val task = UploadFileTask(object : UploadFileCallback {
            // Overlays are cleared before refreshView re-applies whatever status the other
            // callbacks stored.
            override fun onFinish() {
                findViewById<TextView>(R.id.tv_progress)?.visibility = GONE
                findViewById<ImageView?>(R.id.iv_shell)?.visibility = GONE
                findViewById<RelativeLayout?>(R.id.rl_fail)?.visibility = GONE
                refreshView()
            }

            override fun onSuccess(result: UploadPicModel) {
            }

            override fun onProgress(progress: Int) {
                setProgress(progress)
            }

            // Only this string overload updates the model; the UploadPicModel overload above does
            // nothing.
            override fun onSuccess(result: String) {
                // An unparsable response is treated as an empty model and reported as a failure below
                val uploadPicModel = try {
                    Gson().fromJson(result, UploadPicModel::class.java) ?: UploadPicModel()
                } catch (e: Exception) {
                    UploadPicModel()
                }
                // Success requires both data and picId; a parsed response missing either goes to
                // onFail.
                if (uploadPicModel.data != null && uploadPicModel.data.picId != null) {
                    statusModel?.picId = uploadPicModel.data.picId ?: ""
                    statusModel?.status = UploadStatus.UPLOAD_SUCCESS
                    refreshView()
                    return
                }
                // Routing through onFail keeps a single path for marking the upload failed.
                onFail(Exception("data is empty"))
            }

            override fun onFail(e: Exception) {
                statusModel?.status = UploadStatus.UPLOAD_FAILED
                refreshView()
            }
        })
        startUpload()
        // The thread-pool executor lets several upload views run in parallel instead of queueing
        // on AsyncTask's serial executor; the parameters are the model's file path and the upload
        // endpoint.
        task.executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            statusModel?.filePath, "https://api.example/rider/uploadfeedbackpic"
        )
    }

    /**
     * The entry point for callers, since the view shows nothing meaningful until a model is
     * attached.
     */
    fun setUploadImgStatusModel(model: UploadImageStatusUiModel) {
        statusModel = model
        refreshView()
    }
}
