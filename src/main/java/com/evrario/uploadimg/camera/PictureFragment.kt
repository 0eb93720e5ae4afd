/*
 * Shows one image file in an ImageView as a pager page. newInstance puts the path, page index and
 * scale type into arguments. onViewCreated reads them back, loads the image and applies the scale
 * type, with FIT_CENTER when none was given. The adapter reads position and calls loadImage again
 * to show a different file on the same page.
 */
package com.evrario.uploadimg.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.support.res.R
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.fragment_camera_preview.*

class PictureFragment : Fragment() {
    // Index from the arguments, set in onViewCreated; the adapter compares it with the list size
    // and its refresh start.
    var position = 0
    // Needs the view to exist, since ivPreview is looked up from it. Glide ties the request to
    // this fragment's lifecycle.
    fun loadImage(uri: String) {
        Glide.with(this).
        asBitmap().
        load(uri).
        into(ivPreview)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_camera_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let { bundle ->
            bundle.getString("uri")?.let { uri ->
                loadImage(uri)
            }
        }
        position = arguments?.getInt("position", 0)?:0
        // The safe cast yields null when the key is absent, which selects FIT_CENTER.
        var scaleType = arguments?.getSerializable("scaletype") as? ImageView.ScaleType
        ivPreview.setScaleType(if(scaleType ==null) ImageView.ScaleType.FIT_CENTER else  scaleType )

    }


    companion object {

        fun newInstance(uri: String, position: Int, scaleType: ImageView.ScaleType): PictureFragment {
            var fragment = PictureFragment();
            val bundle = Bundle()
            bundle.putString("uri",uri)
            bundle.putInt("position", position)
            bundle.putSerializable("scaletype",    scaleType)
            fragment.arguments = bundle;
            return fragment;


        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
