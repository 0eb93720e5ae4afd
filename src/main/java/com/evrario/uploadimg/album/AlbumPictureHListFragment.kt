/*
 * A full-screen pager previews album images one at a time, with a bottom strip of thumbnails for
 * the images chosen so far, a selector to add or remove the current image, and a commit button.
 * newInstance packs the image lists and limits into the arguments and keeps the two callbacks as
 * plain fields. onViewCreated reads the arguments back, builds the strip, and then defers the
 * pager setup with a post. The pager, strip, selector and commit button all read and change the
 * shared chosenList, currentPosition and each model's focused flag. Every page change recomputes
 * the selector state, the thumbnail highlight and the commit button.
 */
package com.evrario.uploadimg.album

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.FragmentPagerAdapter
import com.bumptech.glide.Glide
import com.evrario.R
import app.toast2.ToastUtil2
import com.evrario.uploadimg.AbsFunctionFragment
import app.upload.StorageUtils
import app.album.picker.AlbumImageThumbnailModel
import com.evrario.uploadimg.view.SmallPicView

class AlbumPictureHListFragment : AbsFunctionFragment() {
    /**
     * Receives chosenList when the commit button is tapped; dismissCallback receives it from
     * navigateBack instead.
     */
    private var commitCallback: ((List<AlbumImageThumbnailModel>) -> Unit)? = null
    private var dismissCallback: ((List<AlbumImageThumbnailModel>) -> Unit)? = null
    private lateinit var imageList : ArrayList<AlbumImageThumbnailModel>
    private lateinit var chosenList : ArrayList<AlbumImageThumbnailModel>
    private var themeColor = 0
    private var statusBarHeight = 0
    private var maxCount = 0
    private var minCount = 0
    private var currentPosition = 0

    companion object {
        /**
         * The lists and limits travel in the arguments Bundle as Serializable and Int values,
         * while the callbacks are assigned straight to the instance's fields.
         */
        fun newInstance(curImagePosition: Int, curPhotosList : ArrayList<AlbumImageThumbnailModel>,
                        chosenList: ArrayList<AlbumImageThumbnailModel>, max: Int, min: Int, themeColor: Int,
                        statusBarHeight: Int, dismissCallback: ((List<AlbumImageThumbnailModel>) -> Unit)?, confirmCallback: ((List<AlbumImageThumbnailModel>) -> Unit)?): AlbumPictureHListFragment {
            val result = AlbumPictureHListFragment()
            val bundle = Bundle()
            bundle.putInt("cur_image_position", curImagePosition)
            bundle.putSerializable("image_list", curPhotosList)
            bundle.putSerializable("chosen_list", chosenList)
            bundle.putInt("theme_color", themeColor)
            bundle.putInt("status_bar_height", statusBarHeight)
            bundle.putInt("max", max)
            bundle.putInt("min", min)
            result.arguments = bundle
            result.dismissCallback = dismissCallback
            result.commitCallback = confirmCallback
            return result
        }
    }

