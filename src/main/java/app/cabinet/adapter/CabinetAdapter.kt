/*
 * Renders a RecyclerView of cabinet cards from a list of ContainerItem values. Each row takes one
 * of five kinds, chosen by the item's subtype and by cardStyle, and its child rows are inflated at
 * bind time. Callers push data through updateData, which stores finishStatus and cardStyle and
 * then redraws every row; both values are read again on each bind to pick status text, colours and
 * icons. For normal items, the collect helpers flatten the task list into containers or bags, and
 * addContainerView or the bag loop turns each one into a child row. Car items go through
 * addTaskChildViews, which decides per task whether to show the task itself or its containers, and
 * takes its count text from formatCountText. Every detail link reports through the single
 * DetailClickListener.
 */
package app.cabinet.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cabinet.model.ContainerItemCarModel as CarItem
import app.cabinet.model.ContainerItemCarNoneModel as CarNoneItem
import app.cabinet.model.ContainerItemCarTipsModel as CarTipsItem
import app.cabinet.model.ContainerItem
import app.cabinet.model.ContainerItemNormalModel as NormalItem
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.DDSTaskResp

/**
 * 寄存柜事件适配器
 */
@SuppressLint("SetTextI18n")
class CabinetAdapter(
    private val clickListener: CabinetAdapter.DetailClickListener
) : RecyclerView.Adapter<CabinetAdapter.ViewHolder>() {


    /**
     * Only 0 counts as unfinished (red "未完成" text and unfinished icons); any other value takes the
     * finished branch. It is read on every bind, so assigning it directly without a notify leaves
     * rows already on screen unchanged; updateData sets it and notifies.
     */
    var finishStatus = 0
    /**
     * Only affects NormalItem rows: 1 selects the cage/frame card (view type 1) and any other
     * value selects the bag-list card (view type 2). onBindViewHolder recomputes the view type
     * from this field, so it should change only through updateData, where a full refresh recreates
     * the holders to match.
     */
    var cardStyle = 0
    /**
     * Replaced as a whole by updateData rather than mutated; the adapter keeps the caller's list
     * reference, not a copy.
     */
    var items: List<ContainerItem> = mutableListOf()

    override fun getItemCount() = items.size

    /**
     * The when has no else, so it compiles only because ContainerItem's subtypes are all covered
     * here; a new subtype needs a new branch both here and in onBindViewHolder. NormalItem is the
     * only subtype whose type depends on state (cardStyle), e.g. cardStyle 1 gives 1 and cardStyle
     * 0 gives 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is NormalItem -> if (cardStyle == 1) 1 else 2
            is CarItem -> 3
            is CarTipsItem -> 4
            is CarNoneItem -> 5
        }
    }

    /**
     * Holds no cached views, so every bind looks its views up again with findViewById on itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        /**
         * Types 1 and 3 share the card layout that has ll_cage and ll_frame: type 1 fills both
         * sections and type 3 fills only the cage section. The else branch is never reached,
         * because getItemViewType only returns 1 to 5.
         */
        val layoutId = when (viewType) {
            1 -> R.layout.item_alongside_newhub_card
            2 -> R.layout.item_cabinet_list_item
            3 -> R.layout.item_alongside_newhub_card
            4 -> R.layout.item_car_tips
            5 -> R.layout.item_car_none
            else -> R.layout.item_alongside_newhub_card
        }
        /**
         * Passing parent with attachToRoot false keeps the layout's XML LayoutParams and leaves
         * attaching the view to RecyclerView.
         */
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("InflateParams")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        // The type is recomputed from position and the current cardStyle instead of being read
        // from the holder, so it matches the inflated layout only while cardStyle is unchanged
        // since the last full notify.
        when (getItemViewType(position)) {
            1 -> {
                val item = items[position] as NormalItem
                val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
                val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
                val tvDetail = view.findViewById<TextView>(R.id.tv_detail)
                val llCage = view.findViewById<LinearLayout>(R.id.ll_cage)
                val viewItemDivider = view.findViewById<View>(R.id.view_item_divider)
                val llFrame = view.findViewById<LinearLayout>(R.id.ll_frame)

                val normalCars = item.normalModel
                // A recycled holder still holds the child rows from its previous item, so both
                // sections are emptied before refilling; without this, rows would pile up on each
                // rebind.
                llCage.removeAllViews()
                llFrame.removeAllViews()

                //获取所有取箱信息
                val containerInfos = collectFetchContainers(normalCars)
                //筛选笼车
                val cageList = ArrayList<DDSTaskResp.DDSContainerResp>()
                // Containers are split by containerTypeInt: 1 goes to the cage section and 2 to
                // the frame section, while any other value appears in neither. Each section keeps
                // the order from collectFetchContainers, which is reversed.
                for (container in containerInfos) {
                    if (container.containerTypeInt == 1) {
                        cageList.add(container)
                    }
                }
                // isLast is worked out per section, so the last cage row and the last frame row
                // each hide their own divider.
                for ((index, item) in cageList.withIndex()) {
                    addContainerView(view, item, llCage, index == cageList.lastIndex)
                }
                //筛选架车
                val frameList = ArrayList<DDSTaskResp.DDSContainerResp>()
                for (container in containerInfos) {
                    if (container.containerTypeInt == 2) {
                        frameList.add(container)
                    }
                }
                for ((index, item) in frameList.withIndex()) {
                    addContainerView(view, item, llFrame, index == frameList.lastIndex)
                }

                // An empty section is removed from the layout entirely (GONE), so it takes no
                // space.
                if (llCage.childCount == 0) { //无子View隐藏容器父布局
                    llCage.setVisibility(View.GONE)
                } else {
                    llCage.setVisibility(View.VISIBLE)
                }
                // The divider between the two sections shows only when both have rows. For
                // example, 2 cages and 0 frames hide the frame section and the divider; 0 cages
                // and 1 frame keep the frames but hide the divider; 2 cages and 1 frame show it.
                if (llFrame.childCount == 0) {
                    llFrame.setVisibility(View.GONE)
                    viewItemDivider.setVisibility(View.GONE)
                } else {
                    llFrame.setVisibility(View.VISIBLE)
                    if (llCage.childCount == 0) {
                        viewItemDivider.setVisibility(View.GONE)
                    } else {
                        viewItemDivider.setVisibility(View.VISIBLE)
                    }
                }

                // The pick-up card uses the icon_get pair: blue while unfinished, green once
                // finishStatus is non-zero.
                if (finishStatus == 0) {
                    tvDesc.text = "未完成"
                    tvDesc.setTextColor(view.context.resources.getColor(R.color.color_ff5959))
                    ivIcon.setImageResource(R.drawable.icon_get_blue)
                } else {
                    tvDesc.text = "已完成"
                    tvDesc.setTextColor(view.context.resources.getColor(R.color.color_04c3ba))
                    ivIcon.setImageResource(R.drawable.icon_get_green)
                }
                // The listener is reassigned on every bind, replacing the one from the holder's
                // previous item. The callback carries no position or item, so the receiver cannot
                // tell which card was tapped.
                tvDetail.setOnClickListener {
                    clickListener.onDetailClick()
                }
            }
            2 -> {
                val item = items[position] as NormalItem
                val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
                val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
                val tvDetail = view.findViewById<TextView>(R.id.tv_detail)
                val llBags = view.findViewById<LinearLayout>(R.id.ll_bags)

                //设置容器子View相关的View
                llBags.removeAllViews()

                //子view展示所需的包裹列表
                val deliveredBags = collectDeliveredBags(item.normalModel)
                // Delivered bags are listed first, then bags still to deliver; both come from the
                // same normalModel tasks.
                val needDeliverBags = collectNeedDeliverBags(item.normalModel)

                // Delivered rows are marked selected and pending rows unselected; the selected
                // flag is the only difference between the two groups as bound here.
                for ((index, bag) in deliveredBags.withIndex()) {
                    // Inflated without a parent, so the child layout's root XML layout attributes
                    // are dropped and llBags supplies default LayoutParams in addView.
                    val childView = LayoutInflater.from(view.context)
                        .inflate(R.layout.item_cabinet_child_view, null)
                    val tvChildTitle = childView.findViewById<TextView>(R.id.tv_child_title)
                    val viewChildDivider = childView.findViewById<View>(R.id.view_child_divider)
                    // The title is the prefix "包" followed by bagNo.
                    tvChildTitle.text = "包" + bag.bagNo
                    tvChildTitle.setSelected(true)

                    // The divider under a delivered row is hidden only if it is the very last row
                    // of the card. For example, with 2 delivered and 0 pending bags, the second
                    // delivered row hides it; with 2 delivered and 1 pending, both delivered rows
                    // keep it.
                    if (needDeliverBags.isEmpty() && index == deliveredBags.lastIndex) { //最后一个隐藏分割线
                        viewChildDivider.setVisibility(View.GONE)
                    } else {
                        viewChildDivider.setVisibility(View.VISIBLE)
                    }
                    llBags.addView(childView)
                }

                for ((index, bag) in needDeliverBags.withIndex()) {
                    val childView = LayoutInflater.from(view.context)
                        .inflate(R.layout.item_cabinet_child_view, null)
                    val tvChildTitle = childView.findViewById<TextView>(R.id.tv_child_title)
                    val viewChildDivider = childView.findViewById<View>(R.id.view_child_divider)
                    tvChildTitle.text = "包" + bag.bagNo
                    tvChildTitle.setSelected(false)
                    // The last pending row is always the card's last row, so it always hides its
                    // divider.
                    if (index == needDeliverBags.lastIndex) { //最后一个隐藏分割线
                        viewChildDivider.setVisibility(View.GONE)
                    } else {
                        viewChildDivider.setVisibility(View.VISIBLE)
                    }
                    llBags.addView(childView)
                }

                // With no delivered and no pending bags, the whole bag list is hidden.
                if (llBags.childCount == 0) { //无子View隐藏容器父布局
                    llBags.setVisibility(View.GONE)
                } else {
                    llBags.setVisibility(View.VISIBLE)
                }

                // The bag-list card uses the icon_save pair: red while unfinished, green when
                // finished.
                if (finishStatus == 0) {
                    tvDesc.text = "未完成"
                    tvDesc.setTextColor(view.context.resources.getColor(R.color.color_ff5959))
                    ivIcon.setImageResource(R.drawable.icon_save_red)
                } else {
                    tvDesc.text = "已完成"
                    tvDesc.setTextColor(view.context.resources.getColor(R.color.color_04c3ba))
                    ivIcon.setImageResource(R.drawable.icon_save_green)
                }

                tvDetail.setOnClickListener {
                    clickListener.onDetailClick()
                }
            }
            3 -> {
                // The car card reuses the type 1 layout but fills only the cage section, through
                // addTaskChildViews.
                val item = items[position] as CarItem

                val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
                val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
                val llCage = view.findViewById<LinearLayout>(R.id.ll_cage)
                val viewItemDivider = view.findViewById<View>(R.id.view_item_divider)
                val llFrame = view.findViewById<LinearLayout>(R.id.ll_frame)


                // carModel is the list of tasks whose rows go into the cage section.
                val carList = item.carModel
                //先隐藏无用组件
                viewItemDivider.setVisibility(View.GONE)
                // Both sections are cleared because a recycled holder keeps the child rows of its
                // previous item; the frame section is never refilled for car cards.
                llCage.removeAllViews()
                llFrame.removeAllViews()

                // item.type is passed on as carType: 2 means pick-up, any other value is treated
                // as delivery, and 3 additionally allows whole-task rows for tasks that are not
                // scheduled.
                addTaskChildViews(view, carList, llCage, item.type)

                if (llCage.childCount == 0) { //无子View隐藏容器父布局
                    llCage.setVisibility(View.GONE)
                } else {
                    llCage.setVisibility(View.VISIBLE)
                }

                if (finishStatus == 0) {
                    tvDesc.text = "未完成"
                    tvDesc.setTextColor(view.context.resources.getColor(R.color.color_ff5959))
                    // Only type 2 gets the pick-up icon pair; every other type gets the save
                    // icons, in both the unfinished and finished branches.
                    if (item.type == 2) {  //取件
                        ivIcon.setImageResource(R.drawable.icon_get_blue)
                    } else {
                        ivIcon.setImageResource(R.drawable.icon_save_red)
                    }
                } else {
                    tvDesc.text = "已完成"
                    tvDesc.setTextColor(view.context.resources.getColor(R.color.color_04c3ba))
                    if (item.type == 2) {
                        ivIcon.setImageResource(R.drawable.icon_get_green)
                    } else {
                        ivIcon.setImageResource(R.drawable.icon_save_green)
                    }
                }
                // The car card opens the car scan screen as the other cards open theirs.
                view.findViewById<TextView>(R.id.tv_detail).setOnClickListener {
                    clickListener.onDetailClick()
                }
            }
            // The tips row only shows item.tips and sets no click handling.
            4 -> { //车次缺失提示内容
                val item = items[position] as CarTipsItem
                val tvCarTips = view.findViewById<TextView>(R.id.tv_car_tips)
                tvCarTips.text = item.tips
            }
            // The empty-car row only shows noneDesc and sets no click handling.
            5 -> { //接收车次为空
                val item = items[position] as CarNoneItem
                val tvCarNone = view.findViewById<TextView>(R.id.tv_car_none)
                tvCarNone.text = item.noneDesc
            }
        }
    }


    /**
     * 创建子View数据
     */
    @SuppressLint("InflateParams")
    fun addTaskChildViews(
        view: View,
        childList: List<DDSTaskResp>,
        llContainer: LinearLayout,
        carType: Int,
    ) {
        // Holds both DDSTaskResp and DDSContainerResp entries; the when below tells them apart by
        // runtime type, and any other type would be inflated with its text left unset.
        val viewList = ArrayList<Any>()
        for (task in childList) {
            //carType为3且车次调度状态不为1时展示任务本身，否则展示其全部容器
            if (task.carScheduleStatus != 1 && carType == 3) {
                // For example, with carType 3, task T1 with carScheduleStatus 1 and two
                // containers, and task T2 with status 0, the rows are [c1, c2, T2]. With carType
                // 2, every task is expanded into its containers.
                viewList.add(task)
            } else {
                val containerInfos = task.allContainerInfos
                for (info in containerInfos) {
                    viewList.add(info)
                }
            }
        }

        // Each row is freshly inflated with no parent and is not recycled. Its divider depends on
        // its index across the whole combined list, not within one task.
        viewList.forEachIndexed { index, data ->
            //生成子View
            val childView =
                LayoutInflater.from(view.context).inflate(R.layout.item_newhub_child_view, null)
            val ivChildType = childView.findViewById<ImageView>(R.id.iv_child_type)
            val tvChildTitle = childView.findViewById<TextView>(R.id.tv_child_title)
            val tvDispatchFail = childView.findViewById<TextView>(R.id.tv_dispatch_fail)
            val tvChildNum = childView.findViewById<TextView>(R.id.tv_child_num)
            val viewChildDivider = childView.findViewById<View>(R.id.view_child_divider)

            when (data) {
                is DDSTaskResp -> {
                    // A task row marks the whole task as not dispatched: no status icon, red
                    // taskNo title, the dispatch-fail label shown, and the pending send counts.
                    ivChildType.setVisibility(View.INVISIBLE)
                    tvChildTitle.text = data.taskNo
                    tvChildTitle.setTextColor(
                        view.context.resources.getColor(R.color.color_ff3b30)
                    )
                    tvDispatchFail.setVisibility(View.VISIBLE)
                    tvChildNum.text =
                        "待送${
                            formatCountText(
                                data.toSendBagNum,
                                data.toSendPackageNum,
                                -1,
                                -1
                            )
                        }"
                }
                is DDSTaskResp.DDSContainerResp -> {
                    // Container rows are titled "无人车" followed by containerNum.
                    tvChildTitle.text = "无人车${data.containerNum}"
                    // Only containerScheduleStatus 1 counts as scheduled; every other value,
                    // including null-free defaults such as 0, falls to the failure branch below.
                    when (data.containerScheduleStatus) {
                        1 -> { //调度成功
                            tvDispatchFail.setVisibility(View.GONE)
                            // containerStatus 0, 1 and 3 are handled; any other value leaves the
                            // icon and count text as the layout inflated them, with only the title
                            // and the hidden dispatch-fail label set.
                            when (data.containerStatus) {
                                0 -> {
                                    // Status 0 while unfinished shows pending counts only, because
                                    // formatCountText gets -1, -1 for the real counts.
                                    if (finishStatus == 0) { //未完成流程
                                        ivChildType.setVisibility(View.INVISIBLE)
                                        if (carType == 2) { //取
                                            tvChildNum.setText(
                                                "待取${
                                                    formatCountText(
                                                        data.needGetBagNum,
                                                        data.needGetPackageNum,
                                                        -1,
                                                        -1
                                                    )
                                                }"
                                            )
                                        } else { //送
                                            tvChildNum.setText(
                                                "待送" + formatCountText(
                                                    data.needSendBagNum,
                                                    data.needSendPackageNum,
                                                    -1,
                                                    -1
                                                )
                                            )
                                        }
                                    } else { //已完成流程
                                        // Status 0 in a finished flow marks the container with the
                                        // error icon and shows real against required counts under
                                        // the 已取 or 已送 prefix.
                                        ivChildType.setVisibility(View.VISIBLE)
                                        ivChildType.setImageResource(R.drawable.icon_error)
                                        if (carType == 2) {
                                            tvChildNum.setText(
                                                "已取${
                                                    formatCountText(
                                                        data.needGetBagNum,
                                                        data.needGetPackageNum,
                                                        data.realGetBagNum,
                                                        data.realGetPackageNum
                                                    )
                                                }"
                                            )
                                        } else {
                                            tvChildNum.text =
                                                "已送${
                                                    formatCountText(
                                                        data.needSendBagNum,
                                                        data.needSendPackageNum,
                                                        data.realSendBagNum,
                                                        data.realSendPackageNum
                                                    )
                                                }"
                                        }
                                    }
                                }
                                // Status 1 makes the icon visible first; the delivery branch below
                                // may hide it again.
                                1 -> {
                                    ivChildType.setVisibility(View.VISIBLE)
                                    when (finishStatus) {
                                        0 -> { //未完成流程
                                            if (carType == 2) { //取
                                                ivChildType.setImageResource(R.drawable.icon_check)
                                                tvChildNum.text =
                                                    "已取${
                                                        formatCountText(
                                                            data.needGetBagNum,
                                                            data.needGetPackageNum,
                                                            data.realGetBagNum,
                                                            data.realGetPackageNum
                                                        )
                                                    }"
                                            } else { //送
                                                // For delivery, status 1 in an unfinished flow still
                                                // counts as pending: no icon and "待送" counts.
                                                ivChildType.setVisibility(View.INVISIBLE)
                                                tvChildNum.text = "待送" + formatCountText(
                                                    data.needSendBagNum,
                                                    data.needSendPackageNum,
                                                    -1,
                                                    -1
                                                )
                                            }
                                        }
                                        else -> { //已完成流程
                                            // In a finished flow, status 1 defaults to the check
                                            // icon.
                                            ivChildType.setImageResource(R.drawable.icon_check)
                                            if (carType == 2) { //取
                                                tvChildNum.text =
                                                    "已取${
                                                        formatCountText(
                                                            data.needGetBagNum,
                                                            data.needGetPackageNum,
                                                            data.realGetBagNum,
                                                            data.realGetPackageNum
                                                        )
                                                    }"
                                            } else {
                                                // For delivery, the check is overwritten with the
                                                // error icon, so only pick-up keeps the check for
                                                // status 1 in a finished flow.
                                                ivChildType.setImageResource(R.drawable.icon_error)
                                                tvChildNum.text =
                                                    "已送${
                                                        formatCountText(
                                                            data.needSendBagNum,
                                                            data.needSendPackageNum,
                                                            data.realSendBagNum,
                                                            data.realSendPackageNum
                                                        )
                                                    }"
                                            }
                                        }
                                    }
                                }
                                // Status 3 always shows the check icon and real against required
                                // counts, whatever the value of finishStatus.
                                3 -> {
                                    ivChildType.setVisibility(View.VISIBLE)
                                    ivChildType.setImageResource(R.drawable.icon_check)
                                    if (carType == 2) { //取
                                        tvChildNum.text =
                                            "已取${
                                                formatCountText(
                                                    data.needGetBagNum,
                                                    data.needGetPackageNum,
                                                    data.realGetBagNum,
                                                    data.realGetPackageNum
                                                )
                                            }"
                                    } else {
                                        tvChildNum.text =
                                            "已送${
                                                formatCountText(
                                                    data.needSendBagNum,
                                                    data.needSendPackageNum,
                                                    data.realSendBagNum,
                                                    data.realSendPackageNum
                                                )
                                            }"
                                    }
                                }
                            }
                        }
                        else -> { //调度失败
                            // A failed schedule hides the status icon, shows the dispatch-fail
                            // label, turns the title red and shows only pending counts.
                            ivChildType.setVisibility(View.INVISIBLE)
                            tvDispatchFail.setVisibility(View.VISIBLE)
                            tvChildTitle.setTextColor(
                                view.context.resources.getColor(R.color.color_ff3b30)
                            )
                            if (carType == 2) { //取
                                tvChildNum.setText(
                                    "待取${
                                        formatCountText(
                                            data.needGetBagNum,
                                            data.needGetPackageNum,
                                            -1,
                                            -1
                                        )
                                    }"
                                )
                            } else { //送

                                tvChildNum.setText(
                                    "待送${
                                        formatCountText(
                                            data.needSendBagNum,
                                            data.needSendPackageNum,
                                            -1,
                                            -1
                                        )
                                    }"
                                )
                            }
                        }
                    }
                }
            }



            // Only the final entry of viewList hides its divider, so rows from different tasks run
            // together with dividers between them.
            if (index == viewList.lastIndex) {
                viewChildDivider.setVisibility(View.GONE)
            } else {
                viewChildDivider.setVisibility(View.VISIBLE)
            }
            llContainer.addView(childView)
        }
    }

    /**
     * Adds one cage or frame row for a container to llContainer, with the status shown in
     * tv_child_status instead of counts. The caller works out isLast within its own section, which
     * decides the divider.
     */
    @SuppressLint("InflateParams")
    fun addContainerView(
        view: View, data: DDSTaskResp.DDSContainerResp,
        llContainer: LinearLayout, isLast: Boolean
    ) {
        //生成子View
        val childView =
            LayoutInflater.from(view.context).inflate(R.layout.item_newhub_child_view, null)
        val ivChildType = childView.findViewById<ImageView>(R.id.iv_child_type)
        val tvChildTitle = childView.findViewById<TextView>(R.id.tv_child_title)
        val tvChildNum = childView.findViewById<TextView>(R.id.tv_child_num)
        val tvChildStatus = childView.findViewById<TextView>(R.id.tv_child_status)
        val viewChildDivider = childView.findViewById<View>(R.id.view_child_divider)
        // Counts are never shown on cage or frame rows; the status text takes their place.
        tvChildNum.visibility = View.GONE
        // containerStatus 0 and 2 read "未取" and 1 reads "已取". Any other value sets no title, icon
        // or status text, and only the divider is handled.
        when (data.containerStatus) {
            0 -> {
                // An untaken container is flagged (error icon, red title) only once the flow is
                // finished; while unfinished it shows no icon.
                if (finishStatus == 0) {
                    ivChildType.setVisibility(View.INVISIBLE)
                } else {

                    ivChildType.setVisibility(View.VISIBLE)
                    ivChildType.setImageResource(R.drawable.icon_error)
                    tvChildTitle.setTextColor(
                        view.context.resources.getColor(R.color.color_ff5959)
                    )
                }

                // Titles are "笼" or "架" followed by containerNum; any other containerTypeInt
                // leaves the title as inflated. This repeats in each status branch because the
                // title is set only there.
                if (data.containerTypeInt == 1) {
                    tvChildTitle.text = "笼" + data.containerNum
                } else if (data.containerTypeInt == 2) {
                    tvChildTitle.text = "架" + data.containerNum
                }
                tvChildStatus.text = "未取"
            }
            1 -> {
                ivChildType.setVisibility(View.VISIBLE)
                ivChildType.setImageResource(R.drawable.icon_check)
                if (data.containerTypeInt == 1) {
                    tvChildTitle.text = "笼" + data.containerNum
                } else if (data.containerTypeInt == 2) {
                    tvChildTitle.text = "架" + data.containerNum
                }
                tvChildStatus.text = "已取"

                // The check icon set above is swapped for the error icon if any bag in the
                // container is still untouched.
                var isError = false //是否包裹有异常

                for (item in data.containerBagInfo) {
                    // Bags with contentType "3" hold loose packages and count as errors if any
                    // package has packageStatus 0. Every other bag is judged by its own bagStatus,
                    // where 0 is an error. For example, a bulk bag with status 0 turns a taken
                    // container's icon into an error icon.
                    if (item.contentType == "3") { //零散包裹
                        if (item.packageInfos.any {
                                it.packageStatus == 0
                            }) {
                            isError = true
                        }
                    } else { //大宗包裹
                        if (item.bagStatus == 0) {
                            isError = true
                        }

                    }
                }

                if (isError) {
                    ivChildType.setImageResource(R.drawable.icon_error)
                }

            }
            // Status 2 shows the lock-error icon and a red title, and still reads "未取".
            2 -> {
                ivChildType.setVisibility(View.VISIBLE)
                ivChildType.setImageResource(R.drawable.icon_lock_error)
                tvChildTitle.setTextColor(
                    view.context.resources.getColor(R.color.color_ff5959)
                )
                if (data.containerTypeInt == 1) {
                    tvChildTitle.text = "笼" + data.containerNum
                } else if (data.containerTypeInt == 2) {
                    tvChildTitle.text = "架" + data.containerNum
                }
                tvChildStatus.text = "未取"
            }
        }
        // The caller passes true only for the last item of its own section list.
        if (isLast) {
            viewChildDivider.setVisibility(View.GONE)
        } else {
            viewChildDivider.setVisibility(View.VISIBLE)
        }
        llContainer.addView(childView)
    }


    /**
     * @param bagCount 大宗包裹数量
     * @param packageCount 零散包裹数量
     * @param realBagCount 实操大宗包裹数量
     * @param realPackageCount 实操零散包裹数量
     */
    fun formatCountText(
        bagCount: Int,
        packageCount: Int,
        realBagCount: Int,
        realPackageCount: Int
    ): String {
        //首先判断包裹还是件来显示合适的文字
        val sb = StringBuilder("")
        //实操数量都为负数时只显示待处理数量
        if (realBagCount < 0 && realPackageCount < 0) {
            //有包裹和零散件显示
            if (bagCount > 0 && packageCount > 0) {
                // Pending-only form, used when both real counts are negative (callers pass -1,
                // -1). For example, bagCount 2 and packageCount 3 give " 2 包和 3 件", 2 and 0 give "
                // 2 包", and 0 and 3 give " 3 件". If both counts are 0 or less the result is empty.
                // The leading space separates the text from the caller's 待送 or 待取 prefix.
                sb.append(String.format(" %d 包和 %d 件", bagCount, packageCount))
            } else if (bagCount > 0 && packageCount <= 0) {
                sb.append(String.format(" %d 包", bagCount))
            } else if (bagCount <= 0 && packageCount > 0) {
                sb.append(String.format(" %d 件", packageCount))
            }
        } else {
            //有包裹和零散件显示
            if (bagCount > 0 && packageCount > 0) {
                // Progress form, real over required. For example, real 1 of 2 bags and 3 of 3
                // packages give " 1/2 包和 3/3 件". Which parts appear depends only on the required
                // counts, so a real count whose required count is 0 is not shown.
                sb.append(
                    String.format(
                        " %d/%d 包和 %d/%d 件",
                        realBagCount, bagCount, realPackageCount, packageCount
                    )
                )
            } else if (bagCount > 0 && packageCount <= 0) {
                sb.append(String.format(" %d/%d 包", realBagCount, bagCount))
            } else if (bagCount <= 0 && packageCount > 0) {
                sb.append(String.format(" %d/%d 件", realPackageCount, packageCount))
            }
        }
        // If no branch matched, the result is an empty string, leaving the caller's prefix alone,
        // e.g. just "待送".
        return sb.toString()
    }

    /**
     * 更新数据
     */
    fun updateData(group: List<ContainerItem>, finishStatus: Int, cardStyle: Int) {
        // Both settings are assigned before the notify, because getItemViewType and every bind
        // branch read them when the redraw runs. notifyDataSetChanged rebinds all rows, since no
        // per-item diff is computed.
        this.finishStatus = finishStatus
        this.cardStyle = cardStyle
        items = group
        notifyDataSetChanged()
    }


    /**
     * 获取所有任务的取箱容器信息（倒序）
     */
    fun collectFetchContainers(normalCars: List<DDSTaskResp>?): MutableList<DDSTaskResp.DDSContainerResp> {
        // A null or empty task list returns an empty list rather than null.
        val result = ArrayList<DDSTaskResp.DDSContainerResp>()
        if (null != normalCars && normalCars.isNotEmpty()) {
            for (task in normalCars) {
                result.addAll(task.fetchContainerInfos)
            }
        }
        // The concatenation is reversed as a whole, not per task. For example, task A with [a1,
        // a2] and task B with [b1] give [b1, a2, a1].
        result.reverse()
        return result
    }

    /**
     * 汇总已送达容器中送回寄存柜的所有包裹
     */
    fun collectDeliveredBags(normalCars: List<DDSTaskResp>?): MutableList<DDSTaskResp.BagInfoResp> {
        // A null list returns an empty result. Bags are gathered in task order, then container
        // order, and the list is not reversed.
        val result = ArrayList<DDSTaskResp.BagInfoResp>()
        if (null != normalCars) {
            for (task in normalCars) {
                for (container in task.deliveredContainerInfos) {
                    result.addAll(container.cabinetDeliveredBags)
                }
            }
        }
        return result
    }

    /**
     * 汇总还需要送回寄存柜的所有包裹
     */
    fun collectNeedDeliverBags(normalCars: List<DDSTaskResp>?): MutableList<DDSTaskResp.BagInfoResp> {
        // Pending bags are taken from each task directly, not from its containers; a null list
        // returns an empty result.
        val result = ArrayList<DDSTaskResp.BagInfoResp>()
        if (null != normalCars) {
            for (task in normalCars) {
                result.addAll((task.cabinetNeedDeliverBags))
            }
        }

        return result
    }

    /**
     * 詳情回調
     */
    interface DetailClickListener {
        /**
         * Called by the detail link of both normal card types and the car card, with no argument
         * to say which row was tapped.
         */
        fun onDetailClick()
    }
}
