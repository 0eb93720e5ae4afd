/*
 * Binds notice messages into list rows and sends row taps either to selection or to opening the
 * notice. Each bind fills the title, content, time, an unread dot and, in edit mode, a check mark
 * from one MsgBean; taps call back into the hosting NoticeCenterActivity. setEditMode switches
 * between the two tap behaviours.
 */
package app.notice.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.shared.PushNotifier
import app.common.shared.RouteLinks
import app.recycler.BaseRecyclerAdapter
import app.recycler.BaseViewHolder
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.usercentertab.noticecenter.NoticeCenterActivity
import com.solrodor.ferryman.model.NoticeModel

class NoticeAdapter(mContext: Context, layoutResId: Int) : BaseRecyclerAdapter<NoticeModel.MsgBean>(mContext, layoutResId) {

    /**
     * Read both in bindItem and at click time; change it only through setEditMode so that every
     * row is rebound.
     */
    private var mEditMode = false

    override fun bindItem(viewHolder: BaseViewHolder, data: NoticeModel.MsgBean?, orientation: Int, position: Int) {
        val ivUnread = viewHolder.getView<ImageView>(R.id.iv_notice_unread)
        val ivCheck = viewHolder.getView<ImageView>(R.id.iv_notice_check)
        val tvTitle = viewHolder.getView<TextView>(R.id.tv_notice_title)
        val tvTime = viewHolder.getView<TextView>(R.id.tv_notice_time)
        val tvContent = viewHolder.getView<TextView>(R.id.tv_notice_content)

        data?.let {
            // TextUtils.isEmpty treats null as empty, so a row whose ext is null falls back to the
            // title.
            if (TextUtils.isEmpty(it.ext?.msgTagDesc)) {
                tvTitle.text = it.title
            } else {
                tvTitle.text = it.ext?.msgTagDesc
            }
            tvContent.text = it.content
            tvTime.text = it.dateTime
            // INVISIBLE keeps the dot's space so read and unread rows line up, unlike the check
            // mark's GONE below.
            if (it.hasRead()) {
                ivUnread.visibility = View.INVISIBLE
            } else {
                ivUnread.visibility = View.VISIBLE
            }
            if (mEditMode) {
                ivCheck.visibility = View.VISIBLE
                // A null isSelected counts as unselected.
                if (it.isSelected == true) {
                    ivCheck.setImageResource(R.drawable.only_selected)
                } else {
                    ivCheck.setImageResource(R.drawable.only_unselected)
                }
            } else {
                ivCheck.visibility = View.GONE
            }
        }
        // The casts below require the host to be NoticeCenterActivity; the listener keeps the data
        // and position from this bind.
        viewHolder.getRootView().setOnClickListener {
            data?.let {
                if (mEditMode) {
                    (context as NoticeCenterActivity).toggleSelected(it)
                } else {
                    if (!it.hasRead()) {
                        (context as NoticeCenterActivity).markRead(it.id, position)
                    }
                    // Every branch ends in the same handleNoticeLink call; only task-detail links
                    // wait for PushNotifier.loadRoutes to report onComplete first.
                    if (RouteLinks.isTaskDetailLink(it.ext?.linkUrl)) {
                        PushNotifier.loadRoutes(object : PushNotifier.Callback {
                            override fun onComplete() {
                                RouteLinks.handleNoticeLink(context as NoticeCenterActivity, it.ext?.linkUrl, it)
                            }
                        })
                    } else if (RouteLinks.isRouteLink(it.ext?.linkUrl)) {
                        RouteLinks.handleNoticeLink(context as NoticeCenterActivity, it.ext?.linkUrl, it)
                    } else if (RouteLinks.isSdsReceiveLink(it.ext?.linkUrl) && !it.hasRead()) {
                        RouteLinks.handleNoticeLink(context as NoticeCenterActivity, it.ext?.linkUrl, it)
                    } else if (RouteLinks.isBackToWarehouseLink(it.ext?.linkUrl)) {
                        RouteLinks.handleNoticeLink(context as NoticeCenterActivity, it.ext?.linkUrl, it)
                    } else {
                        RouteLinks.handleNoticeLink(context as NoticeCenterActivity, it.ext?.linkUrl, it)
                    }
                }
            }
        }
    }

    /**
     * Clears the selection on both entering and leaving edit mode, then rebinds every row; two
     * items selected before a toggle end with none selected.
     */
    fun setEditMode(editable: Boolean) {
        mEditMode = editable
        items.forEach {
            it.isSelected = false
        }
        notifyDataSetChanged()
    }
}
