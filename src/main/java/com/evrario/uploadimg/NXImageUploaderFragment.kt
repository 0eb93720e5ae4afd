/*
 * Hosts the image picker and delivers the chosen picture paths to a caller-supplied callback.
 * newInstance stores the limits, theme and start mode in the arguments bundle and keeps the
 * callbacks in plain fields. onViewCreated reads the arguments back and clears any child screens
 * restored by the system. It then adds a camera or album screen once permissions are handled. A
 * child reports its list through onPicturesSelected, which closes this host before passing the
 * list on.
 */
package com.evrario.uploadimg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.upload.PickMode
import app.upload.PickSource
import app.upload.PictureHelper
import com.evrario.uploadimg.album.AlbumFragment
import com.evrario.uploadimg.camera.CameraFragment

class NXImageUploaderFragment : Fragment() {
    var maxPicNumber = 0
        private set
    var statusBarHeight = 0
        private set
    var cachedViews: HashMap<*, *>? = null
    var minPicNumber = 1
        private set

    //主题色，默认绿色
    var themeColor = 0xFF00FF00.toInt()
        private set
    var visionSwitchEnable = true
        private set

    /**
     * The callbacks are set on the instance, not in the bundle, so a host recreated by the system
     * has none until setResultCallback is called again.
     */
    companion object Factory {
        fun newInstance(
            primaryVision: PickMode,
            delegateRst: (List<String>) -> Unit,
            maxPicNumber: Int = 5,
            minPicNumber: Int = 1,
            themeColor: Int = 0xFF00FF00.toInt(),
            dismissCallback: (() -> Unit)?,
            statusBarHeight: Int = 0,
            visionSwitchEnable: Boolean = true
        ): NXImageUploaderFragment {
            val frg = NXImageUploaderFragment()
            val bd = Bundle()
            bd.putSerializable("primary_vision", primaryVision)
            bd.putInt("max_pic_number", maxPicNumber)
            bd.putInt("min_pic_number", minPicNumber)
            bd.putInt("theme_color", themeColor)
            bd.putInt("status_bar_height", statusBarHeight)
            bd.putBoolean("vision_switch_enable", visionSwitchEnable)
            frg.arguments = bd
            frg.resultCallback = delegateRst
            frg.dismissCallback = dismissCallback
            return frg
        }
    }

    private var resultCallback: ((List<String>) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    /**
     * The host is closed first and the callback runs afterwards. The callback receives the list
     * exactly as the child produced it, and the source is not forwarded.
     */
    fun onPicturesSelected(pictureSource: PickSource, pictureList: List<String>) {
        close()
        resultCallback?.invoke(pictureList)
    }


    /**
     * 显示相机或相册的fragment
     *
     */
    fun showFunctionFragment(activity: AppCompatActivity, function: AbsFunctionFragment) {
        // The child transaction is built only inside the block passed to requestPermissions.
        PictureHelper.requestPermissions(activity) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.bottom_translate_in,
                R.anim.bottom_translate_out,
                R.anim.bottom_translate_in,
                R.anim.bottom_translate_out
            )
            // No back-stack entry is added, so this screen sits at the bottom of the child stack.
            // navigateBack on it therefore closes the host.
            transaction.add(R.id.rootcontainerFl, function, function.javaClass.name).commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_nximg_root, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //未指定时默认相机模式
        val model = arguments?.getSerializable("primary_vision") as? PickMode ?: PickMode.Camera

        // These fallbacks repeat the newInstance defaults. For example,
        // newInstance(PickMode.Album, cb, dismissCallback = null) yields min 1, max 5 and opaque
        // green, which as an Int is -16711936.
        minPicNumber = arguments?.getInt("min_pic_number", 1) ?: 1
        maxPicNumber = arguments?.getInt("max_pic_number", 5) ?: 5
        themeColor = arguments?.getInt("theme_color", 0xFF00FF00.toInt()) ?: 0xFF00FF00.toInt()
        statusBarHeight = arguments?.getInt("status_bar_height", 0) ?: 0
        visionSwitchEnable = arguments?.getBoolean("vision_switch_enable", true) ?: true

        if (savedInstanceState != null) {
            // After recreation the child manager has already restored the old screen. It is
            // removed with commitNow before a new one is added, so the container does not end up
            // holding two screens.
            val restored = childFragmentManager.fragments.filter { it.id == R.id.rootcontainerFl }
            if (restored.isNotEmpty()) {
                val rts = childFragmentManager.beginTransaction()
                restored.forEach { rts.remove(it) }
                rts.commitNow()
            }
        }

        when (model) {
            PickMode.Camera -> {
                showFunctionFragment(
                    activity as AppCompatActivity, CameraFragment.create(
                        {
                            onPicturesSelected(PickSource.Camera, it)

                        }, maxPicNumber, minPicNumber, themeColor,
                        null, statusBarHeight, visionSwitchEnable
                    )
                )

            }
            PickMode.Album -> {
                showFunctionFragment(
                    activity as AppCompatActivity,
                    AlbumFragment.newInstance({
                        onPicturesSelected(PickSource.Album, it)
                    }, maxPicNumber, minPicNumber, themeColor, statusBarHeight, visionSwitchEnable)
                )

            }
        }

    }

    /**
     * Pops this host's entry from the parent manager and removes the host, which takes its child
     * screens with it.
     */
    fun close() {
        fragmentManager?.popBackStack()
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    fun setResultCallback(listener: (List<String>) -> Unit) {
        resultCallback = listener
    }

    /**
     * 清理
     */
    fun clearViewCache() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
