/*
 * Shows one album image in a fragment. newInstance stores the thumbnail model in the arguments
 * bundle and keeps the click callback in a plain field. onViewCreated reads the model back,
 * forwards ImageView clicks to that callback and loads the model's uri with Glide.
 */
package com.evrario.uploadimg.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.album.picker.AlbumImageThumbnailModel
import app.album.res.R
import com.bumptech.glide.Glide

class AlbumImageFragment : Fragment() {

    /**
     * Not saved in the bundle, so a fragment the system recreates has this null and its clicks do
     * nothing.
     */
    var onImageClick: (() -> Unit)? = null

    companion object {

        fun newInstance(
            albumImageThumbnailModel: AlbumImageThumbnailModel,
            onImageClick: (() -> Unit)?
        ): AlbumImageFragment {
            val fragment = AlbumImageFragment()

            val args = Bundle()
            // This key must match the one read in onViewCreated.
            args.putSerializable("image_model", albumImageThumbnailModel)
            fragment.arguments = args

            fragment.onImageClick = onImageClick

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_album_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the argument is missing or is not an AlbumImageThumbnailModel, nothing is bound and
        // the image stays empty.
        arguments?.get("image_model")?.also { argument ->
            (argument as? AlbumImageThumbnailModel)?.also { model ->
                view.findViewById<ImageView>(R.id.imageIv)
                    .setOnClickListener {
                        // The field is read at click time, so a callback assigned after creation
                        // still applies.
                        this.onImageClick?.invoke()
                    }

                // Glide.with(this) ties the load to this fragment's lifecycle.
                Glide.with(this)
                    .asBitmap()
                    .load(model.uri)
                    .into(view.findViewById<ImageView>(R.id.imageIv))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