    /**
     * The dismiss callback sees the chosen list as edited on this screen before the base class
     * navigates away.
     */
    override fun navigateBack() {
        dismissCallback?.invoke(chosenList)
        super.navigateBack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_album_picture_horizontal_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With a missing or empty image list this returns before chosenList, the listeners or the
        // pager are set up, so the screen shows nothing interactive.
        imageList = (arguments?.getSerializable("image_list") as? ArrayList<AlbumImageThumbnailModel>) ?: ArrayList()
        if (imageList.isEmpty()) {
            return
        }
        val position = arguments?.getInt("cur_image_position", 0) ?: 0
        chosenList = (arguments?.getSerializable("chosen_list") as? ArrayList<AlbumImageThumbnailModel>) ?: ArrayList()
        themeColor = arguments?.getInt("theme_color") ?: 0
        statusBarHeight = arguments?.getInt("status_bar_height") ?: 0
        // max and min fall back to 1 when the key is absent, while theme_color and
        // status_bar_height fall back to 0.
        maxCount = arguments?.getInt("max", 1) ?: 1
        minCount = arguments?.getInt("min", 1) ?: 1
        // Pads the top panel by the status bar height so its controls sit below the status bar.
        requireView().findViewById<ConstraintLayout>(R.id.clTopPan).setPadding(0, statusBarHeight, 0, 0)
        // 底部缩略图
        val thumbnailRv = requireView().findViewById<RecyclerView>(R.id.thumbnailRv).apply {
            // The adapter reads chosenList live, so each add, remove or focus change appears after
            // the notifyDataSetChanged calls further down.
            layoutManager = LinearLayoutManager(this@AlbumPictureHListFragment.context, LinearLayoutManager.HORIZONTAL, false)
            adapter =
                object : RecyclerView.Adapter<ThumbnailViewHolder>() {
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
                        return ThumbnailViewHolder(createThumbnailView(parent.context))
                    }

                    override fun getItemCount(): Int {
                        return chosenList.size
                    }

                    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
                        holder.bind(chosenList[position])
                        // Tapping a thumbnail moves the pager to that image's index in imageList,
                        // matched by imageId; onPageSelected then refreshes the selector and the
                        // highlight.
                        holder.itemView.setOnClickListener {
                            requireView().findViewById<ViewPager>(R.id.albumViewPager).setCurrentItem(
                                indexInImageList(
                                    chosenList[position]
                                )
                            )
                        }
                    }
                }
        }
        // 图片预览
        thumbnailRv.post {
            // This runs later, from the strip's message queue, after the rest of onViewCreated has
            // wired the buttons.
            requireView().findViewById<ViewPager>(R.id.albumViewPager).apply {
                adapter = AlbumPagerAdapter(childFragmentManager).apply {
                    // Each tap on a preview flips the top and bottom panels separately between
                    // VISIBLE and INVISIBLE; INVISIBLE keeps their layout space, so the image does
                    // not jump.
                    imageClickCallback = {
                        if (requireView().findViewById<ConstraintLayout>(R.id.clTopPan).visibility == View.VISIBLE) {
                            requireView().findViewById<ConstraintLayout>(R.id.clTopPan).visibility = View.INVISIBLE
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.clTopPan).visibility = View.VISIBLE
                        }
                        if (requireView().findViewById<ConstraintLayout>(R.id.clBottomPan).visibility == View.VISIBLE) {
                            requireView().findViewById<ConstraintLayout>(R.id.clBottomPan).visibility = View.INVISIBLE
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.clBottomPan).visibility = View.VISIBLE
                        }
                    }
                }

                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {}

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    // For example, when page 4 is selected and that image is second in chosenList,
                    // index is 1: the selector shows selected, thumbnail 1 is highlighted, and the
                    // button count is refreshed.
                    override fun onPageSelected(position: Int) {
                        currentPosition = position
                        val index = indexInChosen(imageList[position])
                        setSelectorSelected(index != -1)
                        updateThumbnailSelection(index)
                        updateCommitButton()
                    }
                })
                setCurrentItem(position)
                // On a fresh ViewPager already at item 0, setCurrentItem(0) does not fire
                // onPageSelected, so the same refresh is run here by hand.
                if (position == 0) {
                    val index = indexInChosen(imageList[position])
                    setSelectorSelected(index != -1)
                    updateThumbnailSelection(index)
                    updateCommitButton()
                }
            }
        }

        // The list is passed as is; updateCommitButton keeps the button disabled unless the count
        // is within the allowed range.
        requireView().findViewById<TextView>(R.id.commitBtnTv).setOnClickListener {
            commitCallback?.invoke(chosenList)
        }

        requireView().findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            navigateBack()
        }

        // The selector's own isSelected state decides the action: a selected image is removed,
        // otherwise it is added while below maxCount. With maxCount 9 and 9 chosen, a tenth tap
        // only shows the toast.
        requireView().findViewById<ImageView>(R.id.selectorIv).setOnClickListener {
            val select = requireView().findViewById<ImageView>(R.id.selectorIv).isSelected
            if (select) {
                removeFromChosen(currentPosition)
                requireView().findViewById<ImageView>(R.id.selectorIv).isSelected = false
            } else {
                if (chosenList.size < maxCount) {
                    selectImage(currentPosition)
                    requireView().findViewById<ImageView>(R.id.selectorIv).isSelected = true
                } else {
                    ToastUtil2.showToast("最多选${maxCount}张照片")
                }
            }
            updateCommitButton()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Creates one AlbumImageFragment per imageList entry. imageClickCallback must be set before
     * the first getItem call; it is assigned above, before the adapter is given to the pager.
     */
    inner class AlbumPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        lateinit var imageClickCallback :() -> Unit
        override fun getItem(position: Int): Fragment {
            val showImage = imageList[position]
            return AlbumImageFragment.newInstance(showImage, imageClickCallback)
        }

        override fun getCount(): Int {
            return imageList.size
        }
    }

    /**
     * Loads the thumbnail's uri through Glide, tied to the host activity, and shows the highlight
     * from the model's focused flag.
     */
    inner class ThumbnailViewHolder(itemView: SmallPicView) : RecyclerView.ViewHolder(itemView) {
        fun bind(thumbnail: AlbumImageThumbnailModel) {
            Glide.with(activity!!).asBitmap().load(thumbnail.uri).into(itemView as SmallPicView)
            (itemView as SmallPicView).setFocusState(thumbnail.focused)
        }
    }

    /**
     * Each thumbnail is a 50dp square with 5dp margins on both sides, so neighbours sit 10dp
     * apart; SmallPicView also receives themeColor.
     */
    private fun createThumbnailView(context: Context): SmallPicView {
        val thumbnailGap = StorageUtils.dpToPx(context, 5f)
        val thumbnailWidth = StorageUtils.dpToPx(context, 50f)
        val thumbnailHeight = StorageUtils.dpToPx(context, 50f)
        val view = SmallPicView(context, themeColor)
        val layoutParams = LinearLayout.LayoutParams(thumbnailWidth, thumbnailHeight).apply {
            marginStart = thumbnailGap
            marginEnd = thumbnailGap
        }
        view.layoutParams = layoutParams
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        view.isLongClickable = true
        return view
    }

    /**
     * Clears focus on every chosen image, then focuses and appends the new one, so the newest
     * thumbnail is highlighted. The caller has already checked maxCount.
     */
    private fun selectImage(position: Int) {
        chosenList.forEach { it.focused = false }
        imageList[position].focused = true
        chosenList.add(imageList[position])
        requireView().findViewById<RecyclerView>(R.id.thumbnailRv).adapter?.notifyDataSetChanged()
    }

    /**
     * Finds the image by imageId; the selector path calls this only when the selector shows the
     * current image as chosen.
     */
    private fun removeFromChosen(position: Int) {
        val index = indexInChosen(imageList[position])
        chosenList.removeAt(index)
        requireView().findViewById<RecyclerView>(R.id.thumbnailRv).adapter?.notifyDataSetChanged()
    }

    /**
     * Linear scan comparing imageId, not object identity, returning the first match or -1.
     */
    private fun indexInChosen(thumb: AlbumImageThumbnailModel): Int {
        chosenList.forEachIndexed { index, t ->
            if(t.imageId == thumb.imageId)
                return index
        }
        return -1
    }

    /**
     * Same imageId scan over the full image list, used to map a tapped thumbnail back to its pager
     * page.
     */
    private fun indexInImageList(thumb: AlbumImageThumbnailModel): Int {
        imageList.forEachIndexed { index, t ->
            if(t.imageId == thumb.imageId)
                return index
        }
        return -1
    }

    /**
     * Highlights only the thumbnail at index; passing -1 clears the highlight from every
     * thumbnail.
     */
    private fun updateThumbnailSelection(index: Int) {
        chosenList.forEach {it.focused = false}
        if (index != -1) {
            chosenList[index].focused = true
        }
        requireView().findViewById<RecyclerView>(R.id.thumbnailRv).adapter?.notifyDataSetChanged()
    }

    /**
     * Runs after every page change and every selector tap, so the button always reflects the
     * current chosenList size.
     */
    private fun updateCommitButton() {
        with(maxCount) {
            // The button is enabled for maxOf(1, minCount) to maxCount chosen images. For example, with maxCount 9
            // and 3 chosen it reads "确定（3/9）"; with none chosen it is dimmed to half alpha.
            if (maxOf(1, minCount) <= chosenList.size && chosenList.size <= maxCount) {
                requireView().findViewById<TextView>(R.id.commitBtnTv).isEnabled = true
                requireView().findViewById<TextView>(R.id.commitBtnTv).alpha = 1.0f
                requireView().findViewById<TextView>(R.id.commitBtnTv).text =
                    "确定（${chosenList.size}/${maxCount}）"
            } else {
                requireView().findViewById<TextView>(R.id.commitBtnTv).isEnabled = false
                requireView().findViewById<TextView>(R.id.commitBtnTv).alpha = 0.5f
                requireView().findViewById<TextView>(R.id.commitBtnTv).text = "确定"
            }
        }
    }

    /**
     * The click handler reads this flag back to decide between add and remove, so it must match
     * whether the current image is in chosenList.
     */
    private fun setSelectorSelected(selected: Boolean) {
        requireView().findViewById<ImageView>(R.id.selectorIv).isSelected = selected
    }
}
