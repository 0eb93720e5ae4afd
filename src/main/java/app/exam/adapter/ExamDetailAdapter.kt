/*
 * Renders one exam question as a run of answer-choice rows, one ChoiceModel per row. The choice
 * flagged isFirst also carries the question heading and an optional picture for the group. Row
 * taps go out through onItemClick, and isSelected is read only at bind time, so the caller must
 * update the model and rebind for a selection to show. Tapping the picture loads it again through
 * Glide and opens it in a photo dialog.
 */
package app.exam.adapter

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.calendar.dialog.DialogHelper
import app.common.shared.AppUtils2
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.usercentertab.exam.ExamActivity
import com.solrodor.ferryman.model.ChoiceModel
import com.solrodor.ferryman.model.QuestionType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

class ExamDetailAdapter(context: ExamActivity) :
    BaseMultiAdapter<ChoiceModel>(context), ItemDelegate {

    /**
     * Set by the host screen; while it is null, row taps are ignored. It receives dataIndex rather
     * than the adapter position.
     */
    var onItemClick: ((ChoiceModel, position: Int) -> Unit)? = null

    init {
        addItemDelegate(this)
    }

    override fun getSpanSize(viewType: Int) = R.layout.item_exam_detail

    override fun bindItem(
        viewHolderKt: ItemViewHolder,
        data: ChoiceModel,
        viewType: Int,
        position: Int,
        dataIndex: Int
    ) {
        super.bindItem(viewHolderKt, data, viewType, position, dataIndex)
        viewHolderKt.itemView.apply {
            val tvTitle = findViewById<TextView>(R.id.examDetailItemTitleTv)
            val ivImg = findViewById<ImageView>(R.id.examDetailItemIv)
            val ivSelect = findViewById<ImageView>(R.id.examDetailItemSelectIv)
            val tvChoice = findViewById<TextView>(R.id.examDetailItemChoiceTv)
            findViewById<ConstraintLayout>(R.id.examDetailItemContainer).setOnClickListener {
                onItemClick?.invoke(data, dataIndex)
            }
            // submit() loads the image with no view target, so the listener below is the only
            // place the result is used.
            ivImg.setOnClickListener {
                Glide.with(this@ExamDetailAdapter.context)
                    .asDrawable()
                    .listener(object : RequestListener<Drawable> {
                        // Returning true marks the failure as handled, so a failed load shows
                        // nothing to the user.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ) = true

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The loaded drawable goes straight into a photo dialog. Returning
                            // true tells Glide the resource has been consumed.
                            DialogHelper.showPhotoDialog(this@ExamDetailAdapter.context, resource).show()
                            return true
                        }
                    })
                    .load(data.img_url ?: "")
                    .submit()
            }

            val imgUrl = data.img_url
            // Only the first choice of a question shows the heading, so the question text appears
            // once above its choices.
            if (data.isFirst) {
                tvTitle.visibility = View.VISIBLE
                // index is zero-based and a null index counts as 0. For example, index 2 with
                // question "X" gives "3. X".
                val prefix = "${(data.index ?: 0) + 1}. ${data.question ?: ""}"
                val spannable = SpannableString.valueOf(
                    "$prefix${if (data.type == QuestionType.SINGLE) "" else "  多选题"}"
                )
                // The spans run from prefix.length to the end, so only the appended tag is shrunk
                // to 12dp and greyed. For example, with prefix "3. X" (length 4) and the
                // five-character tag, the spans cover 4 to 9.
                if (data.type == QuestionType.MULTIPLE) {
                    spannable.setSpan(
                        AbsoluteSizeSpan(12, true),
                        prefix.length,
                        spannable.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        ForegroundColorSpan(this@ExamDetailAdapter.context.resources.getColor(R.color.color_999999)),
                        prefix.length,
                        spannable.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                tvTitle.text = spannable
            } else {
                tvTitle.visibility = View.GONE
            }
            // The picture appears only on the heading row and only when the URL is non-empty. Both
            // branches set visibility, so a recycled row never shows a hidden image view as
            // visible.
            if (data.isFirst && !imgUrl.isNullOrEmpty()) {
                ivImg.visibility = View.VISIBLE
                Glide.with(this@ExamDetailAdapter.context)
                    .asBitmap()
                    .load(data.img_url)
                    .apply(RequestOptions().placeholder(R.drawable.shape_mask))
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(AppUtils2.dpToPx(this@ExamDetailAdapter.context, 10f))))
                    .into(ivImg)
            } else {
                ivImg.visibility = View.GONE
            }

            ivSelect.isSelected = data.isSelected
            // Shows the choice as "key value", for example "A Yes".
            tvChoice.text = "${data.key} ${data.value}"
        }
    }

}
