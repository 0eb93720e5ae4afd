/*
 * Backs a grid of upload image cells capped at maxCount. images holds the models in display order,
 * and an entry with status NONE acts as the add slot showing a counter text. The delete handler
 * treats index 0 as the place for that slot. After a removal it updates or re-inserts the slot so
 * its counter matches the remaining images.
 */
package app.common.upload

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solrodor.ferryman.R
import com.solrodor.ferryman.uploadpic.ImageUploadingView

class ImageGridAdapter(val maxCount: Int) :
    RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder>() {

    val images = arrayListOf<UploadImageStatusUiModel>()

    // true 表示可编辑状态
    var editable: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // Shows at most maxCount cells even if images holds more.
        return if (images.size > maxCount) maxCount else images.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val model = images[position]
        holder.imageView.setUploadImgStatusModel(model)
        holder.imageView.apply {

        }
        // The delete icon appears only in editable mode and never on the NONE slot.
        if (editable && model.status != UploadStatus.NONE) {
            holder.deleteView.visibility = View.VISIBLE
        } else {
            holder.deleteView.visibility = View.GONE
        }
        // The tag carries the model, so the shared click listener set in onCreateViewHolder knows
        // which entry to remove.
        holder.deleteView.tag = images[position]
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_grid_img, parent, false)
        val holder = ImageViewHolder(view)
        holder.deleteView.setOnClickListener {
            (it.tag as? UploadImageStatusUiModel)?.let {
                if (images.contains(it)) {
                    images.remove(it)
                    // Example with maxCount 9: deleting one image from [slot, a, b, c] leaves size
                    // 3, so the slot text becomes 2 / 9. If no slot was at index 0, a new one is
                    // inserted there showing the current size as the count.
                    if (images.size < maxCount) {
                        if (images[0].status == UploadStatus.NONE) {
                            if (images.size - 1 == 0) {
                                images[0].emptyText = "选填"
                            } else {
                                images[0].emptyText = "${images.size - 1} / $maxCount"
                            }
                        } else {
                            images.add(0, UploadImageStatusUiModel(UploadStatus.NONE, "", "", "${images.size} / $maxCount"))
                        }
                    }
                    notifyDataSetChanged()
                }
            }
        }
        return holder
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageView: ImageUploadingView = itemView.findViewById<ImageUploadingView>(R.id.imgIv)

        val deleteView: ImageView = itemView.findViewById<ImageView>(R.id.deleteImgIv)

    }

    /**
     * Replaces all models and redraws every cell.
     */
    fun setData(list: List<UploadImageStatusUiModel>) {
        images.clear()
        images.addAll(list)
        notifyDataSetChanged()
    }

}
