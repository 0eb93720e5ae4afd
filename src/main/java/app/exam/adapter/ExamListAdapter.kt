/*
 * Lists the user's exams as cards. Each ExamModel row shows its title and publish date, a dot that
 * depends on status, and the score and answer time once the exam has been attempted. A coloured
 * status line closes the card. Tapping a card passes the model to onExamClick, if one was given.
 */
package app.exam.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ViewIds
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import app.util.DateUtils
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.usercentertab.exam.ExamListActivity
import com.solrodor.ferryman.model.ExamModel
import com.solrodor.ferryman.model.ExamStatus

class ExamListAdapter(
    context: ExamListActivity,
    private val onExamClick: ((ExamModel) -> Unit)?
) : BaseMultiAdapter<ExamModel>(context), ItemDelegate {

    init {
        addItemDelegate(this)
    }

    override fun getSpanSize(viewType: Int) = R.layout.item_exam

    override fun bindItem(
        viewHolderKt: ItemViewHolder,
        data: ExamModel,
        viewType: Int,
        position: Int,
        dataIndex: Int
    ) {
        super.bindItem(viewHolderKt, data, viewType, position, dataIndex)
        viewHolderKt.itemView.let { itemView ->
            val tvTitle = itemView.findViewById<TextView>(ViewIds.examItemTitleTv)
            val tvPublish = itemView.findViewById<TextView>(ViewIds.examItemPublishTimeTv)
            val ivDot = itemView.findViewById<ImageView>(ViewIds.examItemDotIv)
            val tvScore = itemView.findViewById<TextView>(ViewIds.examItemScoreTv)
            val tvTime = itemView.findViewById<TextView>(ViewIds.examItemTimeTv)
            val tvStatus = itemView.findViewById<TextView>(ViewIds.examItemStatusTv)
            itemView.findViewById<ConstraintLayout>(ViewIds.examItemContainer)
                .setOnClickListener { onExamClick?.invoke(data) }

            tvTitle.text = data.title ?: ""
            // A missing update_time is passed to DateUtils.formatTime as 0.
            tvPublish.text = "${DateUtils.formatTime(data.update_time ?: 0, "yyyy年MM月dd日")}发布"

            // The dot is hidden for passed exams, and for failed ones whose retry_limit is 0 or
            // null. It is shown in every other case, including a null status. For example, FAILED
            // with retry_limit 2 shows the dot.
            if (data.status == ExamStatus.FINISHED) {
                ivDot.visibility = View.GONE
            } else if (data.status == ExamStatus.FAILED) {
                if ((data.retry_limit ?: 0) == 0) {
                    ivDot.visibility = View.GONE
                } else {
                    ivDot.visibility = View.VISIBLE
                }
            } else {
                ivDot.visibility = View.VISIBLE
            }
            // Score and answer time are hidden only for UNFINISHED. FINISHED, FAILED and a null
            // status show them, with a null score shown as 0 and a missing commit_time passed as
            // 0.
            if (data.status == ExamStatus.UNFINISHED) {
                tvScore.visibility = View.GONE
                tvTime.visibility = View.GONE
            } else {
                tvScore.visibility = View.VISIBLE
                tvScore.text = "分数：${data.score ?: 0}分"
                tvTime.visibility = View.VISIBLE
                tvTime.text = "答题时间：${
                    DateUtils.formatTime(
                        data.commit_time ?: 0,
                        "MM月dd日"
                    )
                }"
            }
            // The when covers every ExamStatus value plus null. A null status sets neither the
            // text nor the colour of tvStatus.
            when (data.status) {
                ExamStatus.UNFINISHED -> {
                    tvStatus.text = "尚未完成测评，请尽快作答"
                    tvStatus.setTextColor(context.resources.getColor(R.color.color_ff8800))
                }
                ExamStatus.FINISHED -> {
                    tvStatus.text = "已通过"
                    tvStatus.setTextColor(context.resources.getColor(R.color.color_00c288))
                }
                ExamStatus.FAILED -> {
                    tvStatus.text = "未通过"
                    tvStatus.setTextColor(context.resources.getColor(R.color.color_ff5100))
                }
                null -> {}
            }
        }
    }

}
