/*
 * Hosts a grid of picture views for picking, uploading and previewing images, with all settings
 * passed in as fragment arguments. newInstance packs the settings into a Bundle; onViewCreated
 * reads them back into fields, with defaults, and then initPicView builds the grid. initPicView
 * adds any preloaded items and can open the picker at once. Paths returned by the picker become
 * new picture views, and tapping a picture opens a preview of every current item. The grid's
 * uploads are cancelled before the view is torn down.
 */
package com.evrario.uploadimg

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.picgrid.PicGridLayout as PicViewContainerLayout
import app.picgrid.UploadResult as UrlModel
import app.upload.ImageCaptureView as IPicView
import app.upload.PickMode as PrimaryVisionType
import app.upload.PictureHelper
import app.upload.UploadData
import app.upload.ViewSpec as PicViewStyle

class PicViewContainerFragment: Fragment() {

    private lateinit var clazz : Class<out UrlModel>
    private lateinit var uploadUrl: String
    private lateinit var uploadName: String
    private var reqParams: HashMap<String, String>? = null
    private var themeColor: Int = Color.GREEN
    private lateinit var picViewStyle: PicViewStyle

    private var fragTag: String? = null
    private lateinit var primaryVision: PrimaryVisionType
    private var uriList: ArrayList<UploadData>? = null
    private var picView: PicViewContainerLayout? = null
    /**
     * Starts at 5 and is overwritten from the "max" argument; minCount is never reassigned in this
     * class, so it stays 1.
     */
    private var maxCount = 5
    private var minCount = 1

    /**
     * Set directly on the instance by newInstance rather than stored in the Bundle, so it lives
     * only on this object.
     */
    private var onDismiss: (() -> Unit)? = null
    private var statusBarHeight: Int = 0

    companion object {
        fun newInstance(
            primaryVision: PrimaryVisionType,
            themeColor: Int,
            picViewStyle: PicViewStyle,
            uploadUrl: String,
            uploadName: String,
            reqParams: HashMap<String, String>?,
            clazz: Class<out UrlModel>,
            maxCount: Int,
            showCameraNow: Boolean,
            onDismiss: (() -> Unit)?,
            statusBarHeight: Int,
            fragTag: String?,
            uriList: ArrayList<out UploadData>?
        ): PicViewContainerFragment {
            return PicViewContainerFragment().apply {
                val bundle = Bundle()
                bundle.putInt("theme_color", themeColor)
                bundle.putSerializable("picview_style", picViewStyle)
                bundle.putSerializable("clazz_resp_data", clazz)
                bundle.putString("upload_url", uploadUrl)
                bundle.putSerializable("req_params", reqParams)

                bundle.putInt("max", maxCount)
                bundle.putSerializable("primary_vision", primaryVision)
                bundle.putBoolean("show_camera_now", showCameraNow)
                bundle.putString("upload_name", uploadName)
                bundle.putInt("status_bar_height", statusBarHeight)
                // The tag is stored only when non-null; on reading, a missing key keeps whatever
                // fragTag already holds.
                fragTag?.let {
                    bundle.putString("frag_tag", fragTag)
                }
                if (uriList != null) {
                    bundle.putSerializable("uri_list", uriList)
                }
                arguments = bundle
                this.onDismiss = onDismiss
            }
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_picviewcontainer, container,false)
    }

    override fun onDestroyView() {
        picView?.cancelUploads()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Each default here matches what newInstance would otherwise have written, so a missing
        // key behaves like a default setting.
        val showCameraNow = arguments?.getBoolean("show_camera_now", false) ?: false
        this.themeColor = arguments?.getInt("theme_color", Color.GREEN) ?: Color.GREEN
        this.uploadUrl = arguments?.getString("upload_url", "") ?: ""
        this.uploadName = arguments?.getString("upload_name", "file") ?: "file"
        this.clazz = arguments?.getSerializable("clazz_resp_data") as Class<out UrlModel>
        this.primaryVision = arguments?.getSerializable("primary_vision") as? PrimaryVisionType ?: PrimaryVisionType.Camera
        this.picViewStyle = arguments?.getSerializable("picview_style") as? PicViewStyle ?: PicViewStyle.FixedSpec()
        this.maxCount = arguments?.getInt("max", 5) ?: 5
        this.uriList = arguments?.getSerializable("uri_list") as? ArrayList<UploadData>
        this.reqParams = (arguments?.getSerializable("req_params") as? HashMap<String, String>)

        this.fragTag = arguments?.getString("frag_tag", null) ?: this.fragTag
        this.statusBarHeight = arguments?.getInt("status_bar_height", 0) ?: 0

        // Must run after the fields above are filled, because the grid is built from them.
        initPicView(showCameraNow)
    }

    /**
     * Null or empty input adds nothing; otherwise each item becomes a view styled with
     * picViewStyle, and all of them are added to the grid in one call.
     */
    private fun addUris(uriList: ArrayList<UploadData>?) {
        if (uriList.isNullOrEmpty()) {
            return
        } else {
            val picAdds = ArrayList<IPicView>()
            uriList.forEach {
                picAdds.add(IPicView.create(context!!, it, picViewStyle))
            }
            this.picView?.addPicViews(picAdds)
        }
    }

    private fun addPaths(l: List<String>) {
        val picAdds = ArrayList<IPicView>()
        // Returns before creating any view when the fragment has no activity, so a picker result
        // that arrives then is dropped.
        if (activity == null) {
            return
        }
        l.forEach {
            picAdds.add(IPicView.create(context!!, UploadData.PathData(it), picViewStyle))
        }
        this.picView?.addPicViews(picAdds)
    }

    internal fun getPicViewContainer(): PicViewContainerLayout? {
        return picView
    }

    private fun initPicView(showCameraNow: Boolean) {
        picView = PicViewContainerLayout.create(
            activity!!,
            picViewStyle,
            { openPicker() },
            { _, index -> previewImage(index) },
            maxCount,
            uploadUrl,
            uploadName,
            clazz,
            reqParams
        )
        // requireView is valid here because this runs from onViewCreated.
        requireView().findViewById<LinearLayout>(R.id.llContainer).addView(picView)

        addUris(uriList)
        if (showCameraNow) {
            openPicker()
        }
    }

    private fun openPicker() {
        // Null when the grid does not exist yet, and counted as 0 below.
        val curCount = picView?.picViewCount

        // The first count is the room left in the grid: with maxCount 5 and 2 pictures already
        // added, the picker allows up to 3 more.
        PictureHelper.showUploader(
            activity as AppCompatActivity,
            primaryVision,
            { addPaths(it) },
            android.R.id.content,
            maxCount - (curCount ?: 0),
            // at least one more picture, or as many as are still missing to reach minCount
            if ((curCount ?: 0) < minCount) minCount - (curCount ?: 0) else 1,
            onDismiss,
            themeColor,
            statusBarHeight
        )
    }

    private fun previewImage(currentIndex: Int) {
        // Gathers the data of every picture in grid order, so currentIndex points at the tapped
        // item; with no grid, an empty list is passed.
        val udatas = picView?.picViewList?.map { it.getData() }?.toCollection(ArrayList())

        PictureHelper.showPreview(
            activity as AppCompatActivity,
            android.R.id.content,
            currentIndex,
            udatas ?: arrayListOf(),
            statusBarHeight
        )
    }
}
