/*
 * Shows one stop of a route as an icon, label, status text, distance and divider, styled by
 * comparing the stop's position with the driver's. Callers pass everything through bind, which
 * stores it in fields and calls updateView. updateView picks an icon style by position (upcoming,
 * current or passed, with passed stops split again by passedIndex against passedBoundary) and by
 * the view's selected state, then lays highlight styling on top. The five icon getters map the
 * same node type codes to drawables, one getter per style, and default backgrounds are captured at
 * construction so unhighlighted updates can restore them.
 */
package com.solrodor.ferryman.home.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.ViewIds
import app.common.shared.AppUtils2
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import java.text.NumberFormat

/**
 * 路线站点视图
 */
class RouteNodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    /**
     * This is lateinit and only bind sets it, while updateView reads it, so calling updateView
     * before the first bind throws.
     */
    private lateinit var nodeModel: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp
    private var iconText: String? = null
    /**
     * updateView divides this by 1000 for its km label, and values under 0.1 show no distance
     * text.
     */
    private var distance: Double = 0.0
    private var currentIndex = 0        //司机当前所在站点的index
    /**
     * Compared with currentIndex to choose between the upcoming, current and passed styles.
     */
    private var nodeIndex = 0
    private var passedBoundary = 0      //已过站点中，passedIndex小于此值的站点显示mark图标
    private var passedIndex = 0         //与passedBoundary比较的站点序号
    private var showDivider = false
    private var highlighted = false
    private var showTongchengjianTip = false
    private var showNodeDot = false
    /**
     * These are the icon and divider backgrounds as inflated. Each unhighlighted update builds a
     * fresh drawable from them, replacing any highlight background left by an earlier bind.
     */
    private var defaultIconBackground: Drawable.ConstantState? = null
    private var defaultDividerBackground: Drawable.ConstantState? = null
    /**
     * The divider's inflated width, restored after a highlighted bind has set it to 35dp.
     */
    private var defaultDividerWidth = 0
    /**
     * The icon getters and updateView's fixed label for type 9 read this. It stays 1 until bind
     * sets it.
     */
    private var nodeType = 1
    /**
     * The formatter uses the default locale, so the decimal and grouping separators in the
     * distance label follow the device locale.
     */
    private val distanceFormat: NumberFormat = NumberFormat.getInstance()

    /**
     * Inflation must come first, because the defaults read below come from the views it creates,
     * and they are captured before any bind can change them.
     */
    init {
        showLayout(context)
        defaultIconBackground = findViewById<ImageView>(ViewIds.iv_icon).background?.constantState
        findViewById<View>(ViewIds.devider).let {
            defaultDividerBackground = it.background?.constantState
            defaultDividerWidth = it.layoutParams.width
        }
        distanceFormat.let {
            // It allows at most two decimals and forces none, so 1234 becomes 1.234 km and shows
            // as "1.23", while 2000 shows as "2".
            it.maximumFractionDigits = 2
            it.minimumFractionDigits = 0
        }
    }

    /**
     * Inflates the station layout as children of this view, and every findViewById in this class
     * depends on it having run.
     */
    fun showLayout(context: Context) {
        inflate(context, R.layout.view_station, this)
    }

    /**
     * Rebuilds every child from the stored fields. This class does not override setSelected, so
     * callers must call this again after changing selection to restyle the view.
     */
    @SuppressLint("SetTextI18n")
    fun updateView() {
        // Type 9 shows a fixed label and ignores iconText.
        if (nodeType == 9) {
            findViewById<TextView>(ViewIds.tv_icon).text = "临时接驳点"
        } else {
            findViewById<TextView>(ViewIds.tv_icon).text = iconText
        }

        findViewById<TextView>(ViewIds.tv_car_status).text =
            nodeModel.carOperationStatusDesc

        // For example, 0.05 shows nothing and 850 shows "约0.85km".
        if (distance < 0.1) {
            findViewById<TextView>(ViewIds.tv_distance).text = ""
        } else {
            findViewById<TextView>(ViewIds.tv_distance).text =
                "约${distanceFormat.format(distance / 1000)}km"
        }

        // GONE, so a hidden divider takes no width.
        findViewById<View>(ViewIds.devider).visibility =
            if (showDivider) VISIBLE else View.GONE
        //以currentIndex为界线，分类两体系，currentIndex以下站点是已过站点，以上站点为未过站点
        if (nodeIndex > currentIndex) { //currentIndex以上所有站点为未过站点
            if (isSelected) {   //选中时显示白色图标
                findViewById<ImageView>(ViewIds.iv_icon).setImageResource(getWhiteIcon(nodeType))
                findViewById<TextView>(ViewIds.tv_icon).setTextColor(context.resources.getColor(R.color.color_ffffff))
                findViewById<TextView>(ViewIds.tv_car_status).setTextColor(context.resources.getColor(R.color.color_ffffff))
            } else {    //未选中时变灰
                findViewById<ImageView>(ViewIds.iv_icon).setImageResource(getGreyIcon(nodeType))
                findViewById<TextView>(ViewIds.tv_icon).setTextColor(context.resources.getColor(R.color.color_80ffffff))
                findViewById<TextView>(ViewIds.tv_car_status).setTextColor(context.resources.getColor(R.color.color_80ffffff))
            }
        } else if (nodeIndex == currentIndex) { //当前站点，属于最近的已过站点，区别于其他已过站点
            if (isSelected) {   //当前站点为已选中站点，则解除灰色
                findViewById<ImageView>(ViewIds.iv_icon).setImageResource(getWhiteIcon(nodeType))
                findViewById<TextView>(ViewIds.tv_icon).setTextColor(context.resources.getColor(R.color.color_ffffff))
                findViewById<TextView>(ViewIds.tv_car_status).setTextColor(context.resources.getColor(R.color.color_ffffff))
            } else {  //最近的已过站点变灰
                findViewById<ImageView>(ViewIds.iv_icon).setImageResource(getLatestNodeIcon(nodeType))
                findViewById<TextView>(ViewIds.tv_icon).setTextColor(context.resources.getColor(R.color.color_80ffffff))
                findViewById<TextView>(ViewIds.tv_car_status).setTextColor(context.resources.getColor(R.color.color_80ffffff))

            }
        } else { //其他所有已过站点
            if (isSelected) {

                // With passedBoundary 2, passed stops with passedIndex 0 or 1 get mark icons and
                // those with 2 or more get plain ones. passedIndex is compared here without regard
                // to nodeIndex.
                if (passedIndex < passedBoundary) { //passedIndex小于passedBoundary的站点显示白色mark图标
                    findViewById<ImageView>(ViewIds.iv_icon).setImageResource(getWhiteMarkIcon(nodeType))
                    findViewById<TextView>(ViewIds.tv_icon).setTextColor(context.resources.getColor(R.color.color_ffffff))
                    findViewById<TextView>(ViewIds.tv_car_status).setTextColor(context.resources.getColor(R.color.color_ffffff))
                } else {    //其他已过站点解除灰色
                    findViewById<ImageView>(ViewIds.iv_icon).setImageResource(getWhiteIcon(nodeType))
                    findViewById<TextView>(ViewIds.tv_icon).setTextColor(context.resources.getColor(R.color.color_ffffff))
                    findViewById<TextView>(ViewIds.tv_car_status).setTextColor(context.resources.getColor(R.color.color_ffffff))
                }
            } else {    //其他已过站点变灰
                if (passedIndex < passedBoundary) {
                    findViewById<ImageView>(ViewIds.iv_icon).setImageResource(getGreyMarkIcon(nodeType))
                    findViewById<TextView>(ViewIds.tv_icon).setTextColor(context.resources.getColor(R.color.color_80ffffff))
                    findViewById<TextView>(ViewIds.tv_car_status).setTextColor(context.resources.getColor(R.color.color_80ffffff))

                } else {
                    findViewById<ImageView>(ViewIds.iv_icon).setImageResource(getGreyIcon(nodeType))
                    findViewById<TextView>(ViewIds.tv_icon).setTextColor(context.resources.getColor(R.color.color_80ffffff))
                    findViewById<TextView>(ViewIds.tv_car_status).setTextColor(context.resources.getColor(R.color.color_80ffffff))
                }
            }
        }
        // This runs after the position styling, so its text colors replace the ones just set while
        // the chosen icon image stays. The distance and status texts it clears are set again at
        // the top of the next updateView.
        if (highlighted) {  //高亮时外部加背景强调，文字颜色按灰色处理
            findViewById<ImageView>(ViewIds.iv_icon).setBackgroundResource(R.drawable.bg_choose_route_node)
            findViewById<TextView>(ViewIds.tv_icon).setTextColor(Color.parseColor("#444444"))
            findViewById<TextView>(ViewIds.tv_car_status).setTextColor(Color.parseColor("#444444"))
            findViewById<View>(ViewIds.devider).let {
                it.setBackgroundColor(Color.parseColor("#DDDDDD"))
                val layoutParams = it.layoutParams
                // The 35dp width is converted for the current display, and layoutParams is
                // reassigned so the view requests a new layout.
                layoutParams.width = AppUtils2.dpToPx(context, 35f)
                it.layoutParams = layoutParams
            }
            findViewById<TextView>(ViewIds.tv_distance).text = ""
            findViewById<TextView>(ViewIds.tv_car_status).text = ""
        } else {
            // newDrawable gives a new instance on each call. If the inflated icon had no
            // background, the captured state is null and the background becomes null.
            findViewById<ImageView>(ViewIds.iv_icon).background = defaultIconBackground?.newDrawable(resources)
            findViewById<View>(ViewIds.devider).let {
                it.background = defaultDividerBackground?.newDrawable(resources)
                val layoutParams = it.layoutParams
                layoutParams.width = defaultDividerWidth
                it.layoutParams = layoutParams
            }
        }

        // The tip shows only when the flag is set and the view is selected. INVISIBLE keeps its
        // space, unlike the node dot below, which uses GONE.
        if (showTongchengjianTip && isSelected) {
            findViewById<ImageView>(ViewIds.iv_tongchengjian_tip).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(ViewIds.iv_tongchengjian_tip).visibility = View.INVISIBLE
        }

        if (showNodeDot) {
            findViewById<ImageView>(ViewIds.iv_node_dot).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(ViewIds.iv_node_dot).visibility = View.GONE
        }
    }

    /**
     * 属性赋值
     *
     * @param nodeModel  承载站点信息
     * @param currentIndex   当前司机站点下标
     * @param distance  承载距离
     * @param passedBoundary 已过站点中显示mark图标的分界值
     * @param passedIndex    站点下标
     * @param showDivider   是否显示分隔线
     * @param highlighted   高亮背景
     */
    fun bind(
        nodeModel: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp,
        currentIndex: Int,
        nodeIndex: Int,
        nodeType: Int,
        iconText: String?,
        distance: Double,
        passedBoundary: Int,
        passedIndex: Int,
        showDivider: Boolean,
        highlighted: Boolean,
        showTongchengjianTip: Boolean,
        showNodeDot: Boolean
        ) {

        // All fields are stored before the single updateView call, so the styling reads one
        // complete set of values.
        this.nodeModel = nodeModel
        this.currentIndex = currentIndex
        this.nodeIndex = nodeIndex
        this.nodeType = nodeType
        this.iconText = iconText
        this.distance = distance
        this.passedBoundary = passedBoundary
        this.passedIndex = passedIndex
        this.showDivider = showDivider
        this.highlighted = highlighted
        this.showTongchengjianTip = showTongchengjianTip
        this.showNodeDot = showNodeDot
        updateView()
    }

    /**
     * Grey mark style for passed, unselected stops below passedBoundary. Types 2, 3 and 14 share
     * one drawable, and unlisted types such as 10 or 13 return 0.
     */
    fun getGreyMarkIcon(nodeType: Int): Int {
        return when(nodeType){
            1 -> R.drawable.icon_tongbu_grey_mark
            2 -> R.drawable.icon_jisan_wangdian_grey_mark
            3 -> R.drawable.icon_jisan_wangdian_grey_mark
            4 -> R.drawable.icon_jiebogui_grey_mark
            5 -> R.drawable.icon_lihuo_grey_mark
            6 -> R.drawable.icon_zhongzhuanchang_grey_mark
            7 -> R.drawable.icon_newhub_grey_mark
            8 -> R.drawable.icon_cage_grey_mark
            9 -> R.drawable.icon_temporary_grey_mark
            11 -> R.drawable.icon_agv_grey_mark
            12-> R.drawable.icon_noman_lihuodian_gray_mark
            14 -> R.drawable.icon_jisan_wangdian_grey_mark
            else -> 0
        }
    }

    /**
     * Used for unselected upcoming stops and for unselected passed stops at or above
     * passedBoundary. It has the same type codes and 0 fallback as the other getters.
     */
    fun getGreyIcon(nodeType: Int): Int {
        return when(nodeType){
            1 -> R.drawable.icon_tongbu_grey
            2 -> R.drawable.icon_jisan_wangdian_grey
            3 -> R.drawable.icon_jisan_wangdian_grey
            4 -> R.drawable.icon_jiebogui_grey
            5 -> R.drawable.icon_lihuo_grey
            6 -> R.drawable.icon_zhongzhuanchang_grey
            7 -> R.drawable.icon_newhub_grey
            8 -> R.drawable.icon_cage_grey
            9 -> R.drawable.icon_temporary_grey
            11 -> R.drawable.icon_agv_grey
            12-> R.drawable.icon_noman_lihuodian_gray
            14 -> R.drawable.icon_jisan_wangdian_grey
            else -> 0
        }
    }

    /**
     * Used only for the stop at currentIndex when it is not selected.
     */
    fun getLatestNodeIcon(nodeType: Int): Int {
        return when(nodeType){
            1 -> R.drawable.icon_tongbu_latestnode
            2 -> R.drawable.icon_jisan_wangdian_latestnode
            3 -> R.drawable.icon_jisan_wangdian_latestnode
            4 -> R.drawable.icon_jiebogui_latestnode
            5 -> R.drawable.icon_lihuo_latestnode
            6 -> R.drawable.icon_zhongzhuanchang_latestnode
            7 -> R.drawable.icon_newhub_latestnode
            8 -> R.drawable.icon_cage_latestnode
            9 -> R.drawable.icon_temporary_latestnode
            11 -> R.drawable.icon_agv_latestnode
            12 -> R.drawable.icon_noman_lihuodian_latestnode
            14 -> R.drawable.icon_jisan_wangdian_latestnode
            else -> 0
        }
    }


    /**
     * Used only for selected passed stops whose passedIndex is below passedBoundary.
     */
    fun getWhiteMarkIcon(nodeType: Int): Int {
        return when(nodeType){
            1 -> R.drawable.icon_tongbu_white_mark
            2 -> R.drawable.icon_jisan_wangdian_white_mark
            3 -> R.drawable.icon_jisan_wangdian_white_mark
            4 -> R.drawable.icon_jiebogui_white_mark
            5 -> R.drawable.icon_lihuo_white_mark
            6 -> R.drawable.icon_zhongzhuanchang_white_mark
            7 -> R.drawable.icon_newhub_white_mark
            8 -> R.drawable.icon_cage_white_mark
            9 -> R.drawable.icon_temporary_white_mark
            11 -> R.drawable.icon_agv_white_mark
            12 -> R.drawable.icon_noman_lihuodian_white_mark
            14 -> R.drawable.icon_jisan_wangdian_white_mark
            else -> 0
        }
    }

    /**
     * Selected style for every position except the marked passed stops, with the same type codes
     * and 0 fallback.
     */
    fun getWhiteIcon(nodeType: Int): Int{
        return when(nodeType){
            1 -> R.drawable.icon_tongbu_white
            2 -> R.drawable.icon_jisan_wangdian_white
            3 -> R.drawable.icon_jisan_wangdian_white
            4 -> R.drawable.icon_jiebogui_white
            5 -> R.drawable.icon_lihuo_white
            6 -> R.drawable.icon_zhongzhuanchang_white
            7 -> R.drawable.icon_newhub_white
            8 -> R.drawable.icon_cage_white
            9 -> R.drawable.icon_temporary_white
            11 -> R.drawable.icon_agv_white
            12 -> R.drawable.icon_noman_lihuodian_white
            14 -> R.drawable.icon_jisan_wangdian_white
            else -> 0
        }
    }
}
