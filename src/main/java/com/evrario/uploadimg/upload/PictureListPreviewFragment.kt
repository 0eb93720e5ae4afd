/*
 * Shows the uploads passed in through the arguments as a swipeable, full-screen pager that opens
 * at a chosen index and shows an "n/total" counter. The root view is a VerticalSwipeOutLayout. Its
 * swipe-out callback and the back button both call closePreview, which removes this fragment from
 * its manager. Each page is a PictureFragment that the inner adapter builds from an UploadData
 * source. When the adapter is told the data changed, getItemPosition decides which pages stay and
 * which reload. newInstance must supply the arguments before the view is created.
 */
package com.evrario.uploadimg.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.res.ids.IdRes
import app.res.ids.LayoutRes
import app.upload.DebugLog
import app.upload.UploadData
import app.upload.dpToPx
import com.evrario.uploadimg.camera.PictureFragment
import com.evrario.uploadimg.view.VerticalSwipeOutLayout

class PictureListPreviewFragment : Fragment() {

    /**
     * Page on screen. It is seeded from "cur_idx" and rewritten on every page selection, so it
     * always matches the counter text.
     */
    var currentIndex: Int = 0
    /**
     * The adapter reads this list for both its count and its image sources. It is replaced from
     * the arguments when the view is created.
     */
    var uriList = ArrayList<UploadData>()
    private var adapter: PictureAdapter? = null

    companion object {
        /**
         * These keys must match the ones read in onViewCreated. The list goes in through
         * putSerializable, so its items must be serializable for the Bundle to be saved.
         */
        fun newInstance(curIdx: Int, uriList: ArrayList<out UploadData>, statusBarHeight: Int): PictureListPreviewFragment {
            return PictureListPreviewFragment().apply {
                val args = Bundle()
                args.putInt("cur_idx", curIdx)
                args.putSerializable("uri_list", uriList)
                args.putInt("status_bar_height", statusBarHeight)
                arguments = args
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_upload_preview, container, false)
    }

    /**
     * The root view is cast to VerticalSwipeOutLayout, so the inflated layout's root must be that
     * type or this throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as VerticalSwipeOutLayout).delegateOnViewVanished = { closePreview() }

        currentIndex = arguments?.getInt("cur_idx") ?: 0
        // If the list is missing or has the wrong type, this falls back to an empty list, and
        // setup stops at the emptiness check below.
        uriList = (arguments?.getSerializable("uri_list") as? ArrayList<UploadData>) ?: ArrayList()
        val statusBarHeight = arguments?.getInt("status_bar_height", 0) ?: 0
        // A height of 0 keeps the layout's own margins. With 24 px, the title bar gets a top
        // margin of 24 and the pager gets dpToPx(44) + 24, so the pager sits just below the title.
        if (statusBarHeight != 0) {
            val lp = requireView().findViewById<ViewPager>(IdRes.viewpager).layoutParams as RelativeLayout.LayoutParams
            lp.topMargin = context!!.dpToPx(44f) + statusBarHeight

            val clTitleLp = requireView().findViewById<ConstraintLayout>(IdRes.clTitleView).layoutParams as RelativeLayout.LayoutParams
            clTitleLp.topMargin = statusBarHeight
        }

        // With no items, no adapter, page listener or back-button handler is set, so only a
        // swipe-out closes the preview.
        if (uriList.isEmpty()) return

        val manager = childFragmentManager
        // childFragmentManager makes this fragment own the page fragments, so they go away with
        // it.
        adapter = PictureAdapter(manager)

        requireView().findViewById<ViewPager>(IdRes.viewpager).adapter = adapter
        requireView().findViewById<ImageView>(IdRes.ivDelete).visibility = View.INVISIBLE

        // Keeps up to three pages on each side alive, so nearby pages are not rebuilt while
        // paging.
        requireView().findViewById<ViewPager>(IdRes.viewpager).offscreenPageLimit = 3
        requireView().findViewById<ViewPager>(IdRes.viewpager).currentItem = currentIndex
        requireView().findViewById<ImageView>(IdRes.ivBack).setOnClickListener { closePreview() }
        // The counter is 1-based: index 0 of 5 items shows "1/5".
        requireView().findViewById<TextView>(IdRes.tvNumberOf).text = "${currentIndex + 1}/${uriList.size}"
        requireView().findViewById<ViewPager>(IdRes.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                currentIndex = position
                requireView().findViewById<TextView>(IdRes.tvNumberOf).text = "${currentIndex + 1}/${uriList.size}"
            }

        })
    }

    /**
     * Pending transactions run first so that any queued add of this fragment finishes before the
     * remove is queued. The commit itself runs asynchronously.
     */
    fun closePreview() {
        fragmentManager?.executePendingTransactions()
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This is an inner class so that it reads the outer fragment's current uriList.
     */
    inner class PictureAdapter(private val fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {


        /**
         * Threshold for getItemPosition: pages below it are kept as they are, and pages at or
         * above it reload their image.
         */
        var deletePosition = 0
        private var containerId: Int = 0

        override fun getCount(): Int {
            return uriList.size
        }

        /**
         * FragmentPagerAdapter calls this only when it has no fragment tagged for the position.
         * The position is stored in the page so getItemPosition can map the page back to its
         * index.
         */
        override fun getItem(position: Int): Fragment {
            DebugLog.logError("adpter", "getItem():newInstance:$position")
            return PictureFragment.newInstance(uriList[position].source, position, scaleType = ImageView.ScaleType.FIT_CENTER)
        }


        /**
         * Example with deletePosition 2 and a list that shrank from 5 items to 4: pages 0 and 1
         * are kept, pages 2 and 3 reload the source now at their index, and page 4 returns
         * POSITION_NONE and is removed.
         */
        override fun getItemPosition(item: Any): Int {

            // The cast holds because getItem only ever creates PictureFragment pages.
            val fragment = item as PictureFragment
            val itemPosition = fragment.position
            DebugLog.logError("adpter", "deletePosition:$deletePosition")
            if ((itemPosition) < uriList.size) {
                if (itemPosition < deletePosition) {
                    DebugLog.logError("adpter", "UNCHANGED no need to update " + fragment.position)
                } else {
                    DebugLog.logError("adpter", "UNCHANGED update " + fragment.position)
                    fragment.loadImage(uriList.get(fragment.position).source)
                }
                return POSITION_UNCHANGED
            } else {
                DebugLog.logError("adpter", "NONE " + fragment.position)
                return POSITION_NONE
            }

        }

        /**
         * Records the pager's id. FragmentPagerAdapter uses that id together with the position to
         * tag and find the page fragments.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            this.containerId = container.id

            DebugLog.logError("adpter", "instantiateItem:$position,android:switcher: + " + container.id + " + : + " + position
                    + ",containerId:" + containerId)
            return super.instantiateItem(container, position)
        }
    }
}
