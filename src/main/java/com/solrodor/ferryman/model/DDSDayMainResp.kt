/*
 * Holds one day's task with its handover stops in daySubs, and gives it a sort order and a route
 * label. compareTo reads only srcLatestArrivalTime through formatDate, so a sorted list runs by
 * latest arrival time. getRouteTypeDesc maps the routeType code to display text through
 * DDSDayRouteType.
 */
package com.solrodor.ferryman.model

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date

class DDSDayMainResp(
    //任务列表
    var daySubs: ArrayList<DDSDayMainSubResp>? = ArrayList(), //单天计划线路明细信息
    var dayMainFlag: String? = "1", //多趟判断标识
    var exception: String? = null, //是否异常
    var dayId: String? = null, //运力天ID
    var dayType: String? = null, // 任务类型，B：桌面单据，S：指令类型
    var workday: String? = null, //工作日
    var status: Int? = null, //状态,0：待开始，1：进行中，2：已完成
    var businessType: String? = null, //子任务类型相关
    var routeType: String? = null, //路线类型(b02:二程接驳，b03：高速网，ZX：支线路线,DZX：短支线路线,CDZX：串点短支线路线,JTJB：静态接驳路线,JLCD：接力串点路线)
    var expectedTime: String? = null, //预计发车时间
    var scheduleCode: String? = null, //基础班车码
    var srcLatestArrivalTime: String? = null //最晚到达时间
) : Comparable<DDSDayMainResp> {

    /**
     * The pattern has only hour, minute and second fields, so the parsed result is milliseconds on
     * the epoch day, not on today.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatDate(dateStr: String): Long {
        try {
            val df = SimpleDateFormat("HH:mm:ss")
            val date = df.parse(dateStr)
            return date.time
        } catch (e: Exception) {
        }
        // Any parse failure returns the current time, which is far later than any parsed value, so
        // such tasks sort after all timed ones. This includes the empty string used for a null
        // time.
        return Date().time
    }

    override fun compareTo(other: DDSDayMainResp): Int {
        // Only srcLatestArrivalTime decides the order. Other fields are ignored.
        // 相同时间视为相等
        return formatDate(srcLatestArrivalTime ?: "").compareTo(formatDate(other.srcLatestArrivalTime ?: ""))
    }

    /**
     * 获取路线类型描述
     */
    fun getRouteTypeDesc(): String {
        // Matches routeType against each type's title. Null or unknown codes give 暂无.
        return when (routeType) {
            DDSDayRouteType.B02.title -> DDSDayRouteType.B02.value
            DDSDayRouteType.B03.title -> DDSDayRouteType.B03.value
            DDSDayRouteType.ZX.title -> DDSDayRouteType.ZX.value
            DDSDayRouteType.DZX.title -> DDSDayRouteType.DZX.value
            DDSDayRouteType.CDZX.title -> DDSDayRouteType.CDZX.value
            DDSDayRouteType.JTJB.title -> DDSDayRouteType.JTJB.value
            DDSDayRouteType.JLCD.title -> DDSDayRouteType.JLCD.value
            else -> "暂无"
        }
    }
}
