/*
 * Renders the selectable feedback problem classes. The selected one is drawn with white text on
 * the blue shadow background, the others with gray text on white. Selection state lives in each
 * item's isSelected flag. A tap only hands the item to FeedbackActivity.selectProblemClass and
 * changes nothing here, so the colors change only when the data is bound again.
 */
package feedback.adapter

import app.common.shared.AppUtils2
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.usercentertab.feedback.FeedbackActivity
import com.solrodor.ferryman.model.FeedbackClassesItemModel
import kotlinx.android.synthetic.main.item_problem_class.view.*

class ProblemClassAdapter(val activity: FeedbackActivity) : BaseMultiAdapter<FeedbackClassesItemModel>(activity),ItemDelegate {
    init {
        addItemDelegate(this)
    }

    override fun bindItem(viewHolderKt: ItemViewHolder, data: FeedbackClassesItemModel, viewType: Int, position: Int, dataIndex: Int) {
        viewHolderKt.itemView.problemClassTv.text = data.content
        // Both branches set text color and background, since a recycled row may carry the opposite
        // state.
        if(data.isSelected){
            viewHolderKt.itemView.problemClassTv.setTextColor(AppUtils2.getThemeColor(R.color.white))
            viewHolderKt.itemView.problemClassCl.setBackgroundResource(R.drawable.shadow_bule)
        }else{
            viewHolderKt.itemView.problemClassTv.setTextColor(AppUtils2.getThemeColor(R.color.color_666666))
            viewHolderKt.itemView.problemClassCl.setBackgroundResource(R.drawable.shadow_white)
        }
            // The listener is replaced on every bind, so it always refers to the item currently
            // shown in this row.
            viewHolderKt.itemView.problemClassCl.setOnClickListener {
                activity.selectProblemClass(data)
            }
    }

    override fun getSpanSize(position: Int): Int {
        return R.layout.item_problem_class
    }
}
