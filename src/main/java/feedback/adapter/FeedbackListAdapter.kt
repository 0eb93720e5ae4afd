/*
 * Binds the user's feedback entries into list rows showing class, time, a reply badge and the
 * question text. Tapping a row opens FeedbackDetailActivity with the whole entry serialized to
 * JSON by one shared Gson instance. Entries asked a second time show two lines: the original
 * content and the follow-up text.
 */
package feedback.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.google.gson.Gson
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.usercentertab.feedback.FeedbackDetailActivity
import com.solrodor.ferryman.model.FeedbackItemModel
import kotlinx.android.synthetic.main.item_feedback_list.view.*

class FeedbackListAdapter(private val activity: Activity) : BaseMultiAdapter<FeedbackItemModel>(activity),ItemDelegate {
    private val gson = Gson()
    init {
        addItemDelegate(this);
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(viewHolderKt: ItemViewHolder, data: FeedbackItemModel, viewType: Int, position: Int, dataIndex: Int) {
        viewHolderKt.itemView.feedbackItemClassTv.text = data.problem_classes
        viewHolderKt.itemView.feedbackItemTimeTv.text = data.create_time
        // The badge appears only when has_reply is exactly 1. A null or any other value hides it.
        viewHolderKt.itemView.feedbackItemReplyIv.visibility = if(data.has_reply != null && data.has_reply ==1) View.VISIBLE else View.GONE
        viewHolderKt.itemView.feedbackItemContainer.setOnClickListener {
            // The entry is passed as a JSON string, so the detail screen gets the data as it stood
            // when the row was tapped.
            FeedbackDetailActivity.launch(activity,gson.toJson(data))
        }
        // has_ask_again must be exactly 1. Otherwise the first-content line is hidden and emptied
        // so a recycled row shows no stale text, and content becomes the main line.
        if(data.has_ask_again != null && data.has_ask_again == 1){
            viewHolderKt.itemView.feedbackItemFirstContentTv.visibility = View.VISIBLE
            // For an ask-again entry, content moves to the upper line with a first-question label,
            // and ask_again_text takes the main line with the marker.
            viewHolderKt.itemView.feedbackItemFirstContentTv.text = "首次提问："+data.content
            viewHolderKt.itemView.feedbackItemContentTv.text = "【再次提问】"+data.ask_again_text
        }else{
            viewHolderKt.itemView.feedbackItemFirstContentTv.visibility = View.GONE
            viewHolderKt.itemView.feedbackItemFirstContentTv.text = ""
            viewHolderKt.itemView.feedbackItemContentTv.text = data.content
        }
    }

    override fun getSpanSize(position: Int): Int {
        return R.layout.item_feedback_list
    }
}
