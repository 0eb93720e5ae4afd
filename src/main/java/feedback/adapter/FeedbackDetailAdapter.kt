/*
 * Binds each record of a feedback conversation into a list row. The icon and the top padding
 * depend on whether the record is a reply, and ask-again content gets a marker prefix. The adapter
 * registers itself as its own item delegate, so every row is bound through bindItem. Records with
 * pictures get a nested three-column grid, whose FeedbackImageAdapter is created on each bind and
 * filled from the record's picList.
 */
package feedback.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.common.shared.AppUtils2
import app.common.upload.GridSpacingDecoration
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.usercentertab.feedback.FeedbackDetailActivity
import kotlinx.android.synthetic.main.item_feedback_detail_record.view.*

class FeedbackDetailAdapter(private val activity: Activity) : BaseMultiAdapter<FeedbackDetailActivity.FeedbackDetailRecordItem>(activity),ItemDelegate {
    init {
        addItemDelegate(this)
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(viewHolderKt: ItemViewHolder, data: FeedbackDetailActivity.FeedbackDetailRecordItem, viewType: Int, position: Int, dataIndex: Int) {
        // Replies hide the padding view and show the answer icon, while other records show padding
        // and the problem icon. Both branches set both properties because a recycled row may still
        // carry the other state.
        if(data.isReply){
            viewHolderKt.itemView.feedbackDetailRecordPaddingView.visibility = View.GONE
            viewHolderKt.itemView.feedbackDetailRecordTypeIv.setImageResource(R.drawable.idea_answer)
        }else{
            viewHolderKt.itemView.feedbackDetailRecordPaddingView.visibility = View.VISIBLE
            viewHolderKt.itemView.feedbackDetailRecordTypeIv.setImageResource(R.drawable.idea_problem)
        }
        // The first record gets no top padding
        if(position == 0){
            viewHolderKt.itemView.feedbackDetailRecordPaddingView.visibility = View.GONE
        }
        // The marker goes only in front of this record's own text. For example, content "X" with
        // isAskAgain set shows the bracketed marker followed by "X".
        if(data.isAskAgain){
            viewHolderKt.itemView.feedbackDetailRecordContentTv.text = "【再次提问】"+data.content
        }else{
            viewHolderKt.itemView.feedbackDetailRecordContentTv.text = data.content
        }
        viewHolderKt.itemView.feedbackDetailRecordTimeClassTv.text = data.timeAndClassStr
        // An empty picList hides the grid completely, so text-only records never build a nested
        // adapter.
        if(data.picList.isEmpty()){
            viewHolderKt.itemView.feedbackDetailRecordImageRv.visibility = View.GONE
        }else{
            viewHolderKt.itemView.feedbackDetailRecordImageRv.visibility = View.VISIBLE
            // A new image adapter and grid layout manager are made on every bind. They replace
            // whatever a recycled row held, so old pictures never leak into another record.
            val adapter = FeedbackImageAdapter(activity)
            viewHolderKt.itemView.feedbackDetailRecordImageRv.apply {
                layoutManager = GridLayoutManager(context, 3)
                this.adapter = adapter
                // Recycled rows already carry the spacing decoration
                if (itemDecorationCount == 0) {
                    // Both spacing values are 8dp, converted to pixels with the outer adapter's
                    // context.
                    addItemDecoration(
                        GridSpacingDecoration(
                            AppUtils2.dpToPx(this@FeedbackDetailAdapter.context,8f),
                            AppUtils2.dpToPx(this@FeedbackDetailAdapter.context,8f)
                        )
                    )
                }
            }
            adapter.setData(data.picList)
        }
        // Set after both branches, so the grid never takes focus in touch mode, whether it is
        // shown or hidden.
        viewHolderKt.itemView.feedbackDetailRecordImageRv.isFocusableInTouchMode = false
    }

    override fun getSpanSize(position: Int): Int {
        return R.layout.item_feedback_detail_record
    }
}
