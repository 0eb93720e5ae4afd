/*
 * Callers pick one of the fixed guide objects, inflate the page from its layoutId and label it
 * with its title.
 */
package app.guide

import com.solrodor.ferryman.R

/**
 * Help guide pages, each with its layout and title.
 */
sealed class RouteTypeGuide(val layoutId: Int, val title: String) {
    object ManualGuide : RouteTypeGuide(R.layout.activity_help_guide_instruction, "新手指南手册");
    object CodeGuide : RouteTypeGuide(R.layout.activity_help_guide_code, "交接码和任务码");
    object TaskGuide : RouteTypeGuide(R.layout.activity_help_guide_task, "取件与派件任务");
    object FetchGuide : RouteTypeGuide(R.layout.activity_help_guide_fetch, "收件接驳");
    object SendGuide : RouteTypeGuide(R.layout.activity_help_guide_send, "派件交接");
    object BothShiftGuide : RouteTypeGuide(R.layout.activity_help_guide_both, "收派同班");
    /**
     * Because this is a sealed class of seven objects, a when over RouteTypeGuide covers every
     * case without an else branch.
     */
    object WarehouseGuide : RouteTypeGuide(R.layout.activity_help_guide_churucang, "出入仓");
}
