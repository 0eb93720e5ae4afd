/*
 * Shows a list of image files as full-screen swipeable pages and reports what the user does with
 * them. The caller sets fileList and childFragmentManager, then calls show() with a file and a
 * SizeSpec. show() creates the PictureAdapter on first use, refreshes it and jumps to that file's
 * page. A page-change listener tracks the current page and calls delegateOnSlideTo only for pages
 * reached by swiping. The delete icon hands the current file to delegateOnDeleteClick, and hide()
 * drops the adapter and calls delegateOnDismiss.
 */
package com.evrario.uploadimg.camera

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.support.res.R
import app.upload.DebugLog
import app.camera2.FixedSize
import app.camera2.SizeSpec
import app.camera2.WrapContentSize
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import kotlinx.android.synthetic.main.camera_preview_card.view.*
import java.io.File

@SuppressLint("ViewConstructor")
class CameraPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    var delegateOnDismiss: (() -> Unit)? = null
    /**
     * Gets the file of a page reached by a drag or smooth scroll, never one selected by show().
     */
    var delegateOnSlideTo: ((File) -> Unit)? = null
    var delegateOnDeleteClick: ((File) -> Unit)? = null
    /**
     * Must be set before show(). Its size is the page count, and both the adapter and the page
     * listener index into it directly.
     */
    var fileList: List<File>? = null
    private var adapter: PictureAdapter? = null
    /**
     * Index of the page on screen. It is written by show() and onPageSelected, and the delete
     * click reads it.
     */
    private var currentPosition = 0
    var reachedToScrollingSettingState = false
    /**
     * Must be set before the first show(). The adapter is built on it, and refreshFromPosition
     * removes fragments through it.
     */
    var childFragmentManager: FragmentManager? = null

    init {
        ViewGroup.inflate(context, R.layout.camera_preview_card, this)
        ivDelete.setOnClickListener {
            // Reports the file on the page currently shown; the caller decides what deleting it
            // means.
            delegateOnDeleteClick?.invoke(fileList!![currentPosition])
        }
        viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                DebugLog.logMessage("card", "onPageScrollStateChanged:" + state + "====== " + viewpager.currentItem)
                // Settling (2) happens only after a drag or a smooth scroll. It marks the next
                // selection as a slide, so jumps made by show() are not reported.
                if (state == 2)// settling
                    reachedToScrollingSettingState = true
            }

            override fun onPageSelected(position: Int) {
                DebugLog.logMessage("card", "onPageSelected:$position")
                if (currentPosition != position) {
                    // A slide is reported only when the page really changed and the settling flag
                    // is set. setCurrentItem(…, false) in show() never settles, so it does not
                    // call delegateOnSlideTo.
                    if (isReachedToScrollingSettingState()) {
                        delegateOnSlideTo?.invoke(fileList!![position])
                        DebugLog.logMessage("card", "delegateOnSlideTo")
                    }
                }
                // Cleared on every selection, so one settle can cause at most one slide report.
                reachedToScrollingSettingState = false
                currentPosition = position
            }
        })
    }


    fun isReachedToScrollingSettingState(): Boolean {
        return reachedToScrollingSettingState
    }

    fun show(file: File, sizeSpec: SizeSpec?) {
        DebugLog.logMessage("card", "show()")
        // The adapter is created once per show/hide cycle. The limit of 20 keeps up to 20 pages on
        // each side alive, so their fragments are still there when getItemPosition reloads images
        // after a change.
        if (adapter == null) {
            adapter = PictureAdapter(childFragmentManager!!)
            viewpager.adapter = adapter
            viewpager.offscreenPageLimit = 20
        }
        // A FixedSize value is taken as the first list index whose content changed; pages before
        // it keep their images.
        if (sizeSpec is FixedSize) {
            var pos = sizeSpec.value
            adapter!!.refreshFromPosition(pos)
        } else if (sizeSpec is WrapContentSize) {
            // With WrapContentSize, deletePosition keeps its last value, so the refresh below that
            // index is unchanged.
            adapter!!.notifyDataSetChanged()
        }
        // Paths are compared, not File objects. If no path matches, currentPosition keeps its
        // previous value.
        for ((index, file_) in fileList!!.withIndex()) {
            if (file.absolutePath.equals(file_.absolutePath)) {
                currentPosition = index
                break
            }

        }
        // Jumps without animation, so the pager never settles and the listener reports no slide.
        viewpager.setCurrentItem(currentPosition, false)
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
        // The next show() then builds a fresh adapter and sets it on the pager again.
        adapter = null
        delegateOnDismiss?.invoke()
    }

    fun setStatusBarHeight(topMargin: Int) {
        var lp = ivDelete.getLayoutParams() as ConstraintLayout.LayoutParams
        // Only the delete icon's top margin is changed, which pushes it below the status bar.
        lp.topMargin = topMargin
    }

    inner class PictureAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * View id of the pager, saved in instantiateItem. It rebuilds FragmentPagerAdapter's
         * fragment tags and stays 0 until a page has been instantiated.
         */
        private var containerId: Int = 0
        /**
         * Lowest index whose content may have changed, set by refreshFromPosition.
         */
        private var deletePosition = 0

        override fun getCount(): Int {
            DebugLog.logMessage("adpter", "getCount():" + (fileList?.size ?: 0))
            return fileList?.size ?: 0
        }

        override fun getItem(position: Int): Fragment {
            DebugLog.logMessage("adpter", "getItem():newInstance:$position")
            return PictureFragment.newInstance(fileList!![position].absolutePath, position, ImageView.ScaleType.FIT_XY)
        }

        /**
         * Fragments keep the position they were created with. Pages below deletePosition are left
         * alone. Pages still inside the list reload the file now at their index. Pages past the
         * end return POSITION_NONE so the pager destroys them. Example: 5 files, index 2 deleted,
         * list now 4, refresh from 2: pages 0 and 1 are untouched, pages 2 and 3 load the old
         * files 3 and 4, and page 4 is removed.
         */
        override fun getItemPosition(`object`: Any): Int {
            val fragment = `object` as PictureFragment
            val itemPosition = fragment.position
            DebugLog.logMessage("adpter", "deletePosition:" + deletePosition)
            if (itemPosition < fileList!!.size) {
                if (itemPosition < deletePosition) {
                    DebugLog.logMessage(
                        "adpter",
                        "UNCHANGED no need to update "
                                + fragment.position
                    )
                } else {
                    DebugLog.logMessage(
                        "adpter",
                        "UNCHANGED update " + fragment.position
                    )
                    var path = fileList!![itemPosition].absolutePath
                    fragment.loadImage(path)
                }
                return POSITION_UNCHANGED
            } else {
                DebugLog.logMessage(
                    "adpter",
                    "NONE " + fragment.position
                )
                return POSITION_NONE
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            containerId = container.getId()
            DebugLog.logMessage(
                "adpter",
                "instantiateItem:" + position + ",android:switcher: + " + container.getId() + " + : + " + position + ",containerId:" + containerId
            )
            return super.instantiateItem(container, position)
        }

        /**
         * The tag uses FragmentPagerAdapter's "android:switcher:viewId:position" form. With the
         * list already shortened from 5 to 4, the tag ends in 4 and matches the old last page.
         * Removing it keeps a later page 4 from reusing that stale fragment.
         */
        fun refreshFromPosition(pos: Int) { //remove content fragment
            deletePosition = pos
            var tag =
                "android:switcher:" + containerId + ":" + fileList!!.size

            var staleFragment = childFragmentManager!!.findFragmentByTag(tag)
            var transaction = childFragmentManager!!.beginTransaction()
            if (staleFragment != null)
                transaction.remove(staleFragment!!)
            transaction.commit()

            // Runs the removal now, so the fragment is gone before the pager asks for item
            // positions.
            childFragmentManager!!.executePendingTransactions()

            super.notifyDataSetChanged()

        }

    }


}
